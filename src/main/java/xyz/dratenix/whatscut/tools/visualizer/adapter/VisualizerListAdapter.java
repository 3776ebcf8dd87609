/*
 * Feeds a RecyclerView one row per Visualizer in the given list. Each new holder is inflated from
 * layout_visualizer_list_item, and binding hands it the shared selection listener, the item and
 * its position. The adapter holds the caller's list reference and reads it on every call, so
 * changes to that list appear only after the RecyclerView is notified.
 */
package xyz.dratenix.whatscut.tools.visualizer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;
import xyz.dratenix.whatscut.tools.visualizer.model.Visualizer;
import xyz.dratenix.whatscut.tools.visualizer.viewholder.VisualizerRecyclerViewHolder;

public class VisualizerListAdapter extends RecyclerView.Adapter<VisualizerRecyclerViewHolder> {

    private List<Visualizer> visualizerList;
    private OnItemSelectListener onItemSelectListener;

    public VisualizerListAdapter(List<Visualizer> visualizerList, OnItemSelectListener onItemSelectListener) {
        this.visualizerList = visualizerList;
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public VisualizerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. The parent is passed
        // only so the item layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_visualizer_list_item,
                parent, false);

        return new VisualizerRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisualizerRecyclerViewHolder holder, int position) {
        // The item and its index come from the position argument.
        holder.bindTo(onItemSelectListener, visualizerList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The row count reads the list size directly on each call, so a null list passed to the
        // constructor fails here.
        return visualizerList.size();
    }
}
