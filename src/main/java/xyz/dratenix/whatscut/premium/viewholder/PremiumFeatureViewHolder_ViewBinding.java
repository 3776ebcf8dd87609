/*
 * Sets the holder's title, subtitle, foreground and root layout fields from views looked up by id
 * in the row view, each required to exist and have its stated type, and nulls them on unbind.
 * Calling unbind a second time throws IllegalStateException, because the first call cleared
 * target.
 */
package xyz.dratenix.whatscut.premium.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class PremiumFeatureViewHolder_ViewBinding implements Unbinder {
  private PremiumFeatureViewHolder target;

  public PremiumFeatureViewHolder_ViewBinding(PremiumFeatureViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.premium_feature_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.premium_feature_subtitle, "field 'subTitle'", TextView.class);
    target.fgView = Utils.findRequiredViewAsType(source, R.id.premium_item_fg, "field 'fgView'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.premium_item_root_layout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PremiumFeatureViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.fgView = null;
    target.rootLayout = null;
  }
}
