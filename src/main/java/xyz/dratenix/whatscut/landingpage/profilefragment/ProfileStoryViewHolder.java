/*
 * Binds one story thumbnail cell in a profile grid: it sets the cell height, hides cells without a
 * usable story, and otherwise loads the thumbnail and opens StoryStreamingActivity on tap.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.widgets.ThumbImageView;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class ProfileStoryViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.post_recyclervw_item_image)
    ThumbImageView PostItemImageVw;

    public ProfileStoryViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * imageviewheight is the height for non-portrait stories; portrait ones get 1.5 times it,
     * truncated, so 301 becomes 451.
     */
    public void bindTo(int imageviewheight, Story model, Context context){
        if (model != null && model.getPortrait())
            imageviewheight = (int) ((imageviewheight * 1.5));

        PostItemImageVw.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imageviewheight));

        // A null story, or one without a thumbnail or owner, leaves an empty slot. INVISIBLE keeps
        // the height set above so the grid keeps its shape, and clearing the listener stops a
        // recycled cell from opening an earlier story.
        if (model == null ||
                model.getThumbnail_url() == null ||
                model.getOwner() == null){
            PostItemImageVw.setOnClickListener(null);
            PostItemImageVw.setVisibility(View.INVISIBLE);
            return;
        }

        PostItemImageVw.setVisibility(View.VISIBLE);
        PostItemImageVw.setImage(context,model.getThumbnail_url(),
                model.getPortrait()? ImagePlaceholderFactory.getPortraitPlaceHolder()
                : ImagePlaceholderFactory.getLandscapePlaceHolder());

        PostItemImageVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoryStreamingActivity.class);
                intent.putExtra("story", model);
                intent.putExtra("fromProfile",true);
                context.startActivity(intent);
            }
        });
    }

}
