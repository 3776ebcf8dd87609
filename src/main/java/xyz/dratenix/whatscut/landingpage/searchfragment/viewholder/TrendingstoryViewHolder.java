/*
 * Shows one story thumbnail in the trending strip and opens the story player when tapped. Its
 * routing matches the explore grid: hashtag request codes pass a tag-list flag with the selected
 * hashtag, and all other codes pass the request code and an explore flag.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class TrendingstoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.thumbnail)
    ImageView thumbnailImageview;

    public TrendingstoryViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Story story, Context context,String requestCode) {
        // The portrait placeholder shows while the image loads and stays in place if the load
        // fails, so the cell is never blank.
        Glide.with(context)
                .load(story.getThumbnail_url())
                .apply(new RequestOptions().placeholder(R.mipmap.portraitplaceholder).error(R.mipmap.portraitplaceholder))
                .into(thumbnailImageview);
        thumbnailImageview.setOnClickListener(v -> {

            Intent i = new Intent(context, StoryStreamingActivity.class);
            i.putExtra("story", story);

            // The stored hashtag code is read at tap time and compared ignoring case. requestCode
            // must be non-null, because equalsIgnoreCase is called on it.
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
