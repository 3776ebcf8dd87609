/*
 * Shows a user's profile screen: a header with picture, name, username, bio and like and share
 * counts, above a paged list of that user's stories supplied by a ProfileStoryViewModel. The
 * profile counts as the user's own when the id passed in matches the stored user id, ignoring
 * case. For the user's own profile, details fetched from the API are saved to shared preferences
 * and the header is then drawn from that saved copy; another user's details are drawn straight
 * from the response. The story list and its loading state arrive through view model LiveData.
 * Swipe refresh, the reload button, a pending-upload flag and the first time the fragment becomes
 * visible all trigger refreshes.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel.ProfileStoryViewModel;
import xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel.ProfileStoryViewModelFactory;
import xyz.dratenix.whatscut.landingpage.userprofile.adapter.ProfileStoryPagedListAdapter;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.settingspageactivity.SettingsActivity;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.StreamingFragment;

public class ProfileFragment extends Fragment implements View.OnClickListener, StreamingFragment.OnStoryStreamFragmentInteractionListener
{


    /**
     * Optional observer told from onDetach; stays null unless setListener is called.
     */
    private ProfileFragmentListener profileFragmentListener=null;//called when fragment is detached
    private static String USERID="user_id";
    private static String FROM_STREAINGPAGE="from_streamingPage";
    //Used to identify the call whether from landingpage or streamingpage
    private boolean fromStreamingPage=false;

    /**
     * True when the viewed profile belongs to the signed-in user; decides which endpoint, view
     * model id and header layout are used.
     */
    private boolean isMyProfile;

    private static String TAG=ProfileFragment.class.getSimpleName();

    //Defined Objects of views
    //Profile Descriptors

    private CircleImageView mProfile_CircleImageView;
    private TextView mName_tv_bold;
    private TextView mBio_TV;
    private TextView mLocation_TV;
    private TextView mUserName_tv_regular;
    private TextView mHeartsCount_TV;
    private TextView mShareCount_TV;
    private TextView mFollowingCount_TV;
    private TextView mFollowersCount_TV;
    private RecyclerView mPosts_RecyclerVw;
    private  TextView mFollow_TV;
    private  ImageView  mPostReload_ImageVw;
    private SmoothProgressBar mPostLoadingPB;
    LinearLayout mFollowersLinearLayout;
    LinearLayout mFollowedLinearLayout;
    private RelativeLayout mSettings_Relative_layout;
    private SwipeRefreshLayout mStorySwipeRefresh;
    //Page number for  loading the enries in recyclerview
    private int page=0;
    //Boolean Flag for checking whether there is currently a api call loading stories.
    private boolean isLoading=false;

    /**
     * Guards the first user-details fetch so it happens once, whether onResume or
     * setUserVisibleHint gets there first.
     */
    private boolean initialLoading=true;
    private ImageView mLikeIconImageView;
    private ImageView mShareIconImageView;

    /**
     * Id of the profile being shown, read from the arguments; it is also used when it equals the
     * user's own id.
     */
    private String mOtherUserId;
    private  ProfileStoryViewModel profileStoryViewModel;
    private ProfileStoryPagedListAdapter profileStoryPagedListAdapter;
    /**
     * Stores the id and the origin flag in the arguments bundle so they survive the fragment being
     * recreated; onCreate reads them back.
     */
    public static ProfileFragment newInstance(String user_id,boolean fromStreamingPage) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(USERID,user_id);
        args.putBoolean(FROM_STREAINGPAGE,fromStreamingPage);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ProfileFragmentListener profileFragmentListener){
        this.profileFragmentListener=profileFragmentListener;
    }
    public ProfileFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fragment always shows the signed-in user's own profile.
        if (getArguments() != null) {
            isMyProfile=getArguments().getBoolean("is_myProfile",true);
            Log.d(TAG, "onCreateView: "+isMyProfile);
            mOtherUserId=getArguments().getString("user_id");
            fromStreamingPage= getArguments().getBoolean(FROM_STREAINGPAGE,false);
            // The final own-profile decision compares the passed id with the stored user id,
            // ignoring case, and overrides the value read just above.
            isMyProfile=mOtherUserId.equalsIgnoreCase(SharedPreferenceManager.getExtraDetails(getContext(), SharedPreferenceManager.KEY_USER_ID));
            Log.d(TAG, "onCreateView: "+mOtherUserId);
        }else {

            isMyProfile=true;

        }




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_profile, container, false);

        // Views are bound before setViewModel, because its observers call handleNetworkState,
        // which touches the progress bar and swipe layout.
        initWidget(layoutView);
        intializeAdapter();
        setViewModel();
        initSwipeRefresh();
        mSettings_Relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingsActivity.class));

            }
        });



        // Long press shows the raw like count from the last successful fetch, not the compact
        // text; it shows 0 before any fetch. Returning false leaves the event unconsumed.
        mHeartsCount_TV.setOnLongClickListener(view -> {

            Toast.makeText(getContext(),heartsCount+" Likes",Toast.LENGTH_SHORT).show();

            return false;
        });
        mShareCount_TV.setOnLongClickListener(view -> {

            Toast.makeText(getContext(),shareCount+" Shares",Toast.LENGTH_SHORT).show();

            return false;
        });



        return layoutView;
    }

    /**
     * An empty id selects the user's own stories; otherwise the other user's id is passed to the
     * factory. The view model is scoped to this fragment, so it is reused across view recreation.
     */
    private void setViewModel() {
        String id="";
        if(!isMyProfile){
            id=mOtherUserId;
        }
        Log.d(TAG, "setViewModel: "+id);

        profileStoryViewModel= ViewModelProviders.of(this,new ProfileStoryViewModelFactory(id)).get(ProfileStoryViewModel.class);
        // Each new paged list replaces the adapter's contents. Observation is tied to the
        // fragment's lifecycle.
        profileStoryViewModel.storyPagedListLiveData.observe(ProfileFragment.this, new Observer<PagedList<Story>>() {
            @Override
            public void onChanged(@Nullable PagedList<Story> stories) {
                profileStoryPagedListAdapter.submitList(stories);
            }
        });
        profileStoryViewModel.videoNetworkState.observe(ProfileFragment.this, networkState -> {
            handleNetworkState(networkState);

        });


    }

    private void initWidget(View layoutView) {


        mProfile_CircleImageView=(CircleImageView)layoutView.findViewById(R.id.fragment_profile_circle_image_view_user_profile);
        mName_tv_bold=(TextView)layoutView.findViewById(R.id.profile_fragment_text_view_name);
        mUserName_tv_regular=(TextView)layoutView.findViewById(R.id.fragment_profile_text_view_regular_user_name);

        mBio_TV=(TextView)layoutView.findViewById(R.id.profileFragment_bio_textview);
        mHeartsCount_TV=(TextView)layoutView.findViewById(R.id.profileFragment_Like_count_textview);
        mShareCount_TV=(TextView)layoutView.findViewById(R.id.profileFragment_share_count_textview);
        mFollowingCount_TV=(TextView)layoutView.findViewById(R.id.profileFragment_following_count_textview);
        mFollowersCount_TV=(TextView)layoutView.findViewById(R.id.profileFragment_followers_count_textview);
        mPosts_RecyclerVw=(RecyclerView)layoutView.findViewById(R.id.profileFragment_feeds_recyclerview);
        mFollow_TV=(TextView)layoutView.findViewById(R.id.profile_fragment_follow_txtview);
        mPostReload_ImageVw=(ImageView)layoutView.findViewById(R.id.profile_fragment_reload_postlist);
        mPostReload_ImageVw.setOnClickListener(this);
        mPostLoadingPB=(SmoothProgressBar)layoutView.findViewById(R.id.profile_fragment_post_pb);
        mFollowersLinearLayout=(LinearLayout)layoutView.findViewById(R.id.fragment_profile_linear_layout_followers);
        mFollowedLinearLayout=(LinearLayout)layoutView.findViewById(R.id.fragment_profile_linear_layout_followed);
        mSettings_Relative_layout=(RelativeLayout)layoutView.findViewById(R.id.fragment_profile_relative_layout_head_section);
        mStorySwipeRefresh=(SwipeRefreshLayout) layoutView.findViewById(R.id.profile_fragment_swipe_refresh_layout);
        mLikeIconImageView=(ImageView)layoutView.findViewById(R.id.profile_fragment_like_imageview);
        mShareIconImageView=(ImageView)layoutView.findViewById(R.id.profile_fragment_share_imageview);

        // Must run after the icon views are bound above.
        setIconColors();

    }

    private void setIconColors() {

        // Tints both icons with the theme's text colour so they match the current theme.
        int color=ThemeManager.getThemeColor(getContext(),R.attr.textColor);
        mLikeIconImageView.setColorFilter(color);

        mShareIconImageView.setColorFilter(color);

    }

    private void initSwipeRefresh()
    {
        mStorySwipeRefresh.setColorScheme(android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        mStorySwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline the spinner is stopped at once. When online it keeps spinning until
                // handleNetworkState reports the stories as loaded or failed.
                if(ConnectivityReceiver.isConnected()) {
                    mStorySwipeRefresh.setRefreshing(true);
                    page=0;
                    profileStoryViewModel.refresh();
                    // The header is refreshed along with the story list.
                    getUserDetails();
                }else{
                    mStorySwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    private void intializeAdapter() {

    }

    /**
     * Get the data of the current user or other user
     */
    private void getUserDetails() {

        Log.d(TAG, "getUserDetails: "+isMyProfile);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Own profile uses the endpoint without an id; any other profile passes mOtherUserId.
        Call<User> call= isMyProfile?apiInterface.getUserDetails():apiInterface.getOtherUserDetails(mOtherUserId);

        ApiHelper.enqueueWithRetry(call, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Only a 200 response is handled; other codes and failures leave the views
                // unchanged.
                if(response.code()==200)
                {

                    // Any exception while reading the count, for example a null body, falls back
                    // to 0 so the long-press toasts still work.
                    try
                    {
                        heartsCount=response.body().getLike_count();
                    }
                    catch (Exception e)
                    {
                        heartsCount=0;
                    }

                    try
                    {
                        shareCount=response.body().getShare_count();
                    }
                    catch (Exception e)
                    {
                        shareCount=0;
                    }
                    // Own details go through shared preferences before display; another user's are
                    // shown only while the fragment is still attached to an activity, because
                    // Glide needs it.
                    if(isMyProfile){
                        saveDetails(response.body());}
                    else
                        {if(getActivity()!=null){
                        setUserDetailsViews(response.body());}}
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });

    }

    /**
     *
     * @param user object received from server after successfull user details api call
     */
    private void saveDetails(User user) {
        // The saved copy is the source that setUserDetailsViews() reads, so saving must come
        // first.
        SharedPreferenceManager.setUserDetails(user, getContext());
        setUserDetailsViews();

    }

    /**
     * Raw counts from the last successful fetch, used only by the long-press toasts.
     */
    private int heartsCount;
    private int shareCount;
    /**
     * Redraws the header from the details cached in shared preferences, so it works without a
     * network call; skipped when the fragment is not attached.
     */
    private void setUserDetailsViews()
    {
        if(isAdded())
        {


            User user = SharedPreferenceManager.getUserDetails(getContext());

            Glide.with(getActivity()).load(user.getImg_url()).apply(new RequestOptions()
                    .placeholder(R.mipmap.profilepictureplaceholder)).into(mProfile_CircleImageView);

            mName_tv_bold.setText(user.getFirstname() + " " + user.getLastname());
            mUserName_tv_regular.setText(user.getUsername());

            // A blank or whitespace-only bio hides the bio view entirely.
            if (user.getBio().trim().equals(""))
            {
                mBio_TV.setVisibility(View.GONE);
            }
            else
            {
                mBio_TV.setVisibility(View.VISIBLE);
                mBio_TV.setText(user.getBio());
            }

       countCalculation(user.getLike_count(), user.getShare_count());
        }


    }
    /**
     * Follower and following counts are always shown as 0. A like or share count of zero or below
     * shows "0"; a positive one goes through format, e.g. 1234 becomes "1.2k".
     */
    private void countCalculation( long like_count, long share_count)
    {

        mFollowersCount_TV.setText(0+"");
        mFollowingCount_TV.setText(0+"");

        if(like_count>0)
        mHeartsCount_TV.setText(format(like_count)+"");
        else
            mHeartsCount_TV.setText(0+"");


        if(share_count>0)
        mShareCount_TV.setText(format(share_count)+"");
        else
            mShareCount_TV.setText(0+"");

    }

    /**
     * Draws another user's header straight from the response object. Here the bio is hidden only
     * when it is null, so an empty bio leaves an empty visible view.
     */
    private void setUserDetailsViews(User otheruserDetails) {
        Glide.with(getActivity()).load(otheruserDetails.getImg_url()).apply(new RequestOptions()
                .placeholder(R.mipmap.profilepictureplaceholder)).into(mProfile_CircleImageView);

        mName_tv_bold.setText(otheruserDetails.getFirstname() + " " + otheruserDetails.getLastname());
        mUserName_tv_regular.setText(otheruserDetails.getUsername());

        if (otheruserDetails.getBio()==null)
        {
            mBio_TV.setVisibility(View.GONE);
        }
        else
        {
            mBio_TV.setVisibility(View.VISIBLE);
            mBio_TV.setText(otheruserDetails.getBio());
        }

        countCalculation(otheruserDetails.getLike_count(),otheruserDetails.getShare_count());
    }

    @Override
    public void onDetach() {
        // The listener is notified before the fragment finishes detaching.
        if (profileFragmentListener!=null)
            profileFragmentListener.onDetached();
        super.onDetach();
    }

    @Override
    public void setProfile(String userId) {
        //Nothing to do in this fragment
    }

    @Override
    public void onProfileClick(String userId) {
        //Nothing to do in this fragment

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            // Reloads only the story list; the header is not fetched again.
            case R.id.profile_fragment_reload_postlist:
                Log.d(TAG, "onClick: ");
                profileStoryViewModel.refresh();
                break;



        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: "+ UploadDataSharePreferences.refreshUserStory(getContext()));
        // The flag is cleared right after the refresh so a pending upload causes only one reload.
        if(UploadDataSharePreferences.refreshUserStory(getContext())){
            page=0;
            profileStoryViewModel.refresh();
            UploadDataSharePreferences.setRefreshUserStory(getContext(),false);
        }
        // Another user's profile hides settings and fetches details only on the first resume. The
        // user's own profile hides the follow view and redraws from the cached details on every
        // resume without a network call.
        if(!isMyProfile)
        {
            mSettings_Relative_layout.setVisibility(View.GONE);
            Log.d(TAG, "onResume: ");
            if(initialLoading)
            {   Log.d(TAG, "onResume: "+initialLoading);
                getUserDetails();
                initialLoading=false;
            }
        }
        else{
            mFollow_TV.setVisibility(View.GONE);
            mSettings_Relative_layout.setVisibility(View.VISIBLE);
            setUserDetailsViews();
        }




    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "setUserVisibleHint: ");
        super.setUserVisibleHint(isVisibleToUser);
       if(isVisibleToUser)
        {
            // After a 500 ms delay, the first time the fragment becomes visible, it fetches
            // details and reloads the stories. The flag clears only when the delayed task runs.
            if(initialLoading){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserDetails();
                        profileStoryViewModel.refresh();
                        initialLoading=false;
                    }
                },500);
            }
        }
    }

    /**
     * Suffixes used to format numbers above 1000. ie, 1.2k, and so on
     */
    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();
    private static String[] suffix = new String[]{"", "K", "M", "B", "T"};
    private static int MAX_LENGTH=4;
    static {
        // Thresholds for the compact suffixes; floorEntry in format picks the largest one that
        // does not exceed the value.
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public interface ProfileFragmentListener{

        //Called when the fragment is detached.
        void onDetached();
    }



    /**
     * Renders a count in compact form, keeping at most one decimal and only below 10 of a unit.
     * Example: 1234 maps to 1000 "k", truncated = 1234 / 100 = 12, and 1.2 differs from 1, giving
     * "1.2k". For 15000, truncated = 150, which is not under 100, giving "15k". For 1000,
     * truncated = 10 and 1.0 equals 1, giving "1k".
     */
    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        // Negative values are formatted by their magnitude with a leading minus, e.g. -1234
        // becomes "-1.2k".
        if (value < 0) return "-" + format(-value);
        // Values from 0 to 999 are returned as plain digits with no suffix.
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // Dividing by a tenth of the threshold keeps one extra digit, which stands for the decimal
        // place.
        long truncated = value / (divideBy / 10); //the number part of the output times 10
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }
    /**
     * LOADING shows the bar. LOADED and every other state stop the swipe spinner and hide the bar,
     * so a failed load never leaves either one running.
     */
    private void handleNetworkState(NetworkCallState networkCallState) {
        if (networkCallState == NetworkCallState.LOADING){
            Log.d(TAG, "handleNetworkState: loading");
            mPostLoadingPB.setVisibility(View.VISIBLE);
        } else if (networkCallState == NetworkCallState.LOADED) {
            Log.d(TAG, "handleNetworkState: loaded");
            mStorySwipeRefresh.setRefreshing(false);
            mPostLoadingPB.setVisibility(View.GONE);
        } else {
            Log.d(TAG, "handleNetworkState: failed");
            mStorySwipeRefresh.setRefreshing(false);
            mPostLoadingPB.setVisibility(View.GONE);
        }
    }

}
