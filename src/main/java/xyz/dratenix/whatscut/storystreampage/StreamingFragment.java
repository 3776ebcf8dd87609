/*
 * Shows a vertical feed of stories, one story per page, and picks its data source from the
 * fragment arguments: a bookmark collection, an explore list, a post-of-the-day list, a challenge
 * list, or the default stream keyed by profile, tag, notification and follow-list flags. Every
 * paged adapter reports its loaded stories through viewDataBinder into one storyList, which the
 * recycler view and the bookmark service also hold. The first non-empty batch starts playback
 * after layout. Player callbacks drive a one-second CountDownTimer whose tick count is posted as
 * view time whenever the user scrolls to another story or the fragment pauses. The fragment also
 * shows an offline snackbar, saves a story's audio through a permission, download and muxing flow,
 * and posts a share log on stop when a share is flagged.
 */
package xyz.dratenix.whatscut.storystreampage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.AlertBottomSheetFragment;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.TryMusicBottomSheetFragment;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.config.PlatformPackages;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.Utils.FileUtil;
import xyz.dratenix.whatscut.shared.models.Platform;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.BookmarkService;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.shared.services.DownloaderService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.callMuxerService;
import xyz.dratenix.whatscut.storystreampage.adapter.BookmarkStoryStreamPagedListAdapter;
import xyz.dratenix.whatscut.storystreampage.adapter.StoryIdObjectPagedListAdapter;
import xyz.dratenix.whatscut.storystreampage.adapter.StoryStreamPagedListAdapter;
import xyz.dratenix.whatscut.storystreampage.fragments.CommentFragment;
import xyz.dratenix.whatscut.storystreampage.fragments.ShareFragment;
import xyz.dratenix.whatscut.storystreampage.interfaces.StreamingRecyclerviewListener;
import xyz.dratenix.whatscut.storystreampage.interfaces.ViewDataBinder;
import xyz.dratenix.whatscut.storystreampage.ui.SmoothScrollLinerLayout;
import xyz.dratenix.whatscut.storystreampage.ui.StreamingRecyclerView;
import xyz.dratenix.whatscut.storystreampage.viewmodel.BookmarkStoryStreamViewModel;
import xyz.dratenix.whatscut.storystreampage.viewmodel.BookmarkStoryStreamViewModelFactory;
import xyz.dratenix.whatscut.storystreampage.viewmodel.StoryIdObjectViewModel;
import xyz.dratenix.whatscut.storystreampage.viewmodel.StoryIdObjectviewModelFactory;
import xyz.dratenix.whatscut.storystreampage.viewmodel.StoryStreamViewModel;
import xyz.dratenix.whatscut.storystreampage.viewmodel.StoryStreamViewModelFactory;

/**
 * Hosts must implement OnStoryStreamFragmentInteractionListener, which onAttach enforces. While
 * resumed, the fragment is also the connectivity listener for the whole application.
 */
public class StreamingFragment extends Fragment implements ConnectivityReceiver.ConnectivityReceiverListener {
    private static final String TAG = StreamingFragment.class.getSimpleName();
    /**
     * Public argument key. It is also the intent extra name that tells the comment screen whether
     * the stream was opened from a profile.
     */
    public static final String FROM_PROFILE_PAGE = "fromProfile";
    private static final String IMAGE_URL = "user_img_url";
    private static final String THUMBNAIL_URL = "thumbnail_url";
    private static final String USERNAME = "username";
    private static final String STORY_ID = "story_id";
    private static final String USERID = "userid";
    /**
     * Argument keys written by the newInstance overloads and read in onCreate. The challenge and
     * post-of-the-day entries use inline string literals instead, so a renamed literal must change
     * in both the writer and the reader.
     */
    private static final String IS_FROM_FOLLOW_LIST = "isFromFollowList";
    private static final String KEY_FROM_EXPLORE = "FROM_EXPLORE";
    private static final String KEY_EXPLORE_REQUEST_CODE = "EXPLORE_REQUEST_CODE";
    private static final String IS_FROM_NOTIFICATION_PAGE = "fromnotification";
    private static final String STORY_TAG = "story_tag";
    private static final String IS_BOOKMARKED = "isFromBookmark";
    AlertBottomSheetFragment alertBottomSheetFragment;
    LiveData<List<MusicItem>> data;
    SweetAlertDialog sweetAlertDialog;
    TryMusicBottomSheetFragment tryMusicBottomSheetFragment;
    private CommentFragment mCommentFragment;
    private ShareFragment mShareFragment;
    private Context mContext;
    private FragmentManager fragmentManager;
    private boolean mFromProfilePage;
    /**
     * Duration from the player's onPlayerReady. onPlayPause reuses it to re-run onPlayerReady, and
     * saveViewTime divides by it. It stays zero until the first player is ready, so saveViewTime
     * posts nothing before then.
     */
    private long mVideoDuration;
    @BindView(R.id.user_image)
    ImageView mUserImg;
    private String mUsername;
    private String mStoryId;
    private String mImageUrl;
    private String mThumbnail_url;
    private String mUserId;
    private String mStoryTag;

