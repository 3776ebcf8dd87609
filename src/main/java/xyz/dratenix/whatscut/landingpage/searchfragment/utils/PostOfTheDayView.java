/*
 * Explore card for the post of the day. It shows the story thumbnail and the owner's circular
 * profile image. The card's title, view-more visibility and story come from view-model streams.
 * Tapping the thumbnail opens story streaming, tapping the avatar opens the owner's search result
 * page, and tapping view more opens the post-of-the-day list. Each of these handlers reads the
 * latest stored story or view model, and each catches any exception and prints it. The two public
 * helpers forward display-time and view-time updates to the current story.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.explore.PoDDetailsActivity;
import xyz.dratenix.whatscut.landingpage.searchfragment.ExplorePageViewModel;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class PostOfTheDayView extends ConstraintLayout {
    private ExplorePageViewModel explorePageViewModel;

    private Context mContext;
    private TextView titleTextView;
    private TextView viewmoreTextView;
    private ImageView storyThumbnailView;
    private ImageView userProfileImageview;
    /**
     * Null until the story stream first emits. Until then the click handlers and the two public
     * helpers throw inside their try blocks, and the exception is only printed.
     */
    private StoryIdObject postODay;

    /**
     * The request code is captured by the thumbnail handler and passed on with every story it
     * opens.
     */
    public PostOfTheDayView(Context context, String requestCode) {
        super(context);
        inflate(context, R.layout.layout_explore_post_ofthe_day,this);
        this.mContext = context;
        titleTextView = findViewById(R.id.explore_pod_title_textview);
        viewmoreTextView = findViewById(R.id.explore_pod_viewmore_textview);
        storyThumbnailView = findViewById(R.id.explore_pod_thumbnail_imageview);
        userProfileImageview = findViewById(R.id.explore_pod_user_profile_image);

        storyThumbnailView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(context, StoryStreamingActivity.class);
                // The flags FROM_EXPLORE and FROM_POD, plus the post-of-the-day id, go with the
                // story so the streaming screen can tell where it was opened from.
                intent.putExtra("story", postODay.getStory());
                intent.putExtra("REQUEST_CODE", requestCode);
                intent.putExtra("FROM_EXPLORE",true);
                intent.putExtra("FROM_POD",true);
                intent.putExtra("POST_OFTHE_DAY_ID",postODay.getId());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        userProfileImageview.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("from", "user");
                // The owner's user id is read at tap time from the story currently stored.
                intent.putExtra("user_id", postODay.getStory().getOwner().getUser_id());

                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewmoreTextView.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(context, PoDDetailsActivity.class);
                // Passes the view model's post-of-the-day config. If setViewModel has not run yet,
                // the resulting exception is caught below.
                intent.putExtra("CONFIG_DATA", explorePageViewModel.configPostODay);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    public void setViewModel(ExplorePageViewModel explorePageViewModel) {
        this.explorePageViewModel = explorePageViewModel;

        // The context must be a LifecycleOwner, since every observer here casts it to one.
        this.explorePageViewModel.postODayTitle.observe((LifecycleOwner)mContext, s -> titleTextView.setText(s));

        this.explorePageViewModel.showPostODayViewMore.observe((LifecycleOwner)mContext, aBoolean -> {
            if (aBoolean) {
                viewmoreTextView.setVisibility(View.VISIBLE);
            } else {
                viewmoreTextView.setVisibility(View.GONE);
            }
        });

        // Replaces the stored story on each emission, so later taps and helper calls use the
        // newest post. This observer has no try block, so a null story or owner here is not
        // caught.
        this.explorePageViewModel.postODayStory.observe((LifecycleOwner)mContext, storyIdObject -> {
            this.postODay = storyIdObject;
            // Sets the display time on each newly received story, in addition to the public
            // setStoryDisplayTime.
            this.postODay.getStory().setDisplayTime();
            Glide.with(storyThumbnailView).load(this.postODay.getStory().getThumbnail_url())
                    .apply(ImagePlaceholderFactory.getLandscapePlaceHolder())
                    .into(storyThumbnailView);

            // The circle crop is applied after the profile placeholder options, so the loaded
            // image is drawn round.
            Glide.with(userProfileImageview).load(this.postODay.getStory().getOwner().getUser_img_url())
                    .apply(ImagePlaceholderFactory.getProfilePlaceHolder())
                    .apply(RequestOptions.circleCropTransform())
                    .into(userProfileImageview);
        });
    }

    /**
     * Safe to call before any story arrives: the failure is caught and printed instead of being
     * thrown.
     */
    public void setStoryDisplayTime() {
        try {
            postODay.getStory().setDisplayTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the current story's updateViewTime. Any exception, including the case where no
     * story has arrived yet, is caught and printed.
     */
    public void updateStoryUsage() {
        try {
            postODay.getStory().updateViewTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
