/*
 * Shows one story thumbnail in a challenge's story list and opens StoryStreamingActivity when it
 * is tapped. bindTo sizes the card to about a third of the screen width and loads the thumbnail
 * with Glide. On click, the two private helpers collect the ids of earlier stories in the same
 * list that have an equal like count and format them as one bracketed string. That string is sent
 * with the story, the challenge id and the like count.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

public class TakeChallengeStoryListViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.sample_story_thumb)
  ImageView storyThumb;

  @BindView(R.id.sample_challenge_item_cv)
  CardView storyItem;
    private List<StoryIdObject> challengesStoryList;


    public TakeChallengeStoryListViewHolder(@NonNull View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindTo(
      final Context context,
      final StoryIdObject storyObject,
      final String challengeId, final int position, final List<StoryIdObject> challengeStoryList) {
      // The context must be an Activity, since it is cast to reach the window manager, and any
      // other context throws ClassCastException. Example: a 1080 px wide display gives 1080 / 3 -
      // 32 = 328 px per card.
      DisplayMetrics displayMetrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int width = (displayMetrics.widthPixels / 3) - 32;
    // Rows without a story get no width; a recycled row's image and click listener are cleared.
    if (storyObject.getStory() != null) {
      storyItem.getLayoutParams().width = width;
      Glide.with(context)
          .load(storyObject.getStory().getThumbnail_url())
          .into(storyThumb);

      storyItem.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // The position and list used here are the ones passed to the latest bindTo call,
              // captured by this listener.
              int likeCount=storyObject.getStory().getLike_count();
              String ids=getPreviousIds(position,challengeStoryList,likeCount);
                Intent intent = new Intent(context, StoryStreamingActivity.class);
                intent.putExtra("story", storyObject);
                intent.putExtra("FromChllenge",true);
                intent.putExtra("challenge_id",challengeId);
                intent.putExtra("likeCount",likeCount);
                intent.putExtra("ids",ids);
                context.startActivity(intent);

            }
          });
    } else {
      Glide.with(context).clear(storyThumb);
      storyItem.setOnClickListener(null);
    }
  }

    /** Quoted ids of the stories before pos that have the same like count. */
    private String getPreviousIds(int pos,List<StoryIdObject> storyObjList,int likeCount) {
      List<String> ids=new ArrayList<>();
      // Items before pos that have no story are skipped. When pos is 0 the list stays empty.
      if(pos>0) {
          // Example: with pos 3, items holding like counts 5, no story and 5, and likeCount 5, the
          // ids of items 0 and 2 are collected.
          for (int i = 0; i < pos; i++) {
              if (storyObjList.get(i).getStory() != null
                      && storyObjList.get(i).getStory().getLike_count() == likeCount)
                  ids.add("\"" + storyObjList.get(i).getId() + "\"");
          }
      }
      return getArrayOfIds(ids);
  }

    /**
     * Arrays.toString joins the already quoted ids, so ids a and c become the text ["a", "c"].
     * With no ids the result is the four-letter string null, not a null reference.
     */
    private String getArrayOfIds(List<String> ids) {
      if(ids.size()>0){
          String[] typeName=new String[ids.size()];
          ids.toArray(typeName);
          return Arrays.toString(typeName);
      }
      return "null";
    }
}
