/*
 * Lists video tools in one of two layouts and reports a click with the tool's id. The view width
 * given to the constructor selects the layout: nonzero gives big icons, zero or the short
 * constructor gives small ones. A click raises the tool's click count, asks for that row to be
 * redrawn, then calls the listener. refreshList replaces all items in place.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.models.WcpTool;
import xyz.dratenix.whatscut.shared.preferences.AnalyticsSP;
import xyz.dratenix.whatscut.tools.viewholder.VideoToolsSmallViewHolder;
import xyz.dratenix.whatscut.tools.viewholder.VideoToolsViewHolder;

public class VideoToolsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<WcpTool> tools;
    Context mContext;
    OnItemSelectListener onItemSelectListener;
    /**
     * Both stay 0 when the three-argument constructor is used, and a zero width makes every row
     * use the small layout.
     */
    private  int width, height ;
    private static final int SMALL_ICONS = 0;
    private static final int BIG_ICONS = 1;


    public VideoToolsAdapter(List<WcpTool> tools, Context mContext, OnItemSelectListener onItemSelectListener, int viewWidth,int viewHeight) {
        this.tools = tools;
        this.mContext = mContext;
        this.onItemSelectListener = onItemSelectListener;
        this.width = viewWidth;
        this.height = viewHeight;

    }

    public VideoToolsAdapter(List<WcpTool> tools, Context mContext, OnItemSelectListener onItemSelectListener) {
        this.tools = tools;
        this.mContext = mContext;
        this.onItemSelectListener = onItemSelectListener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // i is the value returned by getItemViewType, so BIG_ICONS here means a width was
        // supplied.
        if (i == BIG_ICONS) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_tools, viewGroup, false);
            return new VideoToolsViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_tools_small, viewGroup, false);
            return new VideoToolsSmallViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // wcpTool is captured at bind time and used by the click listener below, so the listener
        // changes the tool this row was bound with.
        WcpTool wcpTool = tools.get(holder.getAdapterPosition());

        if (getItemViewType(position) == BIG_ICONS) {
            VideoToolsViewHolder videoHolder = (VideoToolsViewHolder) holder;
            // Only the big layout receives the width and height, which its holder uses when
            // drawing the row.
            videoHolder.OnBind(wcpTool, mContext, width, height);

            ((VideoToolsViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToTools(wcpTool, position);
                }
            });

        } else {
            VideoToolsSmallViewHolder smallHolder = (VideoToolsSmallViewHolder) holder;
            smallHolder.OnBind(wcpTool, mContext);
            ((VideoToolsSmallViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToTools(wcpTool, position);

                }
            });
        }
    }


    /**
     * Counting rules: NEW_TOOL becomes 1, DUMMY_COUNT is left as is, and any other value goes up
     * by one. For example, a count of 3 becomes 4.
     */
    private void navigateToTools(WcpTool tool, int position) {
        if (tool.getClickedCount() == AnalyticsSP.NEW_TOOL) {
            tool.setClickedCount(1);

        } else if (tool.getClickedCount() != AnalyticsSP.DUMMY_COUNT) {
            tool.setClickedCount(tool.getClickedCount() + 1);
        }

        // Redraws only this row so it reflects the new count, using the position captured when the
        // row was bound.
        notifyItemChanged(position);
        // Unlike the other adapters, this passes the tool's id rather than its row index.
        onItemSelectListener.onSelect(tool.getId());
    }

    /**
     * Changes the list passed to the constructor in place. list must not be that same list, or
     * clear() would empty it before addAll runs.
     */
    public void refreshList(List<WcpTool> list){
        tools.clear();
        tools.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    // Big icons are used only when a view width was passed in
    @Override
    public int getItemViewType(int position) {
        // Width is fixed at construction, so all rows share one view type.
        if (width != 0)
            return BIG_ICONS;
        else
            return SMALL_ICONS;
    }
}
