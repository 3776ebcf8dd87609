/*
 * Shows a palette of colour swatches, one row per string in the list, and reports clicks by row
 * index. onCreateViewHolder inflates the swatch layout and Holder caches its image view.
 * onBindViewHolder paints that view and wires its click to the shared OnItemSelectListener.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.Holder> {

    private List<String> mColorList;
    private OnItemSelectListener colorSelectListener;

    public ColorPaletteAdapter(List<String> mColorList, OnItemSelectListener colorSelectListener) {
        this.mColorList = mColorList;
        this.colorSelectListener = colorSelectListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_color_palette_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Each list entry must be a colour string that Color.parseColor accepts; any other string
        // throws IllegalArgumentException during binding.
        holder.circleImageView.setBackgroundColor(Color.parseColor(mColorList.get(holder.getAdapterPosition())));
        // The index is read when the click happens, not when the row is bound, so it still matches
        // the row after items above it move.
        holder.circleImageView.setOnClickListener(v -> colorSelectListener.onSelect(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView circleImageView;

        Holder(@NonNull View itemView) {
            super(itemView);
            circleImageView = itemView.findViewById(R.id.color_palette_circle_image_item);
        }
    }
}
