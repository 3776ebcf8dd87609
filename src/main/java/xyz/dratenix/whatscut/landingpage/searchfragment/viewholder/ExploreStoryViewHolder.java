/*
 * Shows a story thumbnail in the explore grid and opens the story player when tapped. The extras
 * the player gets depend on whether this list's request code matches the hashtag code stored in
 * shared preferences. Hashtag lists pass a tag-list flag with the selected hashtag. All other
 * lists pass the request code and an explore flag.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class ExploreStoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.explore_thumbnail)
    ImageView thumbnailImageview;

    public ExploreStoryViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Story story, RequestManager requestManager, Context context,String requestCode) {
        // Logs the thumbnail URL on every bind.
        Log.d("ExploreStoryViewHolder", "bindTo: " + story.getThumbnail_url());
        Glide.with(context)
                .load(story.getThumbnail_url())
                .into(thumbnailImageview);

        // The comparison runs at tap time against the stored value at that moment, and it ignores
        // case, so codes ABC and abc match. requestCode must be non-null, because equalsIgnoreCase
        // is called on it.
        thumbnailImageview.setOnClickListener(v -> {

            Intent i = new Intent(context, StoryStreamingActivity.class);
            i.putExtra("story", story);
//            check request code is hashtag or not
            if(requestCode.equalsIgnoreCase(SharedPreferenceManager.getExploreHashtagRequestcode())){
                i.putExtra("isFromTagList",true);
                i.putExtra("tag",SharedPreferenceManager.getSelectedHashTag());
            }else {
                i.putExtra("REQUEST_CODE", requestCode);
                i.putExtra("FROM_EXPLORE", true);
            }
            context.startActivity(i);
        });
    }
}
