/*
 * Connects ExploreStoryViewHolder's thumbnail field to its view by id and clears it on unbind.
 * Each instance can be unbound only once.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ExploreStoryViewHolder_ViewBinding implements Unbinder {
  private ExploreStoryViewHolder target;

  @UiThread
  public ExploreStoryViewHolder_ViewBinding(ExploreStoryViewHolder target, View source) {
    this.target = target;

    // The lookup fails at bind time if the id is missing or the view is not an ImageView.
    target.thumbnailImageview = Utils.findRequiredViewAsType(source, R.id.explore_thumbnail, "field 'thumbnailImageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreStoryViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnailImageview = null;
  }
}
