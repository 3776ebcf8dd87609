/*
 * Shows a row of thumbnails for the chosen media, using each string in the list as the Glide load
 * source. The list is kept by reference, so the row count follows that list's current size.
 */
package xyz.dratenix.whatscut.mediapicker.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import xyz.dratenix.whatscut.R;

public class SelectedListAdapter extends RecyclerView.Adapter<SelectedListAdapter.SelectedItemViewHolder> {
    private Context context;
    private List<String> selectedMediaItems;

    public SelectedListAdapter(Context context, List<String> selectedMediaItems) {
        this.context = context;
        this.selectedMediaItems = selectedMediaItems;
    }

    @NonNull
    @Override
    public SelectedItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_files, parent, false);
        return new SelectedItemViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull SelectedItemViewHolder holder, int position) {
        // Each item is center-cropped and cached on disk as the transformed resource, so a
        // thumbnail that is shown again reuses the cached crop.
        Glide.with(context).load(selectedMediaItems.get(position))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .centerCrop()
                .into(holder.selectedImage);
    }

    @Override
    public int getItemCount() {
        return selectedMediaItems.size();
    }

    class SelectedItemViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedImage;

        public SelectedItemViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedImage = itemView.findViewById(R.id.selected_image_iv);
        }
    }
}
