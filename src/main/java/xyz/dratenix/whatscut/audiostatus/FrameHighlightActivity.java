/*
 * Shows a horizontal, snapping carousel of frames in which the frames of every category are joined
 * into one list, with one tab per category kept in step with the carousel position. onCreate reads
 * the "category_type" extra and picks one of two view models. When the category list arrives, the
 * observer reorders the frames in place once (the retained instance remembers this) and then
 * setRecyclerView builds the tabs and the adapter. A tab click scrolls the carousel to that
 * category's first item, and scrolling the carousel moves the selected tab; tabClicked and
 * newPosition stop the callbacks fired during a tab-driven scroll from switching tabs back.
 * Tapping the create button or the centred item logs a usage event and starts the frame download.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameCategoryViewModel;
import xyz.dratenix.whatscut.audiostatus.AnimatedAudio.AnimatedFrameListActivity;
import xyz.dratenix.whatscut.audiostatus.Fragment.FrameHighlightViewModel;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameCategoryHighlightAdapter;
import xyz.dratenix.whatscut.audiostatus.adapter.FrameCategoryViewPagerAdapter;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.model.FrameCategory;
import xyz.dratenix.whatscut.custom.recyclerview.CarouselHorizontalRecyclerView;
import xyz.dratenix.whatscut.shared.Utils.GroupClick;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.LogService;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.storystreampage.ui.SmoothScrollLinerLayout;

public class FrameHighlightActivity extends AppCompatActivity implements TabLayout.BaseOnTabSelectedListener, CarouselHorizontalRecyclerView.CarouselItemSelectListener, OnItemSelectListener {

    private static final String TAG = FrameHighlightActivity.class.getSimpleName();
    /**
     * Categories in tab order, so a tab's position is also its index here; setselectedFrame and
     * onTabSelected depend on this.
     */
    private List<FrameCategory> mFrameCategoryList=new ArrayList<>();


    @BindView(R.id.frame_highlight_tablayout)
   TabLayout tabLayout;
    @BindView(R.id.frame_highlight_back_group)
    Group backButton;
    @BindView(R.id.frame_highlight_viewmore_group)
    Group viewMoreButton;
    @BindView(R.id.frame_highlight_toolbar_parent)
    ConstraintLayout toolbarParent;
    @BindView(R.id.frame_highlight_recyclerview)
    CarouselHorizontalRecyclerView recyclerView;
    @BindView(R.id.frame_highlight_create_button)
    TextView createButton;
    @BindView(R.id.frame_highlight_shimmerlayout)
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Every category's frames joined in tab order, filled by setupTabIcons; carousel adapter
     * positions index into this list.
     */
    private List<Frame> mFrameList=new ArrayList<>();
    private FrameCategoryViewPagerAdapter pagerAdapter;
    /**
     * Index of the selected tab and of its entry in mFrameCategoryList.
     */
    private int currentCategory=0;
    /**
     * Carousel position of the frame that the create button and onSelect act on.
     */
    private int currentFramePosition=0;
    /**
     * Target position of a tab-driven scroll; while tabClicked is true, selection callbacks for
     * any other position are ignored.
     */
    private int newPosition=0;
    private boolean tabClicked=false;
    /**
     * Values of the "category_type" intent extra; when the extra is missing, TYPE_FRAME is used.
     */
    public static int TYPE_FRAME =0;
    public static int TYPE_ANIMATED_FRAME =1;
    private int frameType;
    /**
     * Screen name sent with the usage call in onFrameSelected.
     */
    private  String page;
    // Category list already reordered in place; kept across configuration changes.
    private Object sortedCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_frame_highlight);
        ButterKnife.bind(this);
        // After a configuration change this returns the list handed out by
        // onRetainCustomNonConfigurationInstance. The observers compare against it by reference,
        // so a list that was already reordered is not reversed a second time.
        sortedCategoryList = getLastCustomNonConfigurationInstance();

        frameType =getIntent().getIntExtra("category_type",TYPE_FRAME);
        // The shimmer runs until the first emission, and the observer hides it even when the
        // emitted list is null.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        if(frameType ==TYPE_FRAME) {
            LogService.getInstance().logToolFlow("FrameHighlightsPage");
            page="FrameHighlightsPage";
            initFrameViewmodel();
        }else{
            LogService.getInstance().logToolFlow("AnimatedAudioStatusHighlightsPage");
            page="AnimatedAudioStatusHighlightsPage";
            initAnimatedFrameViewModel();
            // The animated mode shows no tabs, but setupTabIcons still adds them, and the hidden
            // TabLayout still drives setselectedFrame.
            tabLayout.setVisibility(View.GONE);
        }

        Bundle b = getIntent().getExtras();


        // View more opens the full category list that matches the current frame type.
        GroupClick viewMoreClickHandle=new GroupClick(toolbarParent,viewMoreButton, view -> {
            Intent intent=frameType ==TYPE_FRAME? new Intent(this, FrameCategoryActivity.class):new Intent(this, AnimatedFrameListActivity.class);
            startActivity(intent);
        });
        GroupClick backClickHandle=new GroupClick(toolbarParent,backButton,v -> {
            finish();
        });
        createButton.setOnClickListener(v -> {
            onFrameSelected();
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen on every resume for which returnToLandingPage reports true.
        if(UploadDataSharePreferences.returnToLandingPage(getApplicationContext())){
            finish();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Passes the reordered list to the instance created after the configuration change.
        return sortedCategoryList;
    }

    private void initAnimatedFrameViewModel() {
        AnimatedFrameCategoryViewModel viewModel= ViewModelProviders.of(this).get(AnimatedFrameCategoryViewModel.class);
        viewModel.animatedFrameCategoryListLiveData.observe(this, animatedFrameCategoryList -> {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            if(animatedFrameCategoryList!=null){
                mFrameCategoryList.clear();
                try {
                    // Only the first category's frames are reversed, and only when this is not the
                    // list that was already reversed; reversing it again would bring back the
                    // original order.
                    if(animatedFrameCategoryList!=sortedCategoryList) {
                        Collections.reverse(animatedFrameCategoryList.get(0).getFrameList());
                    }
                    sortedCategoryList=animatedFrameCategoryList;
                    mFrameCategoryList.addAll(animatedFrameCategoryList);
                    setRecyclerView();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        viewModel.getAnimatedFrameCategories();
    }

    /**
     * Reads mFrameList at currentFramePosition. If the list is empty or the position is out of
     * range, get throws, the exception is printed and nothing is sent or downloaded. The usage
     * event is sent before the download starts, and initFrame gets true only for animated frames.
     */
    private void onFrameSelected() {
        try {
            new FrameUsageNetworkCall(mFrameList.get(currentFramePosition).getId(),"FrameClick",page);
            FrameDownloader frameDownloader=new FrameDownloader(mFrameList.get(currentFramePosition),this);
            frameDownloader.initFrame(frameType ==TYPE_ANIMATED_FRAME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initFrameViewmodel() {
        FrameHighlightViewModel viewModel= ViewModelProviders.of(this).get(FrameHighlightViewModel.class);
        viewModel.frameCategoryListLiveData.observe(this, frameCategoryList -> {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
            if(frameCategoryList!=null){
                sortFrameCategories(frameCategoryList);
                setRecyclerView();
            }
        });
        viewModel.getFrameCategories();
    }

    /**
     * The reference check is in the loop condition, so a list that was already sorted skips the
     * loop entirely. The loop starts at index 1, so the first category keeps its order. In the
     * category whose id matches the general-id resource, the first frame is dropped before the
     * reversal: [a,b,c] becomes [b,c] and then [c,b].
     */
    private void sortFrameCategories(List<FrameCategory> frameCategoryList) {
        for(int i=1;frameCategoryList!=sortedCategoryList && i<frameCategoryList.size();i++){
            if(frameCategoryList.get(i).getId().equalsIgnoreCase(getString(R.string.frame_category_general_id))){
                frameCategoryList.get(i).getFrameList().remove(0);
            }
            Collections.reverse(frameCategoryList.get(i).getFrameList());
        }
        sortedCategoryList=frameCategoryList;
        mFrameCategoryList.clear();
        mFrameCategoryList.addAll(frameCategoryList);
    }

    /**
     * Must run after mFrameCategoryList is filled, because setupTabIcons builds mFrameList from it
     * and the adapter wraps that list.
     */
    private void setRecyclerView() {
        setupTabIcons();
        SmoothScrollLinerLayout smoothScrollLinerLayout=new SmoothScrollLinerLayout(this, LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(smoothScrollLinerLayout);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // attachToRecyclerView throws IllegalStateException when the RecyclerView already has an
        // OnFlingListener. The catch clears that listener and retries, so the snap helper can
        // attach.
        PagerSnapHelper snapHelper1 = new PagerSnapHelper();
        try {
            snapHelper1.attachToRecyclerView(recyclerView);
        }catch (IllegalStateException e){
            e.printStackTrace();
            recyclerView.setOnFlingListener(null);
            snapHelper1.attachToRecyclerView(recyclerView);
        }
        // Half of the width not used by the carousel item goes on each side so the item is
        // centred. For example, a percentage of 60 gives the width for 40, and half of that is
        // padded left and right.
        int padding = ScreenUtil.getScreenPercentWidth(this,100-ScreenUtil.FRAME_CAROUSEL_HEIGHT_PERCENTAGE)/2;
        recyclerView.setPadding(padding,0,padding,0);
        FrameCategoryHighlightAdapter categoryAdapter=new FrameCategoryHighlightAdapter(mFrameList,this);
        recyclerView.setAdapter(categoryAdapter);
        // The activity receives the carousel's item-settled callbacks through onSelectItem.
        recyclerView.initialize(categoryAdapter);
        recyclerView.setScrollListener(this);
    }

    @Override
    public void onSelectItem(int position) {
        setselectedFrame(position);
    }

    @Override
    public void onSelect(int position) {
        if(position == currentFramePosition){
            onFrameSelected();
        }
    }

    private void setselectedFrame(int position) {
        Log.d(TAG, "setselectedFrame: "+position+"  -  "+currentCategory);
        // During a tab-driven scroll, the positions passed on the way are ignored until the
        // carousel reports newPosition, which also clears tabClicked.
        if(tabClicked && position!=newPosition){
            return;
        }
        currentFramePosition=position;
        tabClicked=false;
        // When the position falls outside the current category, the tab moves one step toward it:
        // forward if the position is past the category's first item, back otherwise. The listener
        // is removed around select() so that onTabSelected does not start another scroll.
        if(!mFrameCategoryList.get(currentCategory).isFrameInCategory(position)){
            tabLayout.removeOnTabSelectedListener(this);
            if(position>mFrameCategoryList.get(currentCategory).getFirstItemPosition()){
                tabLayout.getTabAt(currentCategory+1).select();
                currentCategory+=1;
            }else{
                tabLayout.getTabAt(currentCategory-1).select();
                currentCategory-=1;
            }
            tabLayout.addOnTabSelectedListener(this);
        }
    }

    private void setupTabIcons() {
        for (int i=0;i<mFrameCategoryList.size();i++){
            // A category's first position is the size of mFrameList before its frames are
            // appended. For example, categories of 3 and 5 frames start at 0 and 3, and the list
            // ends with 8 items.
            mFrameCategoryList.get(i).setFirstItemPosition(mFrameList.size());
            TabLayout.Tab tab=tabLayout.newTab();
            View tabView=getTabView(i);
            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
            mFrameList.addAll(mFrameCategoryList.get(i).getFrameList());
        }
        // The listener is added only after all tabs exist, so the automatic selection of the first
        // added tab does not call onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
    }

    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_frame_highlight, null);
        TextView tabTitleTextview = (TextView) view.findViewById(R.id.frame_highlight_tab_textview);
        String frameCategoryName = mFrameCategoryList.get(position).getName();
        tabTitleTextview.setText(frameCategoryName);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentCategory= tab.getPosition();
        newPosition = mFrameCategoryList.get(tab.getPosition()).getFirstItemPosition();
        tabClicked=true;
        // For a jump of more than 2 items, the carousel first jumps instantly to 2 items short of
        // the target and then smooth-scrolls after the next layout, so the animation covers only 2
        // items. From 1 to 10 it jumps to 8 and then animates to 10; closer targets are animated
        // directly.
        if(currentFramePosition<newPosition){
            if(newPosition- currentFramePosition>2){
                recyclerView.scrollToPosition(newPosition-2);
                smoothScrollToPosition(newPosition);
            }else{
                recyclerView.smoothScrollToPosition(newPosition);
            }
        }
        else{
            if(currentFramePosition-newPosition>2){
                recyclerView.scrollToPosition(newPosition+2);
                smoothScrollToPosition(newPosition);
            }else{
                recyclerView.smoothScrollToPosition(newPosition);
            }
        }
        // Set at once so the create button acts on the target frame even before the scroll
        // finishes.
        currentFramePosition=newPosition;

    }

    /**
     * Waits for the layout pass that follows scrollToPosition, so the smooth scroll starts from
     * the new spot; the listener removes itself and so runs only once.
     */
    private void smoothScrollToPosition(final int newPosition) {
        recyclerView.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        recyclerView.smoothScrollToPosition(newPosition);
                    }
                });
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
