/*
 * Shows one challenge's details and a three-column grid of its stories, loaded page by page, and
 * lets the user share it, open its leaderboard or start taking part. The challenge arrives through
 * an app link ending in its id, a serialized ChallengeDetails extra, or an id-only extra. The link
 * and id-only paths fetch details through the view model, whose challengeObject observer then runs
 * the same setup chain that getIntentData runs for the serialized extra. Each page of stories is
 * appended to storiesList, which the grid adapter reads. Upload flags in
 * UploadDataSharePreferences decide whether taking part can start, whether data is cleared on back
 * and whether the screen closes on resume.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.WcpTools;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.TakeChallengeStoryListAdapter;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;
import xyz.dratenix.whatscut.shared.Utils.NumberFormatter;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.shared.widgets.CustomSwipeRefreshLayout;
import xyz.dratenix.whatscut.tools.WhatsCamera.WhatsCamera;

public class TakeChallengeActivity extends AppCompatActivity {

    @BindView(R.id.challenge_thumb_iv)
    ImageView challengeThumb;
    @BindView(R.id.leaderboard_button_iv)
    ImageView leaderBoardButton;
    @BindView(R.id.challenge_name_tv)
    TextView challengeName;
    @BindView(R.id.challenge_views_tv)
    TextView challengeViewsCount;
    @BindView(R.id.share_button_iv)
    TextView shareButton;
    @BindView(R.id.description_tv)
    TextView descriptionText;
    @BindView(R.id.expand_tv)
    TextView expandButton;
    @BindView(R.id.participate_button)
    Button captureChallengeButton;
    @BindView(R.id.sample_challenges_rv)
    RecyclerView sampleChallengeRecyclerView;

    @BindView(R.id.leaderboard_button)
    ConstraintLayout rankButton;

    @BindView(R.id.chalenge_thumb)
    CardView thumb_card_view;

    @BindView(R.id.no_content_error_tv)
    TextView noContentErrorTv;

    @BindView(R.id.appBarLayout2)
    AppBarLayout appBarLayout;

    @BindView(R.id.back_button)
    ImageView backButton;

    @BindView(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until it is set from the serialized extra or from the view model's challengeObject.
     * initiateBottomSheet, setUpStoryRecyclerView, getStoriesList and the participate paths all
     * dereference it, so swipe refresh checks it first.
     */
    ChallengeDetails challenge;
    /**
     * Set on every path in onCreate, even before challenge exists. The scroll listener, share
     * link, leaderboard and participate paths use this value rather than challenge.getId().
     */
    String challengeId;
    private ChallengesViewModel viewModel;
    ChallengeDescriptionBottomSheet challengeDescriptionBottomSheet;
    private ParticipateChallengeBottomSheet participateChallengeBottomSheet;
    /**
     * Owned here and handed by reference to the adapter, so appending a page and calling
     * notifyDataSetChanged is enough to show it. Swipe refresh clears it in place.
     */
    List<StoryIdObject> storiesList = new ArrayList<>();
    private TakeChallengeStoryListAdapter takeChallengeStoryListAdapter;
    private static final int REQUEST_CODE_CHOOSE_POST_ON_WALL = 23;
    boolean fromLink = false;
    GridLayoutManager layoutManager;
    /**
     * Turned off once a null or empty page arrives; after that, scrolling requests no more pages.
     */
    private boolean enablePagination = true;
    /**
     * True while a page request is pending. The scroll listener does nothing while it is set, and
     * the stories observer clears it on each result.
     */
    boolean isLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Holds an item offset, not a page index: it is set to storiesList.size(), so after two full
     * pages of 20 the next request starts at 40.
     */
    private int page = 0;

    //    Handling App Link
    Uri appLinkData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks it up.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_take_challenge);
        // Binding must come before any use of the view fields below, including the click and
        // refresh listeners.
        ButterKnife.bind(this);

        //        Init view model
        viewModel = ViewModelProviders.of(this).get(ChallengesViewModel.class);
        // The observer is registered before either path can request details, so the fetched
        // ChallengeDetails reaches the setup chain.
        observeViewModelData();

        //        For App Link
        Intent intent = getIntent();
        intent.getAction();
        appLinkData = intent.getData();

        if (appLinkData != null) {
            // For a link path ending in /c/42, this yields the id 42.
            challengeId = appLinkData.getLastPathSegment();
            viewModel.geteChallengeDetails(challengeId);
        } else {
            getIntentData();
        }
        setUpOnClickListeners();
        initSwipeRefresh();

        rankButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLeaderBoardActiivity();
            }
        });
    }

    /**
     * Uses challengeId, which every path sets in onCreate; challenge itself is set only after
     * details arrive on the link and id-only paths.
     */
    private void navigateToLeaderBoardActiivity() {
        Intent leaderBoardIntent = new Intent(TakeChallengeActivity.this, LeaderBoardActivity.class);
        leaderBoardIntent.putExtra("challenge_id", challengeId);
        startActivity(leaderBoardIntent);
    }

    private void observeViewModelData() {
        // Each emitted ChallengeDetails becomes the current challenge after addHashToName. It then
        // drives the same five setup steps as the serialized-extra path in getIntentData, ending
        // with the first story request.
        viewModel.challengeObject.observe(this, new Observer<ChallengeDetails>() {
            @Override
            public void onChanged(ChallengeDetails challengeDetails) {
                challenge = addHashToName(challengeDetails);
                setUpViews();
                initiateBottomSheet();
                setUpStoryRecyclerView();
                setRecyclerViewPagination();
                getStoriesList();
            }
        });
    }

    /**
     * Changes the passed object and returns that same object. Example: "dance" becomes "#dance",
     * "#dance" stays as it is, and an empty name stays empty because of the length check.
     */
    private ChallengeDetails addHashToName(ChallengeDetails challengeDetails) {
        String challenge = challengeDetails.getChallengeName();
        String challengeWithHash = (challenge.length() > 0 && !"#".equals("" + challenge.charAt(0))) ? "#" + challenge : challenge;
        challengeDetails.setChallengeName(challengeWithHash);
        return challengeDetails;
    }

    /**
     * Needs a non-null challenge. Both sheets are built here once per challenge and are only shown
     * later, by the expand and participate handlers.
     */
    public void initiateBottomSheet(){

        challengeDescriptionBottomSheet = ChallengeDescriptionBottomSheet.getInstance(challenge.getDescription(),
                challenge.getChallengeName(), challenge.getId());

        participateChallengeBottomSheet = ParticipateChallengeBottomSheet
                .getInstance(challenge.getId(), challenge.getChallengeName());
    }

    private void showDescriptionFragment() {
        challengeDescriptionBottomSheet.show(this.getSupportFragmentManager(), "showSubscription");
        challengeDescriptionBottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
    }

    private void getStoriesList() {
        // The page observer is registered before the first request, so offset 0 and every later
        // page land in the same handler.
        viewModel.challengeStoriesList.observe(this, new Observer<List<StoryIdObject> >() {
            @Override
            public void onChanged(List<StoryIdObject> storyIdObjects) {
                // A null or empty page marks the end of the list, so scrolling stops asking for
                // more.
                if (storyIdObjects == null || storyIdObjects.size()<=0) {
                    enablePagination = false;
                }
                if (storyIdObjects != null) {
                    storiesList.addAll(storyIdObjects);
                }
                // This is decided on the accumulated list, not the latest page. An empty later
                // page therefore leaves the grid shown and the no-content text hidden.
                if (storiesList.size() > 0){
                    takeChallengeStoryListAdapter.notifyDataSetChanged();
                    noContentErrorTv.setVisibility(View.GONE);
                }else {
                    noContentErrorTv.setVisibility(View.VISIBLE);
                }

                // Clearing the flag here lets the scroll listener request the next page.
                isLoading = false;
            }
        });
        // Set before the request so scroll events during the first load cannot start a second
        // request.
        isLoading = true;
        viewModel.getStoriesListOfChallenge(0, 20, challenge.getId());
    }

    private void setUpStoryRecyclerView() {
        takeChallengeStoryListAdapter = new TakeChallengeStoryListAdapter(this, storiesList, challenge.getId());
        layoutManager =  new GridLayoutManager(this, 3);
        sampleChallengeRecyclerView.setLayoutManager(layoutManager);
        // Three columns to match the GridLayoutManager span, with zero spacing and no edge
        // spacing.
        sampleChallengeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        sampleChallengeRecyclerView.setAdapter(takeChallengeStoryListAdapter);
    }

    private void setRecyclerViewPagination() {
        sampleChallengeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!isLoading) {
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    // Loads ahead when the last visible item is within 10 of the end. Example:
                    // with 40 items, first visible 25 and 6 visible, the sum is 31, which meets 40
                    // - 10 = 30, so a request is made.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) {

//                    Do pagination.. i.e. fetch new data
                        if(enablePagination) {
                            // The next offset is the count already held: with 20 stories loaded,
                            // the request asks for 20 more starting at offset 20.
                            page = storiesList.size();
                            isLoading = true;
                            viewModel.getStoriesListOfChallenge(page, 20, challengeId);
                        }
                    }
                }
            }
        });
    }

    private void setUpViews() {
        // The total views value is a string. If it is not numeric, the parse throws after the
        // thumbnail and description are set, and the exception is only printed.
        try {
            challengeName.setText(challenge.getChallengeName());
            Glide.with(this).load(challenge.getThumb_url()).into(challengeThumb);
            descriptionText.setText(challenge.getDescription());
            challengeViewsCount.setText(NumberFormatter.format(Integer.parseInt(challenge.getTotalViews())) + " " + getResources().getString(R.string.views_text));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void setUpOnClickListeners() {
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDescriptionFragment();
            }
        });
        captureChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the upload_ongoing flag is set, the participate sheet is not shown and a
                // toast appears instead.
                if (UploadDataSharePreferences.getBoolean(TakeChallengeActivity.this, "upload_ongoing") == false) {
                    showParticipateFragment();
                } else {
                    Toast.makeText(TakeChallengeActivity.this, getResources().getString(R.string.already_process_is_ongoing), Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inviteFriend();
            }
        });

        leaderBoardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToLeaderBoardActiivity();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly, so this back button skips the override below.
                // There is no clearing of challenge data and no return to the landing page for
                // link launches.
                TakeChallengeActivity.super.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Challenge data is cleared only when no upload is ongoing; during an upload it stays in
        // the preferences.
        if(!UploadDataSharePreferences.isOnGoing(this)){
            UploadDataSharePreferences.clearChallengesData(MyApplication.getInstance());
        }

