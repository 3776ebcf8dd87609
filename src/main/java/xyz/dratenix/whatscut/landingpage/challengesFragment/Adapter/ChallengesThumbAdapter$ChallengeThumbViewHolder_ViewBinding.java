/*
 * Connects the thumb_image and thumb_card views of an inflated row to the fields of a
 * ChallengesThumbAdapter view holder. unbind sets those fields back to null.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChallengesThumbAdapter$ChallengeThumbViewHolder_ViewBinding implements Unbinder {
  private ChallengesThumbAdapter.ChallengeThumbViewHolder target;

  public ChallengesThumbAdapter$ChallengeThumbViewHolder_ViewBinding(
      ChallengesThumbAdapter.ChallengeThumbViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is of another type; the quoted
    // text names the field in that message.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'imageview'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.thumb_card, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ChallengesThumbAdapter.ChallengeThumbViewHolder target = this.target;
    // A second unbind call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.cardView = null;
  }
}
