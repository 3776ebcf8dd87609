/*
 * ButterKnife binding for ChallengeDescriptionBottomSheet. The constructor looks up the three
 * views in the inflated layout and assigns them to the sheet's package-visible fields, failing if
 * any id is missing or has the wrong view type. unbind nulls those fields so the sheet keeps no
 * views once its view is gone.
 */
package xyz.dratenix.whatscut.landingpage.challengesFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class ChallengeDescriptionBottomSheet_ViewBinding implements Unbinder {
  private ChallengeDescriptionBottomSheet target;

  @UiThread
  public ChallengeDescriptionBottomSheet_ViewBinding(ChallengeDescriptionBottomSheet target,
      View source) {
    this.target = target;

    target.challengeName = Utils.findRequiredViewAsType(source, R.id.challenge_name_tv, "field 'challengeName'", TextView.class);
    target.challengeDescription = Utils.findRequiredViewAsType(source, R.id.challenge_description_tv, "field 'challengeDescription'", TextView.class);
    target.participateButton = Utils.findRequiredViewAsType(source, R.id.participate_button, "field 'participateButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeDescriptionBottomSheet target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.challengeName = null;
    target.challengeDescription = null;
    target.participateButton = null;
  }
}
