/*
 * Shows one frame as a card in a list. bindTo sizes the card to the given width and height, fills
 * in the frame's name and thumbnail, and reports taps to an OnItemSelectListener. ButterKnife.bind
 * in the constructor fills the three annotated view fields, so they are set before bindTo runs.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;

public class FrameCategoryHighlightViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = FrameCategoryHighlightViewHolder.class.getSimpleName();
    @BindView(R.id.frame_thumbnail_imageview)
    ImageView imageView;
    @BindView(R.id.frame_item_cardview)
    CardView cardView;
    @BindView(R.id.frame_item_title)
    public TextView titleTextView;

    View parent;

    public FrameCategoryHighlightViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parent = itemView;
    }

    public void bindTo(List<Frame> frames, int position, Context context, int height, int width, OnItemSelectListener listener) {
        Log.d(TAG, "bindTo: " + width + "   " + height);
        // Stores the holder on its item view so code that has only the view can reach the holder.
        parent.setTag(this);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
        // Constraining both top and bottom to the parent centres the card vertically.
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        cardView.setLayoutParams(params);

        titleTextView.setText(frames.get(position).getFrame_name());
        // A failing Glide call is caught and printed, so the click listener below is still set.
        try {
            Glide.with(context).load(frames.get(position).getThumbnail_url()).apply(ImagePlaceholderFactory.getPortraitPlaceHolder()).into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
        cardView.setOnClickListener(view -> {
            // Reads the position at click time rather than the bound position, so the index
            // matches the adapter after items move. It can be RecyclerView.NO_POSITION once the
            // holder is no longer bound.
            listener.onSelect(getAdapterPosition());
        });
    }
}
