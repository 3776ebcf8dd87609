/*
 * Connects the three view fields of StoryListItemHorizontalRecyclerViewHolder to views in an item
 * layout and clears them again. The constructor looks up each view by id in source and assigns it
 * to target, failing if a view is absent or not of the declared type. unbind nulls the fields and
 * the stored target, so it can run only once per binding.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;

public class StoryListItemHorizontalRecyclerViewHolder_ViewBinding implements Unbinder {
  private StoryListItemHorizontalRecyclerViewHolder target;

  /**
   * The quoted field descriptions appear in the failure message when a lookup fails.
   */
  @UiThread
  public StoryListItemHorizontalRecyclerViewHolder_ViewBinding(
      StoryListItemHorizontalRecyclerViewHolder target, View source) {
    this.target = target;

    target.storyThumbnail = Utils.findRequiredViewAsType(source, R.id.storylist_horizontal_recyclerview_thumbnail, "field 'storyThumbnail'", ImageView.class);
    target.storyUserImg = Utils.findRequiredViewAsType(source, R.id.storylist_horizontal_recyclerview_user_image, "field 'storyUserImg'", ImageView.class);
    target.storyUsername = Utils.findRequiredViewAsType(source, R.id.storylist_horizontal_recyclerview_username, "field 'storyUsername'", tvRegular.class);
  }

  @Override
  public void unbind() {
    StoryListItemHorizontalRecyclerViewHolder target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storyThumbnail = null;
    target.storyUserImg = null;
    target.storyUsername = null;
  }
}
