/*
 * A bottom sheet where the user enters a six-digit SMS code. A hidden EditText takes the
 * keystrokes, and a TextWatcher copies each character into one of six digit views. The continue
 * button is shown only when the sixth position is written. The sheet shares ContactVerifyViewModel
 * with its host activity. It reads the resend state, the timer, the number, any auto-received SMS
 * code and the auth result, and it writes clickResend, continueVerification and finishActivity.
 * Success comes either from authentication or from the SMS code animation. It shows the success
 * layout, then posts finish two seconds later.
 */
package xyz.dratenix.whatscut.authentication.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.authentication.ContactVerifyViewModel;
import xyz.dratenix.whatscut.shared.services.LogService;

public class ContactVerifyFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = ContactVerifyFragment.class.getSimpleName();
    private ContactVerifyViewModel mViewModel;

    @BindView(R.id.temp_otp_edittext)           EditText otpEditText;
    @BindView(R.id.otp_resend_button)           TextView resendButton;
    @BindView(R.id.view1)                       View nonClickView;
    @BindView(R.id.code_digit_1)                TextView digit1;
    @BindView(R.id.code_digit_2)                TextView digit2;
    @BindView(R.id.code_digit_3)                TextView digit3;
    @BindView(R.id.code_digit_4)                TextView digit4;
    @BindView(R.id.code_digit_5)                TextView digit5;
    @BindView(R.id.code_digit_6)                TextView digit6;
    @BindView(R.id.otp_continue_button)         TextView continueButton;
    @BindView(R.id.count_down_text)             TextView countDownTextView;
    @BindView(R.id.otp_number)                  TextView contactNumber;
    @BindView(R.id.otp_edit_number_button)      TextView editNumberButton;
    @BindView(R.id.otp_success_layout)          LinearLayout otpSuccessLayout;
    @BindView(R.id.contact_verify_progressbar)  CircularProgressBar progressBar;

    public static ContactVerifyFragment newInstance() {
        return new ContactVerifyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.contact_verify_fragment, container, false);
        // The bound view fields are null until this call, so binding must come before any listener
        // is set.
        ButterKnife.bind(this, root);
        resendButton.setOnClickListener(this);
        // The listener makes this view clickable, so taps on it are consumed. onClick has no case
        // for its id, so those taps do nothing.
        nonClickView.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        editNumberButton.setOnClickListener(this);
        setOtpWatcher();
        return root;
    }

    private void setOtpWatcher() {
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: string " + string);
                Log.d(TAG, "onTextChanged: start " + start);
                Log.d(TAG, "onTextChanged: before " + before);
                Log.d(TAG, "onTextChanged: count " + count);
                // count > 0 means characters were inserted at start, and only the character at
                // start is mirrored. Typing "4" after "12" gives start 2 and count 1, so the third
                // box shows "4". A backspace gives count 0 with start at the removed index, and
                // that box is cleared.
                if(count > 0) {
                    setOTP(start, string.charAt(start) + "");
                } else {
                    removeDigit(start);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, "afterTextChanged: " + editable.toString());
            }
        });
    }

    /**
     * Any removal hides continue. Positions outside 0–5 change nothing else.
     */
    private void removeDigit(int start) {
        continueButton.setVisibility(View.INVISIBLE);
        switch (start) {
            case 0:
                digit1.setText("");
                break;
            case 1:
                digit2.setText("");
                break;
            case 2:
                digit3.setText("");
                break;
            case 3:
                digit4.setText("");
                break;
            case 4:
                digit5.setText("");
                break;
            case 5:
                digit6.setText("");
                break;
                default: break;
        }
    }

    /**
     * Positions 0–5 map to digit1–digit6. Continue depends on which position was just written, not
     * on how many boxes are filled. Writing position 5 shows it, and a later edit at position 2
     * hides it again.
     */
    private void setOTP(int digitNum, String digitString) {
        switch (digitNum) {
            case 0:
                digit1.setText(digitString);
                break;
            case 1:
                digit2.setText(digitString);
                break;
            case 2:
                digit3.setText(digitString);
                break;
            case 3:
                digit4.setText(digitString);
                break;
            case 4:
                digit5.setText(digitString);
                break;
            case 5:
                digit6.setText(digitString);
                break;
                default: break;
        }
        if(digitNum == 5) continueButton.setVisibility(View.VISIBLE);
        else continueButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the ViewModel to the activity gives the sheet and its host the same instance.
        // Its values therefore outlive dismissing and reshowing the sheet.
        mViewModel = ViewModelProviders.of(getActivity()).get(ContactVerifyViewModel.class);
        Log.d(TAG, "onActivityCreated: ");
        otpEditText.requestFocus();
        // The keyboard is forced open because the EditText that receives input is hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mViewModel.enableResend.observe(getViewLifecycleOwner(), aBoolean -> {
            Log.d(TAG, "onActivityCreated: " + aBoolean);
            if(aBoolean) {
                resendButton.setEnabled(true);
                countDownTextView.setVisibility(View.GONE);
            } else {
                resendButton.setEnabled(false);
                countDownTextView.setVisibility(View.VISIBLE);
            }
        });
        mViewModel.resendTimer.observe(getViewLifecycleOwner(), time -> {
            Log.d(TAG, "onChanged: resendTimer " + time);
            countDownTextView.setText(String.format("(%s)", time));
        });
        mViewModel.mobileNumber.observe(getViewLifecycleOwner(), s -> contactNumber.setText(s));
        // The constructor's null and any empty string are ignored. showSmsCode reads six
        // characters, so a posted code must be at least six long.
        mViewModel.smsCode.observe(getViewLifecycleOwner(), code -> {
            if(code != null && code.length() > 0) {
                showSmsCode(code);
            }
        });

        // A failure kept from an earlier showing of the sheet is not reported again.
        final boolean[] skipRetainedFailure = {Boolean.FALSE.equals(mViewModel.isAuthSuccess.getValue())};
        // A retained true is not skipped. Reopening the sheet after a success shows success again
        // and schedules finish again.
        mViewModel.isAuthSuccess.observe(getViewLifecycleOwner(), isSuccess -> {
            if(skipRetainedFailure[0]) {
                skipRetainedFailure[0] = false;
                if(!isSuccess) return;
            }
            if(isSuccess) showSuccess();
            else {
                // Continue is shown again and the spinner hidden, so the user can retry.
                Toast.makeText(getContext(), getString(R.string.verification_failed_msg), Toast.LENGTH_SHORT).show();
                continueButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Animation state for the auto-filled code. digitPosition is the next box to fill, and the
     * handler runs on the looper of the thread that creates the fragment.
     */
    int digitPosition = 0;
    Handler digitHandler = new Handler();
    Runnable digitRunnable;
    /**
     * Each run writes one digit and reposts itself 150 ms later. The first digit appears at about
     * 150 ms and the sixth at 900 ms. A seventh run, at about 1050 ms, calls showSuccess. These
     * digits go only to the digit views and never to otpEditText.
     */
    private void showSmsCode(String code) {
        digitPosition = 0;
        digitRunnable = new Runnable() {
            @Override
            public void run() {
                if(digitPosition < 6) {
                    setOTP(digitPosition, code.charAt(digitPosition) + "");
                    digitPosition++;
                    showNextDigit(code);
                } else {
                    digitHandler.removeCallbacks(digitRunnable);
                    showSuccess();
                }
            }
        };
        showNextDigit(code);
    }

    /**
     * A detached fragment makes getActivity or getView return null. The resulting exception is
     * caught, so the success layout still appears and finish is still scheduled.
     */
    private void showSuccess() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }
        otpSuccessLayout.setVisibility(View.VISIBLE);
        gotoNext();
    }

    private void gotoNext() {
        // The two-second delay keeps the success layout on screen before finishActivity turns
        // true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewModel.setFinish(true);
            }
        }, 2000);
    }

    private void showNextDigit(String code) {
        digitHandler.postDelayed(digitRunnable, 150);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.otp_resend_button:
                reSendOtp();
                break;
            case R.id.otp_continue_button:
                authPhone();
                break;
            case R.id.otp_edit_number_button:
                LogService.getInstance().logPhoneVerify("EditNumberClick");
                // The shared ViewModel records that verification should not go on, and then the
                // sheet closes.
                mViewModel.setContinueVerification(false);
                dismiss();
                break;
        }
    }

    private void authPhone() {
        LogService.getInstance().logPhoneVerify("VerifyCodeClick");
        continueButton.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The code comes from the hidden EditText, not from the six digit views.
        String code = otpEditText.getText().toString();
        mViewModel.authenticateCode(code, getActivity());
    }

    private void reSendOtp() {
        LogService.getInstance().logPhoneVerify("ResendCodeClick");
        // Clearing the EditText fires onTextChanged once with start 0 and count 0, which clears
        // only the first box. The other five boxes are therefore cleared explicitly below.
        otpEditText.setText("");
        continueButton.setVisibility(View.INVISIBLE);
        digit1.setText("");
        digit2.setText("");
        digit3.setText("");
        digit4.setText("");
        digit5.setText("");
        digit6.setText("");
        mViewModel.clickedResend(true);
    }
}
