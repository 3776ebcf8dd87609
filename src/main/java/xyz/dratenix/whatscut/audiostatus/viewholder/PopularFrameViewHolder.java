/*
 * Shows one popular frame's thumbnail and hides the image for a null frame. A tap records the
 * click and opens the frame through FrameDownloader, always with isVideo false.
 */
package xyz.dratenix.whatscut.audiostatus.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;

import java.util.HashMap;
import java.util.Map;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.FrameDownloader;
import xyz.dratenix.whatscut.audiostatus.FrameUsageNetworkCall;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.shared.services.LogService;

public class PopularFrameViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.popular_frame_item_imageview)
    ImageView imageView;

    public PopularFrameViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindTo(Frame frame, Context context, RequestManager glide){

        if(frame==null){
            imageView.setVisibility(View.GONE);
        }
        else {
            // Makes the image visible again, in case a recycled holder was hidden by an earlier
            // null bind.
            imageView.setVisibility(View.VISIBLE);
            // Uses the passed RequestManager's default caching, unlike FrameViewHolder, which asks
            // for DiskCacheStrategy.ALL.
            glide.load(frame.getThumbnail_url()).into(imageView);
            imageView.setOnClickListener(view -> {
                // The page label, the "PopularFrameClick" action and the "Popular" source separate
                // these clicks from FrameViewHolder's in the recorded usage and events.
                new FrameUsageNetworkCall(frame.getId(),"FrameClick","FrameCategoriesPage");
                new FrameDownloader(frame, context).initFrame(false);
                LogService.getInstance().logScreenAction("PopularFrameClick");
                Map<String, Object> map = new HashMap<>();
                map.put("frame Id", frame.getId());
                map.put("from", "Popular");
                LogService.getInstance().logEvent("EditedFrames", map);
            });

        }
    }
}
