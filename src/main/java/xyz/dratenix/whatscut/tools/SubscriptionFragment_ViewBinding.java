/*
 * Binds SubscriptionFragment's nine view fields to views found by id in an inflated layout, and
 * releases them again. The constructor looks up each id and checks it against the field's type
 * through Utils.findRequiredViewAsType. unbind sets the same fields and its own target reference
 * to null.
 */
package xyz.dratenix.whatscut.tools;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  /**
   * source is the root view that SubscriptionFragment passes to ButterKnife.bind in onCreateView,
   * so every id must exist in fragment_subscription_bottom_sheet.
   */
  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.realPrice = Utils.findRequiredViewAsType(source, R.id.real_price_tv, "field 'realPrice'", TextView.class);
    target.offerPrice = Utils.findRequiredViewAsType(source, R.id.offer_price_text, "field 'offerPrice'", TextView.class);
    target.offerPercentage = Utils.findRequiredViewAsType(source, R.id.offer_percentage, "field 'offerPercentage'", TextView.class);
    target.trialPeriod = Utils.findRequiredViewAsType(source, R.id.free_trial_text, "field 'trialPeriod'", TextView.class);
    target.offerValidTime = Utils.findRequiredViewAsType(source, R.id.offer_validity_time_text, "field 'offerValidTime'", TextView.class);
    target.buySubscriptionBtn = Utils.findRequiredViewAsType(source, R.id.buy_subscription, "field 'buySubscriptionBtn'", Button.class);
    target.cancelPaymentInfo = Utils.findRequiredViewAsType(source, R.id.cancel_button_subscription_page, "field 'cancelPaymentInfo'", ImageView.class);
    target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_tv, "field 'termsAndConditions'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionFragment target = this.target;
    // target is set to null right after this check, so a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.realPrice = null;
    target.offerPrice = null;
    target.offerPercentage = null;
    target.trialPeriod = null;
    target.offerValidTime = null;
    target.buySubscriptionBtn = null;
    target.cancelPaymentInfo = null;
    target.termsAndConditions = null;
  }
}
