/*
 * Drives a grid of media tiles where the user can pick up to maxSelectioncount items, each pick
 * numbered in the order it was made. A tap on a tile goes through procedMediaSelection, which adds
 * a selection, removes one or, when only one item is allowed, replaces the current one. It keeps
 * the per-item flags, tempMap and selectedItemmsList in step and reports each change to the
 * ItemSelectionListner. The separate view icon plays a video in VideoPlayActivity or shows an
 * image in a full-screen popup. refreshList swaps the tiles but keeps the selections, while
 * clearList drops them all, and folderClicked records which of the two ran last.
 */
package xyz.dratenix.whatscut.mediapicker.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ceylonlabs.imageviewpopup.ImagePopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.downloadpageactvity.VideoPlayActivity;
import xyz.dratenix.whatscut.mediapicker.ItemSelectionListner;
import xyz.dratenix.whatscut.mediapicker.POJO.ImageItem;
import xyz.dratenix.whatscut.shared.Utils.VideoUtil;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
    private Context context;
    private List<ImageItem> imageList;
    private String mediaType;
    private int maxSelectioncount;
    /**
     * Static, so the running count is shared by every MediaAdapter instance rather than held per
     * adapter.
     */
    private static int selectedItemCount;
    private ItemSelectionListner itemSelectionListner;
    /**
     * True after refreshList and false after clearList or resetFlag; while true, positions stored
     * in tempMap were recorded against earlier list contents and are not used to index imageList.
     */
    private boolean folderClicked=false;

    // selection number -> adapter position
    public static HashMap<String, String> tempMap;
    /**
     * Maps an image path to its selection number, so a selection can be matched to a tile by path
     * after the list changes.
     */
    public HashMap<String, Integer> selectedItemmsList;

    public MediaAdapter(Context context, List<ImageItem> list, String mediaType, int maxSelectioncount, ItemSelectionListner itemSelectionListner, HashMap<String, Integer> selectedItemmsList) {
        this.context = context;
        this.imageList = list;
        this.mediaType = mediaType;
        this.maxSelectioncount = maxSelectioncount;
        this.itemSelectionListner = itemSelectionListner;

        // A map passed in is reused as the live selection, and the count starts at its size; the
        // listener hears onItemSelected(true, ...) even when that size is 0, and the static
        // tempMap keeps whatever it held.
        if (selectedItemmsList != null) {
            this.selectedItemmsList = selectedItemmsList;

            selectedItemCount = selectedItemmsList.size();
            itemSelectionListner.onItemSelected(true, selectedItemCount);
        } else {
            this.selectedItemmsList = new HashMap<>();
            tempMap = null;
            tempMap = new HashMap<>();
            selectedItemCount = 0;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ImageItem item = imageList.get(position);

        if (mediaType.equals("VIDEO")) {
            holder.viewMedia.setBackgroundResource(R.drawable.ic_view_video_icon);
            holder.viewMedia.setVisibility(View.VISIBLE);
        } else {
            holder.viewMedia.setBackgroundResource(R.drawable.ic_view_image_icon);
            holder.viewMedia.setVisibility(View.VISIBLE);
        }

        final String mPath = imageList.get(position).getImagePath();

        // Selection is restored from the path map on every bind, so tiles for paths chosen before
        // a list refresh show their number again; this step only ever sets the flag, never clears
        // it.
        if (mPath != null && selectedItemmsList != null && selectedItemmsList.containsKey(mPath)) {
            imageList.get(position).setSelected(true);
            imageList.get(position).setAssignedSelectedItemCount(selectedItemmsList.get(mPath));
        }

        if (item.isSelected()) {
            holder.selectedMediaCount.setVisibility(View.VISIBLE);
            holder.selectedMediaCount.setText(String.valueOf(imageList.get(position).getAssignedSelectedItemCount()));
        } else {
            holder.selectedMediaCount.setVisibility(View.GONE);
        }

        Glide.with(context).load(item.getImageUri())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .centerCrop()
                .into(holder.imageTile);

        // A new popup is built for each bind and preloads this tile's image path, so the view icon
        // can open it without another lookup.
        final ImagePopup imagePopup = new ImagePopup(context);
        imagePopup.setBackgroundColor(Color.parseColor("#99000000"));
        imagePopup.setFullScreen(true);
        imagePopup.setHideCloseIcon(true);
        imagePopup.setImageOnClickClose(true);
        imagePopup.initiatePopupWithGlide(imageList.get(position).getImagePath());

        holder.viewMedia.setOnClickListener(view -> {
            if (mediaType.equals("VIDEO")) {
                Intent intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("path", imageList.get(position).getImagePath());
                context.startActivity(intent);
            } else {
                imagePopup.viewPopup();
            }
        });

        holder.imageTile.setOnClickListener(v -> {
            ImageItem item1 = imageList.get(position);

            if (mediaType.equals("VIDEO")) {
                try {
                    VideoUtil vu = new VideoUtil(item1.getImagePath());
                    // Only videos whose VideoUtil duration is over 5000 can be selected; exactly
                    // 5000 or less is rejected with a shrink animation and a toast.
                    if (vu.getDuration() > 5000) {
                        procedMediaSelection(item1, holder, position);
                    } else {
                        scaleView(holder.cardView);
                        unScaleView(holder.cardView);
                        Toast.makeText(context, context.getString(R.string.video_less_than_5secods_message), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    scaleView(holder.cardView);
                    unScaleView(holder.cardView);
                    Toast.makeText(context, R.string.media_selection_went_wrong, Toast.LENGTH_SHORT).show();
                }
            } else {
                procedMediaSelection(item1, holder, position);
            }
        });
    }

    /**
     * Three outcomes: toggle off an already-selected item, add one while under the limit, or, in
     * single-pick mode with the slot taken, replace the old pick. With any other limit the tap is
     * refused with a toast.
     */
    private void procedMediaSelection(ImageItem item1, ViewHolder holder, int position) {
        if (item1.isSelected()) {
            String imagePath = imageList.get(position).getImagePath();
            // Example: numbers 1, 2, 3 sit at positions 4, 7, 9, and position 7 is tapped. Number
            // 2 is removed and position 9 moves down to 2, so the count falls from 3 to 2.
            unSelectAndReorderNumber(position, imageList.get(position).getAssignedSelectedItemCount());
            holder.selectedMediaCount.setVisibility(View.GONE);
            selectedItemCount--;

            // onItemClicked always comes first, and onItemSelected(false, 0) follows only once the
            // last selection is gone.
            itemSelectionListner.onItemClicked(false, imagePath, selectedItemCount);
            if (selectedItemCount == 0) {
                itemSelectionListner.onItemSelected(false, selectedItemCount);
            }
            // A full refresh is needed because removing one number can renumber every later tile.
            notifyDataSetChanged();
        } else if (selectedItemCount < maxSelectioncount) {
            selectedItemCount++;

            itemSelectionListner.onItemClicked(true, imageList.get(position).getImagePath(), selectedItemCount);
            if (selectedItemCount > 0) {
                itemSelectionListner.onItemSelected(true, selectedItemCount);
            }

            // New picks always take the next number after the current count, so numbers stay dense
            // from 1 to selectedItemCount.
            tempMap.put(String.valueOf(selectedItemCount), String.valueOf(position));
            selectedItemmsList.put(item1.getImagePath(), selectedItemCount);
            item1.setSelected(true);
            item1.setAssignedSelectedItemCount(selectedItemCount);

            holder.selectedMediaCount.setVisibility(View.VISIBLE);
            holder.selectedMediaCount.setText(String.valueOf(imageList.get(position).getAssignedSelectedItemCount()));
            if (maxSelectioncount == 1 && selectedItemCount == maxSelectioncount){
                itemSelectionListner.finishedSelection();
            }
        } else if (maxSelectioncount == 1) {
            // single selection: replace the previously selected item

            if(!folderClicked){
                    // In single-pick mode the current choice is always stored under number 1,
                    // which gives the earlier tile's position.
                    int prevSelectedItemPosition = Integer.parseInt(tempMap.get("1"));

                    if (imageList.get(prevSelectedItemPosition) != null) {
                        imageList.get(prevSelectedItemPosition).setSelected(false);
                        imageList.get(prevSelectedItemPosition).setAssignedSelectedItemCount(0);
                        notifyItemChanged(prevSelectedItemPosition);
                    }
            }


            tempMap.clear();
            selectedItemmsList.clear();

            // The count is set straight to 1 rather than incremented, because the old pick was
            // replaced, not added to.
            selectedItemCount = 1;
            tempMap.put(String.valueOf(selectedItemCount), String.valueOf(position));
            selectedItemmsList.put(item1.getImagePath(), selectedItemCount);
            item1.setSelected(true);
            item1.setAssignedSelectedItemCount(selectedItemCount);

            holder.selectedMediaCount.setVisibility(View.VISIBLE);
            holder.selectedMediaCount.setText(String.valueOf(imageList.get(position).getAssignedSelectedItemCount()));
            if (maxSelectioncount == 1 && selectedItemCount == maxSelectioncount){
                itemSelectionListner.finishedSelection();
            }
        } else {
            scaleView(holder.cardView);
            unScaleView(holder.cardView);
            // Reached when the limit is met and the limit is not 1, so extra picks are refused
            // rather than swapped in.
            Toast.makeText(context, "You can select only " + maxSelectioncount + " items", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        if (imageList != null) {
            return imageList.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageTile, viewMedia;
        private TextView selectedMediaCount;
        private CardView cardView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageTile = itemView.findViewById(R.id.iv_grid_item);
            selectedMediaCount = itemView.findViewById(R.id.tv_selection_count);
            cardView = itemView.findViewById(R.id.card_view);
            viewMedia = itemView.findViewById(R.id.viewImage);
        }
    }

    /**
     * Works on two maps: tempMap keys are selection numbers as strings and its values are
     * positions, while selectedItemmsList values are the numbers themselves. Both are shifted down
     * together so the numbers stay contiguous.
     */
    private void unSelectAndReorderNumber(int pos, int unselectedNumber) {
        try {
            imageList.get(pos).setSelected(false);
            imageList.get(pos).setAssignedSelectedItemCount(0);
            selectedItemmsList.remove(imageList.get(pos).getImagePath());

            tempMap.remove(String.valueOf(unselectedNumber));
            int currentPos = unselectedNumber;

            // shift every later selection number down by one
            while (tempMap.containsKey(String.valueOf(currentPos + 1))) {
                String adapterPos = tempMap.get(String.valueOf(currentPos + 1));
                tempMap.remove(String.valueOf(currentPos + 1));
                tempMap.put(String.valueOf(currentPos), adapterPos);

                if (adapterPos != null) {
                    if (!folderClicked) {
                        imageList.get(Integer.valueOf(adapterPos)).setAssignedSelectedItemCount(currentPos);
                    }

                    // Paths are not stored in tempMap, so the path map is searched by value to
                    // find the entry that still holds the old number.
                    for (Map.Entry<String, Integer> entry : selectedItemmsList.entrySet()) {
                        if (entry.getValue().equals(currentPos + 1)) {
                            entry.setValue(currentPos);
                        }
                    }
                }
                currentPos = currentPos + 1;
            }
        } catch (NumberFormatException e) {
            // Only a bad position string in tempMap is caught; the shift stops at that point,
            // leaving later numbers unchanged.
            e.printStackTrace();
        }
    }

    private void scaleView(final View view) {
        // Shrinks to 85% around the view's center; fill-after keeps the shrunk size until another
        // animation replaces it.
        ScaleAnimation scale = new ScaleAnimation(1f, .85f, 1f, .85f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setFillAfter(true);
        scale.setDuration(500);
        view.startAnimation(scale);
    }

    private void unScaleView(final View view) {
        // Called right after scaleView on the same view, so it replaces that animation and the
        // card jumps to 85% and grows back over 500 ms.
        ScaleAnimation scale = new ScaleAnimation(.85f, 1f, .85f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setFillAfter(true);
        scale.setDuration(500);
        view.startAnimation(scale);
    }

    /**
     * Clears and refills the same list object in place, and leaves tempMap, selectedItemmsList and
     * the count as they were, so selections carry over to the new tiles by path.
     */
    public void refreshList(List<ImageItem> newList) {
        imageList.clear();
        imageList.addAll(newList);
        folderClicked=true;
        notifyDataSetChanged();
        notifyItemRangeInserted(0, imageList.size());
    }

    public void clearList(List<ImageItem> newList) {
        imageList.clear();
        imageList.addAll(newList);

        folderClicked=false;
        // Unlike the constructor, a fresh map replaces any map the caller passed in, so the
        // caller's map no longer tracks selections.
        selectedItemmsList = new HashMap<>();
        tempMap = null;
        tempMap = new HashMap<>();
        selectedItemCount = 0;
        notifyDataSetChanged();
        notifyItemRangeInserted(0, imageList.size());
        // Tells the listener that nothing is selected, matching the reset count.
        itemSelectionListner.onItemSelected(false, 0);
    }

    public void resetFlag(){
        folderClicked=false;
    }
}