    @BindView(R.id.story_stream_video_thumbnail)
    ImageView mThumbnail;

    private String requestCode;

    private boolean isFromFollowList;
    private boolean isStoryBookmarked;

    private boolean isFromNotificationPage;

    @BindView(R.id.snackbar_position)
    View snackBarPosition;

    /**
     * Story currently on screen. onScroll replaces it after saving its predecessor's view time. It
     * is null until the first scroll callback, so any code that reads it must cope with null.
     */
    private Story mSelectedStory;
    private FragmentManager mFragmentManager;
    /**
     * True only through the two explore overloads of newInstance. In onCreateView it selects the
     * explore or post-of-the-day source.
     */
    private boolean  fromExplorePage = false;

    private int shareSelectedPosition = -1;
    private boolean isFromChallenge;
    /**
     * startTimer creates it once in onCreateView, but only onPlayerReady starts it. Its cancel and
     * start calls pause and resume counting for the current story.
     */
    private CountDownTimer playerPerFeedTimer;
    private int maxTime = 60 * 60;
    /**
     * Whole seconds the current story has been watched, one per timer tick. onScroll and onPause
     * reset it to zero after saving it. Restarting the timer does not reset it, so the count
     * carries across buffering stops.
     */
    private long timeElapsed = 0;
    /**
     * Set by onPlayPause, onPause and onResume. onPlayerReady reads it to decide whether the timer
     * should run.
     */
    private boolean isPlayerPaused = false;

    @BindView(R.id.story_stream_recyclervw)
    StreamingRecyclerView streamingRecyclerView;
    private StoryStreamPagedListAdapter storyStreamPagedListAdapter;
    private BookmarkStoryStreamPagedListAdapter bookmarkStoryStreamPagedListAdapter;
    private Snackbar snackbar;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Starting page for the bookmark view model factory. Nothing in this class changes it.
     */
    private int page = 0;
    private String bookmarkid;

    /**
     * One list instance shared by reference with streamingRecyclerView and bookmarkService.
     * bindStory refills it in place instead of reassigning it, so every holder sees the same
     * contents.
     */
    private List<Story> storyList = new ArrayList<>();
    private BookmarkService bookmarkService = BookmarkService.getBookmarkService();
    /**
     * One-shot flag. It is cleared on the first non-empty bind, so the autoplay layout listener is
     * attached at most once per fragment instance.
     */
    private boolean initialLoading = true;
    /**
     * Every paged adapter here receives this binder and calls bindStory with the stories it holds.
     */
    ViewDataBinder viewDataBinder = new ViewDataBinder() {
        @Override
        public void bindStory(List<Story> list) {
            Log.d(TAG, "bindStory: "+storyList.size());
            // Hides the avatar that setPreview loaded once real feed items arrive.
            mUserImg.setVisibility(View.GONE);
            // clear plus addAll keeps the shared instance. For example, binding 3 stories after 2
            // leaves exactly the 3 new ones in the same list object.
            storyList.clear();
            storyList.addAll(list);
            Log.d(TAG, "bindStory: "+storyList.size()+"     "+initialLoading);
            // Autoplay is armed on the first non-empty bind only; later binds just refresh the
            // list.
            setRecyclerViewTreeObserber();
        }
    };
    private OnStoryStreamFragmentInteractionListener mListener;
    private Story mFirstStory;
    Story storyObj;
    /**
     * When true at onStop, updateShareLog runs and the flag is cleared, so each flagged share is
     * logged once.
     */
    boolean isSharingToOthers = false;
    /**
     * Callbacks from StreamingRecyclerView for the visible page and its player. They keep the
     * view-time timer in step with playback.
     */
    StreamingRecyclerviewListener streamingRecyclerviewListener = new StreamingRecyclerviewListener() {
        @Override
        public void onScroll(Story story) {
            try {
                // A deleted story does not change the host's profile target.
                if (mListener != null && !story.isDeleted()) {
                    mListener.setProfile(story.getOwner().getUser_id());
                }
                // The save must come before timeElapsed is reset below, or the previous story's
                // time is lost. Example: after 12 ticks on story A, scrolling to B posts 12 for A,
                // and counting then restarts at 0 for B.
                if (mSelectedStory != null) {
                    if (!mSelectedStory.isDeleted()) {
                        saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
                        // Moving to a different story marks the player as playing and restarts the
                        // timer through onPlayPause. A repeated callback for the same story leaves
                        // the timer as it is.
                        if (!mSelectedStory.get_id().equals(story.get_id())) {
                            onPlayPause(true);
                        }
                    }
                }
                timeElapsed = 0;
                mSelectedStory = story;
            } catch (Exception e) {
                e.printStackTrace();
                CrashlyticsService.logCrash(e);
            }
        }

        @Override
        public void commentsClicked(Story story) {

            // Opens the comments screen with the whole story serialized into the intent, plus the
            // profile flag. The default transition is then replaced with a slide-up animation, and
            // the cast requires mContext to be the hosting Activity.
            Intent commentIntent = new Intent(getContext(), StoryCommentActivity.class);
            Story tempStory = story;
            commentIntent.putExtra("story", (Serializable) tempStory);
            commentIntent.putExtra(FROM_PROFILE_PAGE, mFromProfilePage);
            startActivity(commentIntent);
            ((Activity) mContext).overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_no_anim);
        }

