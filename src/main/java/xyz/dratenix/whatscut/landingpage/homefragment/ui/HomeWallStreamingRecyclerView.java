/*
 * Plays muted, looping video for whichever story row is most visible in a vertical feed, using one
 * ExoPlayer and one PlayerView that move from row to row. When scrolling stops, playVideo measures
 * the first two on-screen children, or takes the last one at the bottom, reads its StoryViewHolder
 * from the view tag, records that row's views in fields and prepares the story's URL. The player's
 * READY callback then attaches the surface to the recorded container and hides the thumbnail, and
 * detaching that container takes the surface out again. Both constructors run initPlayer first,
 * and playVideo and the player callbacks call the listener directly, so
 * setStreamingRecyclerviewListener has to come before any playback.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.WallObject;
import xyz.dratenix.whatscut.storystreampage.cachefactory.CacheDataSourceFactory;
import xyz.dratenix.whatscut.storystreampage.interfaces.StreamingRecyclerviewListener;

public class HomeWallStreamingRecyclerView extends RecyclerView  {
    private static final String TAG = HomeWallStreamingRecyclerView.class.getSimpleName();
    /**
     * Views of the row last chosen by playVideo; the player callbacks and resetVideoView act on
     * whichever row was recorded most recently.
     */
    private ImageView thumbnail,userImageVw,bufferingImageVw;
    private TextView userName,ownerName;
    /**
     * A single surface and player serve every row; the surface is moved between rows rather than
     * one being made per row.
     */
    private PlayerView videoSurfaceView;
    private FrameLayout frameLayout;
    private SimpleExoPlayer videoPlayer;
    private View viewHolderParent;
    private RequestManager requestManager;
    /**
     * Set to the display width in initPlayer and used as the full height of a row's video surface
     * when its top is above the window.
     */
    private int videoSurfaceDefaultHeight = 0;
    /**
     * Display height, used to measure how much of a row whose top is inside the window is still on
     * screen.
     */
    private int screenDefaultHeight = 0;
    private Context mContext;
    private int playPosition = -1, oldPosition = -1;
    /**
     * True while videoSurfaceView is a child of some row; the READY callback attaches it only when
     * this is false, so it is attached once per prepared story.
     */
    private boolean isVideoViewAdded;
    /**
     * URL of the story last chosen by playVideo; a matching URL makes playVideo return, so
     * repeated idle events on the same row don't restart it.
     */
    private String playUrl="";
    private Story targetStory;
    private long mVideoDuration = 0;
    List<WallObject> objectList = new ArrayList<>();
    private StreamingRecyclerviewListener streamingRecyclerviewListener;

    /**
     * Same steps as onProfileClicked, but reads the owner from the field targetStory instead of
     * from a story passed in.
     */
    private View.OnClickListener profileOnclickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(videoPlayer!=null &&  streamingRecyclerviewListener!=null){
                MediaSource videoSrc=new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext,1024*1024*1000,5*1024*1024),new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse("")));
                videoPlayer.prepare(videoSrc);
                streamingRecyclerviewListener.onProfileClick(targetStory.getOwner().getUser_id());
            }
        }
    };

    /**
     * Same steps as onVideoClicked, using targetStory, and it also clears playUrl and targetStory
     * afterwards.
     */
    private View.OnClickListener videoViewClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(videoPlayer!=null &&  streamingRecyclerviewListener!=null){
                MediaSource videoSrc=new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext,1024*1024*1000,5*1024*1024),new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse("")));
                streamingRecyclerviewListener.onShare(targetStory);
                videoPlayer.prepare(videoSrc);
                playUrl="";
                targetStory=null;
            }
        }
    };

    public HomeWallStreamingRecyclerView(Context context) {
        super(context);
        initPlayer(context);
    }

    public HomeWallStreamingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    /**
     * Measures the display, builds the PlayerView and a muted SimpleExoPlayer, and registers the
     * scroll, child-detach and player-state listeners. If the PlayerView cannot be created, it
     * logs to Crashlytics and returns before the player exists, so playVideo returns at once and
     * the pause, resume and release calls skip the player.
     */
    public void initPlayer(final Context context) {
        mContext = context.getApplicationContext();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        int height = size.y;

        // Example: a 1080 by 2340 display gives videoSurfaceDefaultHeight 1080 and
        // screenDefaultHeight 2340.
        videoSurfaceDefaultHeight = width;
        screenDefaultHeight = height;
        try {
            videoSurfaceView = new PlayerView(mContext);
            videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        }catch (Exception e){
            e.printStackTrace();
            Crashlytics.log("error");
            Crashlytics.logException(e);
            return;
        }
         BandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // Create the player
         videoPlayer =
                new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).setBandwidthMeter(bandwidthMeterA).build();
        // Playback starts muted, and resumePlayer sets volume 0 again each time.
        videoPlayer.setVolume(0);
        // Bind the player to the view.
        videoSurfaceView.setUseController(false);
        videoSurfaceView.setPlayer(videoPlayer);
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the settled state picks a row, so a fling prepares one video at its end
                // instead of switching on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d(TAG, "onScrollStateChanged: called.");
                    // The READY callback hides the new row's thumbnail once the surface is
                    // attached there.
                    if (thumbnail != null) { // show the old thumbnail
                        thumbnail.setVisibility(View.VISIBLE);
                    }

                    // There's a special case when the end of the list has been reached.
                    // Need to handle that with this bit of logic
                    if (!recyclerView.canScrollVertically(1)) {
                        // At the bottom, the last row may be neither child 0 nor child 1, so
                        // playVideo is told to take it.
                        playVideo(true);
                    }
                    else {
                        playVideo(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        this.addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(View view) {
            }

            @Override public void onChildViewDetachedFromWindow(View view) {
                // Only the container holding the playing surface matters; other rows scrolling off
                // are ignored.
                if (viewHolderParent != null && viewHolderParent.equals(view)) {
                    resetVideoView();
                }
            }
        });

        videoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    // The chosen row's loading image stays visible until the READY state hides it.
                    case ExoPlayer.STATE_BUFFERING:
                        Log.e(TAG, "onPlayerStateChanged: Buffering video.");
                        if (bufferingImageVw != null) {
                            bufferingImageVw.setVisibility(VISIBLE);
                        }
                        streamingRecyclerviewListener.onPlayerBuffering();
                        break;
                    case ExoPlayer.STATE_ENDED:
                        Log.d(TAG, "onPlayerStateChanged: Video ended.");
                        // playWhenReady is still true, so seeking back to the start makes each
                        // story loop.
                        videoPlayer.seekTo(0);
                        break;
                    case ExoPlayer.STATE_IDLE:

                        break;
                    case ExoPlayer.STATE_READY:
                        Log.e(TAG, "onPlayerStateChanged: Ready to play.");
                        if (bufferingImageVw != null) {
                            bufferingImageVw.setVisibility(GONE);
                        }
                        // The surface joins the new row only once the player is ready, so the
                        // thumbnail stays in place while buffering.
                        if (!isVideoViewAdded) {
                            addVideoView();
                        }
                        streamingRecyclerviewListener.onPlayerReady(videoPlayer.getDuration());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {


            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {



            }
        });
    }

    /**
     * Compares only child views 0 and 1 (on-screen children, not adapter positions) and plays the
     * more visible one, or the last child once the end of the list has been reached. It does
     * nothing if the surface was never created or the story is already
     * playing.
     */
    public void playVideo(boolean isEndOfList) {

        if (videoSurfaceView == null) {
            return;
        }
        Log.d(TAG, "playVideo: ");
        int targetPosition;

        // Example with screenDefaultHeight 2340 and videoSurfaceDefaultHeight 1080: child 0 with
        // its top at -600 scores 480 and child 1 with its top at 480 scores 1860, so child 1 wins;
        // equal scores also pick child 1.
        int startPosition = getVisibleVideoSurfaceHeight(0);
        int endPosition = getVisibleVideoSurfaceHeight(1);

        // pick the child whose video surface is more visible
        targetPosition = startPosition > endPosition ?  0 : 1;
        // getStoryHolder on the last index returns null unless that child carries a tag, so only a
        // story row is taken.
        if (isEndOfList && getStoryHolder(getChildCount() - 1) != null) {
            targetPosition = getChildCount() - 1;
        }

        Log.d(TAG, "playVideo: "+targetPosition+"    "+((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition());

        // If the target child has no tag, getStoryHolder moves on to a later child, so the holder
        // used can sit after targetPosition.
        StoryViewHolder storyViewHolder= getStoryHolder(targetPosition);
        if(storyViewHolder==null){
            return;
        }
        Story story=storyViewHolder.story;
        String targetUrl=story.getVideo_url();

        // The comparison ignores case, so URLs differing only in letter case count as the same
        // video.
        if(targetUrl.equalsIgnoreCase(playUrl)){
            return;
        }

        streamingRecyclerviewListener.onScroll(story);
        // Updated before any view work, so a later idle event on the same row returns early above.
        targetStory=story;
        playUrl=targetUrl;
        Log.d(TAG, "playVideo: ");
        // From here the fields point at the new row; the READY and detach callbacks read them, so
        // they are set before prepare below.
        thumbnail = storyViewHolder.PostItemImageVw;
        viewHolderParent = storyViewHolder.videoFrameContainer;
        userImageVw=storyViewHolder.UserImageView;
        userName=storyViewHolder.userName;
        ownerName=storyViewHolder.name;
        requestManager=storyViewHolder.thumbnailManager;
        frameLayout=storyViewHolder.itemView.findViewById(R.id.video_container);
        bufferingImageVw=storyViewHolder.videoLoadingGif;

        // remove any old surface views from previously playing videos
        videoSurfaceView.setVisibility(View.INVISIBLE);
        // The surface leaves the previous row now and stays invisible until the READY callback
        // adds it to frameLayout.
        removeVideoView(videoSurfaceView);
        videoSurfaceView.setPlayer(videoPlayer);

        // Must follow removeVideoView, which clears the click listener of viewHolderParent, now
        // the new row's container; this sets it again.
        setHolderClickListeners(storyViewHolder);
        // The next row with a different story also gets listeners, searching from the child after
        // targetPosition.
        setNextStoryClickListener(targetPosition+1,story);

        Log.d(TAG, "playVideo: "+storyViewHolder.story.getVideo_url());

         DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "RecyclerView VideoPlayer"));

        String mediaUrl = storyViewHolder.story.getVideo_url();
        if (mediaUrl != null) {
            MediaSource videoSrc=new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext,1024*1024*1000,5*1024*1024),new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)));
            if(videoPlayer!=null){
                // prepare replaces whatever source was loaded, and playWhenReady starts playback
                // as soon as the READY state is reached.
                videoPlayer.prepare(videoSrc);
                videoPlayer.setPlayWhenReady(true);
            }
        }

    }

    /**
     * Walks forward from position to the first tagged row holding a different story id and gives
     * it click listeners, and stops with no effect past the last child. Matching ids are skipped
     * because getStoryHolder can resolve neighbouring positions to the same holder.
     */
    private void setNextStoryClickListener(int position,Story story) {
        StoryViewHolder storyViewHolder=getStoryHolder(position);
        if(storyViewHolder!=null){
            if(storyViewHolder.story.get_id().equalsIgnoreCase(story.get_id())){
                setNextStoryClickListener(position+1,story);
            }else {
                setHolderClickListeners(storyViewHolder);
            }
        }
    }

    /**
     * Container and thumbnail clicks go to onVideoClicked, while avatar, user name and name clicks
     * go to onProfileClicked. Each listener reads storyViewHolder.story at click time, so it
     * follows the story the holder has then.
     */
    private void setHolderClickListeners(StoryViewHolder storyViewHolder) {

        storyViewHolder.videoFrameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClicked(storyViewHolder.story);
            }
        });

        storyViewHolder.PostItemImageVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onVideoClicked(storyViewHolder.story);
            }
        });


        storyViewHolder.UserImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProfileClicked(storyViewHolder.story);
            }
        });

        storyViewHolder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProfileClicked(storyViewHolder.story);
            }
        });

        storyViewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProfileClicked(storyViewHolder.story);
            }
        });
    }

    /**
     * Replaces the player's source before the listener opens the owner's profile, and does nothing
     * if the player was released or no listener is set.
     */
    private void onProfileClicked(Story story) {
        if(videoPlayer!=null &&  streamingRecyclerviewListener!=null){
            MediaSource videoSrc=new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext,1024*1024*1000,5*1024*1024),new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse("")));
            videoPlayer.prepare(videoSrc);
            streamingRecyclerviewListener.onProfileClick(story.getOwner().getUser_id());
        }
    }

    /**
     * Replaces the player's source after handing the story to onShare, then clears playUrl and
     * targetStory so the next playVideo call no longer matches the old URL and prepares a row
     * again.
     */
    private void onVideoClicked(Story story) {
        if(videoPlayer!=null &&  streamingRecyclerviewListener!=null){
            MediaSource videoSrc=new ProgressiveMediaSource.Factory(new CacheDataSourceFactory(mContext,1024*1024*1000,5*1024*1024),new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(Uri.parse("")));
            streamingRecyclerviewListener.onShare(story);
            videoPlayer.prepare(videoSrc);
            playUrl="";
            targetStory=null;

        }
    }

    /**
     * Returns the holder stored as the tag of the child at targetPosition, moving to the next
     * child while tags are null, and returns null once it passes the last child. Indexes count
     * on-screen children, not adapter positions.
     */
    private StoryViewHolder getStoryHolder(int targetPosition) {
        Log.d(TAG, "getStoryHolder: "+targetPosition);
        StoryViewHolder holder;
        View child = getChildAt(targetPosition);
        if (child != null){
            holder=(StoryViewHolder) child.getTag();
            if(holder!=null){
                return holder;
            }else {
                return getStoryHolder(targetPosition+1);
            }
        }
        return null;
    }

    /**
     * Returns the visible region of the video surface on the screen.
     * if some is cut off, it will return less than the @videoSurfaceDefaultHeight
     */
    private int getVisibleVideoSurfaceHeight(int targetPosition) {
        View child = getChildAt(targetPosition);
        if (child == null) {
            return 0;
        }

        int[] location = new int[2];

        child.getLocationInWindow(location);

        // When the top is above the window, the result is the surface height minus the hidden
        // part, e.g. top -300 with height 1080 gives 780.
        if(location[1] < 0){
            return location[1] + videoSurfaceDefaultHeight;
        }
        else {
            // Otherwise the result is the space from the child's top to the bottom of the display,
            // e.g. top 1500 on a 2340 display gives 840; a child below the display gives a
            // negative value.
            return screenDefaultHeight - location[1];
        }
    }

    // Remove the video view from the old item
    private void resetVideoView() {
        // Acts only while the surface is attached, so a second detach does nothing; the recorded
        // row's thumbnail is shown in its place.
        if (isVideoViewAdded) {
            removeVideoView(videoSurfaceView);
            playPosition = -1;
            videoSurfaceView.setVisibility(INVISIBLE);
            thumbnail.setVisibility(VISIBLE);

        }
    }

    /**
     * Takes videoView out of its current parent, if it has one, and clears isVideoViewAdded so the
     * next READY event attaches it again. It also removes viewHolderParent's click listener, and
     * any exception from that is only printed.
     */
    private void removeVideoView(PlayerView videoView) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(videoView);
        if (index >= 0) {
            parent.removeViewAt(index);
            isVideoViewAdded = false;
            try {
                viewHolderParent.setOnClickListener(null);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Called from the READY callback; frameLayout and thumbnail are the ones recorded by the last
     * playVideo call.
     */
    private void addVideoView() {
        frameLayout.addView(videoSurfaceView);
        isVideoViewAdded = true;
        videoSurfaceView.requestFocus();
        videoSurfaceView.setVisibility(View.VISIBLE);
        videoSurfaceView.setAlpha(1);
        thumbnail.setVisibility(View.GONE);
    }

    /**
     * After release, the player is null, so pause, resume and the prepare step in playVideo are
     * skipped; clearing viewHolderParent stops the detach listener from matching any row.
     */
    public void releasePlayer() {
        if(videoPlayer!=null){
            videoPlayer.release();
            videoPlayer = null;
        }
        viewHolderParent = null;
    }

    /**
     * Stops playback but keeps the prepared source, so resumePlayer continues from the same
     * position.
     */
    public void pausePlayer(){
        if(videoPlayer!=null){
            videoPlayer.setPlayWhenReady(false);
        }
    }
    public void resumePlayer(){
        if(videoPlayer!=null){
            videoPlayer.setVolume(0);
            videoPlayer.setPlayWhenReady(true);
        }
    }

    public void setObjectList(List<WallObject> objectList) {
        this.objectList = objectList;
    }

    public void setStreamingRecyclerviewListener(StreamingRecyclerviewListener streamingRecyclerviewListener) {
        this.streamingRecyclerviewListener = streamingRecyclerviewListener;
    }
}
