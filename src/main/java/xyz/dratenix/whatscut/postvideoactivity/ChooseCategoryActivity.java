/*
 * Lets the user tick one or more story categories from a list that CategoryViewModel loads, and
 * returns them to the caller. Categories found in the incoming "category" extra are ticked in
 * advance. A shimmer shows while loading, and a retry button appears when nothing arrives. Ticks
 * live on the StoryCategory objects in categoryList, which the adapter also reads, and the save
 * button collects them into a RESULT_OK intent under the same "category" key.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.postvideoactivity.adapters.ChooseCategoryAdapter;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;
import xyz.dratenix.whatscut.userinterest.viewmodel.CategoryViewModel;

public class ChooseCategoryActivity extends AppCompatActivity implements SelectUnSelectListener {
    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.category_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.category_choose_retry_textview)
    TextView retryButton;
    @BindView(R.id.category_choose_shimmer_layout)
    ShimmerFrameLayout shimmerLayout;


    /**
     * The same list instance is shared with the adapter, so it is only ever cleared and refilled
     * in place, never reassigned.
     */
    private List<StoryCategory> categoryList;
    private ChooseCategoryAdapter categoryAdapter;
    private CategoryViewModel categoryViewModel;

    public ChooseCategoryActivity() {
        this.categoryList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView so the inflated layout picks up the chosen theme.
        setTheme(ThemeManager.getTheme(ChooseCategoryActivity.this));
        setContentView(R.layout.activity_choose_category);
        ButterKnife.bind(this);
        // The adapter has to exist before the view model starts loading, because the observer's
        // setCategories calls notifyDataSetChanged on it.
        setAdapter();
        setViewModel();
        cancelButton.setOnClickListener(v -> finish());
        saveButton.setOnClickListener(click -> {
            List<StoryCategory> storyCategories = new ArrayList<>();
            for (StoryCategory category : categoryList) {
                if (category.isSelected()) {
                    storyCategories.add(category);
                }
            }

            // With no category ticked, a toast is shown and the screen stays open.
            if (storyCategories.size() < 1) {
                Toast.makeText(
                        this,
                        getString(R.string.select_category_msg),
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                final Intent intent = new Intent();
                // The cast picks the Serializable overload; the ArrayList built above satisfies
                // it.
                intent.putExtra("category", (Serializable) storyCategories);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        retryButton.setOnClickListener(v -> getCategories());
    }

    private void setAdapter() {
        this.categoryAdapter = new ChooseCategoryAdapter(this.categoryList, this);
        recyclerView.setAdapter(this.categoryAdapter);
    }

    private void setViewModel() {
        this.categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        categoryViewModel.categoryListLiveData.observe(this, categories -> {
            stopShimmer();
            // A null or empty result keeps whatever list is already shown and just offers the
            // retry button. The shimmer is stopped in either case.
            if (categories != null && categories.size() > 0) {
                retryButton.setVisibility(View.GONE);
                this.categoryList.clear();
                this.categoryList.addAll(categories);
                setCategories();
            } else {
                retryButton.setVisibility(View.VISIBLE);
            }
        });
        getCategories();
    }

    /**
     * Ticks each loaded category whose id matches one passed in by the caller. For example,
     * incoming ids 2 and 5 against a loaded list 1, 2, 3 tick only 2. When no extra was passed,
     * the null list throws inside the try, so nothing is ticked but the adapter is still
     * refreshed.
     */
    private void setCategories() {
        try {
            final List<StoryCategory> storyCategories = (List<StoryCategory>)
                    getIntent().getSerializableExtra("category");
            for (int i = 0; i < storyCategories.size(); i++) {
                for (int j = 0; j < categoryList.size(); j++) {
                    if (storyCategories.get(i).getId().equals(categoryList.get(j).getId())) {
                        categoryList.get(j).setSelected(true);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.categoryAdapter.notifyDataSetChanged();
    }


    /**
     * Hides the retry button and starts the shimmer, then asks the view model to load. The result
     * arrives through the observer set up in setViewModel.
     */
    private void getCategories() {
        startShimmer();
        categoryViewModel.getStoryCategoryList();
    }

    private void startShimmer() {
        retryButton.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    private void stopShimmer() {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    /**
     * Called by the adapter with a position in categoryList; the flag set here is read when save
     * is tapped.
     */
    @Override
    public void onSelectItem(int position) {
        this.categoryList.get(position).setSelected(true);

    }

    @Override
    public void onUnSelectItem(int position) {
        this.categoryList.get(position).setSelected(false);

    }
}
