/*
 * Connects ExploreHashtagViewholder's text field to its view by id, and disconnects it again on
 * unbind. Each instance can be unbound only once.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ExploreHashtagViewholder_ViewBinding implements Unbinder {
  private ExploreHashtagViewholder target;

  @UiThread
  public ExploreHashtagViewholder_ViewBinding(ExploreHashtagViewholder target, View source) {
    this.target = target;

    // The lookup fails at bind time if the id is missing or the view is not a TextView, instead of
    // leaving a null field to fail later.
    target.hashtagTextview = Utils.findRequiredViewAsType(source, R.id.explore_hashtag_item_textview, "field 'hashtagTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreHashtagViewholder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hashtagTextview = null;
  }
}
