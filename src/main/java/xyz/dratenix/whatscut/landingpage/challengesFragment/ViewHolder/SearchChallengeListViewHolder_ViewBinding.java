/*
 * Wires a SearchChallengeListViewHolder to its row layout. The constructor finds five views by id
 * in the source view and assigns them to the holder's fields, which bindTo then fills, and unbind
 * releases them. Construction must come before any bindTo call on the holder, because bindTo uses
 * every one of these fields.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class SearchChallengeListViewHolder_ViewBinding implements Unbinder {
  private SearchChallengeListViewHolder target;

  @UiThread
  public SearchChallengeListViewHolder_ViewBinding(SearchChallengeListViewHolder target, View source) {
    this.target = target;

    target.challengeThumb = Utils.findRequiredViewAsType(source, R.id.challenge_thumb_iv, "field 'challengeThumb'", ImageView.class);
    target.challengeName = Utils.findRequiredViewAsType(source, R.id.challenge_name_tv, "field 'challengeName'", TextView.class);
    target.challengeViewsCount = Utils.findRequiredViewAsType(source, R.id.challenge_views_tv, "field 'challengeViewsCount'", TextView.class);
    target.challengeSampleList = Utils.findRequiredViewAsType(source, R.id.challenge_sample_list_rv, "field 'challengeSampleList'", RecyclerView.class);
    // The layout with id constraintLayout lands in challengeButton, which is where bindTo attaches
    // the click that opens TakeChallengeActivity.
    target.challengeButton = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'challengeButton'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChallengeListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields are cleared makes any later unbind hit the check above.
    this.target = null;

    target.challengeThumb = null;
    target.challengeName = null;
    target.challengeViewsCount = null;
    target.challengeSampleList = null;
    target.challengeButton = null;
  }
}
