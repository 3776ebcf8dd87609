/*
 * Supplies the rows of the language selection grid: each Language in the list handed to the
 * constructor becomes one row, inflated from the grid item layout and filled by
 * LanguageGridItemViewHolder. The adapter keeps the caller's list object itself, so the owner can
 * add to that list and then notify the adapter to show new rows.
 */
package xyz.dratenix.whatscut.language.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.language.viewholder.LanguageGridItemViewHolder;
import xyz.dratenix.whatscut.shared.interfaces.SelectUnSelectListener;

/**
 * This is the adapter class for recycler View
 * <p>
 * ##SelectUnSelectListener -> will be triggered when item clicked
 */
public class LanguageGridAdapter extends RecyclerView.Adapter<LanguageGridItemViewHolder> {
    private List<Language> languageList;
    /**
     * Listener given to every row; both methods have empty bodies, so a row's selection is
     * recorded only in its Language object.
     */
    SelectUnSelectListener selectUnSelectListener = new SelectUnSelectListener() {
        @Override
        public void onSelectItem(int position) {

        }

        @Override
        public void onUnSelectItem(int position) {

        }
    };

    public LanguageGridAdapter(List<Language> languageList) {
        this.languageList = languageList;
    }

    @NonNull
    @Override
    public LanguageGridItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageGridItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_language_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageGridItemViewHolder holder, int position) {
        holder.bindTo(languageList.get(holder.getAdapterPosition()), selectUnSelectListener);
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

}