        @Override
        public void onShare(Story story) {
            // The share sheet gets the video URL, the own-profile flag that newInstance stored,
            // and the story. nonDownloadable is added only when the story forbids downloads.
            mShareFragment = ShareFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("video_url", story.getVideo_url());
            bundle.putBoolean("is_myProfile", SharedPreferenceManager.isFromMyProfile(mContext));
            if (!story.isCan_download())
                bundle.putBoolean("nonDownloadable", true);
            bundle.putSerializable("story", story);
            mShareFragment.setArguments(bundle);
            // Uses the fragment manager captured in onCreateView. The style is applied after
            // show().
            mShareFragment.show(mFragmentManager, "shareFragment");
            mShareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
        }

        @Override
        public void onProfileClick(String userId) {
            // Forwards to the host. mListener is non-null only between onAttach and onDetach.
            mListener.onProfileClick(userId);
        }

        @Override
        public void onPlayerBuffering() {
            // Stops counting while the player buffers, so stalled time is not reported as viewing.
            playerPerFeedTimer.cancel();
        }

        @Override
        public void onPlayerReady(long videoDuration) {
            Log.d(TAG, "onPlayerReady: "+isPlayerPaused);
            // Cancelling before start restarts the CountDownTimer without leaving two countdowns
            // running. timeElapsed keeps its value, so counting resumes where it stopped.
            if (isPlayerPaused) {
                playerPerFeedTimer.cancel();
            } else {
                playerPerFeedTimer.cancel();
                playerPerFeedTimer.start();
            }
            mVideoDuration = videoDuration;
        }

        @Override
        public void onPlayPause(boolean isPlaying) {
            Log.d(TAG, "onPlayPause: "+isPlaying);
            // Records the new state, then calls onPlayerReady with the last known duration to
            // start or stop the timer.
            isPlayerPaused = !isPlaying;
            streamingRecyclerviewListener.onPlayerReady(mVideoDuration);
        }

        @Override
        public void onMoreAction(Story story) {
            // Same share sheet as onShare, but flag is set to true and no nonDownloadable entry is
            // added.
            mShareFragment = ShareFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("video_url", story.getVideo_url());
            bundle.putBoolean("is_myProfile", SharedPreferenceManager.isFromMyProfile(mContext));
            bundle.putBoolean("flag", true);
            bundle.putSerializable("story", story);
            mShareFragment.setArguments(bundle);
            mShareFragment.show(mFragmentManager, "shareFragment");
            mShareFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
        }

