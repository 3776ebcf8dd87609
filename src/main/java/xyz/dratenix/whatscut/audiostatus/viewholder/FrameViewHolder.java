/*
 * Shows a frame thumbnail in a card whose size the caller sets, and hides the image for a null
 * frame. Tapping the image passes the frame to FrameDownloader with the isVideo flag given at bind
 * time. The tap is also recorded through FrameUsageNetworkCall and LogService.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameDownloader;
import xyz.dratenix.whatscut.audiostatus.FrameUsageNetworkCall;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.shared.services.LogService;

public class FrameViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.frame_imgvw)
    ImageView imageView;
    @BindView(R.id.frame_item_cardview)
    CardView cardView;


    public FrameViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindTo(Frame frame, Context context, RequestManager requestManager,int height,int margin,boolean isVideo){

        if(frame==null){
            // Only the image is hidden; the card keeps its earlier layout params.
            imageView.setVisibility(View.GONE);
        }
        else {
            // Full width and the caller's height, with the same margin on all four sides. For
            // example, height 300 and margin 8 give a card 300 tall, inset 8 on each side.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.setMargins(margin, margin, margin, margin);
            cardView.setLayoutParams(params);
            // Needed because a recycled holder may have been hidden by an earlier null bind.
            imageView.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL keeps both the source image and the resized result in the disk
            // cache.
            requestManager.load(frame.getThumbnail_url()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            // The lambda captures this bind's frame and isVideo, and each bind replaces the
            // listener.
            imageView.setOnClickListener(view -> {
                new FrameUsageNetworkCall(frame.getId(),"FrameClick","AnimatedAudioStatusListPage");
                new FrameDownloader(frame, context).initFrame(isVideo);
                LogService.getInstance().logScreenAction("FrameClick");
                Map<String, Object> map = new HashMap<>();
                map.put("frame Id", frame.getId());
                map.put("from", "Frame List");
                LogService.getInstance().logEvent("EditedFrames", map);
            });

        }
    }
}
