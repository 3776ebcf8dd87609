/*
 * Lets the user pick a single language from a list that LanguageBottomViewModel loads, and returns
 * it as a RESULT_OK intent under "language". The current choice is kept as an index,
 * selectedPosition, into languageList, which the adapter shares. A language passed in under the
 * same key is marked in advance. Tapping a row sets the choice and returns it at once. The save
 * button returns a choice made earlier, or shows a toast when there is none.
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

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.language.viewmodels.LanguageBottomViewModel;
import xyz.dratenix.whatscut.postvideoactivity.adapters.ChooseLanguageAdapter;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class ChooseLanguageActivity extends AppCompatActivity implements OnItemSelectListener {

    @BindView(R.id.save_button)
    TextView saveButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.language_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.language_choose_retry_textview)
    TextView retryButton;
    @BindView(R.id.category_choose_shimmer_layout)
    ShimmerFrameLayout shimmerLayout;
    private List<Language> languageList;
    private ChooseLanguageAdapter languageAdapter;
    private LanguageBottomViewModel languageViewModel;
    /**
     * -1 means no language is chosen; otherwise it is an index into languageList.
     */
    private int selectedPosition = -1;

    public ChooseLanguageActivity() {
        this.languageList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the layout inflates with the chosen theme.
        setTheme(ThemeManager.getTheme(ChooseLanguageActivity.this));
        setContentView(R.layout.activity_choose_language);
        ButterKnife.bind(this);
        setAdapter();
        setViewModel();
        cancelButton.setOnClickListener(v -> finish());
        saveButton.setOnClickListener(click -> {
            if (this.selectedPosition < 0) {
                Toast.makeText(this, "Select a category", Toast.LENGTH_SHORT).show();
            } else {
                setSelectedLanguage();
            }
        });
        retryButton.setOnClickListener(v -> getLanguages());
    }

    /**
     * Reads the Language at selectedPosition, so it must be called only when that index is valid.
     */
    private void setSelectedLanguage() {
        final Intent intent = new Intent();
        intent.putExtra("language", this.languageList.get(selectedPosition));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Created before setViewModel, because the observer's setLanguages notifies this adapter.
     */
    private void setAdapter() {
        this.languageAdapter = new ChooseLanguageAdapter(this.languageList, this);
        recyclerView.setAdapter(this.languageAdapter);
    }

    private void setViewModel() {
        this.languageViewModel = new ViewModelProvider(this).get(LanguageBottomViewModel.class);
        languageViewModel.languageLiveData.observe(this, languages -> {
            stopShimmer();
            // Empty or null data leaves the current list in place and shows the retry button.
            if (languages != null && languages.size() > 0) {
                retryButton.setVisibility(View.GONE);
                this.languageList.clear();
                this.languageList.addAll(languages);
                setLanguages();
            } else {
                retryButton.setVisibility(View.VISIBLE);
            }
        });
        getLanguages();
    }

    /**
     * Marks the first loaded language whose id matches the passed-in one and records its index.
     * For example, with ids 4, 7, 9 and an incoming id of 7, selectedPosition becomes 1. Without
     * the extra, nothing is marked and selectedPosition stays as it was.
     */
    private void setLanguages() {
        try {
            final Language language = (Language)
                    getIntent().getSerializableExtra("language");
            if (language != null)
                for (int j = 0; j < this.languageList.size(); j++) {
                    if (language.getId().equals(languageList.get(j).getId())) {
                        languageList.get(j).setSelected(true);
                        selectedPosition = j;
                        break;
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.languageAdapter.notifyDataSetChanged();
    }


    private void getLanguages() {
        startShimmer();
        languageViewModel.getLanguageList();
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
     * The previous row is unmarked and redrawn before the new index is stored, so only one
     * Language carries the flag. The choice is then returned and the activity finishes. An
     * out-of-range position throws inside the try and is only printed.
     */
    @Override
    public void onSelect(int position) {
        try {
            if (selectedPosition >= 0) {
                languageList.get(selectedPosition).setSelected(false);
                languageAdapter.notifyItemChanged(this.selectedPosition);
            }
            selectedPosition = position;
            languageList.get(selectedPosition).setSelected(true);
            setSelectedLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
