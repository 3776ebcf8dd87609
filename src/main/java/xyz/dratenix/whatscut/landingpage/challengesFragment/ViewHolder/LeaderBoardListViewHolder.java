/*
 * Binds one leaderboard entry to a row: a round user image, the user name, a tap target that opens
 * SearchResultActivity for that user, and a rank label. The rank label is shown only when the
 * entry has a story. Every step sits inside a catch-all that prints the exception, so a failure
 * part way leaves the row partly bound.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.LeaderBoardItem;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;

public class LeaderBoardListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_thumb_iv)
    ImageView userThumb;

    @BindView(R.id.user_name_tv)
    TextView userName;

    @BindView(R.id.points_tv)
    TextView points;

    @BindView(R.id.user_name_layout)
    ConstraintLayout userNameLayout;


    public LeaderBoardListViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindTo(final Context context, final LeaderBoardItem leaderBoardItem) {
        try {
            // A null entry, or one without user details, leaves every view untouched, so the row
            // shows what a recycled view last held.
            if(leaderBoardItem != null && leaderBoardItem.getUserDetails() != null) {
                // A missing image URL or name clears whatever the recycled view last showed.
                if(leaderBoardItem.getUserDetails().getUserImageUrl() != null)
                    Glide.with(context)
                            .load(leaderBoardItem.getUserDetails().getUserImageUrl())
                            .apply(RequestOptions.circleCropTransform())
                            .into(userThumb);
                else
                    Glide.with(context).clear(userThumb);

                if(leaderBoardItem.getUserDetails().getUserName() != null)
                    userName.setText(leaderBoardItem.getUserDetails().getUserName());
                else
                    userName.setText("");

                userNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("from","user");
                        // The user id is read at tap time from the entry the listener holds, not
                        // copied at bind time.
                        intent.putExtra("user_id",leaderBoardItem.getUserDetails().getId());
                        context.startActivity(intent);
                    }
                });

                if(leaderBoardItem.getStory() != null){
                    // The rank is adapter position plus 4, so position 0 shows "#4" and position 2
                    // shows "#6". It is shown only when a story is attached.
                    int point = getAdapterPosition() + 4;
                    points.setText("#"+point);
                } else {
                    points.setText("");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
