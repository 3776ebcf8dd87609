/*
 * Bottom sheet dialog that lists challenge category thumbnails in a three-column grid. onCreate
 * fills thumbsList with fixed image addresses before any view exists. onCreateView then binds the
 * RecyclerView and, through setAdapter, hands that same list to a ChallengesThumbAdapter, so the
 * list must be populated before onCreateView runs.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter.ChallengesThumbAdapter;
import xyz.dratenix.whatscut.mediapicker.Utils.GridSpacingItemDecoration;

public class ChallengeThumbBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.thumb_list)
    RecyclerView challengeThumbList;
    /**
     * Starts empty; filled by updateThumbNailList and read by setAdapter.
     */
    List<String> thumbsList = new ArrayList<>();

    public static ChallengeThumbBottomSheet getInstance() {
        return new ChallengeThumbBottomSheet();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView in the fragment lifecycle, so setAdapter receives the
        // full list.
        updateThumbNailList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_challenge_bottom_sheet, container, false);
        ButterKnife.bind(this, view);

        setAdapter();
        return view;
    }

    /**
     * Must run after ButterKnife.bind, since challengeThumbList is null until then.
     */
    public void setAdapter() {
        ChallengesThumbAdapter challengesThumbAdapter = new ChallengesThumbAdapter(getActivity(), thumbsList);
        challengeThumbList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Three columns with zero spacing and no edge spacing, matching the span count of the grid
        // layout manager.
        challengeThumbList.addItemDecoration(new GridSpacingItemDecoration(3, 0, false));
        challengeThumbList.setAdapter(challengesThumbAdapter);
    }

    public interface ThumbClickListener{
        void onThumbClicked(String url);
    }

    public void updateThumbNailList() {
        // Clear first so a repeat call replaces the entries instead of appending a second copy.
        // The eleven entries that follow are added in a fixed order, which sets the order of the
        // grid.
        thumbsList.clear();
        //category thumbnail
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fbeauty.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fcomedy.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fdance.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fentertainment.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Ffashion.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Ffitness.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Ffood.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fhealth.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fmusic.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Fnews.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        thumbsList.add("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/ch%2Fst%2Ftravel.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");

    }
}
