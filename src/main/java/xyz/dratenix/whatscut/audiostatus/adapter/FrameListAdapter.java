/*
 * Lists the frames of one category under a header row. Position 0 shows the category name, and
 * each later position p shows frameList entry p − 1. The constructor measures the screen once to
 * fix a frame height shared by all frame rows, and it builds one Glide RequestManager with a
 * placeholder image. Both of these, together with a 10 dp margin in pixels and the animated-frame
 * flag, are passed to FrameViewHolder.bindTo. The context must be an Activity, because its window
 * manager supplies the screen size.
 */
package xyz.dratenix.whatscut.audiostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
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
import xyz.dratenix.whatscut.audiostatus.viewholder.FrameNameViewHolder;
import xyz.dratenix.whatscut.audiostatus.viewholder.FrameViewHolder;

public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FrameListAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder. Any value other
     * than TYPE_NAME gets a frame row.
     */
    private static final int TYPE_NAME = 1;
    private static final int TYPE_FRAME = 2;

    private String categoryName;
    private List<Frame> frameList;
    private RequestManager thumbnailManager;
    private Context context;
    private int width;
    private int height;
    private boolean isAnimatedFrame;
    private int margin10dp;

    public FrameListAdapter(String categoryName,List<Frame> frameList, Context context, boolean isAnimatedFrame) {
        this.categoryName = categoryName;
        this.frameList = frameList;
        this.context = context;
        this.isAnimatedFrame = isAnimatedFrame;

        thumbnailManager = initThumbnailGlide();

        // The cast to Activity throws ClassCastException for any other context. The window's
        // display metrics give the full screen width in pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        width = displayMetrics.widthPixels / 2;
        margin10dp = dpToPx(10,context);
        Log.d(TAG, "rvAdapterFrameListing: "+width +"    "+margin10dp);

        // Example: a 1080 px wide screen at density 3 gives width 540 and margin10dp 30. Width
        // then becomes 540 − 90 = 450, and height becomes (int)(450 × 1.78) = 801.
        width = width - (margin10dp*3);
        // Height is 1.78 times the width, close to a 16:9 portrait shape, truncated to int.
        height = (int) (width * 1.78);
        Log.d(TAG, "rvAdapterFrameListing: "+height+"   "+width);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder vh;

        if (i == TYPE_NAME) {

            View itemView =  LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_textview_frame_name, viewGroup, false);

            vh = new FrameNameViewHolder(itemView);

        } else {

            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_audio_frame_item,viewGroup,false);
            vh = new FrameViewHolder(itemView);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Frame rows subtract one from the adapter position, because the header takes position 0.
        if (viewHolder instanceof FrameNameViewHolder) {
            ((FrameNameViewHolder) viewHolder).bindTo(categoryName);
        } else {
            ((FrameViewHolder) viewHolder).bindTo(frameList.get(viewHolder.getAdapterPosition()-1),context,thumbnailManager,height,margin10dp,isAnimatedFrame);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty frameList still shows the category name.
        return frameList.size() + 1;
    }

    private RequestManager initThumbnailGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(context)
                .setDefaultRequestOptions(options);
    }

    // The first row holds the category name, the following rows the frames
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = TYPE_NAME;
        } else {
            viewType = TYPE_FRAME;
        }
        return viewType;
    }

    /**
     * Converts dp to pixels using the device density and truncates the result. For example, 10 dp
     * at density 2.75 gives 27.5, which is stored as 27.
     */
    private static int dpToPx(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,context.getResources().getDisplayMetrics());
    }
}
