/*
 * Lists font names, each drawn in its own typeface and in the given color. Rows whose font has not
 * loaded yet show a progress bar instead. The first font counts as loaded from the start, and
 * others are marked through notifyFontLoaded, which refreshes the whole list in batches. Tapping a
 * row passes that position's typeface to onTypefaceChanged, or Typeface.DEFAULT if the typeface
 * cannot be fetched.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Interface.onTypefaceChanged;

public class FrameFontChooserAdapter extends RecyclerView.Adapter<FrameFontChooserAdapter.ViewHolder> {

    private Context ctx;
    private List<String> fontList;
    private onTypefaceChanged mOnTypefaceChanged;
    private List<Typeface> typefaceList;
    private int color;
    private List<Boolean> isFontLoaded = new ArrayList<>();
    /**
     * Batch size for refreshes, and the position that last triggered one. Together they hold
     * notifyDataSetChanged to about once per 50 loaded positions.
     */
    int mFontChunkLoadSize = 50;
    int mFontChunkLastLoadPosition = 0;


    public FrameFontChooserAdapter(Context ctx, List<String> list, List<Typeface> types, onTypefaceChanged onTypefaceChanged
            , String color) {
        this.ctx = ctx;
        fontList = list;
        this.color = Color.parseColor(color);
        // Builds one flag per font, with index 0 already true. An empty font list still gets that
        // single entry.
        isFontLoaded.add(true);
        for (int i = 1; i < fontList.size(); i++) {
            isFontLoaded.add(false);
        }
        mOnTypefaceChanged = onTypefaceChanged;
        typefaceList = types;
    }

    @Override
    public FrameFontChooserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audiostatus_fontlayout_rv, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Rows are bound by holder.getAdapterPosition rather than the i parameter, and both the
        // flag list and the typeface list are indexed by that position.
        if (isFontLoaded.get(holder.getAdapterPosition())) {
            holder.mTextView.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.mTextView.setText(fontList.get(holder.getAdapterPosition()));
            holder.mTextView.setTextColor(color);
            try {
                // A typeface list shorter than the font list throws IndexOutOfBoundsException
                // here, and the row falls back to the default typeface.
                holder.mTextView.setTypeface(typefaceList.get(holder.getAdapterPosition()));

            } catch (Exception e) {
                holder.mTextView.setTypeface(Typeface.DEFAULT);

            }
        } else {
            holder.mTextView.setVisibility(View.GONE);
            holder.mProgressBar.setVisibility(View.VISIBLE);
        }

        // The listener is attached even to loading rows, but their text view is GONE, so only
        // loaded rows can be tapped.
        holder.mTextView.setOnClickListener(view -> {
            try {
                mOnTypefaceChanged.onTypefaceChange(typefaceList.get(holder.getAdapterPosition()));
            } catch (Exception ex) {
                mOnTypefaceChanged.onTypefaceChange(Typeface.DEFAULT);
            }
        });

    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.setFontName);
            mProgressBar = itemView.findViewById(R.id.font_progressbar);
        }
    }

    /**
     * The flag is always set, but the views refresh only when the position is at least 50 past the
     * last refresh point, or when it is the last item. Example: starting from 0, positions 10 and
     * 49 refresh nothing, 50 refreshes and moves the point to 50, and the next refresh needs 100
     * or the final position.
     */
    public void notifyFontLoaded(int position){
        isFontLoaded.set(position,true);
        // refresh once per loaded chunk, or when the last font has loaded
        if(position>=mFontChunkLastLoadPosition+mFontChunkLoadSize || position==getItemCount()-1) {
            notifyDataSetChanged();
            mFontChunkLastLoadPosition=position;
        }
    }

}