        @Override
        public void onUseAudioClick(Story story) {

            // Keeps the story in a field so onRequestPermissionsResult can continue the flow after
            // the permission dialog returns.
            StreamingFragment.this.story = story;
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions sends the answer to this fragment's
                // onRequestPermissionsResult. Code 123 is not checked there.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                showDownloadAudioAlert(StreamingFragment.this.story);
            }
        }

    };
    Story story;

    public StreamingFragment() {
    }

    /**
     * Default entry point. Its arguments cover the profile, notification, bookmark, tag and
     * follow-list cases.
     */
    public static StreamingFragment newInstance(Story story, boolean isFromNotificationPage, boolean fromProfilePage, String tag, boolean isFromFollowList, boolean isStoryBookmarked, String bookmarkid) {
        StreamingFragment fragment = new StreamingFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_PROFILE_PAGE, fromProfilePage);
        args.putSerializable("story", story);
        args.putBoolean(IS_FROM_NOTIFICATION_PAGE, isFromNotificationPage);
        args.putBoolean(IS_BOOKMARKED, isStoryBookmarked);
        args.putString(STORY_TAG, tag);
        args.putBoolean(IS_FROM_FOLLOW_LIST, isFromFollowList);
        args.putString("bookmark_id", bookmarkid);
        fragment.setArguments(args);
        // Stores in shared preferences whether this stream is the signed-in user's own profile;
        // the share sheet reads it later. It is true only when fromProfilePage is set and the
        // story owner's user id equals the stored user's id. Every other overload stores false.
        if (fromProfilePage && story.getOwner().getUser_id().equals(SharedPreferenceManager.getUserDetails(MyApplication.getInstance()).getUser_id()))
            SharedPreferenceManager.setIsFromMyProfile(true, MyApplication.getInstance());
        else
            SharedPreferenceManager.setIsFromMyProfile(false, MyApplication.getInstance());
        return fragment;
    }

    /**
     * Challenge entry point. Story id, challenge id, like count and ids go under literal keys that
     * onCreateView reads. The profile, notification, bookmark and explore flags are absent, so
     * getBoolean returns false for them.
     */
    public static StreamingFragment newInstance(Story story, boolean isFromChallenge, String storyId, String challengeId, int likeCount, String ids) {
        StreamingFragment fragment = new StreamingFragment();
        Bundle args = new Bundle();
        args.putSerializable("story", story);
        args.putBoolean("FromChllenge", isFromChallenge);
        args.putString("storyId", storyId);
        args.putString("challenge_id", challengeId);
        args.putInt("likeCount", likeCount);
        args.putString("ids", ids);
        fragment.setArguments(args);
        SharedPreferenceManager.setIsFromMyProfile(false, MyApplication.getInstance());
        return fragment;
    }

    /**
     * Explore entry point. It sets the explore flag and request code and fills the other keys with
     * false or empty values.
     */
    public static StreamingFragment newInstance(Story story, String requestCode) {
        StreamingFragment fragment = new StreamingFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_PROFILE_PAGE, false);
        args.putSerializable("story", story);
        args.putBoolean(IS_FROM_NOTIFICATION_PAGE, false);
        args.putBoolean(IS_BOOKMARKED, false);
        args.putString(STORY_TAG, "");
        args.putBoolean(IS_FROM_FOLLOW_LIST, false);
        args.putString("bookmark_id", "");
        args.putString(KEY_EXPLORE_REQUEST_CODE, requestCode);
        args.putBoolean(KEY_FROM_EXPLORE, true);
        fragment.setArguments(args);
        SharedPreferenceManager.setIsFromMyProfile(false, MyApplication.getInstance());
        return fragment;
    }
    /**
     * Explore variant that also carries the post-of-the-day flag and id. When FROM_POD is true,
     * onCreateView loads the post-of-the-day list instead of the regular explore stream.
     */
    public static StreamingFragment newInstance(Story story, String requestCode,boolean isFromPOD,String id) {
        StreamingFragment fragment = new StreamingFragment();
        Bundle args = new Bundle();
        args.putBoolean(FROM_PROFILE_PAGE, false);
        args.putSerializable("story", story);
        args.putBoolean(IS_FROM_NOTIFICATION_PAGE, false);
        args.putBoolean(IS_BOOKMARKED, false);
        args.putString(STORY_TAG, "");
        args.putBoolean(IS_FROM_FOLLOW_LIST, false);
        args.putString("bookmark_id", "");
        args.putString(KEY_EXPLORE_REQUEST_CODE, requestCode);
        args.putBoolean(KEY_FROM_EXPLORE, true);
        args.putString("POST_OFTHE_DAY_ID",id);
        args.putBoolean("FROM_POD",isFromPOD);
        fragment.setArguments(args);
        SharedPreferenceManager.setIsFromMyProfile(false, MyApplication.getInstance());
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads all launch arguments. The story argument must be present, because its owner and id
        // are read immediately.
        if (getArguments() != null) {
            mFromProfilePage = getArguments().getBoolean(FROM_PROFILE_PAGE);
            mFirstStory = (Story) getArguments().getSerializable("story");
            Log.d(TAG, "onCreate: " + mFirstStory.getVideo_url());
            mThumbnail_url = mFirstStory.getThumbnail_url();
            mImageUrl = mFirstStory.getOwner().getUser_img_url();
            mUsername = mFirstStory.getOwner().getUsername();
            mUserId = mFirstStory.getOwner().getUser_id();
            mStoryId = mFirstStory.get_id();
            isFromNotificationPage = getArguments().getBoolean(IS_FROM_NOTIFICATION_PAGE);
            isFromFollowList = getArguments().getBoolean(IS_FROM_FOLLOW_LIST);
            mStoryTag = getArguments().getString(STORY_TAG);
            isStoryBookmarked = getArguments().getBoolean(IS_BOOKMARKED);
            fromExplorePage = getArguments().getBoolean(KEY_FROM_EXPLORE);
            isFromChallenge = getArguments().getBoolean("FromChllenge");
            requestCode = getArguments().getString(KEY_EXPLORE_REQUEST_CODE);
            // Runs after mStoryId is set, so the page-visit event carries the opening story's id.
            logActivity();
        }
    }

    /**
     * Bookmark version of initRecyclerView. It differs in the adapter it installs and in calling
     * setAdapter before setting the listener.
     */
    private void initBookmarkAdapter() {
        SmoothScrollLinerLayout smoothScrollLinerLayout = new SmoothScrollLinerLayout(getContext(), RecyclerView.VERTICAL, false);
        streamingRecyclerView.setLayoutManager(smoothScrollLinerLayout);
        streamingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper makes each fling settle on exactly one story.
        snapHelper.attachToRecyclerView(streamingRecyclerView);
        streamingRecyclerView.setStoryList(storyList);
        streamingRecyclerView.setAdapter(bookmarkStoryStreamPagedListAdapter);
        streamingRecyclerView.setStreamingRecyclerviewListener(streamingRecyclerviewListener);

    }

    /**
     * Sends a page-visit event with the opening story's id through LogService.
     */
    private void logActivity() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event", "StoryStreamingPage");
        jsonObject.addProperty("story_id", mStoryId);
        LogService.logPageVisit(jsonObject);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming, container, false);
        mContext = getActivity();
        // Views must be bound before any init method runs, because each one configures
        // streamingRecyclerView.
        ButterKnife.bind(this, view);
        mFragmentManager = getFragmentManager();
        // Gives the bookmark service the same list instance that bindStory refills.
        bookmarkService.setStories(storyList);
        // Source priority is bookmark, then explore (post-of-the-day or regular), then challenge,
        // else the default stream. Example: a story opened as bookmarked with the explore flag
        // also set still loads the bookmark list.
        if (isStoryBookmarked) {
            bookmarkid = getArguments().getString("bookmark_id");
            initBookmarkViewModel(bookmarkid, page);
        } else {
            if (fromExplorePage) {
                if(getArguments().getBoolean("FROM_POD"))
                initExplorePostODay(getArguments().getString("POST_OFTHE_DAY_ID"));
                else
                initExploreStoryStreaming();
            } else if (isFromChallenge) {
                initExploreChallengeStory(getArguments().getString("storyId"), getArguments().getString("challenge_id"), getArguments().getInt("likeCount"), getArguments().getString("ids"));
            }else {
                initStoryStreaming();
            }
        }

        // Shows the opening story's thumbnail and avatar while the feed loads.
        setPreview();
        // Needs mListener from onAttach. It points the host at the opening story's owner.
        mListener.setProfile(mUserId);
        // Creates the view-time timer without starting it. It must exist before any player
        // callback calls cancel or start on it.
        startTimer();
        return view;
    }

    private void initExplorePostODay(String id) {
        // The factory receives the explore request code and the post-of-the-day id. The adapter is
        // a local, reachable later only through the observer and the recycler view.
        StoryIdObjectViewModel viewModel = ViewModelProviders.of(this, new StoryIdObjectviewModelFactory(requestCode,id)).get(StoryIdObjectViewModel.class);
        StoryIdObjectPagedListAdapter adapter = new StoryIdObjectPagedListAdapter(mContext, viewDataBinder);
        // getViewLifecycleOwner ties the observer to the view's lifetime, so a recreated view gets
        // a fresh subscription instead of an extra one.
        viewModel.storyPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<StoryIdObject>>() {
            @Override
            public void onChanged(PagedList<StoryIdObject> stories) {
                adapter.submitList(stories);
            }
        });
        SmoothScrollLinerLayout smoothScrollLinerLayout = new SmoothScrollLinerLayout(getContext(), RecyclerView.VERTICAL, false);
        streamingRecyclerView.setLayoutManager(smoothScrollLinerLayout);
        streamingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(streamingRecyclerView);
        streamingRecyclerView.setStoryList(storyList);
        streamingRecyclerView.setStreamingRecyclerviewListener(streamingRecyclerviewListener);
        streamingRecyclerView.setAdapter(adapter);

    }

    private void initExploreChallengeStory(String storyId, String challengeId, int likeCount, String ids) {
        // Challenge list source, built from the story id, challenge id, like count and ids
        // arguments.
        StoryIdObjectViewModel viewModel = ViewModelProviders.of(this, new StoryIdObjectviewModelFactory(storyId, true, challengeId, likeCount, ids)).get(StoryIdObjectViewModel.class);
        StoryIdObjectPagedListAdapter adapter = new StoryIdObjectPagedListAdapter(mContext, viewDataBinder);
        viewModel.storyPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<StoryIdObject>>() {
            @Override
            public void onChanged(PagedList<StoryIdObject> stories) {
                adapter.submitList(stories);

            }
        });
        SmoothScrollLinerLayout smoothScrollLinerLayout = new SmoothScrollLinerLayout(getContext(), RecyclerView.VERTICAL, false);
        streamingRecyclerView.setLayoutManager(smoothScrollLinerLayout);
        streamingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(streamingRecyclerView);
        streamingRecyclerView.setStoryList(storyList);
        streamingRecyclerView.setStreamingRecyclerviewListener(streamingRecyclerviewListener);
        streamingRecyclerView.setAdapter(adapter);

    }

    /**
     * page carries the field value, which is 0 here.
     */
    private void initBookmarkViewModel(String bookmarkid, int page) {
        BookmarkStoryStreamViewModelFactory factory = new BookmarkStoryStreamViewModelFactory(bookmarkid, page);
        BookmarkStoryStreamViewModel viewModel = ViewModelProviders.of(this, factory).get(BookmarkStoryStreamViewModel.class);
        bookmarkStoryStreamPagedListAdapter = new BookmarkStoryStreamPagedListAdapter(mContext, viewDataBinder);
        viewModel.bookmarkedStoriesLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<BookmarkStory>>() {
            @Override
            public void onChanged(PagedList<BookmarkStory> bookmarkStories) {
                Log.d(TAG, "onChanged: $$$$$$ " + bookmarkStories.size());
                // Each new paged list replaces the previous one in the adapter, which then calls
                // bindStory.
                bookmarkStoryStreamPagedListAdapter.submitList(bookmarkStories);
            }
        });
        initBookmarkAdapter();
    }


    private void initExploreStoryStreaming() {
        // Explore source, keyed by the opening story's id and the explore request code.
        StoryStreamViewModelFactory factory = new StoryStreamViewModelFactory(mFirstStory.get_id(), requestCode, fromExplorePage);
        StoryStreamViewModel viewModel = ViewModelProviders.of(this, factory).get(StoryStreamViewModel.class);
        storyStreamPagedListAdapter = new StoryStreamPagedListAdapter(mContext, viewDataBinder,mFromProfilePage);
        viewModel.storyPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<Story>>() {
            @Override
            public void onChanged(PagedList<Story> stories) {
                Log.d(TAG, "onChanged: " + stories.size());
                storyStreamPagedListAdapter.submitList(stories);
            }
        });
        initRecyclerView();
    }

    private void initStoryStreaming() {
        // Default source. The factory gets every launch flag plus the opening story's content
        // type, so the loaded list depends on the screen that opened the stream.
        StoryStreamViewModelFactory factory = new StoryStreamViewModelFactory(mFromProfilePage, mStoryTag, mStoryId, isFromNotificationPage, isFromFollowList, mFirstStory.getContent_type(), isStoryBookmarked);
        StoryStreamViewModel viewModel = ViewModelProviders.of(this, factory).get(StoryStreamViewModel.class);
        storyStreamPagedListAdapter = new StoryStreamPagedListAdapter(mContext, viewDataBinder,mFromProfilePage);
        viewModel.storyPagedListLiveData.observe(getViewLifecycleOwner(), new Observer<PagedList<Story>>() {
            @Override
            public void onChanged(PagedList<Story> stories) {
                Log.d(TAG, "onChanged: " + stories.size());
                storyStreamPagedListAdapter.submitList(stories);
            }
        });
        initRecyclerView();
    }

    /**
     * Shared setup for the two StoryStreamPagedListAdapter sources: vertical layout, default
     * animations, one-page snapping, and the shared storyList and callbacks.
     */
    private void initRecyclerView() {
        SmoothScrollLinerLayout smoothScrollLinerLayout = new SmoothScrollLinerLayout(getContext(), RecyclerView.VERTICAL, false);
        streamingRecyclerView.setLayoutManager(smoothScrollLinerLayout);
        streamingRecyclerView.setItemAnimator(new DefaultItemAnimator());
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(streamingRecyclerView);
        streamingRecyclerView.setStoryList(storyList);
        streamingRecyclerView.setStreamingRecyclerviewListener(streamingRecyclerviewListener);
        streamingRecyclerView.setAdapter(storyStreamPagedListAdapter);
    }

    /**
     * Reports watch time and a scaled watch ratio for one story to the usage endpoint, marked as
     * viewed from the stream.
     */
    private void postTimePerVideo(Story story, long timeElapsed, long mVideoDuration) {
        Log.d("logd", "writeToDB: " + timeElapsed);
        Log.d("logd", "writeToDB: " + mVideoDuration);
        // Integer arithmetic scaled by 100000, which truncates. If the duration is in
        // milliseconds, the result is the watched percentage: 15 ticks over 30000 gives
        // 100000*15/30000 = 50. mVideoDuration must be non-zero, which saveViewTime checks.
        long diff = 100000 * timeElapsed / mVideoDuration;
        Log.d("logd", "writeToDB: " + diff);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("view_time", timeElapsed);
        jsonObject.addProperty("view_percent", diff);
        jsonObject.addProperty("viewed_from", "stream");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> postTimeCall = apiInterface.postStoryUsageTime(story.get_id(), jsonObject);
        // The call is built in every case but enqueued only above 2 seconds. Together with
        // saveViewTime's check, only views of 3 or more ticks are sent.
        if (timeElapsed > 2) {
            // ApiHelper handles retries. Responses and failures are only logged.
            ApiHelper.enqueueWithRetry(postTimeCall, new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    Log.d("logd", "onResponse: " + response.code());
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }

    private void startTimer() {
        Log.d("logd", "startTimer: ");
        // Counts for up to 9999 seconds, ticking once a second. Each tick adds one to timeElapsed,
        // and onFinish does nothing.
        playerPerFeedTimer = new CountDownTimer(9999 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                timeElapsed++;
                Log.d("LOGD", "onTick: player timer      " + mSelectedStory.get_id() + "   " + timeElapsed);
            }

            @Override
            public void onFinish() {
            }
        };
    }

    /**
     * Reacts to connectivity changes.
     */
    private void showSnack(boolean isConnected) {
        if (isConnected) {
            Log.d("logd", "showSnack: ");
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        } else {
            String message = "Not connected to internet";
            Log.d("logd", "showSnack: " + message);
            // An indefinite snackbar stays until the connected branch dismisses it. Each
            // disconnect creates a new one and replaces the stored reference.
            snackbar = Snackbar.make(snackBarPosition, message, Snackbar.LENGTH_INDEFINITE);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    /**
     * Loads the opening story's thumbnail and the owner's avatar, cropped to a circle.
     * Placeholders show while loading and on error.
     */
    private void setPreview() {
        Glide.with(mContext)
                .load(mThumbnail_url)
                .apply (new RequestOptions().error(R.mipmap.landscapeplacehoder))
                .apply(new RequestOptions().placeholder(R.mipmap.landscapeplacehoder))
                .into(mThumbnail);
        Glide.with(mContext)
                .load(mImageUrl)
                .apply(RequestOptions.circleCropTransform().error(R.mipmap.profilepictureplaceholder))
                .apply(new RequestOptions().placeholder(R.mipmap.profilepictureplaceholder))
                .into(mUserImg);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume: each resume registers a fresh receiver and each
        // pause removes it.
        getActivity().unregisterReceiver(connectivityReceiver);
        isPlayerPaused = true;
        // If no story has been selected yet, mSelectedStory is null. The resulting exception is
        // caught and printed, so pausing still completes.
        try {
            if (!mSelectedStory.isDeleted()) {
                saveViewTime(mSelectedStory, timeElapsed, mVideoDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset after saving, so the same seconds are not posted again on the next scroll or
        // pause.
        timeElapsed = 0;
        playerPerFeedTimer.cancel();
        if (streamingRecyclerView != null)
            streamingRecyclerView.pausePlayer();
    }

    /**
     * Guards postTimePerVideo: a zero duration would divide by zero, and views of one tick or less
     * are dropped. Example: with duration 30000, 1 tick is skipped, while 2 ticks reach
     * postTimePerVideo, which still does not enqueue.
     */
    private void saveViewTime(Story story, long timeElapsed, long mVideoDuration) {
        if (mVideoDuration > 0 && timeElapsed > 1) {
            postTimePerVideo(story, timeElapsed, mVideoDuration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver = new ConnectivityReceiver();
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
        // Makes this fragment the target of connectivity changes reported through the application.
        MyApplication.getInstance().setConnectivityListener(this);
        isPlayerPaused = false;
        // Resumes only when stories have been bound, so an empty feed does not try to play.
        if (streamingRecyclerView != null && storyList.size() > 0)
            streamingRecyclerView.resumePlayer();
        // A stored flag can finish the whole activity when the user returns to it.
        if (UploadDataSharePreferences.returnToLandingPage(mContext))
            getActivity().finish();

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; any other host fails here with a
        // RuntimeException.
        if (context instanceof OnStoryStreamFragmentInteractionListener) {
            mListener = (OnStoryStreamFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches a detached host.
        mListener = null;
        if (isSharingToOthers) {
        }
    }

    @Override
    public void onDestroy() {
        // Frees the player before the fragment is destroyed. The null check covers a view that was
        // never bound.
        if (streamingRecyclerView != null)
            streamingRecyclerView.releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }

    /**
     * Contract with the host. setProfile is called on view creation and when the visible story
     * changes; onProfileClick is called when an owner's profile is tapped.
     */
    public interface OnStoryStreamFragmentInteractionListener {
        void setProfile(String user_id);

        void onProfileClick(String userId);
    }

    private void setRecyclerViewTreeObserber() {
        Log.d(TAG, "setRecyclerViewTreeObserber: "+storyList.size());
        // Requires both a non-empty list and the one-shot flag, so an empty first bind does not
        // use up the autoplay.
        if (storyList.size() > 0&&initialLoading) {
            initialLoading = false;
            streamingRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Start playback shortly after the first layout pass
                    new Handler().postDelayed(new Runnable() {
                        // The Handler is created on the thread running the layout callback, so the
                        // delayed run happens on that thread 200 ms later.
                        @Override
                        public void run() {
                            Log.d(TAG, "run: \tYess");
                            streamingRecyclerView.playVideo(false);
                        }
                    }, 200);
                    // The listener removes itself on its first call, so playback is triggered once
                    // and not on every later layout.
                    streamingRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles one or two result entries. With one, a grant continues to the download prompt;
        // with two, both must be granted. A denial of the first opens this app's settings page
        // with a toast. An empty result, as when the dialog is dismissed, does nothing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showDownloadAudioAlert(story);
                } else {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
                    Toast.makeText(mContext, mContext.getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
                }
            } else {
                showDownloadAudioAlert(story);
            }
        } else if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(mContext, mContext.getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the use-audio action, then downloads the story's video to a temp file, has it muxed
     * into a music entry, and shows the try-music sheet when that entry appears.
     */
    private void proceedDownloadingMusic(Story story) {
        LogService.getInstance().logUseAudio(0, "downloadAudio", story.get_id());

        // An existing music entry with the story's id means the audio was already saved. In that
        // case only a toast is shown.
        if (AppDatabase.getInstance(getActivity()).musicListDao().getMusic(story.get_id()) == null) {
            // Only downloadable stories, or the current user's own stories, go ahead. Any other
            // story does nothing here.
            if (story.isCan_download() || story.getOwner().getUser_id().equalsIgnoreCase(SharedPreferenceManager.getUserDetails(mContext).getUser_id())) {
                // The temp path is the music temp folder, a slash, the story id, and whatever
                // getFileExtension returns for the video URL, joined with no other separator.
                String audioFileFullFilePath = CreateFolderClass.getMusicTempFolder() + "/" + story.get_id() + FileUtil.getFileExtension(story.getVideo_url());
                // The owner-named music item goes to callMuxerService together with the downloaded
                // file.
                MusicItem musicItem = new MusicItem();
                musicItem.setId(story.get_id());
                musicItem.setMusicName("WCP User : " + story.getOwner().getUsername());
                musicItem.setArtistName("WCP User : " + story.getOwner().getUsername());
                musicItem.setThumbUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/a%2Fthumb%2Fdefault_thumbnail.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
                // Observes the whole saved-music list, so the fragment notices when the entry for
                // this story appears.
                data = AppDatabase.getInstance(getActivity()).musicListDao().getAllMusicList();
                // Show the try-music dialog once the muxed audio has been stored in the database
                data.observe(getViewLifecycleOwner(), new Observer<List<MusicItem>>() {

                    @Override
                    public void onChanged(List<MusicItem> musicItems) {
                        if (AppDatabase.getInstance(getActivity()).musicListDao().getMusic(story.get_id()) != null) {
                            // Removed on the first match, so later database changes do not reopen
                            // the sheet.
                            data.removeObserver(this);
                            if (sweetAlertDialog != null)
                                sweetAlertDialog.dismissWithAnimation();
                            String filePath = AppDatabase.getInstance(getActivity()).musicListDao().getMusic(story.get_id()).getFilePath();
                            String musicTitle = AppDatabase.getInstance(getActivity()).musicListDao().getMusic(story.get_id()).getMusicName();
                            showTryMusicDialog(filePath, musicTitle);

                        }

                    }
                });

                // Download callbacks. Progress is only logged. On completion a progress dialog
                // appears, but only while the fragment is attached, and callMuxerService starts
                // with the downloaded path, the use-audio flag and the music item.
                final DownloaderService.DownloadListener downloadListener = new DownloaderService.DownloadListener() {

                    @Override
                    public void onProgressUpdate(int progress) {
                        Log.d("logd", "onProgressUpdate: " + progress);
                    }

                    @Override
                    public void onCompleted() {
                        if (getActivity() != null)
                            showDialog();
                        // Started through the application instance, so launching the service does
                        // not depend on this fragment still being attached.
                        Intent intent = new Intent(MyApplication.getInstance(), callMuxerService.class);
                        intent.putExtra("video_path", audioFileFullFilePath);
                        intent.putExtra("fromUseAudio", true);
                        intent.putExtra("musicItem", musicItem);
                        MyApplication.getInstance().startService(intent);

                    }
                };
                // Built with the video URL, the temp path, the listener, the activity and the
                // owner's username; no reference to it is kept here.
                DownloaderService downloaderService = new DownloaderService(story.getVideo_url(), audioFileFullFilePath, downloadListener, (Context) getActivity(), story.getOwner().getUsername());
            }
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.audio_alreadY_saved_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the try-music bottom sheet on the activity's fragment manager, applying the style
     * after show().
     */
    private void showTryMusicDialog(String filePath, String musicTitle) {
        tryMusicBottomSheetFragment = TryMusicBottomSheetFragment.getInstance(filePath, musicTitle);
        tryMusicBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "alertBottomSheet");
        tryMusicBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    /**
     * Asks for confirmation before saving audio. The negative-button listener calls
     * proceedDownloadingMusic; the positive one only dismisses. setCancelable(false) keeps the
     * sheet open until a button is pressed.
     */
    private void showDownloadAudioAlert(final Story story) {

        alertBottomSheetFragment = AlertBottomSheetFragment.getInstance(getString(R.string.download_audio_alert), getResources().getString(R.string.cancel_text), "Download");
        alertBottomSheetFragment.setPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertBottomSheetFragment.dismiss();
            }
        });
        alertBottomSheetFragment.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proceedDownloadingMusic(story);
                alertBottomSheetFragment.dismiss();

            }
        });
        alertBottomSheetFragment.setCancelable(false);
        alertBottomSheetFragment.show(getActivity().getSupportFragmentManager(), "alertBottomSheet");
        alertBottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }

    /**
     * Progress dialog kept in sweetAlertDialog, so the music observer can dismiss it once the
     * entry is saved. An exception from show is printed, not propagated.
     */
    private void showDialog() {
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("Processing...").setContentText("Please wait..");
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Platform mPlatformSelected;
    /**
     * Needs storyObj and mPlatformSelected to be set. It logs the share through LogService, then
     * posts content type, platform name, owner id and source to the share endpoint with retries.
     */
    private void updateShareLog() {
        LogService.logShareActivity(storyObj.get_id(), PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        Log.d(TAG, "updateShareLog: ");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("content_type", storyObj.getContent_type());
        jsonObject.addProperty("platform", PlatformPackages.getPlatformName(mPlatformSelected.getPlatformId()));
        jsonObject.addProperty("story_user_id", storyObj.getOwner().getUser_id());
        jsonObject.addProperty("shared_from", "share_fragment");
        Log.d(TAG, "updateShareLog: " + jsonObject.toString());

        Call<JsonObject> callLog = ApiClient.getClient().create(ApiInterface.class).postStoryShare(storyObj.get_id(), jsonObject);
        ApiHelper.enqueueWithRetry(callLog, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "update share log onResponse: " + response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        if (isSharingToOthers) {
            updateShareLog();

            isSharingToOthers = false;
        }
    }

}
