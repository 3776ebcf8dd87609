/*
 * Fills the upgrade activity's seven view fields from its layout by id and expected class, and
 * sets them back to null on unbind. The one-argument constructor searches the activity window,
 * while the two-argument one searches any given view tree.
 */
package xyz.dratenix.whatscut.premium;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.widget.PremiumSubscriptionOptions;

public class UpgradePremiumActivity_ViewBinding implements Unbinder {
  private UpgradePremiumActivity target;

  /**
   * With no source view given, it searches the window's decor view, so setContentView must already
   * have run for the lookups to find the views.
   */
  @UiThread
  public UpgradePremiumActivity_ViewBinding(UpgradePremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradePremiumActivity_ViewBinding(UpgradePremiumActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the expected class. The quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.premium_features_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.subscriptionOptions = Utils.findRequiredViewAsType(source, R.id.premium_subscription_options, "field 'subscriptionOptions'", PremiumSubscriptionOptions.class);
    target.closeImageView = Utils.findRequiredViewAsType(source, R.id.premium_close_button, "field 'closeImageView'", ImageView.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.premium_buy_button, "field 'buyButton'", TextView.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.premium_terms_conditn, "field 'privacyPolicy'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.premium_progress_bar, "field 'progressBar'", CircularProgressBar.class);
    target.buyProgressBar = Utils.findRequiredViewAsType(source, R.id.premium_buy_progressbar, "field 'buyProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradePremiumActivity target = this.target;
    // Unbinding works once; a second call throws, because target is set to null first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the activity's references to the layout's views.
    target.recyclerView = null;
    target.subscriptionOptions = null;
    target.closeImageView = null;
    target.buyButton = null;
    target.privacyPolicy = null;
    target.progressBar = null;
    target.buyProgressBar = null;
  }
}
