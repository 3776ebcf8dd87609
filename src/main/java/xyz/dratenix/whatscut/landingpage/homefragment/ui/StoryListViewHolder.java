/*
 * Shows one wall section with a title, a description and a horizontal list of its stories. bindTo
 * fills the two text views from the WallObject and gives the nested RecyclerView a horizontal
 * LinearLayoutManager and a new StoryListItemRecycelrviewAdapter over the section's story list.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.StoryListItemRecycelrviewAdapter;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class StoryListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.storylist_heading)
    TextView storyListHeading;
    @BindView(R.id.storylist_subheading)
    TextView storyListSubHeading;
    @BindView(R.id.storylist_horizontal_recyclerview)
    RecyclerView storyListHorizontalRecyclerview;
    public StoryListViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    /**
     * A new layout manager and adapter are created on every bind, so a recycled holder drops the
     * previous section's list instead of reusing it.
     */
    public void bindTo(WallObject wallObject,Context context){
        storyListHeading.setText(wallObject.getTitle());
        storyListSubHeading.setText(wallObject.getDescription());
        // reverseLayout false lays the stories out in list order from the start edge.
        LinearLayoutManager layoutManager=new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        storyListHorizontalRecyclerview.setLayoutManager(layoutManager);
        StoryListItemRecycelrviewAdapter adapter=new StoryListItemRecycelrviewAdapter(context,wallObject.getStoryList());
        storyListHorizontalRecyclerview.setAdapter(adapter);

    }
}
