/*
 * Shows one visualizer as an icon in a list row: the constructor binds the icon view through
 * ButterKnife, and bindTo loads the icon image with Glide and forwards taps to a selection
 * listener.
 */
package xyz.dratenix.whatscut.tools.visualizer.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;

public class VisualizerRecyclerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.visualizer_item_imageview) ImageView visualizerIcon;

    public VisualizerRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    public void bindTo(OnItemSelectListener onItemSelectListener, Visualizer visualizer, int position) {

        Glide.with(visualizerIcon).load(visualizer.getIcon())
                .into(visualizerIcon);

        // Taps report the position passed to bindTo, which is captured when the row is bound, not
        // read when the tap happens.
        visualizerIcon.setOnClickListener(v -> {
            onItemSelectListener.onSelect(position);
        });

    }
}
