/*
 * Shows one row per report category and, when a row is tapped, opens ReportFeaturesActivity for
 * that category. The adapter keeps the list and story id it was given, plus the context used to
 * start the activity. Binding sets the row heading from the model and hides the description view.
 * It then attaches a click listener that reads the model at the row's index and sends its name,
 * description, info and id, the index itself and the story id as intent extras. The number of rows
 * follows the list size. ViewHolder looks up the three child views once for each inflated row.
 */
package xyz.dratenix.whatscut.reportactivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.reportactivity.model.ReportCategoryModel;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    //variables
    private Context mContext;
    /**
     * The empty list given here is replaced in the constructor by the caller's list reference.
     * Later changes the caller makes to that list are seen here, since the reference is shared and
     * no copy is made.
     */
    List<ReportCategoryModel> mReportModels = new ArrayList<>();
    /**
     * Passed unchanged with every click as "story_id_report", so every category opened from this
     * adapter reports against the same story.
     */
    String mSoryId;

    /**
     * The context is kept for click time, when it builds each Intent and calls startActivity. The
     * list must be non-null, because getItemCount calls size() on it.
     */
    public ReportAdapter(Context context, List<ReportCategoryModel> reportCategoryModelList, String storyId) {
        this.mContext = context;
        this.mReportModels = reportCategoryModelList;
        this.mSoryId = storyId;
    }

    @Override
    public ReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report_category_item, parent, false);
        return new ReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReportAdapter.ViewHolder holder, final int position) {

            // The heading is read at bind time. The extras are read later, inside the listener.
            holder.headTextviewSemiBold.setText(mReportModels.get(position).getCategory_name());
            // Every row hides its description view. The category description is sent to the next
            // screen as its toolbar subtitle instead.
            holder.descriptionTextviewRegular.setVisibility(View.GONE);

            // Positions 0 to 9 each have their own case. A row at position 10 or higher gets its
            // listener from the default case. Each case reads the model at its
            // own fixed index when the row is clicked, not at bind time, so the list must still
            // hold that index when the row is tapped.
            switch (position) {
                // Each case sets a listener on every bind, which replaces whatever listener a
                // recycled holder carried from its previous row. For example, a holder reused for
                // row 3 never opens row 7's category.
                case 0:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            // The "report" extra is the row index. ReportFeaturesActivity reads it
                            // with a default of 0 and passes it on to its fragment.
                            intent.putExtra("report", 0);
                            // These key strings must match the ones ReportFeaturesActivity reads.
                            // A key that differs would arrive there as null.
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(0).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(0).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(0).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(0).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            // Each tap builds a new Intent, so taps do not share extras.
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 1:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 1);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(1).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(1).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(1).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(1).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 2:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 2);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(2).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(2).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(2).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(2).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 3:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 3);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(3).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(3).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(3).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(3).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 4:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 4);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(4).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(4).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(4).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(4).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 5);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(5).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(5).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(5).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(5).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;

                case 6:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 6);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(6).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(6).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(6).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(6).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 7:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 7);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(7).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(7).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(7).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(7).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 8:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 8);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(8).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(8).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(8).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(8).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                case 9:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", 9);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(9).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(9).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(9).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(9).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                // Rows at index 10 and above are handled here. The index comes from the final
                // position parameter, which the listener captures when the row is bound. For
                // example, a row bound at position 12 sends report=12 and the fields of
                // mReportModels.get(12) when tapped.
                default:
                    holder.mSettingsRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ReportFeaturesActivity.class);
                            intent.putExtra("report", position);
                            intent.putExtra("toolbarHeadTitle",mReportModels.get(position).getCategory_name());
                            intent.putExtra("toolbarSubTitle",mReportModels.get(position).getCategory_description());
                            intent.putExtra("category_info",mReportModels.get(position).getCategory_info());
                            intent.putExtra("category_id",mReportModels.get(position).getCategory_id());
                            intent.putExtra("story_id_report",mSoryId);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size. An empty list shows no rows, so no listener is ever
        // bound.
        return mReportModels.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter. Looking
     * up the views in the constructor means binding never searches the view tree.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mSettingsRelativeLayout;
        TextView headTextviewSemiBold;
        TextView descriptionTextviewRegular;

        ViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in layout_report_category_item. A missing id leaves the field
            // null, and binding that row would then throw a NullPointerException.
            mSettingsRelativeLayout = itemView.findViewById(R.id.layout_report_category_list_relative_layout);
            headTextviewSemiBold = itemView.findViewById(R.id.layout_report_category_list_text_view_semibold_head);
            descriptionTextviewRegular = itemView.findViewById(R.id.layout_report_category_list_text_view_regular_discription);
        }
    }
}
