/*
 * Shows one page of frames: the frame list of the category at this fragment's position, read from
 * category data held in an activity-scoped FrameHighlightViewModel. The position travels in the
 * arguments Bundle, and the view sets up the carousel RecyclerView with side padding. Each new
 * category list from the LiveData rebuilds the adapter. The fragment only observes and never
 * requests the data itself.
 */
package xyz.dratenix.whatscut.audiostatus.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameHighlightActivity;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameCategoryHighlightAdapter;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.custom.recyclerview.CarouselHorizontalRecyclerView;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.storystreampage.ui.SmoothScrollLinerLayout;

public class FrameHighlightFragment extends Fragment {
    private static final String TAG = FrameHighlightActivity.class.getSimpleName();

    private FrameHighlightViewModel mViewModel;
    @BindView(R.id.frame_highlight_recyclerview)
    CarouselHorizontalRecyclerView recyclerView;
    /**
     * Index into the category list; it stays 0 when the fragment has no arguments.
     */
    private int fragmentPosition;
    private List<Frame> frameList=new ArrayList<>();

    public static FrameHighlightFragment newInstance(int position) {
        FrameHighlightFragment frameHighlightFragment=new FrameHighlightFragment();
        // The position is kept in the arguments so it survives the system recreating the fragment.
        Bundle args = new Bundle();
        args.putInt("position",position);
        frameHighlightFragment.setArguments(args);
        return frameHighlightFragment;
    }

    public FrameHighlightFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmentPosition = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frame_highlight_fragment, container, false);
        ButterKnife.bind(this,view);
        SmoothScrollLinerLayout layoutManager = new SmoothScrollLinerLayout(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The argument is 100 minus the carousel percentage, and the result is halved so each side
        // gets equal padding. If the constant were 80, the call would get 20 and each side would
        // get half of what it returns.
        int margin = ScreenUtil.getScreenPercentWidth(getContext(), 100 - ScreenUtil.FRAME_CAROUSEL_HEIGHT_PERCENTAGE) / 2;
        recyclerView.setPadding(margin, 0, margin, 0);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated: "+fragmentPosition);
        // Because the ViewModel is scoped to the activity, every page shares one ViewModel and one
        // LiveData, and each page picks its own category by index.
        mViewModel = ViewModelProviders.of(getActivity()).get(FrameHighlightViewModel.class);
        // The view lifecycle owner removes this observer when the view is destroyed, so a
        // recreated view does not stack a second one.
        mViewModel.frameCategoryListLiveData.observe(getViewLifecycleOwner(), frameCategories -> {
            frameList.clear();
            frameList.addAll(frameCategories.get(fragmentPosition).getFrameList());
            Log.d(TAG, "onActivityCreated:   "+fragmentPosition+"     "+frameList.size());
            FrameCategoryHighlightAdapter frameCategoryAdapter = new FrameCategoryHighlightAdapter(frameList, getContext());
            recyclerView.setAdapter(frameCategoryAdapter);
            recyclerView.initialize(frameCategoryAdapter);
        });
    }
}
