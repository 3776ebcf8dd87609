/*
 * ButterKnife binding for ChallengeThumbBottomSheet. The constructor finds the thumb_list
 * RecyclerView in the inflated layout and stores it in the sheet's field, failing if the id is
 * absent or is not a RecyclerView. unbind clears that field.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChallengeThumbBottomSheet_ViewBinding implements Unbinder {
  private ChallengeThumbBottomSheet target;

  @UiThread
  public ChallengeThumbBottomSheet_ViewBinding(ChallengeThumbBottomSheet target, View source) {
    this.target = target;

    target.challengeThumbList = Utils.findRequiredViewAsType(source, R.id.thumb_list, "field 'challengeThumbList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeThumbBottomSheet target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeThumbList = null;
  }
}
