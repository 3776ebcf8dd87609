/*
 * Shows a list of Story items in a RecyclerView using ToolsPopularStoriesViewHolder. The adapter
 * inflates the item layout and passes each row's Story to the holder's onBind. It logs the list
 * size when constructed and on every item count query.
 */
package xyz.dratenix.whatscut.tools.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.tools.viewholder.ToolsPopularStoriesViewHolder;

public class PopularStoriesAdapter extends RecyclerView.Adapter<ToolsPopularStoriesViewHolder> {

    private static final String TAG = PopularStoriesAdapter.class.getSimpleName();
    private List<Story> stories;
    private Context mContext;

    public PopularStoriesAdapter(Context context, List<Story> popularStories) {
        // popularStories must not be null: its size is read here before it is stored.
        Log.d(TAG, "PopularStoriesAdapter: "+popularStories.size());
        this.mContext = context;
        this.stories = popularStories;
    }

    @NonNull
    @Override
    public ToolsPopularStoriesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_tools_popular_stories_item, viewGroup, false);
        return new ToolsPopularStoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolsPopularStoriesViewHolder holder, int position) {
        // All per-row drawing lives in ToolsPopularStoriesViewHolder.onBind; the adapter only
        // picks the Story for the row.
        holder.onBind(stories.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count often, so this log line is written on every layout pass.
        Log.d(TAG, "getItemCount: "+stories.size());
        return stories.size();
    }

}
