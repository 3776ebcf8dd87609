/*
 * Binds a list of sticker URLs to image cells by position and reports taps to the onStickerClicked
 * listener given at construction. For each bind, onBindViewHolder builds one local path from
 * CreateFolderClass.getStickerFolder() and StickerCategory.getStickerName. It uses that path both
 * to choose what Glide loads and as the value the listener receives.
 */
package xyz.dratenix.whatscut.audiostatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.Interface.onStickerClicked;
import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;

/**
 * Grid of stickers. The list holds sticker URLs; each is shown from its downloaded copy in the
 * sticker folder when that exists, and a tap hands on the path of that copy.
 */
public class StickerViewAdapterRV extends RecyclerView.Adapter<StickerViewAdapterRV.ViewHolder> {
    private Context context;
    /**
     * Only the reference is stored, so the caller's later changes to the list show up only after
     * the adapter is notified of them.
     */
    private List<String> stickerList;
    private onStickerClicked onStickerClicked;

    public StickerViewAdapterRV(Context context, List<String> stickerList, onStickerClicked onStickerClicked) {
        this.context = context;
        this.stickerList = stickerList;
        this.onStickerClicked = onStickerClicked;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = stickerList.get(position);
        // Example: a URL ending in /packs/smile.webp?v=2 gives the name smile.webp, so the path is
        // the sticker folder plus /smile.webp; two URLs with the same last segment share one local
        // file.
        String path = CreateFolderClass.getStickerFolder() + "/" + StickerCategory.getStickerName(url);
        // The file check runs on every bind, so a sticker saved after its cell was first shown
        // loads from disk when the cell is bound again.
        Glide.with(context).load(new File(path).exists() ? path : url).into(holder.stickerImageView);
        // The listener gets this path whether or not the file exists when the tap happens.
        holder.stickerImageView.setOnClickListener(v -> onStickerClicked.stickerClicked(path));
    }

    @Override
    public int getItemCount() {
        return stickerList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImageView;

        ViewHolder(View itemView) {
            super(itemView);
            stickerImageView = itemView.findViewById(R.id.sticker_item_imageview);
        }
    }
}
