/*
 * Music picker tab with three server-backed horizontal grids: latest tracks, recommended tracks
 * and categories, each fed by a LiveData on MusicPickerViewModel. onCreateView shows an overlay
 * with offline or loading text, registers the observers and requests the data. Every observer
 * callback increments one shared counter, and the overlay hides once that counter reaches three.
 * The two track adapters clear each other's click state when an item in one is clicked, and both
 * are cleared on pause or when the tab is hidden. The "view all" buttons open list screens for a
 * result.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.LatestMusicListAdapter;
import xyz.dratenix.whatscut.MusicPicker.Adapters.MusicCategoryAdapter;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.MusicPicker.Utils.StartSnapHelper;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.Utils;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;

public class CloudAudioFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.latest_recyclerview)
    RecyclerView latestMusicRecyclerView;
    @BindView(R.id.recomended_recycler_view)
    RecyclerView recommendedMusicRecyclerView;
    @BindView(R.id.latest_all_textview)
    TextView viewAllLatestMusicButton;
    @BindView(R.id.latest_all_textview2)
    TextView viewAllCategories;
    @BindView(R.id.recomended_all_text_view)
    TextView viewAllRecommendedMusicButton;
    @BindView(R.id.category_recycler_view)
    RecyclerView musicCategoryRecyclerView;

    @BindView(R.id.internet_error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    private LatestMusicListAdapter latestMusicAdapter;
    private MusicCategoryAdapter musicCategoryAdapter;
    private LatestMusicListAdapter recommendedMusicAdapter;

    private List<MusicItem> latestMusicItem = new ArrayList<>();
    private List<MusicCategory> musicCategoriesList = new ArrayList<>();
    private List<MusicItem> recommendedMusicItem = new ArrayList<>();

    private MusicPickerViewModel viewModel;

    /**
     * Counts observer callbacks from all three lists combined, not distinct lists, so two updates
     * of one list plus one of another also reach 3.
     */
    private int totalApiLoadCount = 0;
    /**
     * Set once the category grid is built for the current view, so later category emissions only
     * refresh the adapter.
     */
    boolean initiatedRecyclerView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragement_cloud_audio, container, false);
        ButterKnife.bind(this, v);
        // Reset for each new view so the category grid is built for this view instead of only
        // notifying an adapter from an earlier one.
        initiatedRecyclerView = false;
        viewModel = ViewModelProviders.of(this).get(MusicPickerViewModel.class);
        // The overlay stays visible until three list callbacks have arrived; only its text depends
        // on connectivity.
        errorLayout.setVisibility(View.VISIBLE);
        if(!ConnectivityReceiver.isConnected()){
            errorText.setText(getResources().getString(R.string.please_enable_internet));
        }else {
            errorText.setText(getResources().getString(R.string.loading_text));
        }
        // Observers are registered before the adapters are built, but LiveData delivers only once
        // the view lifecycle is started, which is after onCreateView returns.
        getLatestMusicList();
        getRecommendedMusicList();
        getMusicCategotiesList();
        setUpLatestMusicRecyclerView();
        setUpRecommendedMusicRecyclerView();
        viewAllLatestMusicButton.setOnClickListener(this);
        viewAllRecommendedMusicButton.setOnClickListener(this);
        viewAllCategories.setOnClickListener(this);

        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(latestMusicAdapter!=null&&recommendedMusicAdapter!=null) {
                latestMusicAdapter.notifyDataSetChanged();
                recommendedMusicAdapter.notifyDataSetChanged();
            }
        }else {
            if(latestMusicAdapter!=null&&recommendedMusicAdapter!=null) {
                latestMusicAdapter.clearClicks();
                recommendedMusicAdapter.clearClicks();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Track lists are opened with request code 1234 and the category list with 112.
        switch (view.getId()){
            case R.id.latest_all_textview:
                goToMusicListActivity("latest" ,"1");
                break;

            case R.id.latest_all_textview2:
                startActivityForResult(new Intent(getActivity(),CategoryListActivity.class),112);
                break;

            case R.id.recomended_all_text_view:
                goToMusicListActivity("recommended" ,"2");
                break;
        }
    }

    /**
     * Passes the section title and an id ("1" for latest, "2" for recommended) as extras.
     */
    private void goToMusicListActivity(String title, String id) {
        Intent intent=new Intent(getActivity(), MusicListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        startActivityForResult(intent,1234);
    }

    private void getLatestMusicList(){
        // With no activity attached, no observer is registered and nothing is requested.
        if(getActivity()!=null) {
            viewModel.latestMusicList.observe(getViewLifecycleOwner(), latestMusicList -> {
                totalApiLoadCount++;
                if (totalApiLoadCount >= 3) {
                    errorLayout.setVisibility(View.GONE);
                }
                latestMusicItem.clear();
                latestMusicItem.addAll(latestMusicList);
                latestMusicAdapter.notifyDataSetChanged();
            });
            // Requests the latest list; results come back through the observer above.
            viewModel.getMusicList("latest", 0, 9);
        }
    }

    private void getRecommendedMusicList(){
        if(getActivity()!=null) {
            viewModel.recommendedMusicList.observe(getViewLifecycleOwner(), recommendedMusicList -> {
                totalApiLoadCount++;
                if (totalApiLoadCount >= 3) {
                    errorLayout.setVisibility(View.GONE);
                }
                recommendedMusicItem.clear();
                recommendedMusicItem.addAll(recommendedMusicList);
                recommendedMusicAdapter.notifyDataSetChanged();
            });
            viewModel.getMusicList("recommended", 0, 9);
        }
    }

    private void getMusicCategotiesList(){
        if(getActivity()!=null) {
            viewModel.musicCategoryList.observe(getViewLifecycleOwner(), categoryList -> {
                totalApiLoadCount++;
                if (totalApiLoadCount >= 3) {
                    errorLayout.setVisibility(View.GONE);
                }
                musicCategoriesList.clear();
                musicCategoriesList.addAll(categoryList);
                // After the grid exists, later emissions only refresh it, because building it
                // again would stack another snap helper and decoration.
                if(initiatedRecyclerView){
                    musicCategoryAdapter.notifyDataSetChanged();
                }else {
                    // Picks the row count of the horizontal grid: 8 categories give 5 rows, 3 give
                    // 3, and 0 gives 1, because the grid needs a span count of at least 1.
                    if (musicCategoriesList.size() > 5) {
                        setUpMusicCategoryRecyclerView(5);
                    } else if (musicCategoriesList.size() == 0) {
                        setUpMusicCategoryRecyclerView(1);
                    } else {
                        setUpMusicCategoryRecyclerView(musicCategoriesList.size());
                    }
                }


            });
            viewModel.getCategoriesList();
        }
    }

    private void setUpLatestMusicRecyclerView() {
        final StartSnapHelper latestMusicSnapHelper = new StartSnapHelper();

        latestMusicSnapHelper.attachToRecyclerView(latestMusicRecyclerView);
        // Clicking a latest track clears the recommended list's click state, so only one section
        // shows an active click.
        latestMusicAdapter = new LatestMusicListAdapter(getActivity(), latestMusicItem, new MusicClickListener() {
            @Override
            public void onMusicClicked() {
                recommendedMusicAdapter.clearClicks();
            }
        });
        // In a horizontal GridLayoutManager the span count of 3 is the number of rows.
        latestMusicRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 3, GridLayoutManager.HORIZONTAL, false));
        int spaceInDp = 0;
        int spacingInPixel = Utils.dpToPx(spaceInDp);
        // The decoration's span count matches the grid's 3 rows; the spacing is 0 px.
        latestMusicRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixel, true));
        latestMusicRecyclerView.setAdapter(latestMusicAdapter);
    }

    private void setUpRecommendedMusicRecyclerView() {

        StartSnapHelper recommendedMusicSnapHelper = new StartSnapHelper();
        recommendedMusicSnapHelper.attachToRecyclerView(recommendedMusicRecyclerView);
        // Mirror of the latest list: a click here clears the latest adapter's click state.
        recommendedMusicAdapter = new LatestMusicListAdapter(getActivity(), recommendedMusicItem, new MusicClickListener() {
            @Override
            public void onMusicClicked() {
                latestMusicAdapter.clearClicks();
            }
        });
        recommendedMusicRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , 3, GridLayoutManager.HORIZONTAL, false));
        int spaceInDp = 0;
        int spacingInPixel = Utils.dpToPx(spaceInDp);
        recommendedMusicRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixel, true));
        recommendedMusicRecyclerView.setAdapter(recommendedMusicAdapter);
    }

    /**
     * Runs only once per view, guarded by initiatedRecyclerView. Running it again would attach another snap
     * helper and stack a second decoration.
     */
    private void setUpMusicCategoryRecyclerView(int itemCount) {
        // Set first so any later category emission takes the notify-only branch.
        initiatedRecyclerView = true;
        StartSnapHelper musicCategorySnapHelper = new StartSnapHelper();
        musicCategorySnapHelper.attachToRecyclerView(musicCategoryRecyclerView);
        musicCategoryAdapter = new MusicCategoryAdapter(getActivity(), musicCategoriesList);
        // itemCount is the number of rows and is chosen by the category observer.
        musicCategoryRecyclerView.setLayoutManager(new GridLayoutManager(getActivity() , itemCount, GridLayoutManager.HORIZONTAL, false));
        int spaceInDp = 0;
        int spacingInPixel = Utils.dpToPx(spaceInDp);
        musicCategoryRecyclerView.addItemDecoration(new GridSpacingItemDecoration(itemCount, spacingInPixel, true));
        musicCategoryRecyclerView.setAdapter(musicCategoryAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears click state in both track lists when the fragment leaves the foreground; both
        // adapters are created in onCreateView.
        latestMusicAdapter.clearClicks();
        recommendedMusicAdapter.clearClicks();
    }

    /**
     * Called by a track adapter on an item click, so the fragment can reset the other section.
     */
    public interface MusicClickListener{
        void onMusicClicked();
    }
}
