/*
 * Shows a themed vertical list of music categories that comes from the musicCategoryList LiveData
 * of MusicPickerViewModel. onCreate binds the views, registers an observer, and then builds the
 * adapter over categoryListActivities. The observer copies each emitted list into
 * categoryListActivities, which the adapter reads by reference, and then notifies the adapter.
 * When an activity started from here returns RESULT_OK with data, that data becomes this
 * activity's own result and the screen finishes, so a pick made further down passes back to
 * whoever opened this screen.
 */
package xyz.dratenix.whatscut.MusicPicker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.MusicPicker.Adapters.CategoryListAdapter;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class CategoryListActivity extends AppCompatActivity {

    @BindView(R.id.categories_list_recycler_view)
    RecyclerView musicListRecyclerView;

    @BindView(R.id.iv_back_icon)
    ImageView backButton;

    CategoryListAdapter categoryListAdapter;

    MusicPickerViewModel viewModel;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MusicCategory> categoryListActivities = new ArrayList<>();

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView so the inflated views pick it up.
        int theme=ThemeManager.getTheme(this);
        setTheme(theme);
        setContentView(R.layout.activity_category_list);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(MusicPickerViewModel.class);
        // The observer is registered before the adapter exists, but LiveData only delivers once
        // the activity is started, so categoryListAdapter is set by the first callback.
        getCategoryList();
        setUpCategoryListRecyclerView();
        backButton.setOnClickListener(view -> super.onBackPressed());
    }

    private void setUpCategoryListRecyclerView() {
        categoryListAdapter = new CategoryListAdapter(this, categoryListActivities);
        musicListRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL , false));
        musicListRecyclerView.setAdapter(categoryListAdapter);
    }

    private void getCategoryList(){
        viewModel.musicCategoryList.observe(this, musicCategories -> {
            categoryListActivities.clear();
            categoryListActivities.addAll(musicCategories);
            categoryListAdapter.notifyDataSetChanged();
        });
        // Requests the categories; the result arrives through the observer registered above.
        viewModel.getCategoriesList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or RESULT_OK without data, leaves this screen open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
