/*
 * Shows a challenge leaderboard, with the top three entries in three circular slots above a list
 * and the later entries in a RecyclerView. Requests go through ChallengesViewModel. Results come
 * back through its topChallengesList LiveData. observeData copies each result into the list shared
 * with the adapter, fills the three slots from the head of that list, then strips those three
 * entries off. The period tabs clear the shared list, request again and reset the list to a
 * non-scrolling state that the view-more link unlocks. Slot sizes are set once, from the measured
 * width of the background layout.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.LeaderBoardListAdapter;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Utils.CustomLayoutManager;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ViewModel.ChallengesViewModel;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.LeaderBoardItem;
import xyz.dratenix.whatscut.searchactivity.SearchResultActivity;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class LeaderBoardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept as a field so the tab and view-more handlers can switch list scrolling on and off after
     * setup.
     */
    CustomLayoutManager layoutManager;

    @BindView(R.id.leader_board_list_rv)
    RecyclerView recyclerView;

    @BindView(R.id.one_iv)
    ImageView firstRankImageView;

    @BindView(R.id.back_button)
    ImageView backButton;

    @BindView(R.id.three_iv)
    ImageView thirdRankImageView;

    @BindView(R.id.two_iv)
    ImageView secondRankImageView;

    @BindView(R.id.rank_icon)
    ImageView badgeOne;

    @BindView(R.id.rank_icon_2)
    ImageView badgeTwo;

    @BindView(R.id.rank_icon_3)
    ImageView badgeThree;

    @BindView(R.id.week_tv)
    TextView weekTextView;

    @BindView(R.id.view_more_text)
    TextView viewMoreText;

    @BindView(R.id.month_tv)
    TextView monthTextView;

    @BindView(R.id.no_content_error_tv)
    TextView noContentErrorText;

    @BindView(R.id.all_tv)
    TextView allTextView;

    @BindView(R.id.leader_board_bg)
    ConstraintLayout leaderBoardBg;

    @BindView(R.id.one_rl)
    RelativeLayout onewRL;

    @BindView(R.id.two_rl)
    RelativeLayout twoRL;

    @BindView(R.id.three_rl)
    RelativeLayout ThreeRL;

    @BindView(R.id.internet_error_text)
    TextView internetErrorText;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Shared by reference with the adapter, so every clear, addAll and removal here is what the
     * list shows after the next notifyDataSetChanged. After an update it holds only the entries
     * from the fourth onward.
     */
    List<LeaderBoardItem> topChallengesList = new ArrayList<>();

    LeaderBoardListAdapter leaderBoardListAdapter;

    /**
     * Never changed in this class, so every request asks for page 0.
     */
    private int page = 0;
    public static final String FILTER_WEEK = "week";
    public static final String FILTER_ALL = "all";
    public static final String FILTER_MONTH = "month";
    ChallengesViewModel viewModel;
    /**
     * Tracks the active tab; requests receive the filter as an argument rather than reading this
     * field.
     */
    String filter;
    String challengeId;

    /**
     * The slot click listeners read these fields when tapped, not when the listener is created, so
     * a tap opens the user from the latest update. Each is null while its slot shows the
     * placeholder.
     */
    String firstRankUserId;
    String secondRankUserId;
    String thirdRankUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout picks up the chosen theme.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_leaderboard);

        // Fills every @BindView field; all view access below depends on this running first.
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this).get(ChallengesViewModel.class);
        // May be null if the launching intent set no such extra; it is passed to every request
        // unchanged.
        challengeId = getIntent().getStringExtra("challenge_id");

        // Without a connection only the error text is shown, but the request below is still made.
        if (ConnectivityReceiver.isConnected()) {
            internetErrorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            internetErrorText.setVisibility(View.VISIBLE);
        }

        setUpViews();
        // The observer is registered before the first request. A lifecycle-bound LiveData observer
        // is only called once the activity is started, so the adapter built in setUpRecyclerView
        // exists by the time onChanged runs.
        observeData();

        // The first load asks for 50 entries with the all-time filter, while the tab handlers ask
        // for 20.
        getTopChallenges(challengeId, FILTER_ALL, this.page, 50);

        weekTextView.setActivated(false);
        monthTextView.setActivated(false);
        allTextView.setActivated(true);
        filter = FILTER_ALL;

        setUpRecyclerView();

        weekTextView.setOnClickListener(this);
        allTextView.setOnClickListener(this);
        monthTextView.setOnClickListener(this);
        viewMoreText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sizes the three podium slots once the background layout has been measured, since its width
     * is zero before the first layout pass.
     */
    private void setUpViews() {
        leaderBoardBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the sizes are applied on the first layout
                // only and not again on later layouts.
                leaderBoardBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Each slot is based on a third of the width. A 900 px wide background gives
                // layoutWidth 300, so the first slot is 300 by 300. The second and third slots are
                // smaller than that by Utils.dpToPx(20) and Utils.dpToPx(30).
                int layoutWidth = leaderBoardBg.getWidth() / 3;
                int secondRankViewSize = layoutWidth - Utils.dpToPx(20);
                int thirdRankViewSize = layoutWidth - Utils.dpToPx(30);

                onewRL.getLayoutParams().height = layoutWidth;
                onewRL.getLayoutParams().width = layoutWidth;

                ConstraintLayout.LayoutParams firstRankBadgeLayoutParams = (ConstraintLayout.LayoutParams)
                        badgeOne.getLayoutParams();
                // The badge sits on a circle of half the slot's width around the view it is
                // circle-constrained to. For a 300 px slot the radius is 150.
                firstRankBadgeLayoutParams.circleRadius = layoutWidth / 2;
                badgeOne.setLayoutParams(firstRankBadgeLayoutParams);

                // The picture is Utils.dpToPx(4) smaller than its slot on each axis, so it fits
                // inside the slot.
                firstRankImageView.getLayoutParams().height = layoutWidth - Utils.dpToPx(4);
                firstRankImageView.getLayoutParams().width = layoutWidth - Utils.dpToPx(4);

                twoRL.getLayoutParams().height = secondRankViewSize;
                twoRL.getLayoutParams().width = secondRankViewSize;

                ConstraintLayout.LayoutParams secondRankBadgeLayoutParams = (ConstraintLayout.LayoutParams)
                        badgeTwo.getLayoutParams();
                secondRankBadgeLayoutParams.circleRadius = secondRankViewSize / 2;
                badgeTwo.setLayoutParams(secondRankBadgeLayoutParams);

                secondRankImageView.getLayoutParams().height = secondRankViewSize - Utils.dpToPx(4);
                secondRankImageView.getLayoutParams().width = secondRankViewSize - Utils.dpToPx(4);

                ThreeRL.getLayoutParams().height = thirdRankViewSize;
                ThreeRL.getLayoutParams().width = thirdRankViewSize;

                ConstraintLayout.LayoutParams thirdRankBadgeLayoutParams = (ConstraintLayout.LayoutParams)
                        badgeThree.getLayoutParams();
                thirdRankBadgeLayoutParams.circleRadius = thirdRankViewSize / 2;
                badgeThree.setLayoutParams(thirdRankBadgeLayoutParams);

                thirdRankImageView.getLayoutParams().height = thirdRankViewSize - Utils.dpToPx(4);
                thirdRankImageView.getLayoutParams().width = thirdRankViewSize - Utils.dpToPx(4);
            }
        });
    }

    /**
     * Only starts a request; the result arrives later through the observer set up in observeData.
     */
    private void getTopChallenges(String challengeId, String filter, int page, int size) {
        viewModel.getTopChallengesList(challengeId, filter, page, size);
    }

    private void observeData() {
        viewModel.topChallengesList.observe(this, new Observer<List<LeaderBoardItem>>() {
            @Override
            public void onChanged(List<LeaderBoardItem> list) {
                // A null list is handled as a failed request: the no-content text and an error
                // toast are shown, and the shared list and slots are left as they were.
                if (list != null) {
                    if (list.size() == 0) {
                        noContentErrorText.setVisibility(View.VISIBLE);
                    } else {
                        noContentErrorText.setVisibility(View.GONE);
                    }

                    // The view-more link appears only for more than 7 entries. For example, 10
                    // entries show 3 in the slots and leave 7 rows in the list.
                    if (list.size() > 7) {
                        viewMoreText.setVisibility(View.VISIBLE);
                    } else {
                        viewMoreText.setVisibility(View.GONE);
                    }

                    progressBar.setVisibility(View.GONE);

                    // The shared list is refilled before setUpFirstThreeRanks, which reads its
                    // first three entries and then removes them. The adapter is notified only
                    // after that removal, so it never shows the top three as rows.
                    topChallengesList.clear();
                    topChallengesList.addAll(list);
                    setUpFirstThreeRanks();
                    leaderBoardListAdapter.notifyDataSetChanged();
                } else {
                    noContentErrorText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(LeaderBoardActivity.this, getResources().getString(R.string.something_wrong_text),
                            Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Slot N is filled from index N, and a missing index shows the placeholder. If an entry exists
     * but has no user details or image URL, that slot also shows the placeholder and opens no user.
     */
    private void setUpFirstThreeRanks() {
        // The size check guards get(0); an empty list puts the placeholder in this slot.
        if (topChallengesList != null && topChallengesList.size() > 0) {
            if (topChallengesList.get(0).getUserDetails() != null &&
                    topChallengesList.get(0).getUserDetails().getUserImageUrl() != null) {
                Glide
                        .with(this)
                        .load(topChallengesList.get(0).getUserDetails().getUserImageUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(firstRankImageView);

                // The listener is set before firstRankUserId is assigned. This works because the
                // field is read only when the slot is clicked.
                firstRankImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LeaderBoardActivity.this, SearchResultActivity.class);
                        intent.putExtra("from", "user");
                        intent.putExtra("user_id", firstRankUserId);
                        startActivity(intent);
                    }
                });
                firstRankUserId = topChallengesList.get(0).getUserDetails().getId();
            } else {
                clearRankSlot(firstRankImageView);
                firstRankUserId = null;
            }

        } else {
            // Same placeholder and cleared click handling as clearRankSlot.
            Glide
                    .with(this)
                    .load(getDrawable(R.drawable.ic_leader_board_bg))
                    .apply(RequestOptions.circleCropTransform())
                    .into(firstRankImageView);
            firstRankImageView.setOnClickListener(null);
            firstRankUserId = null;
        }

        // Same steps as the first slot, using index 1.
        if (topChallengesList != null && topChallengesList.size() > 1) {
            if (topChallengesList.get(1).getUserDetails() != null &&
                    topChallengesList.get(1).getUserDetails().getUserImageUrl() != null) {
                Glide
                        .with(this)
                        .load(topChallengesList.get(1).getUserDetails().getUserImageUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(secondRankImageView);

                secondRankImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LeaderBoardActivity.this, SearchResultActivity.class);
                        intent.putExtra("from", "user");
                        intent.putExtra("user_id", secondRankUserId);
                        startActivity(intent);
                    }
                });
                secondRankUserId = topChallengesList.get(1).getUserDetails().getId();
            } else {
                clearRankSlot(secondRankImageView);
                secondRankUserId = null;
            }

        } else {
            Glide
                    .with(this)
                    .load(getDrawable(R.drawable.ic_leader_board_bg))
                    .apply(RequestOptions.circleCropTransform())
                    .into(secondRankImageView);
            secondRankImageView.setOnClickListener(null);
            secondRankUserId = null;
        }

        // Same steps again, using index 2.
        if (topChallengesList != null && topChallengesList.size() > 2) {
            if (topChallengesList.get(2).getUserDetails() != null &&
                    topChallengesList.get(2).getUserDetails().getUserImageUrl() != null) {
                Glide
                        .with(this)
                        .load(topChallengesList.get(2).getUserDetails().getUserImageUrl())
                        .apply(RequestOptions.circleCropTransform())
                        .into(thirdRankImageView);

                thirdRankImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LeaderBoardActivity.this, SearchResultActivity.class);
                        intent.putExtra("from", "user");
                        intent.putExtra("user_id", thirdRankUserId);
                        startActivity(intent);
                    }
                });
                thirdRankUserId = topChallengesList.get(2).getUserDetails().getId();
            } else {
                clearRankSlot(thirdRankImageView);
                thirdRankUserId = null;
            }

        } else {
            Glide
                    .with(this)
                    .load(getDrawable(R.drawable.ic_leader_board_bg))
                    .apply(RequestOptions.circleCropTransform())
                    .into(thirdRankImageView);
            thirdRankImageView.setOnClickListener(null);
            thirdRankUserId = null;
        }

        // The top three are shown above the list, so drop them from it
        for (int i = 0; i < 3; i++) {
            // The size check keeps this from removing more than exists. With 2 entries, both are
            // removed and the loop's last pass does nothing.
            if(topChallengesList.size() > 0) {
                topChallengesList.remove(0);
            }
        }
    }

    /**
     * Shows the placeholder drawable in a slot and drops its click listener, so tapping the slot
     * opens nothing.
     */
    private void clearRankSlot(ImageView imageView) {
        Glide
                .with(this)
                .load(getDrawable(R.drawable.ic_leader_board_bg))
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
        imageView.setOnClickListener(null);
    }

    /**
     * Builds the adapter over the shared list, so later changes to that list show up after
     * notifyDataSetChanged. Scrolling starts off until view more is tapped.
     */
    private void setUpRecyclerView() {

        leaderBoardListAdapter = new LeaderBoardListAdapter(topChallengesList, this);
        layoutManager = new CustomLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(leaderBoardListAdapter);
    }

    @Override
    public void onClick(View v) {
        // Tab ids share this handler with the back button and the view-more link; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.back_button:
                super.onBackPressed();
                break;
            case R.id.view_more_text:
                // Unlocks scrolling over the rows already loaded; it makes no new request.
                layoutManager.setScrollEnabled(true);
                viewMoreText.setVisibility(View.GONE);
                break;
            case R.id.month_tv:
                filter = FILTER_MONTH;
                // The list is cleared first so that the observer's addAll starts fresh instead of
                // adding to the previous filter's rows. The adapter is notified of the clear at
                // once.
                topChallengesList.clear();
                leaderBoardListAdapter.notifyDataSetChanged();
                // Tab requests ask for 20 entries each, still at page 0.
                getTopChallenges(challengeId, filter, this.page, 20);

                weekTextView.setActivated(false);
                monthTextView.setActivated(true);
                allTextView.setActivated(false);
                layoutManager.setScrollEnabled(false);
                // Shown before the result arrives; the observer hides it again if 7 or fewer
                // entries come back.
                viewMoreText.setVisibility(View.VISIBLE);
                break;
            case R.id.week_tv:
                // Same steps as the month case, with the week filter.
                filter = FILTER_WEEK;
                topChallengesList.clear();
                leaderBoardListAdapter.notifyDataSetChanged();
                getTopChallenges(challengeId, filter, this.page, 20);

                weekTextView.setActivated(true);
                monthTextView.setActivated(false);
                allTextView.setActivated(false);
                layoutManager.setScrollEnabled(false);
                viewMoreText.setVisibility(View.VISIBLE);
                break;
            case R.id.all_tv:
                // Same steps again with the all-time filter, asking for 20 entries rather than the
                // 50 of the first load.
                filter = FILTER_ALL;
                topChallengesList.clear();
                leaderBoardListAdapter.notifyDataSetChanged();
                getTopChallenges(challengeId, filter, this.page, 20);

                weekTextView.setActivated(false);
                monthTextView.setActivated(false);
                allTextView.setActivated(true);
                layoutManager.setScrollEnabled(false);
                viewMoreText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
