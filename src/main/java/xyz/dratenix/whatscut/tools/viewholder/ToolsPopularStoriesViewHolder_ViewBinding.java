/*
 * Performs the view lookups for ToolsPopularStoriesViewHolder's two image fields and clears them
 * again in unbind.
 */
package xyz.dratenix.whatscut.tools.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ToolsPopularStoriesViewHolder_ViewBinding implements Unbinder {
  private ToolsPopularStoriesViewHolder target;

  @UiThread
  public ToolsPopularStoriesViewHolder_ViewBinding(ToolsPopularStoriesViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and names
    // the field in its message.
    target.popularStoryThumbnail = Utils.findRequiredViewAsType(source, R.id.tool_popular_story_item_thumbnail, "field 'popularStoryThumbnail'", ImageView.class);
    target.popularStoryUserProfile = Utils.findRequiredViewAsType(source, R.id.tool_popular_story_item_profile_imageview, "field 'popularStoryUserProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToolsPopularStoriesViewHolder target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularStoryThumbnail = null;
    target.popularStoryUserProfile = null;
  }
}
