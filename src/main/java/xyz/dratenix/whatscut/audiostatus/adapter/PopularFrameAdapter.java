/*
 * Binds a list of Frame objects to RecyclerView rows inflated from layout_popular_frame_item, one
 * row per frame and no header. The constructor creates a single Glide RequestManager that shows a
 * placeholder while loading and on error. That manager is passed with the frame and the context to
 * PopularFrameViewHolder.bindTo for every row.
 */
package xyz.dratenix.whatscut.audiostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.viewholder.PopularFrameViewHolder;

public class PopularFrameAdapter extends RecyclerView.Adapter<PopularFrameViewHolder> {

    private List<Frame> frameList;
    private Context context;
    private RequestManager glideRequestManager;

    public PopularFrameAdapter(List<Frame> frameList, Context context) {
        this.frameList = frameList;
        this.context = context;
        // Runs after context is set, because initThumbnailGlide needs it for Glide.with.
        glideRequestManager = initThumbnailGlide();

    }

    @NonNull
    @Override
    public PopularFrameViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_popular_frame_item,viewGroup,false);

        return new PopularFrameViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularFrameViewHolder holder, int i) {
        // Looks up the frame by the holder's current adapter position instead of the bind argument
        // i.
        holder.bindTo(frameList.get(holder.getAdapterPosition()),context,glideRequestManager);
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }

    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(context)
                .setDefaultRequestOptions(options);
    }
}
