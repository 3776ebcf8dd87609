/*
 * Lists text fonts by name, each row drawn in its own typeface, and reports clicks by row index. A
 * row shows a progress bar until its TextFont reports isLoaded, then its name in light grey.
 * onBindViewHolder switches between those two states every time a row is rebound. The click goes
 * to the shared OnItemSelectListener.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.model.TextFont;

public class FontTypefaceAdapter extends RecyclerView.Adapter<FontTypefaceAdapter.ViewHolder> {

    private List<TextFont> textFontList;
    private OnItemSelectListener fontSelectListener;
    /**
     * Parsed once in the constructor and then applied to every loaded row, so no row parses the
     * colour again.
     */
    private final int color;

    public FontTypefaceAdapter(List<TextFont> textFontList, OnItemSelectListener fontSelectListener) {
        this.textFontList = textFontList;
        this.fontSelectListener = fontSelectListener;
        this.color= Color.parseColor("#c8c8c8");
    }

    @NonNull
    @Override
    public FontTypefaceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audiostatus_fontlayout_rv, viewGroup, false);
        return new FontTypefaceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontTypefaceAdapter.ViewHolder holder, int position) {

        // Rows are rebound after a font finishes loading, so both branches set visibility
        // explicitly and a recycled row never keeps the wrong state.
        if(textFontList.get(holder.getAdapterPosition()).isLoaded()){
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mTextView.setText(textFontList.get(holder.getAdapterPosition()).getName());
            holder.mTextView.setTextColor(color);
            // If getTypeface throws, the name is still shown, in the default typeface, rather than
            // the bind failing.
            try {
                holder.mTextView.setTypeface(textFontList.get(holder.getAdapterPosition()).getTypeface());
            } catch (Exception e) {
                holder.mTextView.setTypeface(Typeface.DEFAULT);
            }
        }else{
            holder.mTextView.setVisibility(View.GONE);
            holder.mProgressBar.setVisibility(View.VISIBLE);
        }

        // Only the text view takes clicks, and it is GONE while a font is loading, so an unloaded
        // row cannot be selected.
        holder.mTextView.setOnClickListener(v -> {
            try {
                fontSelectListener.onSelect(holder.getAdapterPosition());
            } catch (Exception e) {
                // The listener is called a second time with -1 if the first call throws, so
                // listeners must treat -1 as "no valid selection".
                fontSelectListener.onSelect(-1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return textFontList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ProgressBar mProgressBar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.setFontName);
            mProgressBar = itemView.findViewById(R.id.font_progressbar);
        }
    }
}
