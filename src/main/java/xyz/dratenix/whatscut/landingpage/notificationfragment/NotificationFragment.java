/*
 * Shows a list of notifications in a RecyclerView, loading them through NotificationViewModel and
 * switching between shimmer, list, error and empty-state views. onCreateView wires the widgets,
 * adapter and LiveData observer, then requests offset 0. A swipe refresh restarts from zero, and
 * the scroll listener asks for more when the user nears the end. All these paths share the
 * isLoading flag: it is set before each request and cleared by onSuccess, showError or the empty
 * callback, and the scroll listener starts nothing while it is set. Row taps open profile, story
 * or comment screens, and a banner is loaded unless the premium setting hides ads.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonObject;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;
import xyz.dratenix.whatscut.landingpage.notificationfragment.notificationadapter.NotificationParentAdapter;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.models.NotificationItem;
import xyz.dratenix.whatscut.shared.models.NotificationListResponse;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.storystreampage.StoryCommentActivity;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class NotificationFragment extends Fragment implements MoPubView.BannerAdListener{

    private static final String TAG = NotificationFragment.class.getSimpleName();

    private Context mContext ;

    /**
     * The list handed to the adapter when it is built. Its size is used as the offset for
     * scroll-driven requests.
     */
    private List<NotificationItem> notificationItemList ;

    private NotificationParentAdapter mNotificationParentAdapter;

    private CircularProgressBar mCircularProgressBar;

    private LinearLayoutManager mHorizontalLayoutManager;

    private ImageView mErrorImageView;

    private ShimmerFrameLayout mShimmerFrameLayout;

    private tvSemiBold mErrorMessageTextViewSemiBold;

    private SwipeRefreshLayout mNotificationSwipeRefresh ;

    private RecyclerView mParentView_recycler_view ;

    private TextView noNotificationTv;

    /**
     * True until onCreateView has issued the first request. The delayed load in setUserVisibleHint
     * also checks it.
     */
    private boolean initialLoading = true;
    /**
     * Gates scroll-driven paging. A swipe refresh sets it back to true.
     */
    private boolean enablePagination = true;
    /**
     * Set before each request and cleared when a result, an error or an empty answer arrives. The
     * scroll listener skips while it is true, so one long scroll does not fire many requests.
     */
    private boolean isLoading = false;
    /**
     * Value passed to updateNotificationData. It is 0 for the first load and for a refresh;
     * otherwise it is the number of items in notificationItemList.
     */
    private int page = 0;
    private NotificationViewModel notificationViewModel;

    private MoPubView bannerAdView;
    private BannerView smaatoAdView;

    /**
     * Scratch values filled in by the scroll listener each time it checks how near the end of the
     * list the user is.
     */
    private int pastVisiblesItems;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * Passed with every updateNotificationData call. It reports failures and empty answers, while
     * successful lists reach the fragment through the LiveData observer.
     */
    private FailListener failListener = new FailListener() {
        @Override
        public void onFail(String fail) {
            // The failure text is ignored, so every failure shows the same error view.
            showError();
        }

        @Override
        public void onNoNotification() {
            // Clears isLoading and stops the refresh spinner as onSuccess does, but shows the
            // empty-state text and hides the list.
            Log.d(TAG, "onNoNotification: No Notifications");
            isLoading= false;
            mShimmerFrameLayout.stopShimmer();
            mShimmerFrameLayout.setVisibility(View.GONE);
            noNotificationTv.setVisibility(View.VISIBLE);
            mParentView_recycler_view.setVisibility(View.GONE);
            mNotificationSwipeRefresh.setRefreshing(false);
        }
    };

    public interface FailListener{
        void onFail(String fail);
        void onNoNotification();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        // The hosting activity is kept as the context for the adapter, the toasts and the intents
        // started from row taps.
        mContext = getActivity();

        // Must run first, because the adapter setup, showLoading and the ad code all use the views
        // it looks up.
        initWidget(view);

        //initialize empty notification list
        notificationItemList = new ArrayList<>();

        // Loads the banner only when PremiumPreferences.hideAd() is false. Registering this
        // fragment as the listener lets onBannerFailed switch to the second banner view.
        if(!PremiumPreferences.hideAd()){
            bannerAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
            bannerAdView.setBannerAdListener(this);
            bannerAdView.loadAd();
        }

        //initialize parent adapter
        mNotificationParentAdapter = new NotificationParentAdapter(mContext,notificationItemList,notificationItemListener);

        // Lays the list out vertically. The scroll listener and scrollToTop both read positions
        // from this same manager.
        mHorizontalLayoutManager
                = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        mParentView_recycler_view.setLayoutManager(mHorizontalLayoutManager);
        // Set before setAdapter, because RecyclerView.Adapter rejects this change once an observer
        // is registered.
        mNotificationParentAdapter.setHasStableIds(true);
        mParentView_recycler_view.setAdapter(mNotificationParentAdapter);
        // With no item animator, list updates appear at once, without change animations.
        mParentView_recycler_view.setItemAnimator(null);

        // The shimmer stays visible until the observer or failListener reports back.
        showLoading();

        // ViewModelProviders.of(this) scopes the view model to the fragment rather than to its
        // view, so it outlives a view recreation while the observer below is registered again on
        // each new view.
        notificationViewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        // Observing with the view lifecycle owner stops callbacks after onDestroyView, so a late
        // result cannot touch views that were released.
        notificationViewModel.getNotificationItemsList().observe(getViewLifecycleOwner(), new Observer<List<NotificationItem>>() {
            @Override
            public void onChanged(List<NotificationItem> notificationItems) {
                mParentView_recycler_view.setVisibility(View.VISIBLE);
                mNotificationParentAdapter.setNotificationList(notificationItems);
                // Any emitted list, including one from a later page, ends the loading state
                // through onSuccess.
                onSuccess();
            }
        });
        // Marked before the call so the scroll listener cannot start a second request while the
        // first one is pending.
        isLoading = true;
        notificationViewModel.updateNotificationData(page,failListener);

        // From here on, the delayed load posted by setUserVisibleHint returns without requesting.
        initialLoading=false;

       return view;
    }

    /**
     * Finds every view this fragment changes, then attaches the refresh and scroll listeners.
     * These fields are null until this method runs.
     */
    private void initWidget(View view) {
        mShimmerFrameLayout = view.findViewById(R.id.notification_fragment_shimmer_layout);
        mParentView_recycler_view = view.findViewById(R.id.fragment_notification_recycler_view_section);
        mErrorMessageTextViewSemiBold = view.findViewById(R.id.layout_error_page_text_view_semibold_message);
        mErrorImageView = view.findViewById(R.id.layout_error_page_image_view_retry);
        mCircularProgressBar = view.findViewById(R.id.layout_loading_page_circular_progress_bar);
        mNotificationSwipeRefresh = view.findViewById(R.id.fragment_notification_swipe_refresh_layout);
        noNotificationTv = view.findViewById(R.id.no_notificationTv);
        bannerAdView = view.findViewById(R.id.mobup_banner_view);
        smaatoAdView = view.findViewById(R.id.ad_bannerView);

        initSwipeRefresh();
        setRecyclerViewPagination();
    }

    private void initSwipeRefresh() {

        mNotificationSwipeRefresh.setColorScheme
                (android.R.color.holo_blue_dark,
                        android.R.color.holo_blue_light,
                        android.R.color.holo_green_light,
                        android.R.color.holo_green_light);

        mNotificationSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, only the spinner is stopped, and the current list stays on screen.
                if(ConnectivityReceiver.isConnected()){
                    showLoading();
                    // Resets the offset to the start and re-enables paging. Unlike the scroll
                    // listener, this path does not check isLoading first.
                    page=0;
                    enablePagination = true;
                    Log.d(TAG, "onRefresh: $$$$");
                    isLoading=true;
                    notificationViewModel.updateNotificationData(page,failListener);
                }else {
                    mNotificationSwipeRefresh.setRefreshing(false);
                }

            }
        });

    }

    private void setRecyclerViewPagination() {
      mParentView_recycler_view.addOnScrollListener
              (new RecyclerView.OnScrollListener() {
                  @Override
                  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                      super.onScrolled(recyclerView, dx, dy);

                      // Skipped while a request is in flight. isLoading is cleared by onSuccess,
                      // showError or onNoNotification.
                      if (!isLoading) {
                          pastVisiblesItems = mHorizontalLayoutManager.findFirstVisibleItemPosition();
                          visibleItemCount = mHorizontalLayoutManager.getChildCount();
                          totalItemCount = mHorizontalLayoutManager.getItemCount();
                          // Fires when the last visible row is within ten rows of the end. For
                          // example, with 30 items, the first visible row at 15 and 6 rows on
                          // screen, 15 + 6 = 21 >= 30 - 10 = 20, so more items are requested. A
                          // list of ten rows or fewer meets this test on any scroll that shows a
                          // row.
                          if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount -10) )
                          {
                              if (enablePagination) {
                                  Log.d("logd", "onScrolled: pagination");
                                  // The offset is the count of items already held, for example 20
                                  // when the list holds 20 items.
                                  page = notificationItemList.size();
                                  Log.d(TAG, "onScrolled: $$$$$$$$$$");
                                  isLoading = true;
                                  notificationViewModel.updateNotificationData(page,failListener);
                              }
                          }
                      }
                  }
              });
    }

    /**
     * Shows only the shimmer. Unlike showError and onSuccess, it neither changes isLoading nor
     * stops the refresh spinner, so each caller sets isLoading itself.
     */
    public void showLoading() {

        mShimmerFrameLayout.setVisibility(View.VISIBLE);
        mShimmerFrameLayout.startShimmer();

        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mParentView_recycler_view.setVisibility(View.GONE);
        noNotificationTv.setVisibility(View.GONE);
    }

    /**
     * Ends loading and shows the retry image and message in place of the list. It is also reached
     * through failListener.onFail.
     */
    public void showError() {
        isLoading = false;
        mShimmerFrameLayout.stopShimmer();
        mShimmerFrameLayout.setVisibility(View.GONE);

        mErrorImageView.setVisibility(View.VISIBLE);
        mErrorMessageTextViewSemiBold.setVisibility(View.VISIBLE);
        mParentView_recycler_view.setVisibility(View.GONE);
        mNotificationSwipeRefresh.setRefreshing(false);
        noNotificationTv.setVisibility(View.GONE);
    }

    /**
     * Ends loading and shows the list, hiding the shimmer, error and empty-state views. It is
     * called from the LiveData observer after each emitted list.
     */
    public void onSuccess() {
        isLoading = false;
        mShimmerFrameLayout.stopShimmer();
        mShimmerFrameLayout.setVisibility(View.GONE);

        mErrorImageView.setVisibility(View.GONE);
        mErrorMessageTextViewSemiBold.setVisibility(View.GONE);
        mParentView_recycler_view.setVisibility(View.VISIBLE);
        mNotificationSwipeRefresh.setRefreshing(false);
        noNotificationTv.setVisibility(View.GONE);
    }


    /**
     * Handed to the adapter for its rows. Each handler either opens a screen with mContext or
     * shows a toast when the target user or story is gone.
     */
    NotificationParentAdapter.notificationItemListener notificationItemListener = new NotificationParentAdapter.notificationItemListener() {
        @Override
        public void onClickProfile(NotificationItem notificationItem) {

            // A deleted user gets a toast instead of a profile screen. Otherwise
            // SearchResultActivity opens with from set to "user" and the user's id.
            if (!notificationItem.getNotificationData().getUser().isIs_user_deleted()) {
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                intent.putExtra("from", "user");
                intent.putExtra("user_id", notificationItem.getNotificationData().getUser().getUser_id());
                mContext.startActivity(intent);
            }else {
                Toast.makeText(mContext,getResources().getString(R.string.accout_not_active_text),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClickStory(NotificationItem notificationItem) {
            if(!notificationItem.getNotificationData().getStory().isDeleted()){
                Intent intent = new Intent(mContext, StoryStreamingActivity.class);
                // The story id is saved under KEY_SELECTED_STORY_ID before launch, and the story
                // object itself travels in the intent together with the isFromNotification flag.
                SharedPreferenceManager.updateSharedPreferenceField(mContext,SharedPreferenceManager.KEY_SELECTED_STORY_ID,notificationItem.getNotificationData().getStory().get_id());
                intent.putExtra("story",notificationItem.getNotificationData().getStory());
                intent.putExtra("isFromNotification",true);
                mContext.startActivity(intent);
            }else{
                Toast.makeText(mContext,getResources().getString(R.string.story_not_available),Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onClickCard(NotificationItem notificationItem) {
            // Makes the same deleted-story check as onClickStory, but opens the comment screen and
            // sets show_thumbnail.
            if(!notificationItem.getNotificationData().getStory().isDeleted()){
                Intent intent = new Intent(mContext, StoryCommentActivity.class);
                SharedPreferenceManager.updateSharedPreferenceField(mContext,SharedPreferenceManager.KEY_SELECTED_STORY_ID,notificationItem.getNotificationData().getStory().get_id());
                intent.putExtra("story",notificationItem.getNotificationData().getStory());
                intent.putExtra("show_thumbnail",true);
                mContext.startActivity(intent);
            }else{
                Toast.makeText(mContext,getResources().getString(R.string.story_not_available),Toast.LENGTH_SHORT).show();
            }

        }
    } ;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Records the screen name each time the page becomes visible to the user.
            LogService.getInstance().setScreen("NotificationPage");
        }
        if (isVisibleToUser && initialLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run returns at once if onCreateView has already made the first
                    // request, or if the view model does not exist yet.
                    if (!initialLoading || notificationViewModel == null) {
                        return;
                    }
                    Log.d(TAG, "run: $$$$");
                    isLoading = true;
                    notificationViewModel.updateNotificationData(page,failListener);
                    initialLoading = false;
                }
            }, 500);
        }
    }

    private void getNotifications() {
        isLoading = true;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationListResponse> call = apiInterface.getNotificationList(page);
        ApiHelper.enqueueWithRetry(call, new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                isLoading = false;
                if(response.code()==200){
                    if(page==0){
                        notificationItemList.clear();
                    }
                    if(response.body().getNotificationItemList()!=null && response.body().getNotificationItemList().size()>0){
                        notificationItemList.addAll(response.body().getNotificationItemList());
                        mNotificationParentAdapter.notifyDataSetChanged();
                        updateNotificationReadInfo(response.body().getNotificationItemList().get(0).getNotificationId());
                    }else{
                        enablePagination = false;
                    }
                    if(page==0){
                        onSuccess();
                    }
                }else{
                    if(page==0){
                        showError();
                    }
                }

            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                showError();
            }
        });
    }

    private void updateNotificationReadInfo(String notificationId) {
        JsonObject param = new JsonObject();
        param.addProperty("id",notificationId);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> updateNotificatonRequest=apiInterface.updateNotificationReadId(notificationId);
        ApiHelper.enqueueWithRetry(updateNotificatonRequest, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: "+response.code());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * When far from the top, it jumps straight to row 10 and then smooth-scrolls to 0 after the
     * next layout pass, so the animation crosses only about ten rows. When near the top, it
     * smooth-scrolls directly.
     */
    public void scrollToTop(){
        try {
            if(mHorizontalLayoutManager.findFirstVisibleItemPosition() > 10){
                mParentView_recycler_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the smooth scroll runs once, not on every later layout
                        // pass.
                        mParentView_recycler_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mParentView_recycler_view.smoothScrollToPosition(0);
                    }
                });
                mParentView_recycler_view.scrollToPosition(10);


            }else {
                mParentView_recycler_view.smoothScrollToPosition(0);
            }

        }catch (Exception e){
            // Errors, such as a call made before onCreateView has created the layout manager, are
            // only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerLoaded(@NonNull MoPubView banner) {

    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        // When the first banner fails, the smaatoAdView banner is requested with the
        // ad_space_id_trimmer_page string and shown in its place.
        smaatoAdView.loadAd(getString(R.string.ad_space_id_trimmer_page), BannerAdSize.XX_LARGE_320x50);
        bannerAdView.setVisibility(View.GONE);
        smaatoAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroys the banner together with the view. This call runs even when hideAd() kept the
        // banner from loading.
        bannerAdView.destroy();
    }

}
