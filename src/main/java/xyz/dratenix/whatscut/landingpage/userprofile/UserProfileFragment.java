/*
 * Shows a user profile, either the signed-in user's own or another user's, inside a fragment whose
 * data comes from an activity-scoped UserProfileViewModel. Loading starts in setUserVisibleHint
 * once the view model exists, or is deferred to onActivityCreated when the hint arrives first. The
 * userLiveData observer fills the header through setUserDetailsViews, which creates the
 * stories/bookmarks pager once for normal users or switches to a channel layout. A network-state
 * observer swaps a shimmer placeholder for the app bar. Follow, share, refresh and navigation
 * actions work on the cached mUser and write changes back to the local database.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.List;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.FollowTextView;
import xyz.dratenix.whatscut.custom.textview.GradientTextView;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.livedata.CommonDataSource;
import xyz.dratenix.whatscut.followuser.FollowActivity;
import xyz.dratenix.whatscut.landingpage.notificationfragment.NotificationActivity;
import xyz.dratenix.whatscut.landingpage.userprofile.adapter.UserProfileSectionPagerAdapter;
import xyz.dratenix.whatscut.landingpage.userprofile.viewmodel.UserProfileViewModel;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.settingspageactivity.SettingsActivity;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.EditProfileActivity;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity.EditableProfileFearuesActivity;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.activity.WebViewActivity;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.FollowUnfollowService;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;

/**
 * Acts as the click listener for the header buttons and as the menu listener for the report/block
 * popup shown on other users' profiles.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private final static String TAG = UserProfileFragment.class.getSimpleName();
    int tabPosition;
    /**
     * Colours read from the theme by getTabColors, which runs in onCreateView so they are set
     * before onViewCreated tints the tab icons with them.
     */
    private int tabIndicators;
    int tabSelectedColor;
    int tabUnSelectedColor;

    @BindView(R.id.user_profile_pb)
    SmoothProgressBar mPostLoadingPB;
    @BindView(R.id.user_profile_edit)
    TextView mEditProfileBtn;
    @BindView(R.id.user_profile_follow)
    FollowTextView mFollowBtn;
    @BindView(R.id.user_profile_share)
    TextView mShareProfileBtn;
    @BindView(R.id.profile_followers_count_layout)
    RelativeLayout mFollowersCountLayout;
    @BindView(R.id.user_profile_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.user_profile_tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.user_profile_swipe_refresh)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.channel_play_button_layout)
    LinearLayout channelPlayButtonLayout;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.profile_horizontal_scrollview)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.user_profile_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.profile_user_imagevw)
    ImageView mProfileImageView;
    @BindView(R.id.profile_views_count_textview)
    TextView mProfileViewCountTextView;
    @BindView(R.id.profile_likes_count_textview)
    TextView mProfileLikeCountTextView;
    @BindView(R.id.profile_share_count_textview)
    TextView mProfileShareCountTextView;
    @BindView(R.id.profile_likes_count_layout)
    RelativeLayout mLikesCountLayout;
    @BindView(R.id.profile_followers_count_textview)
    TextView mFollowersCountTextView;
    @BindView(R.id.profile_following_count_layout)
    RelativeLayout mFollowingCountLayout;
    @BindView(R.id.profile_following_count_textview)
    TextView mFollowingCountTextView;
    @BindView(R.id.profile_username)
    TextView mUsernameTextView;
    @BindView(R.id.profile_bio_textview)
    TextView mUserBioTextView;
    @BindView(R.id.profile_isverified_tick)
    ImageView mVerifiedBadge;


    @BindView(R.id.user_channel_follower_title_tv)
    TextView channelFollowerCountTitle;

    @BindView(R.id.user_channel_follower_count_tv)
    TextView channelFollowerCountTv;
    @BindView(R.id.profile_share_count_layout)
    RelativeLayout mShareCountLayout;

    @BindView(R.id.profile_views_count_layout)
    RelativeLayout mViewsCountLayout;
    @BindView(R.id.profile_settings_imageview)
    ImageView mSettings;
    @BindView(R.id.profile_fullname_textview)
    TextView mUserFullNameTextView;
    /**
     * Set to false when the notification icon is clicked; the public showNotificationAlert()
     * method switches the icon to the red-dot drawable.
     */
    public boolean showNotificationAlert=false;
    /**
     * Values compared against User.getUserType(): 1 selects the follower/following counters and
     * the pager, 2 the channel follower counter and play button.
     */
    private static final int USER_TYPE_NORMAL=1;
    private static final int USER_TYPE_CHANNEL=2;


    @BindView(R.id.user_profile_shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;


    @BindView(R.id.profile_badge_layout)
    ConstraintLayout mBadgeLayout;

    @BindView(R.id.profile_badge_textview)
    TextView mBadgeTextView;

    @BindView(R.id.profile_badge_imageview)
    ImageView mBadgeImageview;

    @BindView(R.id.profile_username_frame_layout)
    FrameLayout mUsernameFrameLayout;


    @BindView(R.id.notification_icon)
    ImageView notificationIcon;
    /**
     * Last user delivered by userLiveData; it is null until the first delivery, so click and
     * long-click handlers check it before use.
     */
    private User mUser;
    Context mContext;
    /**
     * Starts true and is overwritten by the isMyProfile observer; a null value from the view model
     * also maps back to true.
     */
    private boolean mIsMyProfile = true;
    /**
     * Set by setUserVisibleHint when the page becomes visible before mViewModel exists;
     * onActivityCreated then replays the hint.
     */
    private boolean loadOnActivityCreated;
    private boolean isRefreshed = false;
    private int appbarOffset = 0;
    /**
     * Limits the shimmer on the own profile to the first LOADING state, so later reloads leave the
     * app bar on screen.
     */
    private boolean isMyProfileLoaded = false;
    /**
     * Keeps the pager adapter from being created more than once; it stays bound to the user id of
     * the first normal user shown.
     */
    private boolean isViewPagerInitiated = false;

    UserProfileSectionPagerAdapter mUserProfileSectionPagerAdapter;
    private UserProfileViewModel mViewModel;
    FragmentManager mFragmentManager;


    @BindView(R.id.profile_appbarlayout)
    AppBarLayout appBarLayout;

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.user_profile_fragment, container, false);
        // The bound views must exist before initSwipeRefresh and the listener setup below, because
        // both touch them directly.
        ButterKnife.bind(this, view);
        Log.d(TAG, "onCreateView: Activity is been created succesfully ");
        initSwipeRefresh();
        getTabColors();
        mContext = getContext();
        mSettings.setOnClickListener(this);
        mFollowersCountLayout.setOnClickListener(this);
        mFollowingCountLayout.setOnClickListener(this);
        mFollowBtn.setOnClickListener(this);
        mShareProfileBtn.setOnClickListener(this);
        mEditProfileBtn.setOnClickListener(this);
        mUsernameFrameLayout.setOnClickListener(this);
        channelPlayButtonLayout.setOnClickListener(this);

        // The header counters show shortened numbers, so a long press shows the full count from
        // mUser in a toast; returning false leaves the event unconsumed.
        mProfileLikeCountTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mUser != null) {
                    Toast.makeText(getContext(), mUser.getLike_count()+" "+getContext().getString(R.string.likes_text),Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        mProfileShareCountTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mUser != null) {
                    Toast.makeText(getContext(), mUser.getShare_count()+" "+getContext().getString(R.string.shares_text),Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        mProfileViewCountTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mUser != null) {
                    Toast.makeText(getContext(), mUser.getView_count()+" "+getContext().getString(R.string.views_text),Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        // Re-reads the current user from the local database whenever the shared user list changes,
        // keeping follower counts and the follow button in step with edits made elsewhere.
        CommonDataSource.getUserLiveData().observe(getViewLifecycleOwner(), new Observer<List<User>>() {
            @Override
            public void onChanged(List<User> data) {

                try {
                    // If this fires before mUser is set, mUser.getUser_id() throws and the catch
                    // below swallows it, so early changes are ignored.
                    User user = AppDatabase.getInstance(mContext)
                            .userListDao().getUser(mUser.getUser_id());
                    if (user != null) {
                        // A deleted user only has the bio cleared here; the logout or bottom sheet
                        // for deleted users is handled in setUserDetailsViews.
                        if (user.isIs_user_deleted()) {
                            mUserBioTextView.setText("");
                        } else {
                            updateUserDetailsView(user);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the notifications screen clears the flag and resets the icon to the
                // plain bell, undoing showNotificationAlert().
                showNotificationAlert=false;
                Intent newintent = new Intent(getActivity(), NotificationActivity.class);
                startActivity(newintent);
                notificationIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_notifications));
            }
        });


        // The child manager holds the pager's page fragments and the deleted-user bottom sheet, so
        // they share this fragment's lifecycle.
        mFragmentManager = getChildFragmentManager();


        return view;
    }

    public void showNotificationAlert(){
        notificationIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_notification_red_dot));
    }


    private void getTabColors(){
        TypedValue typedValue=new TypedValue();
        Resources.Theme theme = getActivity().getTheme();
        // Each of the three colours resolves a theme attribute into typedValue, reads it through a
        // TypedArray with -1 as the fallback, and recycles the array before it is reused.
        theme.resolveAttribute(android.R.attr.textColorTertiary, typedValue, true);

        TypedArray arr =
                getActivity().obtainStyledAttributes(
                        typedValue.data,
                        new int[] {
                                android.R.attr.textColorTertiary });
        tabSelectedColor = arr.getColor(0, -1);
        arr.recycle();

        theme.resolveAttribute(android.R.attr.textColorTertiaryInverse, typedValue, true);

       arr =
                getActivity().obtainStyledAttributes(
                        typedValue.data,
                        new int[] {
                                android.R.attr.textColorTertiaryInverse });
        tabUnSelectedColor = arr.getColor(0, -1);
        arr.recycle();


        theme.resolveAttribute(android.R.attr.textColorLink, typedValue, true);

        arr =
                getActivity().obtainStyledAttributes(
                        typedValue.data,
                        new int[] {
                                android.R.attr.textColorLink });
        tabIndicators = arr.getColor(0, -1);
        arr.recycle();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabIcos();
        // These two listeners keep the tabs and the pager in step both ways: swiping moves the tab
        // indicator and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // Tints the selected tab icon with tabSelectedColor and every other icon with
        // tabUnSelectedColor, matching the initial tints set in initTabIcos.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                tab.getIcon().setColorFilter(new PorterDuffColorFilter(tabSelectedColor, PorterDuff.Mode.SRC_IN));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(new PorterDuffColorFilter(tabUnSelectedColor, PorterDuff.Mode.SRC_IN));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Builds the adapter with the profile's user id and the current mIsMyProfile, so the pages
     * show that user's stories and bookmarks; it is called only from setUserDetailsViews for
     * normal users.
     */
    private void initViewPager(User user) {

        Log.d(TAG, "initViewPager: View Pager is been initialized");
        isViewPagerInitiated = true;
        mUserProfileSectionPagerAdapter = new UserProfileSectionPagerAdapter(mFragmentManager, user.getUser_id(), mIsMyProfile);
        // Replaces the process-wide StrictMode VM policy with one that has no checks enabled.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        mViewPager.setAdapter(mUserProfileSectionPagerAdapter);
    }


    private void initTabIcos() {

        // Tab 0 is the stories page and tab 1 the bookmarks page; scrollToTop relies on this
        // order.
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_user_profile_dashboard_grey_24dp));
        mTabLayout.addTab(mTabLayout.newTab().setIcon(R.drawable.ic_user_profile_bookmark_icon_grey_24dp));
        mTabLayout.getTabAt(0).getIcon().setColorFilter(new PorterDuffColorFilter(tabSelectedColor, PorterDuff.Mode.SRC_IN));
        mTabLayout.getTabAt(1).getIcon().setColorFilter(new PorterDuffColorFilter(tabUnSelectedColor, PorterDuff.Mode.SRC_IN));
        mTabLayout.setSelectedTabIndicatorColor(tabIndicators);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shown as the pager's first page before onActivityCreated: the load waits for it there.
        loadOnActivityCreated = isVisibleToUser && mViewModel == null;
        // Own profile: reloads the own details and records the screen name. Other profile: loads
        // by the user id held in the view model and logs a page-visit event carrying that id.
        if (isVisibleToUser && !loadOnActivityCreated) {

            Log.d(TAG, "setUserVisibleHint1: "+mViewModel.isLoadDetails.getValue());
            Log.d(TAG, "setUserVisibleHint2: "+mIsMyProfile);
            if (mIsMyProfile) {
                mViewModel.getUserDetails();
                LogService.getInstance().setScreen("MyProfilePage");
            } else {
                Log.d(TAG, "setUserVisibleHint3: "+mViewModel.userId.getValue());
                mViewModel.getUserDetails(false, mViewModel.userId.getValue());
                JsonObject object =  new JsonObject();
                object.addProperty("event","UserProfile");
                object.addProperty("user_id",mViewModel.userId.getValue());
                LogService.logPageVisit(object);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so the view model and its isMyProfile, userId and
        // userLiveData values are shared with whatever else in that activity sets them.
        mViewModel =ViewModelProviders.of(getActivity()).get(UserProfileViewModel.class);

        Log.d(TAG, "onActivityCreated:Activity is been created successfully");
        if (getActivity() != null) {
            Log.d(TAG, "onActivityCreated: Activity is been created successfully");
            mViewModel.isMyProfile.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isMyProfile) {
                    //load the details
                    mIsMyProfile = isMyProfile !=null ? isMyProfile:true;
                    Log.d(TAG, "onChanged: load the profile details\t"+mIsMyProfile);
                    // Own profile shows settings, edit, share, tabs, toolbar and notifications;
                    // another user's profile shows follow and share and hides the rest.
                    if (mIsMyProfile) {
                        //set visibility to settings
                        mSettings.setVisibility(View.VISIBLE);
                        mFollowBtn.setVisibility(View.GONE);
                        mShareProfileBtn.setVisibility(View.VISIBLE);
                        mEditProfileBtn.setVisibility(View.VISIBLE);
                        mTabLayout.setVisibility(View.VISIBLE);
                        mToolbar.setVisibility(View.VISIBLE);
                        notificationIcon.setVisibility(View.VISIBLE);

                    } else {
                        //set visibility to the other user details
                        mSettings.setVisibility(View.GONE);
                        mFollowBtn.setVisibility(View.VISIBLE);
                        mShareProfileBtn.setVisibility(View.VISIBLE);
                        mEditProfileBtn.setVisibility(View.GONE);
                        mTabLayout.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.GONE);
                        notificationIcon.setVisibility(View.GONE);
                    }


                }
            });

            mViewModel.userLiveData.observe(getViewLifecycleOwner(), new Observer<User>() {
                @Override
                public void onChanged(User user) {
                    Log.d(TAG, "onChanged: user observer");
                    if(user!=null) {
                        Log.d(TAG, "onChanged: " + user.getUser_id());
                        // The views are filled before mUser is replaced, so during
                        // setUserDetailsViews mUser still holds the previous user, or null on the
                        // first delivery.
                        setUserDetailsViews(user);
                        mUser = user;
                        //refresh the data in the list
                        if (mUser.getUser_id() != null) {
                            // Only users with an id are cached in the local database, which the
                            // CommonDataSource observer above reads back.
                            AppDatabase.getInstance(mContext).userListDao().insert(mUser);

                        }
                        Log.d(TAG, "onChanged: user changed calling lists");

                    }
                }
            });

            // Its lifetime is tied to this fragment's view.
            mViewModel.networkCallStateLiveData.observe(getViewLifecycleOwner(), new Observer<NetworkCallState>() {
                @Override
                public void onChanged(NetworkCallState networkCallState) {
                    // For another user every LOADING state shows the shimmer. Any state other than
                    // LOADING, including null, hides the shimmer and shows the app bar.
                    if(networkCallState == NetworkCallState.LOADING){
                        if(mIsMyProfile){
                            Log.d(TAG, "onChanged: ++ "+ mIsMyProfile);
                            if(!isMyProfileLoaded) {
                                onLoading();
                                Log.d(TAG, "onChanged: ##"+ isMyProfileLoaded);
                                isMyProfileLoaded=true;
                            }
                            else {
                                Log.d(TAG, "onChanged: MyProfile");
                            }
                            appBarLayout.setVisibility(View.VISIBLE);
                        }else{
                            onLoading();
                        }
                    }else if (networkCallState == NetworkCallState.LOADED) {
                        onSuccess();
                    } else {
                        onSuccess();
                    }
                }
            });
        } else {
            Log.d(TAG, "onActivityCreated: activity null");
        }
        // Completes a load that setUserVisibleHint had to skip because the view model was still
        // null.
        if (loadOnActivityCreated) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the upload preferences report that the user's stories changed, for example
        // after returning from another screen.
        if (UploadDataSharePreferences.refreshUserStory(getContext())) {
            refreshUserDetails();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mViewModel.finishActivity();
    }

    private void setUserDetailsViews(User user) {
        Log.d(TAG, "setUserDetailsViews: "+user.getUser_id());

        // Every failure in filling the views, including one from a missing field, is caught below,
        // so a bad user record leaves the views partly filled rather than crashing.
        if(user!=null) {
            try {
                if (user.isIs_user_deleted()) {
                    // A deleted own account signs the user out. A deleted other account shows a
                    // bottom sheet that cannot be cancelled, and LOADED is posted so the shimmer
                    // goes away.
                    if (mIsMyProfile) {
                        logout();
                    } else {
                        NoUserBottomSheetFragment bottomSheetFragment = NoUserBottomSheetFragment.newInstance();

                        // The sheet is added only while the child manager holds no fragments, so
                        // repeated deliveries of the same deleted user don't stack more sheets.
                        if (mFragmentManager.getFragments().size() == 0) {
                            bottomSheetFragment.show(mFragmentManager, null);
                            bottomSheetFragment.setCancelable(false);
                            bottomSheetFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme_);

                        }

                        mViewModel.networkCallStateLiveData.postValue(NetworkCallState.LOADED);
                    }
                } else {
                    /**
                     * set visibility to all user details
                     */
                    Log.d(TAG, "setUserDetailsViews: "+user.getUser_id());
                    Glide.with(this)
                            .load(user.getImg_url())
                            .apply(RequestOptions.circleCropTransform()
                                    .placeholder(R.mipmap.profilepictureplaceholder)
                                    .error(R.mipmap.profilepictureplaceholder))
                            .into(mProfileImageView);
                    mUserFullNameTextView.setText(String.format("%s %s", user.getFirstname(), user.getLastname()));
                    mUsernameTextView.setText(user.getUsername());
                    try {
                        // Newlines become <br /> tags before Html.fromHtml, which would otherwise
                        // collapse them. Linkify then adds URL spans for plain web addresses, and
                        // handleLinksClick swaps them for LinkSpan so taps open a custom tab. The
                        // movement method is what makes the spans respond to taps. A null bio
                        // throws and leaves the old bio text in place.
                        SpannableString spannableString = new SpannableString(Html.fromHtml(user.getBio().replace("\n", "<br />")));
                        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
                        handleLinksClick(spannableString);
                        mUserBioTextView.setMovementMethod(LinkMovementMethod.getInstance());
                        mUserBioTextView.setText(spannableString, TextView.BufferType.SPANNABLE);
                        mUserBioTextView.setLinkTextColor(Color.parseColor("#2f6699"));
                    }
                   catch (Exception e) {
                        e.printStackTrace();
                   }

                    mProfileViewCountTextView.setText(NumberFormatter.format(user.getView_count()));
                    mProfileLikeCountTextView.setText(NumberFormatter.format(user.getLike_count()));
                    mProfileShareCountTextView.setText(NumberFormatter.format(user.getShare_count()));

                    if (user.isVerified()) {
                        mVerifiedBadge.setVisibility(View.VISIBLE);
                    } else {
                        mVerifiedBadge.setVisibility(View.GONE);
                    }



                    // Popular creator takes precedence over supporter; a user with neither flag
                    // gets no badge.
                    if(user.isPopularCreator()){
                        mBadgeLayout.setVisibility(View.VISIBLE);
                        mBadgeImageview.setImageDrawable(getContext().getDrawable(R.drawable.ic_badge_crown));
                        setBadgeText(getString(R.string.popular_creator_text));
                    }else if(user.isSupporter()){
                        mBadgeLayout.setVisibility(View.VISIBLE);
                        mBadgeImageview.setImageDrawable(getContext().getDrawable(R.drawable.ic_badge_support));
                        setBadgeText(getString(R.string.supporter_text));
                    }
                    else{
                        mBadgeLayout.setVisibility(View.GONE);
                    }


                    updateUserDetailsView(user);


                    // 2 equals USER_TYPE_CHANNEL: channels hide the stats row and the pager and
                    // show a full-height play button with their follower count. Normal users get
                    // the stats and, the first time, the pager.
                    if(user.getUserType()==2){
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                        horizontalScrollView.setVisibility(View.GONE);

                        channelFollowerCountTitle.setVisibility(View.VISIBLE);
                        channelFollowerCountTv.setVisibility(View.VISIBLE);
                        channelPlayButtonLayout.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.GONE);
                        mTabLayout.setVisibility(View.GONE);
                        channelFollowerCountTv.setText(NumberFormatter.format(user.getFollowers_count()));
                        setChannelButtonLayout();
                    }else{
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        horizontalScrollView.setVisibility(View.VISIBLE);

                        channelFollowerCountTitle.setVisibility(View.GONE);
                        channelFollowerCountTv.setVisibility(View.GONE);
                        channelPlayButtonLayout.setVisibility(View.GONE);

                        if (!isViewPagerInitiated) {
                            Log.d(TAG, "setUserDetailsViews: "+user.getUser_id());
                            initViewPager(user);

                        }
                    }


                    // Marks the details as loaded and posts LOADED, so the network-state observer
                    // hides the shimmer even when no network call produced this update.
                    mViewModel.isLoadDetails.postValue(false);
                    mViewModel.networkCallStateLiveData.postValue(NetworkCallState.LOADED);
                    // Because && binds tighter than ||, the prompt is scheduled on the own profile
                    // when the mobile number is null, or when it is empty and not verified. The
                    // 500 ms delay lets the profile finish showing first.
                    if (mIsMyProfile && (user.getUser_mobile_number() == null ||
                            user.getUser_mobile_number().isEmpty() &&
                                    !user.isMobileVerified())) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkDateDifference();
                            }
                        },500);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    private void handleLinksClick(Spannable spannable) {
        // The spans are first copied into an array, so removing them inside the loop does not
        // disturb the iteration; each LinkSpan covers the same start and end as the span it
        // replaces.
        int length=spannable.length();
        URLSpan[] urlSpans=spannable.getSpans(0,length, URLSpan.class);
        int size=urlSpans.length;
        for(int i=0;i<size;i++){
            URLSpan span=urlSpans[i];
            spannable.setSpan(new LinkSpan(span.getURL()),spannable.getSpanStart(span),spannable.getSpanEnd(span),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.removeSpan(span);
        }
    }

    /**
     * URL span whose click opens the address through loadUrl instead of the default view intent.
     */
    private class LinkSpan extends URLSpan{
        private LinkSpan(String url){
            super(url);
        }

        @Override
        public void onClick(@NonNull View view) {
            String url=getURL();
            if(url!=null){
                loadUrl(mContext,url);
            }
        }

    }

    /**
     * Opens the URL in a custom tab with a share item, the page title and the theme's toolbar
     * colour; the keep-alive extra is added to the intent, and WebViewFallback is passed to
     * openCustomTab as the fallback handler.
     */
    public void loadUrl(Context context,String url){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .setToolbarColor(context.getResources().getColor(R.color.foregroundThemeDARK))
                .setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();
        CustomTabsHelper.addKeepAliveExtra(context, customTabsIntent.intent);
        CustomTabsHelper.openCustomTab(context, customTabsIntent, Uri.parse(url), new WebViewFallback());
    }


    private void setChannelButtonLayout() {
        // Stretch the channel button layout over the screen height left below the app bar
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                int height = ScreenUtil.getScreenHeight(mContext) - appBarLayout.getHeight() ;

                CoordinatorLayout.LayoutParams layoutParams= (CoordinatorLayout.LayoutParams) channelPlayButtonLayout.getLayoutParams();

                layoutParams.height= height;
                channelPlayButtonLayout.setLayoutParams(layoutParams);
                channelPlayButtonLayout.setGravity(Gravity.CENTER);


            }
        });
    }

    /**
     * Signs out of both Google Sign-In and FirebaseAuth, clears the stored session and resets the
     * analytics-segment flag. It then starts the login screen with flags that clear the task, so
     * back cannot return to the profile.
     */
    private void logout() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getContext().getString(R.string.web_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        googleSignInClient.signOut();
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        SharedPreferenceManager.logout();
        SharedPreferenceManager.SharedPreferenceFieldBoolean(getContext(), "INIT_USER_ANALYTICS_SEGMENTS1", false);
        getActivity().startActivity(intent);
    }

    /**
     * Shared by the userLiveData path and the local-database observer. Normal users update both
     * follower and following counters, channels only the channel follower counter. The follow
     * button is refreshed only for other users' profiles.
     */
    private void updateUserDetailsView(User user) {

        if(user.getUserType()==USER_TYPE_NORMAL) {
            mFollowersCountTextView.setText(NumberFormatter.format(user.getFollowers_count()));
            mFollowingCountTextView.setText(NumberFormatter.format(user.getFollowing_count()));
        }
        else {
            channelFollowerCountTv.setText(NumberFormatter.format(user.getFollowers_count()));
        }


        if (!mIsMyProfile) {
            setFollowButton(user);
        }
    }

    private void setFollowButton(User user) {
        // The activated state is the reverse of following: a followed user gets activated=false
        // with the gradient style, and an unfollowed user gets activated=true with the default
        // style; followUnfollow flips it the same way.
        if (user.isFollowing()) {
            mFollowBtn.setActivated(false);
            mFollowBtn.regularGradient();
        } else {
            mFollowBtn.setActivated(true);
            mFollowBtn.setDefault();
        }
    }

    private void checkDateDifference() {
        long lastTimeMilli = SharedPreferenceManager.getProfileCompleteTime();
        // The elapsed milliseconds are divided by 1000, so the value compared is in seconds.
        // 172800 seconds is 48 hours, so the prompt appears only when more than two days have
        // passed since the stored time.
        float days = (System.currentTimeMillis() - lastTimeMilli) / (1000.0f);

        //if greater than 2 days
        if (days > 172800) {
            askCompleteProfile();
        }
    }

    private void askCompleteProfile() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_complete_profile, null);
            builder.setView(view);

            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            // The time is stored as soon as the dialog shows, so even if it is dismissed without
            // editing, the next prompt waits another two days.
            SharedPreferenceManager.setProfileCompleteTime(System.currentTimeMillis());

            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            GradientTextView editProfileButton = (GradientTextView) view.findViewById(R.id.edit_profile_btn);
            editProfileButton.regularGradient();
            editProfileButton.setOnClickListener(view1 -> {

                Intent intent = new Intent(getContext(), EditableProfileFearuesActivity.class);
                intent.putExtra("fragment", 8);
                mContext.startActivity(intent);
                alertDialog.dismiss();

            });
        }
    }

    private void setBadgeText(String badgeText){
        mBadgeTextView.setText(badgeText);
        // The gradient runs from the text's origin to its measured width and text-size height, so
        // it spans exactly the badge text; CLAMP holds the end colours beyond that range.
        Float width = mBadgeTextView.getPaint().measureText(badgeText);
        Shader textShader=new LinearGradient(0, 0, width, mBadgeTextView.getTextSize(),
                new int[]{
                        Color.parseColor("#39A1F7"),
                        Color.parseColor("#A875FF"),
                }, null, Shader.TileMode.CLAMP);
        mBadgeTextView.getPaint().setShader(textShader);
    }



    private void initSwipeRefresh() {
        // Swipe-to-refresh is enabled only while the app bar is fully expanded (offset 0), so a
        // downward drag over a collapsed header scrolls instead of refreshing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                appbarOffset = verticalOffset;
                if (appbarOffset == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            refreshUserDetails();
        });

    }

    /**
     * Requests the details again with the view model's current isMyProfile and userId, then asks
     * the pager pages to reload. The spinner is turned off right after the request starts rather
     * than when data arrives. Any exception, such as unboxing a null isMyProfile, is caught and
     * printed.
     */
    private void refreshUserDetails() {

        try {
            isRefreshed = true;
            Log.d(TAG, "refreshUserDetails: "+mViewModel.userId.getValue());
            mViewModel.getUserDetails(mViewModel.isMyProfile.getValue(), mViewModel.userId.getValue());
            updateFragments();
            mSwipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.channel_play_button_layout:
                gotoChannelPage();
                break;

            case R.id.profile_followers_count_layout:
                // Index 0 opens the followers list and 1 the following list in FollowActivity.
                gotoFollowActivity(0, getResources().getString(R.string.followers_text));
                break;

            case R.id.profile_following_count_layout:
                gotoFollowActivity(1, getResources().getString(R.string.following_text));
                break;

            case R.id.profile_settings_imageview:
                onClickMoreOptions(view);
                break;

            case R.id.user_profile_share:
                shareProfile();
                break;

            case R.id.user_profile_edit:
                gotoEditProfile();
                break;

            case R.id.user_profile_follow:
                followUnfollow();
                break;

            default:
                break;
        }
    }

    private void gotoChannelPage() {
        // Only channels have a play button; it opens the channel's redirect URL in the in-app web
        // view, titled with the username.
        if(mUser.getUserType()==USER_TYPE_CHANNEL){

            //open the channel page in the in-app web view
            Intent intent =new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url",mUser.getExtra().getRedirectUrl());
            intent.putExtra("title",mUser.getUsername());
            intent.putExtra("show_toolbar",true);
            startActivity(intent);

        }
    }

    private void shareProfile() {

        if (mUser != null) {
            // The shared text is a public profile link built from the username and sent through
            // the system share sheet.
            String url = "https://web.videoapp.example/@"+mUser.getUsername();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

    }

    private void gotoEditProfile() {
        startActivity(new Intent(getContext(), EditProfileActivity.class));
    }


    /**
     * This method will follow or unfollow the user in both server and client
     */

    private void followUnfollow() {
        Log.d(TAG, "followUnfollow: ");
        if (mUser != null) {
            // Updates the server through FollowUnfollowService and updates the local state right
            // away: the follow flag and button flip, and the follower count changes by one. The
            // changed user is then written to the local database.
            if (mUser.isFollowing()) {
                FollowUnfollowService.unFollowUser(mUser.getUser_id());
                mFollowBtn.setActivated(true);
                mUser.setFollowing(false);
                mUser.followers_count--;

            } else {
                FollowUnfollowService.followUser(mUser.getUser_id());
                mFollowBtn.setActivated(false);
                mUser.setFollowing(true);
                mUser.followers_count++;
            }

            // A normal user's count goes to the header counter and a channel's count to the
            // channel counter, as in updateUserDetailsView.
            if(mUser.getUserType()==USER_TYPE_NORMAL) {
                mFollowersCountTextView.setText(NumberFormatter.format(mUser.getFollowers_count()));
            }
            else {
                channelFollowerCountTv.setText(NumberFormatter.format(mUser.getFollowers_count()));
            }
            //refresh the data in the list
            AppDatabase.getInstance(mContext).userListDao().insert(mUser);

        }
    }

    private void gotoFollowActivity(int index, String type) {
        if (mUser != null) {
            Intent intent = new Intent(getContext(), FollowActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("type", type);
            intent.putExtra("user_id", mUser.getUser_id());
            intent.putExtra("username", mUser.getUsername());
            intent.putExtra("is_myProfile", mIsMyProfile);
            startActivity(intent);
        }
    }


    private void onClickMoreOptions(View view) {
        // The same settings icon opens the settings screen on the own profile and a report/block
        // popup on another user's.
        if (mIsMyProfile) {
            gotoSettings();
        } else {
            showOptions(view);
        }
    }

    private void showOptions(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.user_options_menu, popup.getMenu());
        popup.show();
    }

    private void gotoSettings() {
        //Goto Settings Activity
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.report_user:
                reportUser();
                break;
            case R.id.block_user:
                blockUser();
                break;
        }
        return false;
    }

    private void reportUser() {
        Log.d(TAG, "reportUser: ");
    }

    private void blockUser() {
        Log.d(TAG, "blockUser: ");
    }


    private void updateFragments() {
        if(mUserProfileSectionPagerAdapter!=null){
            mUserProfileSectionPagerAdapter.updateFragments();
        }
    }

    public void scrollToTop(){
        try {
            // Scrolls the list of the selected tab. When the adapter returns false, the app bar is
            // expanded instead. A missing adapter before the pager exists throws and is caught.
            if (mTabLayout.getSelectedTabPosition()== 0) {
                if(!mUserProfileSectionPagerAdapter.scrollUserStoriesToTop()){
                    appBarLayout.setExpanded(true,true);
                }
            } else {
              if(!mUserProfileSectionPagerAdapter.scrollBookmarkToTop()){
                  appBarLayout.setExpanded(true,true);
              }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The shimmer replaces the whole app bar while loading; onSuccess reverses both steps.
     */
    public void onLoading() {
        //Show loading shimmer
        appBarLayout.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
    }

    public void onSuccess() {
        //Remove loading shimmer

        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.VISIBLE);
    }
    public interface RefreshFragmentListener {
        void onRefresh();
    }

}
