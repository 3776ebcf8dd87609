/*
 * Binds one hashtag cell in the explore list, where a null Tag stands for a trailing view-more
 * cell. Tapping a real tag opens the story details screen for that tag. Tapping the view-more cell
 * opens the full tag list. Both intents carry the hashtag request code from shared preferences.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.explore.Constants;
import xyz.dratenix.whatscut.explore.ExploreDetailsStoryActivity;
import xyz.dratenix.whatscut.explore.ExploreTagListActivity;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ExploreHashtagViewholder extends RecyclerView.ViewHolder {
    @BindView(R.id.explore_hashtag_item_textview)
    TextView hashtagTextview;

    public ExploreHashtagViewholder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Tag tag, Context context) {

        if (tag != null) {
            // A tag named food shows as #food.
            hashtagTextview.setText("#" + tag.getTag_name());
        } else {
            hashtagTextview.setText(context.getString(R.string.view_more_text));
        }
        // The listener is replaced on every bind, so a recycled holder never keeps the previous
        // tag's action. The request code is read from preferences at tap time, not at bind time.
        hashtagTextview.setOnClickListener(v -> {

            if (tag != null) {
                Intent i = new Intent(context, ExploreDetailsStoryActivity.class);
                i.putExtra("FROM", Constants.TYPE_HASHTAG_STORIES);
                i.putExtra("TITLE", tag.getTag_name());
                i.putExtra("REQUEST_CODE", SharedPreferenceManager.getExploreHashtagRequestcode());
                context.startActivity(i);
            } else {

                Intent intent = new Intent(context, ExploreTagListActivity.class);
                intent.putExtra("REQUEST_CODE", SharedPreferenceManager.getExploreHashtagRequestcode());
                context.startActivity(intent);

            }
        });
    }
}
