/*
 * Shows one story thumbnail in portrait form inside a horizontal follow-story row, and opens the
 * story player when the thumbnail is tapped. Views are bound once in the constructor, then bindTo
 * runs for each story the recycled holder receives.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class FollowStoryListItemPortraitViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.follow_storylist_item_portrait_imageview)
    ImageView imageView ;

    public FollowStoryListItemPortraitViewHolder(@NonNull View itemView) {
        super(itemView);
        // Uses FollowStoryListItemPortraitViewHolder_ViewBinding to fill imageView from the item
        // layout.
        ButterKnife.bind(this , itemView) ;
    }

    public void bindTo(Story story , Context context){
        // Both the loading placeholder and the error image are the same mipmap, so a failed URL
        // still leaves an image in the cell.
        Glide.with(context).load(story.getThumbnail_url())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.landscapeplacehoder)
                        .error(R.mipmap.landscapeplacehoder))
                .into(imageView) ;

        // The listener is replaced on each bind, which keeps the click tied to the story currently
        // bound.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context , StoryStreamingActivity.class) ;
                intent.putExtra("story" , story) ;
                // The streaming screen receives the Story object itself plus a true
                // isFromFollowList flag.
                intent.putExtra("isFromFollowList" , true) ;
                context.startActivity(intent);
            }
        });
    }
}
