/*
 * Binds the header row of a comment list, which shows the story itself: owner image, owner name
 * and caption, plus an optional thumbnail. The thumbnail appears only when the caller says the
 * screen was reached from a notification, and tapping it opens StoryStreamingActivity for that
 * story. Tapping the owner's name or image opens their profile unless the caller disables it.
 */
package xyz.dratenix.whatscut.storystreampage.fragments.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class CommentStoryItemViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.comment_story_user_image)
    ImageView userImageView;

    @BindView(R.id.comment_story_user_name)
    TextView userName;

    @BindView(R.id.comment_story_caption)
    TextView storyCaption;

    @BindView(R.id.comment_story_profile_group)
    Group profileGroup;

    @BindView(R.id.comment_story_thumbnail_cardview)
    CardView thumbnailCardview;

    @BindView(R.id.story_thumbnail)
    ImageView storyThumbnail;


    public CommentStoryItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTo(Story story, Context context,boolean isFromNotification,boolean disableProfileClick) {
        Glide.with(context)
                .load(story.getOwner().getUser_img_url())
                .apply(ImagePlaceholderFactory.getCircleProfilePlaceHolder())
                .into(userImageView);

        userName.setText(story.getOwner().getUsername());
        storyCaption.setText(story.getCaption());

        // Both the card and the image are toggled, so the thumbnail area takes no space when it is
        // hidden.
        if(isFromNotification)
        {
            thumbnailCardview.setVisibility(View.VISIBLE);
            storyThumbnail.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(story.getThumbnail_url())
                    .apply(ImagePlaceholderFactory.getLandscapePlaceHolder())
                    .into(storyThumbnail);

        }
        else{
            thumbnailCardview.setVisibility(View.GONE);
            storyThumbnail.setVisibility(View.GONE);
        }

        // The handler is attached even when disableProfileClick is true; the flag is checked at
        // tap time.
        new GroupClick(itemView, profileGroup, (view) -> {
            if(!disableProfileClick)
            {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("from", "user");
                intent.putExtra("user_id", story.getOwner().getUser_id());
                context.startActivity(intent);
            }

        });

        // Attached on every bind, but a hidden thumbnail receives no taps. The Story is sent whole
        // as an extra, so it must be Parcelable or Serializable. isFromNotification is always true
        // here because the thumbnail is only shown in that case.
        storyThumbnail.setOnClickListener(view -> {

            Intent intent = new Intent(context, StoryStreamingActivity.class);
            intent.putExtra("story", story);
            intent.putExtra("isFromNotification",true);
            context.startActivity(intent);


        });


    }
}
