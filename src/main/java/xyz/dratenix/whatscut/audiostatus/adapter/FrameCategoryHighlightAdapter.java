/*
 * Shows a list of Frame items as a carousel, each inflated from
 * layout_frame_category_highlight_item. The constructor fixes one item size for every row. The
 * height is a percentage of the screen from ScreenUtil, and the width is derived from that height.
 * On each bind the whole list, the position, the size and a selection listener go to the view
 * holder's bindTo. The listener is the context itself, so the adapter needs a context that
 * implements OnItemSelectListener.
 */
package xyz.dratenix.whatscut.audiostatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.audiostatus.model.Frame;
import xyz.dratenix.whatscut.audiostatus.viewholder.FrameCategoryHighlightViewHolder;
import xyz.dratenix.whatscut.shared.Utils.ScreenUtil;
import xyz.dratenix.whatscut.shared.interfaces.OnItemSelectListener;

public class FrameCategoryHighlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FrameCategoryHighlightAdapter.class.getSimpleName();
    private List<Frame> frameList;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private OnItemSelectListener frameSelectListener;

    public FrameCategoryHighlightAdapter(List<Frame> frameList, Context context) {
        this.frameList = frameList;
        this.context = context;

        // Height is computed first because getWidthWRTheightRatio derives the width from it.
        viewHeight = ScreenUtil.getScreenPercentHeight(context,ScreenUtil.FRAME_CAROUSEL_HEIGHT_PERCENTAGE);
        viewWidth = ScreenUtil.getWidthWRTheightRatio(viewHeight,context);
        // The cast throws ClassCastException when the context does not implement
        // OnItemSelectListener.
        frameSelectListener = (OnItemSelectListener) context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_frame_category_highlight_item, viewGroup, false);
        return new FrameCategoryHighlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // onCreateViewHolder only creates this holder type, so this branch is taken for every row.
        // The holder gets the full list and the position rather than a single Frame.
        if(holder instanceof FrameCategoryHighlightViewHolder){
            ((FrameCategoryHighlightViewHolder) holder)
                    .bindTo(frameList
                            ,holder.getAdapterPosition()
                            ,context
                            ,viewHeight
                            ,viewWidth
                            ,frameSelectListener);
        }
    }

    @Override
    public int getItemCount() {
        return frameList.size();
    }
}