//        For App Link
        if(appLinkData != null) {
            // When opened from a link, the screen starts the landing page and finishes, rather
            // than only going back.
            startActivity(new Intent(TakeChallengeActivity.this, LandingPageActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen whenever the preferences ask for a return to the landing page. This
        // is checked on every resume, including coming back from the camera or picker.
        if(UploadDataSharePreferences.returnToLandingPage(this)){
            finish();
        }
    }

    public void showParticipateFragment() {
        participateChallengeBottomSheet.show(this.getSupportFragmentManager(), "showSubscription");
        participateChallengeBottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertBottomSheetDialogTheme);
    }


    private void inviteFriend() {
        String quote = getResources().getString(R.string.challenge_share_message);
        // The share text is the string resource followed directly by this URL, with no separator
        // added here, so any spacing must come from the resource.
        String challengeurl = "https://web.challenges.example/c/" + challengeId;
        String message = quote + challengeurl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(intent);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing onlyChallengeId extra reads as false, so the serialized challenge extra is
            // then required: without it challenge is null and getId throws.
            boolean fromIntent = intent.getBooleanExtra("onlyChallengeId", false);
            if (fromIntent == false) {
                challenge = (ChallengeDetails) intent.getSerializableExtra("challenge");
                challengeId = challenge.getId();
                setUpViews();
                initiateBottomSheet();
                setUpStoryRecyclerView();
                setRecyclerViewPagination();
                getStoriesList();
            } else {
                challengeId = intent.getStringExtra("challenge_id");
                viewModel.geteChallengeDetails(challengeId);
            }

        }
    }

    private void goTOTools(int identifier) {
        // The identifier is the permission request code passed on by onRequestPermissionsResult.
        // Code 2 opens the camera, 9 opens the gallery picker, and any other code does nothing and
        // leaves the sheet open.
        switch (identifier) {

            case 2:
                navigateToProCamera();
                participateChallengeBottomSheet.dismiss();
                break;

            case 9:
                pickFromGalleryToSaveOnOurWall();
                participateChallengeBottomSheet.dismiss();
                break;
            default:
                break;
        }
    }

    private void navigateToProCamera() {
        // Records the id and the hash-prefixed name in the upload preferences before the camera
        // opens.
        UploadDataSharePreferences.setChallengeInfo(challengeId, challenge.getChallengeName());
        LogService.logPageVisit("Clicked Participate from Camera");
        startActivity(new Intent(TakeChallengeActivity.this, WhatsCamera.class));
    }

    private void pickFromGalleryToSaveOnOurWall() {
        UploadDataSharePreferences.setChallengeInfo(challengeId, challenge.getChallengeName());
        LogService.logPageVisit("Clicked Participate from Gallery");
        Intent intent = new Intent(TakeChallengeActivity.this, MediaPickerActivity.class);
        intent.putExtra("maxSelectable", 1);
        intent.putExtra("mediaType", "VIDEO");
        intent.putExtra("toolId", WcpTools.TOOL_VIDEO_EDITOR);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_POST_ON_WALL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first two results are checked. The first must be granted, and a second, when
        // present, must be granted too; an empty result array does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//             Permission Granted
            if (grantResults.length > 1) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    goTOTools(requestCode);
                } else {
                    // A denied second permission sends the user to this app's settings screen with
                    // a toast, and no tool opens.
                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
                    Toast.makeText(this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
                }
            } else {
                goTOTools(requestCode);
            }

        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:xyz.dratenix.whatscut")));
            Toast.makeText(this, getString(R.string.permission_is_required), Toast.LENGTH_LONG).show();
        }
    }

    private void initSwipeRefresh() {

        // Setting up the colors of Swipe Refresh Layout
        mSwipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_dark,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_green_light);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Before any challenge is loaded there is nothing to refresh, so the spinner is
            // stopped at once.
            if (challenge == null) {
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }
            mSwipeRefreshLayout.setRefreshing(true);
            isLoading = true;
            // The list is emptied and the grid notified before the offset 0 request, so the
            // observer refills from scratch rather than appending to old items.
            storiesList.clear();
            takeChallengeStoryListAdapter.notifyDataSetChanged();
            viewModel.getStoriesListOfChallenge(0, 20, challenge.getId());
            // The spinner is stopped right after the request is issued, not when its result
            // arrives.
            mSwipeRefreshLayout.setRefreshing(false);
        });

    }
}
