/*
 * Connects four of GameBannerViewHolder's fields to the banner layout and clears them on unbind.
 * mQuerakaGameBanner is filled and kept by the holder itself.
 */
package xyz.dratenix.whatscut.landingpage.homefragment.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.premium.widget.PremiumBannerWidget;

public class GameBannerViewHolder_ViewBinding implements Unbinder {
  private GameBannerViewHolder target;

  /**
   * Each required lookup throws if the id is missing or the view has another type, including the
   * custom PremiumBannerWidget.
   */
  public GameBannerViewHolder_ViewBinding(GameBannerViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_game_banner_item, "field 'rootLayout'", ConstraintLayout.class);
    target.gameTitle1 = Utils.findRequiredViewAsType(source, R.id.game_tv1, "field 'gameTitle1'", TextView.class);
    target.gameTitle2 = Utils.findRequiredViewAsType(source, R.id.game_tv2, "field 'gameTitle2'", TextView.class);
    target.premiumBannerWidget = Utils.findRequiredViewAsType(source, R.id.game_holder_premium_banner, "field 'premiumBannerWidget'", PremiumBannerWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameBannerViewHolder target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these four fields are released; the holder's own mQuerakaGameBanner reference is left
    // as is.
    target.rootLayout = null;
    target.gameTitle1 = null;
    target.gameTitle2 = null;
    target.premiumBannerWidget = null;
  }
}
