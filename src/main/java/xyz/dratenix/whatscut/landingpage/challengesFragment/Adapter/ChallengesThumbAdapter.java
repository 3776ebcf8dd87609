/*
 * Shows thumbnail image URLs as square cards and reports the URL of a tapped card to the context,
 * which must implement ChallengeThumbBottomSheet.ThumbClickListener. Each bind sizes the card from
 * the screen width, loads the image with Glide and installs a click listener.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.challengesFragment.ChallengeThumbBottomSheet;

public class ChallengesThumbAdapter extends RecyclerView.Adapter<ChallengesThumbAdapter.ChallengeThumbViewHolder>{

    private Context context;
    ChallengeThumbBottomSheet.ThumbClickListener thumbClickListener;
    private List<String> thumbList;

    public ChallengesThumbAdapter(Context context, List<String> thumbList) {
        this.context = context;
        this.thumbList = thumbList;
        // The cast fails with ClassCastException at construction if the context does not implement
        // the listener.
        thumbClickListener = (ChallengeThumbBottomSheet.ThumbClickListener) context;
    }

    @Override
    public ChallengeThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumb, parent, false);
        return new ChallengeThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChallengeThumbViewHolder holder, final int position) {
        // The context must also be an Activity for the cast on the next line, and the display
        // metrics are read again on every bind.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A third of the screen width less 42 pixels is used for both sides: on a 1080-pixel-wide
        // screen that gives 360 - 42 = 318.
        int width = (displayMetrics.widthPixels) / 3;
        width = width - 42;
        holder.cardView.getLayoutParams().width = width;
        holder.cardView.getLayoutParams().height = width;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, and
        // dontAnimate stops a fade when a recycled card gets a new image.
        Glide.with(context)
                .load(thumbList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(holder.imageview);
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so the URL read is whatever sits at
                // that index when the tap happens.
                thumbClickListener.onThumbClicked(thumbList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbList.size();
    }

    public class ChallengeThumbViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb_image)
        ImageView imageview;

        @BindView(R.id.thumb_card)
        CardView cardView;

        public ChallengeThumbViewHolder(View itemView) {
            super(itemView);
            // Fills imageview and cardView through the matching _ViewBinding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
