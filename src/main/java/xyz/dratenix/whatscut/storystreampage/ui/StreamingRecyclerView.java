/*
 * Plays the story in view with a single ExoPlayer. When scrolling settles, playVideo picks a row,
 * stops the player and loads that story's URL through the shared disk cache; once the player is
 * ready, the surface goes into that row and its thumbnail is hidden. When the playing row leaves
 * the window or another row is picked, resetVideoView pulls the surface out and shows the
 * thumbnail again. The owner must call setStoryList and setStreamingRecyclerviewListener, and
 * releasePlayer when done.
 */
package xyz.dratenix.whatscut.storystreampage.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.services.StoryLikeUnlikeService;
import xyz.dratenix.whatscut.storystreampage.cachefactory.CacheDataSourceFactory;
import xyz.dratenix.whatscut.storystreampage.interfaces.StreamingRecyclerviewListener;

/**
 * The story stream: one player and one PlayerView, moved into the video_container of the story
 * that settles on screen. Every row's buttons report to the StreamingRecyclerviewListener; a tap
 * on the video pauses or resumes it, and the like button likes or unlikes the story.
 */
public class StreamingRecyclerView extends RecyclerView {
    private PlayerView videoSurfaceView;
    private SimpleExoPlayer videoPlayer;
    private Context mContext;
    /**
     * The holder alone can't identify the current story, since a recycled holder may come back
     * bound to a different story.
     */
    private StoryStreamViewHolder playingHolder;
    private Story playingStory;
    /**
     * This stops a second addView when the player becomes ready again after buffering, because
     * adding a view that already has a parent throws.
     */
    private boolean isVideoViewAdded;
    private List<Story> storyList = new ArrayList<>();
    private StreamingRecyclerviewListener streamingRecyclerviewListener;

    public StreamingRecyclerView(@NonNull Context context) {
        super(context);
        initPlayer(context);
    }

