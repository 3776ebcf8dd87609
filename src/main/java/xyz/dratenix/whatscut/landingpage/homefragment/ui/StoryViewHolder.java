/*
 * Shows one story card on the wall: avatar, names, thumbnail, caption and a like and comment
 * summary. The first onBind draws once, using request managers the caller passes in. The second
 * onBind loads images through Glide itself and subscribes to the shared story-list LiveData.
 * Whenever that LiveData changes, the story is read again from the local database by id, merged
 * into the held story and the counts are redrawn. The StoryAdapterInterface is then told of the
 * change. Only the latest LiveData and observer are kept, so a rebind can drop the previous
 * subscription.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.database.model.StoryData;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.interfaces.StoryAdapterInterface;
import xyz.dratenix.whatscut.shared.models.Story;

public class StoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wall_story_cardview_container)
    public CardView container;
    @BindView(R.id.wall_story_thumbnail)
    public ImageView PostItemImageVw;
    @BindView(R.id.wall_story_user_imageview)
    ImageView UserImageView;
    @BindView(R.id.wall_story_owner_username)
    public TextView userName;
    @BindView(R.id.wall_story_owner_name)
    public TextView name;
    @BindView(R.id.wall_story_caption)
    public TextView caption;
    @BindView(R.id.wall_story_like_comment_count)
    public TextView like_comment_count;
    @BindView(R.id.wall_story_like_imageview)
    public ImageView likeImageview;

    @BindView(R.id.wall_story_video_loading)
    public ImageView videoLoadingGif;

    @BindView(R.id.video_container)
    public FrameLayout videoFrameContainer;


    public RequestManager thumbnailManager;
    /**
     * The story currently shown; updateStory replaces it with the merged result, so it can differ
     * from the object passed to onBind.
     */
    public Story story;

    /**
     * LiveData and observer from the last call of the four-argument onBind, kept so the next bind
     * can unregister that observer before adding a new one.
     */
    private LiveData<?> storyLiveData;
    private Observer<Object> storyObserver;


    View parent;

    public StoryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parent = itemView;
    }

    public void onBind(Story story, RequestManager imageManager, RequestManager thumbnailManager, int width, Context context) {
        // Tagging the item view with this holder lets code that has only the view reach the holder
        // and its bound story.
        parent.setTag(this);
        this.story = story;
        // The streaming GIF is loaded on every bind but set GONE right after, so a recycled holder
        // starts with no visible loading indicator.
        Glide.with(context).asGif().load(R.drawable.video_streaming_gif).into(videoLoadingGif);
        videoLoadingGif.setVisibility(View.GONE);
        this.thumbnailManager = thumbnailManager;
        // The card fills the parent's width, and its height is set to the passed width, so a width
        // of 1080 gives a card 1080 pixels tall. These params assume the container's parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
        container.setLayoutParams(layoutParams);
        thumbnailManager.load(story.getThumbnail_url()).into(PostItemImageVw);
        imageManager.load(story.getOwner().getUser_img_url()).apply(RequestOptions.circleCropTransform()).into(UserImageView);
        userName.setText(story.getOwner().getUsername());
        name.setText(String.format("%s %s", story.getOwner().getFirstname(), story.getOwner().getLastname()));
        // With no likes and no comments, the text is the react prompt. With no likes but some
        // comments, it is the like prompt and the comment count is not shown. Otherwise it shows
        // both numbers, using the plural string only for counts above 1: 1 like and 0 comments
        // gives 1, like_text, 0, comment_text, while 3 and 2 give likes_small_text and
        // comments_text.
        String count = story.getLike_count() < 1 && story.getComment_count() < 1 ? context.getResources().
                getString(R.string.be_the_first_person_to_react_text) :
                story.getLike_count() < 1 ? context.getResources().
                        getString(R.string.be_the_first_person_to_like_text) :
                        String.format("%s %s %s %s", story.getLike_count(),
                                context.getString(
                                        story.getLike_count() > 1 ?
                                                R.string.likes_small_text : R.string.like_text
                                ),
                                story.getComment_count(),
                                context.getString(
                                        story.getComment_count() > 1 ?
                                                R.string.comments_text : R.string.comment_text
                                )
                        );

        like_comment_count.setText(count);
        caption.setText(story.getCaption());
    }

    /**
     * Unlike the first onBind, images come from Glide.with(context) with a landscape placeholder.
     * The holder keeps itself updated from the database until it is rebound. The context must be a
     * LifecycleOwner, because the observer is registered against it.
     */
    public void onBind(Story story, int width, Context context, StoryAdapterInterface sai) {
        parent.setTag(this);
        this.story = story;
        Glide.with(context).asGif().load(R.drawable.video_streaming_gif).into(videoLoadingGif);
        videoLoadingGif.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
        container.setLayoutParams(layoutParams);

        Glide.with(context).load(story.getThumbnail_url())
                .apply(ImagePlaceholderFactory.getLandscapePlaceHolder()).into(PostItemImageVw);

        // If the owner or one of its fields throws, the trace is printed. The avatar and names
        // are then cleared.
        try {
            Glide.with(context).load(story.getOwner().getUser_img_url())
                    .apply(RequestOptions.circleCropTransform()).into(UserImageView);
            userName.setText(story.getOwner().getUsername());
            name.setText(String.format("%s %s", story.getOwner().getFirstname(), story.getOwner().getLastname()));
        } catch (Exception e) {
            e.printStackTrace();
            Glide.with(context).clear(UserImageView);
            userName.setText("");
            name.setText("");
        }
        setLikeCommentCount(story, context);
        caption.setText(story.getCaption());
        // Removing the earlier observer stops a recycled holder from still applying updates for
        // the story it showed before.
        if (storyLiveData != null && storyObserver != null) {
            storyLiveData.removeObserver(storyObserver);
        }
        storyLiveData = CommonDataSource.getStoryListLiveData();
        // The observer ignores the emitted value and reads the story again by the id it was bound
        // with. Any failure is printed and dropped.
        storyObserver = storyData -> {
            try {
                updateStory(AppDatabase.getInstance(MyApplication.getInstance()).storyListDao().getStory(story.get_id()), context, sai);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // LiveData delivers only while the owner is at least started, and it drops the observer
        // when the owner is destroyed.
        storyLiveData.observe((LifecycleOwner) context, storyObserver);
    }

    /**
     * Applies the same text rule as the first onBind. Both the four-argument onBind and
     * updateStory use it.
     */
    private void setLikeCommentCount(Story story, Context context) {
        String count = story.getLike_count() < 1 && story.getComment_count() < 1 ? context.getResources().
                getString(R.string.be_the_first_person_to_react_text) :
                story.getLike_count() < 1 ? context.getResources().
                        getString(R.string.be_the_first_person_to_like_text) :
                        String.format("%s %s %s %s", story.getLike_count(),
                                context.getString(
                                        story.getLike_count() > 1 ?
                                                R.string.likes_small_text : R.string.like_text
                                ),
                                story.getComment_count(),
                                context.getString(
                                        story.getComment_count() > 1 ?
                                                R.string.comments_text : R.string.comment_text
                                )
                        );

        like_comment_count.setText(count);
    }

    /**
     * A null row, meaning the story is not in the local table, changes nothing. Otherwise the
     * database copy updates the held story, the counts are redrawn and the adapter gets the new
     * story with this holder's current position. That position can be RecyclerView.NO_POSITION.
     */
    private void updateStory(StoryData storyData, Context context, StoryAdapterInterface sai) {
        if (storyData != null) {
            try {
                story = storyData.updateStory(story);
                setLikeCommentCount(story, context);
                sai.onChangeStoryData(story, getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void gotoProfile(Context context, Story story) {

    }

    private void gotoStreamingPage(Context context, Story story) {

    }
}
