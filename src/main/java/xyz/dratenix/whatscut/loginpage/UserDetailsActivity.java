/*
 * The number in the picker goes to Firebase phone auth. On onCodeSent, the verification id goes to
 * the view model, the code sheet is shown if it is not already up, and a 120-second countdown
 * reports the seconds left to the view model until resend is re-enabled. If Firebase verifies by
 * itself, the user is signed in, the number is stored as verified, and the code is passed on. The
 * view model's finishActivity signal ends the flow and, when the activity was started from login,
 * opens the next screen.
 */
package xyz.dratenix.whatscut.loginpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import java.util.concurrent.TimeUnit;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.authentication.ContactVerifyViewModel;
import xyz.dratenix.whatscut.authentication.fragment.ContactVerifyFragment;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.ThemeManager;
import xyz.dratenix.whatscut.userinterest.CategoryActivity;

/**
 * Phone verification. The number typed here gets a code; ContactVerifyFragment takes the code and
 * shares ContactVerifyViewModel with this activity, which sends the code, runs the resend timer
 * and leaves when the sheet says the number is verified.
 */
public class UserDetailsActivity extends AppCompatActivity {

    /**
     * Also the fragment tag, so findFragmentByTag can tell whether the code sheet is already
     * showing.
     */
    private static final String TAG = UserDetailsActivity.class.getSimpleName();
    /**
     * Seconds until a code may be sent again; the view model's timer starts at "02:00".
     */
    private static final long RESEND_TIME = 120;

    /**
     * Got through ViewModelProviders.of(this), so it is scoped to this activity and survives
     * configuration changes.
     */
    private ContactVerifyViewModel mViewModel;
    private CountryCodePicker countryCodePicker;
    /**
     * Null until the first code is sent. It is kept so a new send, an edit of the number or
     * leaving the screen can cancel it.
     */
    private CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_user_details);

        countryCodePicker = findViewById(R.id.user_details_country_code_picker);
        // Links the number field to the picker, so getFullNumberWithPlus joins the chosen country
        // code and the typed digits behind a plus sign.
        countryCodePicker.registerCarrierNumberEditText((EditText) findViewById(R.id.user_details_number_edittext));
        findViewById(R.id.user_details_continue_button).setOnClickListener(v -> sendCode());

        mViewModel = ViewModelProviders.of(this).get(ContactVerifyViewModel.class);
        // A resend request runs the same send as the continue button. A false value does nothing.
        mViewModel.clickResend.observe(this, resend -> {
            if (resend) sendCode();
        });
        mViewModel.continueVerification.observe(this, proceed -> {
            // "Edit number" closes the sheet; the number can be changed and sent again.
            if (!proceed && resendTimer != null) resendTimer.cancel();
        });
        mViewModel.finishActivity.observe(this, finish -> {
            if (finish) gotoNextPage();
        });
    }

    private void sendCode() {
        // Read at each send, so a resend after an edit uses the new number.
        String number = countryCodePicker.getFullNumberWithPlus();
        mViewModel.setMobileNumber(number);
        // Marks verification as under way for observers. This activity's own observer acts only
        // when the value is false.
        mViewModel.setContinueVerification(true);
        // RESEND_TIME is also Firebase's timeout, so the automatic SMS retrieval window and the
        // resend countdown both last 120 seconds. Passing this activity ties the callbacks to it.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(number, RESEND_TIME, TimeUnit.SECONDS, this,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        mViewModel.setVerificationId(verificationId);
                        // A resend calls onCodeSent again, and the tag check keeps a second sheet
                        // from being stacked on the first.
                        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
                            ContactVerifyFragment.newInstance().show(getSupportFragmentManager(), TAG);
                        }
                        // Runs on every code sent, so each resend restarts the full 120-second
                        // wait.
                        startResendTimer();
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // The code was read from the SMS: the number is verified here and the sheet
                        // shows the code.
                        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(UserDetailsActivity.this, task -> {
                            if (task.isSuccessful()) {
                                // The number is stored as verified before the view model registers
                                // the contact and receives the code. Nothing happens when sign-in
                                // fails.
                                SharedPreferenceManager.setContactNumberVerified(number);
                                mViewModel.registerContactDetails();
                                mViewModel.setSmsCode(credential.getSmsCode());
                            }
                        });
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException exception) {
                        // Only a toast is shown. A running countdown keeps going and the resend
                        // state is unchanged.
                        Toast.makeText(UserDetailsActivity.this, getString(R.string.verification_failed_msg), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void startResendTimer() {
        // Cancels the previous countdown so two timers never write to the view model at once.
        if (resendTimer != null) resendTimer.cancel();
        mViewModel.setEnableResend(false);
        // 120 * 1000 = 120000 ms in total, with a tick every 1000 ms.
        resendTimer = new CountDownTimer(RESEND_TIME * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 119500 ms gives 119. onTick does not fire at
                // zero, so re-enabling resend is left to onFinish.
                mViewModel.setResendTimer(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                mViewModel.setEnableResend(true);
            }
        }.start();
    }

    /**
     * From login, goes on as LoginActivity would have without the phone step.
     */
    private void gotoNextPage() {
        // Stops the countdown so it does not keep updating the view model after the activity
        // finishes.
        if (resendTimer != null) resendTimer.cancel();
        if (getIntent().getBooleanExtra("fromLogin", false)) {
            // A stored campaign name containing content_campaign sends the user to pick categories
            // first. Any other name goes straight to the landing page.
            boolean askCategories = SharedPreferenceManager.getCampaignName().contains("content_campaign");
            startActivity(new Intent(this, askCategories ? CategoryActivity.class : LandingPageActivity.class));
        }
        // Finishes in both cases. Without fromLogin, no new screen is started and the screen that
        // opened this one shows again.
        finish();
    }
}
