/*
 * Butter Knife binding for LoginActivity. Twelve views of the activity's layout are found by id
 * and cast to their declared types, including the custom text views tvBold, tvRegular and
 * tvSemiBold. unbind sets each of them back to null. Binding fails if any id is absent or any view
 * has a different type.
 */
package xyz.dratenix.whatscut.loginpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvBold;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.custom.textview.tvSemiBold;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * UiThread marks that view lookups must run on the main thread.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so every view added through setContentView lies under
    // it. Called before setContentView, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The class argument is the cast target, so the view with this id must really be a
    // LinearLayout. A mismatch fails the binding and names the field in the quoted text.
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", LinearLayout.class);
    target.mDisplayName_TV = Utils.findRequiredViewAsType(source, R.id.activity_login_name_textview, "field 'mDisplayName_TV'", tvBold.class);
    target.mDetailsLayout = Utils.findRequiredViewAsType(source, R.id.activity_login_details_llayout, "field 'mDetailsLayout'", RelativeLayout.class);
    target.mSkipTextview = Utils.findRequiredViewAsType(source, R.id.skip_login_textview, "field 'mSkipTextview'", tvSemiBold.class);
    target.mWelcome_TV = Utils.findRequiredViewAsType(source, R.id.activity_login_welcome_textview, "field 'mWelcome_TV'", tvRegular.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.activity_login_progressbar, "field 'mProgressBar'", CircularProgressBar.class);
    target.mProceed_btn = Utils.findRequiredViewAsType(source, R.id.activity_login_proceed_btn, "field 'mProceed_btn'", tvRegular.class);
    target.tandcLayout = Utils.findRequiredViewAsType(source, R.id.tandc_layout, "field 'tandcLayout'", LinearLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.app_name_text_layout, "field 'nameLayout'", LinearLayout.class);
    target.nameImageview = Utils.findRequiredViewAsType(source, R.id.app_name_imageiew, "field 'nameImageview'", ImageView.class);
    target.logoLayout = Utils.findRequiredViewAsType(source, R.id.logo_lyt, "field 'logoLayout'", LinearLayout.class);
  }

  /**
   * CallSuper obliges a subclass that overrides unbind to call this one, or these twelve fields
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInButton = null;
    target.mDisplayName_TV = null;
    target.mDetailsLayout = null;
    target.mSkipTextview = null;
    target.mWelcome_TV = null;
    target.mProgressBar = null;
    target.mProceed_btn = null;
    target.tandcLayout = null;
    target.logo = null;
    target.nameLayout = null;
    target.nameImageview = null;
    target.logoLayout = null;
  }
}
