/*
 * Feeds a list of Language items into a RecyclerView. It inflates one layout_choose_language_item
 * row per item and hands each ChooseLanguageViewHolder its language and the context to bind.
 */
package xyz.dratenix.whatscut.postvideoactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.postvideoactivity.viewholders.ChooseLanguageViewHolder;

/**
 * This is the Language Choose Recycler Adapter
 */
public class ChooseLanguageAdapter extends RecyclerView.Adapter<ChooseLanguageViewHolder> {
    /**
     * Held by reference; the holders set the selected flag on these same Language objects.
     */
    private List<Language> languageList;
    /**
     * Passed to every holder, which casts it to OnItemSelectListener, so it must implement that
     * interface.
     */
    private Context context;

    public ChooseLanguageAdapter(List<Language> languageList , Context context) {
        this.languageList = languageList;
        this.context = context;
    }

    @Override
    public ChooseLanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_choose_language_item, parent, false);
        return new ChooseLanguageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChooseLanguageViewHolder holder, int position) {
        // Looks the item up by the holder's current adapter position rather than by the position
        // argument.
        holder.bindTo(languageList.get(holder.getAdapterPosition()) , context);
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }
}
