/*
 * Shows one popular story in a tools list row: its thumbnail and the owner's circular avatar, both
 * loaded with Glide. ButterKnife fills the two image fields in the constructor. onBind then loads
 * the images and installs click handlers that open the story player or the owner's search results.
 */
package xyz.dratenix.whatscut.tools.viewholder;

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
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;
import xyz.dratenix.whatscut.storystreampage.ui.StoryStreamViewHolder;

public class ToolsPopularStoriesViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = StoryStreamViewHolder.class.getSimpleName();

    @BindView(R.id.tool_popular_story_item_thumbnail)
    public ImageView popularStoryThumbnail;

    @BindView(R.id.tool_popular_story_item_profile_imageview)
    public ImageView popularStoryUserProfile;



    public ToolsPopularStoriesViewHolder(@NonNull View itemView) {
        super(itemView);

        // Must run before onBind, since both image fields stay null until they are bound.
        ButterKnife.bind(this,itemView);
    }

    /**
     * Runs on every bind, so both listeners are replaced each time and a recycled holder never
     * opens an earlier story. Both story and its owner must be non-null.
     */
    public void onBind(final Story story) {

        Glide.with(itemView.getContext()).load(story.getThumbnail_url())
                .into(popularStoryThumbnail);

        // circleCropTransform crops the avatar into a circle.
        Glide.with(itemView.getContext()).load(story.getOwner().getUser_img_url()).apply(RequestOptions.circleCropTransform())
                .into(popularStoryUserProfile);

        popularStoryThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), StoryStreamingActivity.class);
                // This putExtra overload only accepts Parcelable or Serializable values, so the
                // whole Story object travels in the intent.
                intent.putExtra("story", story);
                intent.putExtra("isFromNotification", true);
                itemView.getContext().startActivity(intent);
            }
        });

        popularStoryUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), SearchResultActivity.class);
                intent.putExtra("from", "user");
                // The profile tap identifies the owner only by user id, with "from" set to "user".
                intent.putExtra("user_id",  story.getOwner().getUser_id());
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
