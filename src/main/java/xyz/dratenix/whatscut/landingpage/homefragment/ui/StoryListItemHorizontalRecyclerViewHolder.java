/*
 * Binds one story tile in a horizontal story list: it sizes and loads the thumbnail, loads the
 * owner's avatar with a circle crop, shows the username and wires the clicks. A thumbnail click
 * opens StoryStreamingActivity with the story, while avatar and username clicks open
 * SearchResultActivity for the owner; both use the Context passed to bindTo.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class StoryListItemHorizontalRecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.storylist_horizontal_recyclerview_thumbnail)
    ImageView storyThumbnail;
    @BindView(R.id.storylist_horizontal_recyclerview_user_image)
    ImageView storyUserImg;
    @BindView(R.id.storylist_horizontal_recyclerview_username)
    tvRegular storyUsername;
    /**
     * ButterKnife fills the three annotated fields from itemView; they stay null until this runs.
     */
    public StoryListItemHorizontalRecyclerViewHolder(@NonNull final View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Runs on every bind, so the listeners are replaced and a recycled holder acts on the story it
     * now shows. dpwidth and dpheight go straight into FrameLayout.LayoutParams, which take
     * pixels, so the caller has to pass pixel sizes.
     */
    public void bindTo(final Context context, final Story story, RequestManager thumbnailManager, int dpwidth, int dpheight){
        Log.d("logd", "bindTo:dpwidth "+dpwidth);
        storyThumbnail.setLayoutParams(new FrameLayout.LayoutParams(dpwidth,dpheight));
        thumbnailManager.load(story.getThumbnail_url()).into(storyThumbnail);
        // Both images load through the caller's Glide RequestManager, so the requests follow that
        // manager's lifecycle.
        thumbnailManager.load(story.getOwner().getUser_img_url()).apply(RequestOptions.circleCropTransform()).into(storyUserImg);
        storyUsername.setText(story.getOwner().getUsername());
        storyThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoStreamingPage(context,story);
            }
        });
        setProfileClickListener(context,story);
    }

    private void setProfileClickListener(final Context context, final Story story) {
        // One listener instance is shared by the username and the avatar.
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoProfile(context,story);
            }
        };
        storyUsername.setOnClickListener(onClickListener);
        storyUserImg.setOnClickListener(onClickListener);
    }

    private void gotoProfile(Context context, Story story) {
        Intent intent=new Intent(context, SearchResultActivity.class);
        intent.putExtra("from","user");
        intent.putExtra("user_id",story.getOwner().getUser_id());
        context.startActivity(intent);
    }

    /**
     * The whole Story goes into the intent, which requires Story to be Parcelable or Serializable;
     * isFromFollowList is true for every launch from this tile.
     */
    private void gotoStreamingPage(Context context, Story story) {
        Intent intent=new Intent(context, StoryStreamingActivity.class);
        intent.putExtra("story",story);
        intent.putExtra("isFromFollowList",true);
        context.startActivity(intent);
    }
}
