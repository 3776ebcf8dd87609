/*
 * Renders one follow-story section of the home wall: a heading, a horizontal list of stories and a
 * "view more" link. bindTo takes a WallObject, sets the heading from its title, and fills the
 * nested list from its follow-story list through FollowStoryListAdapter. The link opens
 * FollowersStoryActivity, and the only extra it passes is the section title.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.followerstories.FollowersStoryActivity;
import xyz.dratenix.whatscut.landingpage.homefragment.adapter.FollowStoryListAdapter;
import xyz.dratenix.whatscut.shared.models.WallObject;

public class FollowStoryListViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.follow_storylist_heading)
    TextView heading ;

    @BindView(R.id.follow_storylist_viewmore)
    TextView viewmore ;

    @BindView(R.id.follow_storylist_horizontal_recyclerview)
    RecyclerView recyclerView ;

    public FollowStoryListViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binds heading, viewmore and recyclerView through FollowStoryListViewHolder_ViewBinding.
        ButterKnife.bind(this , itemView) ;
    }

    public void bindTo(WallObject wallObject , Context mContext){
        heading.setText(wallObject.getTitle());

        // A new horizontal, non-reversed layout manager and adapter are built on every bind. A
        // recycled row therefore shows the current section's stories, never the previous one's.
        LinearLayoutManager manager = new LinearLayoutManager(mContext , RecyclerView.HORIZONTAL , false) ;
        recyclerView.setLayoutManager(manager);
        FollowStoryListAdapter adapter = new FollowStoryListAdapter(wallObject.getFollowStoryList() , mContext) ;
        recyclerView.setAdapter(adapter) ;

        // The listener captures this bind's wallObject, so the title sent reflects the section now
        // shown.
        viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext , FollowersStoryActivity.class) ;
                intent.putExtra("title" , wallObject.getTitle()) ;
                mContext.startActivity(intent);
            }
        });

    }
}
