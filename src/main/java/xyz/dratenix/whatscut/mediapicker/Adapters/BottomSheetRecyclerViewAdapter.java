/*
 * Shows the list of media folders as rows, each with a name label and a center-cropped cover image
 * loaded through Glide. Tapping a row passes that folder's name to the ItemSelectionListner's
 * onFolderSelected. The adapter keeps the list it was given, so the row count follows that list's
 * current size.
 */
package xyz.dratenix.whatscut.mediapicker.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.mediapicker.ItemSelectionListner;
import xyz.dratenix.whatscut.mediapicker.POJO.FolderItem;

public class BottomSheetRecyclerViewAdapter extends RecyclerView.Adapter<BottomSheetRecyclerViewAdapter.BottomSheetViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * bind or count.
     */
    private List<FolderItem> foldersList;
    private Context contexct;
    private ItemSelectionListner itemSelectionListner;

    public BottomSheetRecyclerViewAdapter(List<FolderItem> foldersList, Context contexct, ItemSelectionListner itemSelectionListner) {
        this.foldersList = foldersList;
        this.contexct = contexct;
        this.itemSelectionListner = itemSelectionListner;
    }

    @NonNull
    @Override
    public BottomSheetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(contexct).inflate(R.layout.item_albums, parent, false);
        return new BottomSheetViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull BottomSheetViewHolder holder, int position) {
        try {
            // A null entry is skipped without resetting the recycled views, so the row keeps
            // whatever text, image and click handler it last had.
            if (foldersList.get(position) != null){
                holder.folderName.setText(foldersList.get(position).getFolderName());
                // RESOURCE keeps the decoded, transformed image in Glide's disk cache, so
                // scrolling back reuses the cropped thumbnail instead of decoding it again.
                Glide.with(contexct).load(foldersList.get(position).getImageUri())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .centerCrop()
                        .into(holder.folderImage);

                // The list is read again at click time, using the position captured when the row
                // was bound.
                holder.folderView.setOnClickListener(view -> itemSelectionListner.onFolderSelected(foldersList.get(position).getFolderName()));
            }
        } catch (Exception e) {
            // Any failure during binding is only printed, which leaves the row as it was.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return foldersList.size();
    }

    class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        private TextView folderName;
        private ConstraintLayout folderView;
        private ImageView folderImage;

        public BottomSheetViewHolder(@NonNull View itemView) {
            super(itemView);
            folderName = itemView.findViewById(R.id.folderName);
            folderView = itemView.findViewById(R.id.folder_view);
            folderImage = itemView.findViewById(R.id.folder_image_view);
        }
    }
}