    public StreamingRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        mContext = context.getApplicationContext();
        videoSurfaceView = new PlayerView(mContext);
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        videoSurfaceView.setUseController(false);
        videoPlayer = new SimpleExoPlayer.Builder(context).build();
        videoSurfaceView.setPlayer(videoPlayer);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled list picks the story to play.
                if (newState == SCROLL_STATE_IDLE) {
                    // Near the bottom the last row may never come fully into view, so the
                    // end-of-list case plays the last visible row.
                    playVideo(!recyclerView.canScrollVertically(1));
                }
            }
        });

        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                ViewHolder holder = getChildViewHolder(view);
                if (holder instanceof StoryStreamViewHolder)
                    setHolderClickListeners((StoryStreamViewHolder) holder);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When the playing row leaves the window it is cleared, so the next idle scroll
                // picks a row afresh.
                if (playingHolder != null && playingHolder.itemView == view) {
                    resetVideoView();
                }
            }
        });

        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // With no holder or no listener nothing below runs, not even the surface
                // insertion, so the listener must be set for any video to show.
                if (playingHolder == null || streamingRecyclerviewListener == null)
                    return;
                switch (state) {
                    case Player.STATE_BUFFERING:
                        playingHolder.mProgressBar.setVisibility(VISIBLE);
                        streamingRecyclerviewListener.onPlayerBuffering();
                        break;
                    case Player.STATE_READY:
                        playingHolder.mProgressBar.setVisibility(GONE);
                        // The surface goes in once a frame is ready, so the thumbnail shows until then.
                        if (!isVideoViewAdded)
                            addVideoView();
                        // This fires on every ready state, including after each rebuffer, and
                        // reports the duration in milliseconds.
                        streamingRecyclerviewListener.onPlayerReady(videoPlayer.getDuration());
                        break;
                    // playWhenReady is left as it was, so after the seek the story starts over by
                    // itself.
                    case Player.STATE_ENDED:
                        // Stories loop.
                        videoPlayer.seekTo(0);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Plays the story that is most on screen (the last one at the end of the list), unless it
     * already plays.
     */
    public void playVideo(boolean isEndOfList) {
        // Needs a LinearLayoutManager and a live player; after releasePlayer this does nothing.
        if (videoPlayer == null || !(getLayoutManager() instanceof LinearLayoutManager))
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // Away from the end, the first fully shown row wins. When no row is fully shown, as with a
        // row taller than the screen, the first partly shown row is used.
        int position = isEndOfList ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position == NO_POSITION)
            position = layoutManager.findFirstVisibleItemPosition();
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        // The list is read by adapter position, so it must index the same way as the adapter.
        if (!(holder instanceof StoryStreamViewHolder) || position >= storyList.size())
            return;
        Story story = storyList.get(position);
        // Repeated idle events on the same row and story leave playback alone.
        if (holder == playingHolder && story == playingStory)
            return;

        if (streamingRecyclerviewListener != null)
            streamingRecyclerviewListener.onScroll(story);
        // This must run before playingHolder is replaced, since it restores the old row's
        // thumbnail.
        resetVideoView();
        playingHolder = (StoryStreamViewHolder) holder;
        playingStory = story;
        playingHolder.playPauseButtonImageVw.setVisibility(GONE);
        // The player is stopped before the early return below, so a deleted or URL-less story
        // leaves nothing playing while still being recorded as current.
        videoPlayer.stop();
        if (story.isDeleted() || story.getVideo_url() == null)
            return;
        // A new factory per story is cheap because the cache is shared: 1000 MiB of cache in files
        // of at most 5 MiB.
        videoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext, 1024 * 1024 * 1000, 5 * 1024 * 1024))
                .createMediaSource(MediaItem.fromUri(Uri.parse(story.getVideo_url()))));
        videoPlayer.prepare();
        videoPlayer.setPlayWhenReady(true);
    }

    /**
     * Every row gets its handlers as it comes on screen; each reads the row's story when tapped.
     */
    private void setHolderClickListeners(StoryStreamViewHolder holder) {
        // Each handler reads holder.story at tap time, so a row that has been rebound reports its
        // new story.
        holder.likeButtonImageVw.setOnClickListener(view -> onLikeClicked(holder));
        holder.shareButtonImageVw.setOnClickListener(view -> {
            if (streamingRecyclerviewListener != null)
                streamingRecyclerviewListener.onShare(holder.story);
        });
        holder.moreAction.setOnClickListener(view -> {
            if (streamingRecyclerviewListener != null)
                streamingRecyclerviewListener.onMoreAction(holder.story);
        });
        holder.commentTextVw.setOnClickListener(view -> {
            if (streamingRecyclerviewListener != null)
                streamingRecyclerviewListener.commentsClicked(holder.story);
        });
        holder.audioNameTexView.setOnClickListener(view -> {
            if (streamingRecyclerviewListener != null)
                streamingRecyclerviewListener.onUseAudioClick(holder.story);
        });
        OnClickListener profileClickListener = view -> {
            if (streamingRecyclerviewListener != null)
                streamingRecyclerviewListener.onProfileClick(holder.story.getOwner().getUser_id());
        };
        holder.userImageVw.setOnClickListener(profileClickListener);
        holder.ownerName.setOnClickListener(profileClickListener);
        // Taps on the video area toggle playback, but only on the playing row.
        holder.itemView.findViewById(R.id.video_container).setOnClickListener(view -> onVideoClicked(holder));
    }

    private void onLikeClicked(StoryStreamViewHolder holder) {
        Story story = holder.story;
        // The count changes locally before the server call: unliked with 7 likes becomes liked
        // with 8, and a second tap goes back to 7.
        boolean isLiked = !story.getIs_liked();
        int likeCount = story.getLike_count() + (isLiked ? 1 : -1);
        story.setIs_liked(isLiked);
        story.setLike_count(likeCount);
        // The animation plays only on a like, and never while the previous run is still going.
        if (isLiked && holder.isAnimationFinished)
            holder.toggleAnimation();
        holder.updateLikeView(isLiked, likeCount);
        StoryLikeUnlikeService.registerLikeUnlike(isLiked, story.getOwner().getUser_id(), story.get_id());
    }

    private void onVideoClicked(StoryStreamViewHolder holder) {
        if (videoPlayer == null || holder != playingHolder)
            return;
        // The new state is the inverse of playWhenReady, so a playing video pauses and shows the
        // play button, and a paused one resumes.
        boolean isPlaying = !videoPlayer.getPlayWhenReady();
        videoPlayer.setPlayWhenReady(isPlaying);
        holder.playPauseButtonImageVw.setVisibility(isPlaying ? GONE : VISIBLE);
        if (streamingRecyclerviewListener != null)
            streamingRecyclerviewListener.onPlayPause(isPlaying);
    }

    private void addVideoView() {
        FrameLayout container = playingHolder.itemView.findViewById(R.id.video_container);
        container.addView(videoSurfaceView);
        isVideoViewAdded = true;
        // INVISIBLE rather than GONE, so the row keeps its size.
        playingHolder.videoThumbnail.setVisibility(INVISIBLE);
    }

    /**
     * Takes the surface out of the row that held it and shows that row's thumbnail again.
     */
    private void resetVideoView() {
        // The parent is null when the surface was never added, for example when the player hadn't
        // reached ready.
        ViewGroup parent = (ViewGroup) videoSurfaceView.getParent();
        if (parent != null)
            parent.removeView(videoSurfaceView);
        isVideoViewAdded = false;
        if (playingHolder != null) {
            playingHolder.videoThumbnail.setVisibility(VISIBLE);
            playingHolder.mProgressBar.setVisibility(GONE);
        }
        playingHolder = null;
        playingStory = null;
    }

    /**
     * playingHolder is kept, so resumePlayer can continue the same story.
     */
    public void pausePlayer() {
        if (videoPlayer != null)
            videoPlayer.setPlayWhenReady(false);
    }

    /**
     * Does nothing when no row is playing, for example after the playing row was detached.
     */
    public void resumePlayer() {
        if (videoPlayer != null && playingHolder != null) {
            playingHolder.playPauseButtonImageVw.setVisibility(GONE);
            videoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * After this, play, pause and resume do nothing, since only the constructors build a player.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        playingHolder = null;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it are seen by
     * playVideo.
     */
    public void setStoryList(List<Story> storyList) {
        this.storyList = storyList;
    }

    public void setStreamingRecyclerviewListener(StreamingRecyclerviewListener streamingRecyclerviewListener) {
        this.streamingRecyclerviewListener = streamingRecyclerviewListener;
    }
}
