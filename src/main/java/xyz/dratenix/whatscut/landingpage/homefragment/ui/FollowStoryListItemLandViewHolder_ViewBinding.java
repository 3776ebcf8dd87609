/*
 * Fills and clears the single image-view field of FollowStoryListItemLandViewHolder. The
 * constructor looks the view up in the item layout, and unbind releases it.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowStoryListItemLandViewHolder_ViewBinding implements Unbinder {
  private FollowStoryListItemLandViewHolder target;

  public FollowStoryListItemLandViewHolder_ViewBinding(FollowStoryListItemLandViewHolder target,
      View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.follow_storylist_item_landscape_imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowStoryListItemLandViewHolder target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
