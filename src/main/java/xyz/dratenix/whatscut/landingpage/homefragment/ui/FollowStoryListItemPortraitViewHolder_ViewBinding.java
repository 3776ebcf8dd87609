/*
 * Fills and clears the image-view field of FollowStoryListItemPortraitViewHolder. The constructor
 * does the lookup, and unbind drops the reference.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class FollowStoryListItemPortraitViewHolder_ViewBinding implements Unbinder {
  private FollowStoryListItemPortraitViewHolder target;

  public FollowStoryListItemPortraitViewHolder_ViewBinding(
      FollowStoryListItemPortraitViewHolder target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is the wrong type, rather than failing
    // later with a null.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.follow_storylist_item_portrait_imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowStoryListItemPortraitViewHolder target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
