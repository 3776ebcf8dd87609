/*
 * Connects the five views of an item_challenge row to ChallengesListViewHolder's fields through
 * ButterKnife. unbind sets them back to null and throws if the bindings were already cleared.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChallengesListViewHolder_ViewBinding implements Unbinder {
  private ChallengesListViewHolder target;

  public ChallengesListViewHolder_ViewBinding(ChallengesListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of the five cannot be bound.
    target.challengeThumb = Utils.findRequiredViewAsType(source, R.id.challenge_thumb_iv, "field 'challengeThumb'", ImageView.class);
    target.challengeName = Utils.findRequiredViewAsType(source, R.id.challenge_name_tv, "field 'challengeName'", TextView.class);
    target.challengeViewsCount = Utils.findRequiredViewAsType(source, R.id.challenge_views_tv, "field 'challengeViewsCount'", TextView.class);
    target.challengeSampleList = Utils.findRequiredViewAsType(source, R.id.challenge_sample_list_rv, "field 'challengeSampleList'", RecyclerView.class);
    // The view with id constraintLayout is the one the holder uses as the row's tap target.
    target.challengeButton = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'challengeButton'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChallengesListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeThumb = null;
    target.challengeName = null;
    target.challengeViewsCount = null;
    target.challengeSampleList = null;
    target.challengeButton = null;
  }
}
