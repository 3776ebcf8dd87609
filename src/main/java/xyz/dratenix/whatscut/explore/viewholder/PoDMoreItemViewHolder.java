/*
 * Loads one story thumbnail into the explore_thumbnail view and starts StoryStreamingActivity on
 * tap, the same way PoDHorizontalItemViewHolder does. PoDMoreAdapter calls bindTo on every bind,
 * so each call starts a fresh Glide load and swaps the click listener. This keeps a recycled view
 * tied to its current story. The extras carry the Story, the request code, FROM_EXPLORE and
 * FROM_POD both set to true, and the outer object's id under POST_OFTHE_DAY_ID.
 */
package xyz.dratenix.whatscut.explore.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.storystreampage.StoryStreamingActivity;

public class PoDMoreItemViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.explore_thumbnail)
  ImageView thumbnailImageview;

  public PoDMoreItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindTo(StoryIdObject story, Context context, String requestCode,
      RequestOptions requestOptions) {
    Glide.with(context).load(story.getStory().getThumbnail_url()).apply(requestOptions).into(thumbnailImageview);
    thumbnailImageview.setOnClickListener(view -> {
      Intent intent = new Intent(context, StoryStreamingActivity.class);
      intent.putExtra("story", story.getStory());
      intent.putExtra("REQUEST_CODE", requestCode);
      intent.putExtra("FROM_EXPLORE", true);
      intent.putExtra("FROM_POD", true);
      intent.putExtra("POST_OFTHE_DAY_ID", story.getId());
      // The activity is started from the context that was handed to the adapter, not from the
      // view's own context.
      context.startActivity(intent);
    });

  }
}
