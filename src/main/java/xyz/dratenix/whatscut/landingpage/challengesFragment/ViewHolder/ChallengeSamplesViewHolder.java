/*
 * Binds one challenge sample story to a card. It loads the thumbnail with Glide and, on tap, opens
 * StoryStreamingActivity with the story, the challenge id, its like count and a string of ids.
 * That string is built from the earlier list entries with the same like count, in the form
 * Arrays.toString produces, or is the text null when there are none.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class ChallengeSamplesViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.sample_story_thumb)
    ImageView sampleStoryThumb;

    @BindView(R.id.sample_challenge_item_cv)
    CardView sampleStoryItem;

    public ChallengeSamplesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(final Context context, final StoryIdObject story, final String challengeId, final int position, final List<StoryIdObject> storiesList) {
        // Entries without story data get no image and no listener; a recycled view has its old
        // ones cleared.
        if(story.getStory() != null) {
            Glide.with(context)
                    .load(story.getStory().getThumbnail_url())
                    .into(sampleStoryThumb);

            sampleStoryItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Computed at tap time from the list as it is then, not as it was when the row
                    // was bound.
                    String ids = getPreviousIds(position, storiesList,story.getStory().getLike_count());
                    Intent intent = new Intent(context, StoryStreamingActivity.class);
                    intent.putExtra("story",story);
                    // These extra keys must match the ones StoryStreamingActivity reads, spelling
                    // included.
                    intent.putExtra("FromChllenge",true);
                    intent.putExtra("challenge_id",challengeId);
                    intent.putExtra("likeCount",story.getStory().getLike_count());
                    intent.putExtra("ids",ids);
                    context.startActivity(intent);
                }
            });
        } else {
            Glide.with(context).clear(sampleStoryThumb);
            sampleStoryItem.setOnClickListener(null);
        }
    }

    /**
     * Collects the quoted ids of stories before pos whose like count equals count. With like
     * counts [5, 3, 5] and pos 2 the result holds only the first id. Earlier entries without
     * story data are skipped.
     */
    private String getPreviousIds(int pos, List<StoryIdObject> storyList, int count) {
        List<String> videoIds = new ArrayList<>();
        // Position 0 has no earlier entries, so the result is the string null.
        if (pos > 0) {
            for (int i = 0; i < pos; i++) {
               if(storyList.get(i).getStory() != null && storyList.get(i).getStory().getLike_count() == count) {
                   videoIds.add("\"" + storyList.get(i).getId() + "\"");
               }
            }
        }
        return getArrayOfIds(videoIds);
    }

    /**
     * Joins the quoted ids with Arrays.toString: ids a and b give ["a", "b"].
     */
    private String getArrayOfIds(List<String> l) {
        if (l.size() > 0) {
            String[] previousIds = new String[l.size()];
            l.toArray(previousIds);
            return Arrays.toString(previousIds);
        } else {
            // An empty list becomes the four-letter text null, not a null reference.
            return "null";

        }
    }
}
