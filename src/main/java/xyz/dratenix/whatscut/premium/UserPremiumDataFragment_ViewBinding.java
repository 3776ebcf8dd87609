/*
 * Connects the fragment's six view fields to views found by id in its inflated layout, and clears
 * them again on unbind. Each lookup requires the view to exist and have the stated type, so a
 * layout without one of these ids fails when binding rather than on later use. unbind works only
 * once: a second call throws IllegalStateException, because the first call cleared target.
 */
package xyz.dratenix.whatscut.premium;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.dratenix.whatscut.R;

public class UserPremiumDataFragment_ViewBinding implements Unbinder {
  private UserPremiumDataFragment target;

  public UserPremiumDataFragment_ViewBinding(UserPremiumDataFragment target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.premium_user_name_text, "field 'username'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.premium_user_email_text, "field 'email'", TextView.class);
    target.emailTitle = Utils.findRequiredViewAsType(source, R.id.premium_user_email_title, "field 'emailTitle'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.premium_user_continue, "field 'continueButton'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.premium_user_number_text, "field 'contactNumber'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.premium_user_pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserPremiumDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy it was bound to.
    target.username = null;
    target.email = null;
    target.emailTitle = null;
    target.continueButton = null;
    target.contactNumber = null;
    target.progressBar = null;
  }
}
