/*
 * Connects ContactVerifyFragment's view fields to the views in its inflated root, and clears them
 * again. The constructor looks up each id in the source view and assigns the result to the
 * matching field on the target. A required lookup throws IllegalStateException, naming the field,
 * when the view is missing or has the wrong type, so the layout must contain every id listed.
 * unbind nulls the same fields and drops the target reference, so it may be called only once per
 * binding. The list of assignments must match the fragment's @BindView fields one to one.
 */
package xyz.dratenix.whatscut.authentication.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;

public class ContactVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null marks the bindings as cleared.
   */
  private ContactVerifyFragment target;

  @UiThread
  public ContactVerifyFragment_ViewBinding(ContactVerifyFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.otpEditText = Utils.findRequiredViewAsType(source, R.id.temp_otp_edittext, "field 'otpEditText'", EditText.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.otp_resend_button, "field 'resendButton'", TextView.class);
    // This field is a plain View, so the lookup needs no type check.
    target.nonClickView = Utils.findRequiredView(source, R.id.view1, "field 'nonClickView'");
    target.digit1 = Utils.findRequiredViewAsType(source, R.id.code_digit_1, "field 'digit1'", TextView.class);
    target.digit2 = Utils.findRequiredViewAsType(source, R.id.code_digit_2, "field 'digit2'", TextView.class);
    target.digit3 = Utils.findRequiredViewAsType(source, R.id.code_digit_3, "field 'digit3'", TextView.class);
    target.digit4 = Utils.findRequiredViewAsType(source, R.id.code_digit_4, "field 'digit4'", TextView.class);
    target.digit5 = Utils.findRequiredViewAsType(source, R.id.code_digit_5, "field 'digit5'", TextView.class);
    target.digit6 = Utils.findRequiredViewAsType(source, R.id.code_digit_6, "field 'digit6'", TextView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.otp_continue_button, "field 'continueButton'", TextView.class);
    target.countDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownTextView'", TextView.class);
    target.contactNumber = Utils.findRequiredViewAsType(source, R.id.otp_number, "field 'contactNumber'", TextView.class);
    target.editNumberButton = Utils.findRequiredViewAsType(source, R.id.otp_edit_number_button, "field 'editNumberButton'", TextView.class);
    target.otpSuccessLayout = Utils.findRequiredViewAsType(source, R.id.otp_success_layout, "field 'otpSuccessLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.contact_verify_progressbar, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactVerifyFragment target = this.target;
    // A second unbind reaches this line with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so even an early exception leaves the
    // binding marked as cleared.
    this.target = null;

    target.otpEditText = null;
    target.resendButton = null;
    target.nonClickView = null;
    target.digit1 = null;
    target.digit2 = null;
    target.digit3 = null;
    target.digit4 = null;
    target.digit5 = null;
    target.digit6 = null;
    target.continueButton = null;
    target.countDownTextView = null;
    target.contactNumber = null;
    target.editNumberButton = null;
    target.otpSuccessLayout = null;
    target.progressBar = null;
  }
}
