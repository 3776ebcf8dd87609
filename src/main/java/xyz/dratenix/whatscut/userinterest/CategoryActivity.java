/*
 * Lets the user pick story categories before reaching the landing page. Views are bound first,
 * then an adapter over a list this activity owns, then a view model whose category results fill
 * that list and whose update state leads on to the landing page. Item rows report taps through the
 * SelectUnSelectListener callbacks, which keep a running selection count. Continue saves the
 * chosen category ids and sends them to the view model, and the update result then finishes this
 * screen.
 */
package xyz.dratenix.whatscut.userinterest;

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
import com.google.gson.JsonArray;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.network.NetworkCallState;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ConnectivityReceiver;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.userinterest.adapter.CategoryAdapter;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;
import xyz.dratenix.whatscut.userinterest.viewmodel.CategoryViewModel;

public class CategoryActivity extends AppCompatActivity implements SelectUnSelectListener {

    @BindView(R.id.category_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.category_continue_button) TextView continueButton;
    @BindView(R.id.category_prefs_retry_textview) TextView retryButton;
    @BindView(R.id.story_category_progressbar) CircularProgressBar progressBar;
    @BindView(R.id.category_pref_shimmer_layout) ShimmerFrameLayout shimmerLayout;

    private CategoryViewModel categoryViewModel;
    private List<StoryCategory> storyCategoryList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    /**
     * Taps that selected minus taps that unselected; Continue requires it to be above zero, so
     * starting at 0 means nothing is chosen yet.
     */
    private int selectionCount =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        // The adapter must exist before setViewModel, because setViewModel starts a load whose
        // result calls categoryAdapter.notifyDataSetChanged.
        setAdapter();
        setViewModel();

        continueButton.setOnClickListener(v -> {
            if (selectionCount > 0){
                checkSelection();
            }else {
                // With nothing chosen, the flag to ask for category preferences is set to true and
                // the user is told to choose at least one.
                SharedPreferenceManager.setAskCategoryPreferences(true);
                Toast.makeText(this, getString(R.string.choose_min_cateegory_msg), Toast.LENGTH_SHORT).show();
            }
        });

        retryButton.setOnClickListener(v -> loadCategories());
    }

    private void loadCategories(){
        // Offline, no request is made and only the retry view and a toast appear; online, the
        // shimmer placeholder shows until the category list observer stops it.
        if (ConnectivityReceiver.isConnected()){
            startShimmer();
            categoryViewModel.getStoryCategoryList();
        }else {
            retryButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, getString(R.string.no_internet_connection_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setViewModel(){
        categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        categoryViewModel.categoryListLiveData.observe(this, categories -> {
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // holds this same list object; a null or empty result shows the retry view instead.
            if (categories != null && categories.size()>0){
                stopShimmer();
                storyCategoryList.clear();
                storyCategoryList.addAll(categories);
                categoryAdapter.notifyDataSetChanged();
            }else {
                stopShimmer();
                retryButton.setVisibility(View.VISIBLE);
            }
        });
        categoryViewModel.updateState.observe(this, state -> {
                // Both a loaded and a failed update lead to the landing page, so the screen is
                // left whatever the save outcome, with a toast added on failure; other states do
                // nothing.
                if (state == NetworkCallState.LOADED){
                    gotoNextPage();
                }else if (state == NetworkCallState.FAILED){
                    Toast.makeText(this, getString(R.string.went_wrong_getback_later), Toast.LENGTH_SHORT).show();
                    gotoNextPage();
                }
        });
        loadCategories();
    }

    private void startShimmer(){
        retryButton.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
    }

    private void stopShimmer(){
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }

    private void setAdapter(){
        categoryAdapter = new CategoryAdapter(this, storyCategoryList);
        recyclerView.setAdapter(categoryAdapter);
    }

    private void checkSelection(){
        this.continueButton.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        // Collects the ids of categories whose selected flag is set, in list order; for example,
        // three items with the second and third selected give an array of those two ids.
        JsonArray jsonArray = new JsonArray();
        for (StoryCategory category : storyCategoryList){
            if (category.isSelected()){
                jsonArray.add(category.getId());
            }
        }
        // The ids are stored locally and marked as answered before the view model call, whose
        // result arrives later through updateState.
        SharedPreferenceManager.setAskCategoryPreferences(false);
        SharedPreferenceManager.setCategoryPreferences(jsonArray);
        categoryViewModel.updateSelectedCategories(jsonArray);
    }

    private void gotoNextPage(){
        Intent intent = new Intent(CategoryActivity.this, LandingPageActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSelectItem(int position) {
        this.storyCategoryList.get(position).setSelected(true);
        selectionCount ++;
    }

    @Override
    public void onUnSelectItem(int position) {
        this.storyCategoryList.get(position).setSelected(false);
        selectionCount --;
    }

    /**
     * Left empty without calling super, so the back button does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
