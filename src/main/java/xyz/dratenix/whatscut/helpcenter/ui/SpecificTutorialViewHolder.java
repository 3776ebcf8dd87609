/*
 * Holds one tutorial item: a thumbnail, a play button and a description text, which ButterKnife
 * finds in the constructor. bindTo loads the thumbnail URL with Glide, center-cropped, and shows
 * the title as the description.
 */
package xyz.dratenix.whatscut.helpcenter.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;

public class SpecificTutorialViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = SpecificTutorialViewHolder.class.getSimpleName();

    @BindView(R.id.specific_tutorial_thumbnail)
    ImageView thumbnailIV;
    /**
     * Public so code outside the holder can reach it, for example to set a click listener.
     */
    @BindView(R.id.play_specific_tutorial_btn)
    public ImageView playButtonIV;
    @BindView(R.id.specific_tutorial_description)
    TextView descriptionTv;

    public SpecificTutorialViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    public void bindTo(Context context, String videoThumbnail, String videoTitle) {

        Glide.with(context)
                .load(videoThumbnail)
                .centerCrop()
                .into(thumbnailIV);
        descriptionTv.setText(videoTitle);
    }

}
