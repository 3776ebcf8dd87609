/*
 * Binds explore story tiles. Each row is inflated from layout_explore_story_item, wrapped in an
 * ExploreStoryViewHolder, and handed the Story at its adapter position together with the Context
 * and a request code string. The request code is set after construction through setRequestCode,
 * and each bind reads its current value.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.searchfragment.viewholder.ExploreStoryViewHolder;
import xyz.dratenix.whatscut.shared.models.Story;

public class ExploreStoryAdapter extends RecyclerView.Adapter<ExploreStoryViewHolder> {
    private Context mContext;
    private List<Story> storyList;
    private RequestManager requestManager;
    /**
     * Null until setRequestCode runs; rows bound before that call get null, and rows already on
     * screen keep the older value until they are bound again.
     */
    private String requestCode;

    public ExploreStoryAdapter(Context mContext, List<Story> storyList) {
        this.mContext = mContext;
        this.storyList = storyList;
    }

    @NonNull
    @Override
    public ExploreStoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_explore_story_item, parent, false);

        return new ExploreStoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreStoryViewHolder holder, int position) {

        holder.bindTo(storyList.get(holder.getAdapterPosition()), requestManager, mContext, requestCode);


    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    private RequestManager initThumbnailGlide() {

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder);

        return Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions);
    }

    /**
     * Call this before the list is shown, or follow it with a notify call, since rows that are
     * already bound are not refreshed here.
     */
    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }
}
