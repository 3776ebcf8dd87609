/*
 * Fills the fragment's skipButton field from a view tree by id and type, and clears it again on
 * unbind.
 */
package xyz.dratenix.whatscut.premium;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class BuyPremiumFragment_ViewBinding implements Unbinder {
  private BuyPremiumFragment target;

  @UiThread
  public BuyPremiumFragment_ViewBinding(BuyPremiumFragment target, View source) {
    this.target = target;

    target.skipButton = Utils.findRequiredViewAsType(source, R.id.buy_premium_skip_button, "field 'skipButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPremiumFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skipButton = null;
  }
}
