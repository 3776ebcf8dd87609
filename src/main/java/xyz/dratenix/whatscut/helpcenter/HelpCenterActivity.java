/*
 * Runs the help center screen, a vertical list of tutorial categories loaded from the network.
 * onCreate applies the theme, binds the views, creates the list adapter over the empty
 * mTutorialCategories list, and then starts the request. When the response arrives, the categories
 * are appended to that same list and the adapter is notified. Nested adapters send a play press
 * back through onTutorialVideoPlayerInitialized. That callback opens
 * TutorialPlayerListDialogFragment with the tutorial's URL. The back label finishes the activity.
 */
package xyz.dratenix.whatscut.helpcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.helpcenter.Adapters.TutorialCategoryAdapter;
import xyz.dratenix.whatscut.helpcenter.POJO.TutorialCategory;
import xyz.dratenix.whatscut.helpcenter.ViewModel.TutorialViewModel;
import xyz.dratenix.whatscut.helpcenter.fragments.TutorialPlayerListDialogFragment;
import xyz.dratenix.whatscut.helpcenter.interfaces.OnTutorialVideoPlayerInitialized;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class HelpCenterActivity extends AppCompatActivity {
    public final static String TAG = HelpCenterActivity.class.getSimpleName();

    @BindView(R.id.help_center_parent_recycler_view)
    RecyclerView parentRecyclerView;
    @BindView(R.id.text_back)
    TextView buttonBackTv;

    /**
     * The adapter keeps this exact list, so filling it in place and then notifying the adapter is
     * how rows appear.
     */
    private List<TutorialCategory> mTutorialCategories = new ArrayList<>();
    private TutorialViewModel tutorialViewModel;
    private TutorialCategoryAdapter tutorialCategoryAdapter;
    private LinearLayoutManager layoutManager;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_help_center);
        // Binding needs the content view to be set already, since the views are looked up in the
        // window.
        ButterKnife.bind(this);

        buttonBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The fragment manager is kept so the play callback can show the dialog later.
        fm = getSupportFragmentManager();

        // The adapter has to exist before the request starts, because the response callback calls
        // notifyDataSetChanged on tutorialCategoryAdapter.
        initRecyclerView();
        initViewModel();
    }

    private void initViewModel() {
        // enqueue runs the call in the background. On Android, Retrofit delivers the callbacks on
        // the main thread, so the list and adapter can be changed there.
        ApiClient.getInterface().getTutorialVideos()
                .enqueue(new Callback<List<TutorialCategory>>() {
                    @Override
                    public void onResponse(Call<List<TutorialCategory>> call, Response<List<TutorialCategory>> response) {
                        Log.d(TAG, "onResponse: "+response.code());
                        // Only a 200 reply fills the list. Any other code, such as 404, leaves the
                        // screen empty and only logs the code.
                        if (response.code() == 200) {
                            Log.d(TAG, "onResponse: "+response.body().size());
                            // The body is appended rather than replacing the list. The request
                            // runs once per onCreate, so each category appears once.
                            mTutorialCategories.addAll(response.body());
                            tutorialCategoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TutorialCategory>> call, Throwable t) {
                        // A network failure is only logged, and the list stays empty.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });
    }

    YouTubePlayer.PlayerStateChangeListener playerStateChangeListener;
    YouTubePlayer.OnInitializedListener mOnInitializedListener;

    private void startPlay(String tutorialId) {
        playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String videoId) {

            }

            @Override

            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {

            }

        };
        mOnInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                youTubePlayer.loadVideo(tutorialId);
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                Log.d(TAG, "onInitializationSuccess: " + wasRestored);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Log.d(TAG, "onInitializationFailure: Failure" + youTubeInitializationResult.name());
            }
        };
    }

    /**
     * The nested adapters call this with the tutorial's URL, taken from getTutorial_url.
     */
    OnTutorialVideoPlayerInitialized onTutorialVideoPlayerInitialized = new OnTutorialVideoPlayerInitialized() {
        @Override
        public void onTutorialVideoPlayed(String url) {

            TutorialPlayerListDialogFragment tutorialPlayerListDialogFragment = TutorialPlayerListDialogFragment
                    .newInstance(url);
            // The dialog is shown through the manager saved in onCreate, under the tag "Play
            // Tutorial".
            tutorialPlayerListDialogFragment.show(fm, "Play Tutorial");
            tutorialPlayerListDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomSheetDialogTheme);
        }
    };

    private void initRecyclerView() {
        // Categories are stacked vertically, while category rows scroll their tutorials
        // horizontally.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        tutorialCategoryAdapter = new TutorialCategoryAdapter(mTutorialCategories, onTutorialVideoPlayerInitialized, this);
        parentRecyclerView.setLayoutManager(layoutManager);
        parentRecyclerView.setAdapter(tutorialCategoryAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "onBackPressed: 1");
    }
}
