/*
 * Shows one audio story as a thumbnail that opens the streaming screen when tapped. bindTo either
 * hides the thumbnail for an incomplete story, or loads the image and installs a click listener.
 * Both branches set visibility and the listener on every bind.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.viewholders;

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

public class ProfileAudioStoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.audio_stories_item_thumbnail)
    public ImageView audioThumbnail;

    public ProfileAudioStoryViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this,itemView);
    }



    public void bindTo(Story story, Context context) {



        // A null story, thumbnail URL or owner hides the image and removes the listener, so a
        // recycled holder does not keep the previous story's tap action.
        if (story == null || story.getThumbnail_url() == null || story.getOwner() == null) {
            audioThumbnail.setVisibility(View.GONE);
            audioThumbnail.setOnClickListener(null);
            return;
        }
        audioThumbnail.setVisibility(View.VISIBLE);

        Glide.with(context)
                .load(story.getThumbnail_url())
                .apply(new RequestOptions().placeholder(R.mipmap.portraitplaceholder)
                .error(R.mipmap.portraitplaceholder))
                .into(audioThumbnail);
        audioThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(context,StoryStreamingActivity.class);
                // Passes the story under the key story, plus a boolean fromProfile set to true;
                // putExtra only accepts the story because Story can be written into an Intent.
                myIntent.putExtra("story",story);
                myIntent.putExtra("fromProfile",true);
                context.startActivity(myIntent);
            }
        });
    }
}
