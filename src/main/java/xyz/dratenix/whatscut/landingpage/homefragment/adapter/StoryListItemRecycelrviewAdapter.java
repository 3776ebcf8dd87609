/*
 * Lists Story items in a row of tall cards that all share one size computed from the screen width.
 * The constructor sizes the cards and builds a Glide request manager with portrait placeholders.
 * Each bind passes the story, that manager and the card size to
 * StoryListItemHorizontalRecyclerViewHolder.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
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
import xyz.dratenix.whatscut.landingpage.homefragment.ui.StoryListItemHorizontalRecyclerViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;

public class StoryListItemRecycelrviewAdapter extends RecyclerView.Adapter<StoryListItemHorizontalRecyclerViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_CONTENT = 1;
    private List<Story> storyList;
    private Context mContext;
    /**
     * Shared by all rows, so every image load shows the portrait placeholder while loading and on
     * error.
     */
    private RequestManager imageRequestManager;
    private float width, height;

    public StoryListItemRecycelrviewAdapter(Context context, List<Story> list) {
        mContext = context;
        storyList = list;
        imageRequestManager = initPortraitThumbnailGlide();
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        Log.d("logd", "StoryListItemRecycelrviewAdapter:dpWidth "+dpWidth);
        // Card width is a third of the screen width in pixels, and the height is 1.85 times that.
        // On a screen 1080 pixels wide this gives 360 by 666 pixels.
        width = displayMetrics.widthPixels / 3f;
        float scale = mContext.getResources().getDisplayMetrics().density;
        height = (float) (width * 1.85);
    }


    @NonNull
    @Override
    public StoryListItemHorizontalRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both branches inflate the same layout and holder, so the view type has no effect on the
        // row that is built.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_story_item_with_name, parent, false);
            return new StoryListItemHorizontalRecyclerViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_story_item_with_name, parent, false);
        return new StoryListItemHorizontalRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull StoryListItemHorizontalRecyclerViewHolder holder, int position) {
        // Width and height are cast to int here, which drops any fraction. For example, 1080 / 3
        // is exact, but 1079 / 3 = 359.67 becomes 359.
        holder.bindTo(mContext, storyList.get(position), imageRequestManager, (int) width, (int) height);

    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }


    private RequestManager initPortraitThumbnailGlide() {

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }
}
