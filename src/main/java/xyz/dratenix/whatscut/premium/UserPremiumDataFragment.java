/*
 * Shows a bottom sheet where the user confirms a contact number before premium registration.
 * onCreateView binds the views and fills in name, email and number from the stored user details.
 * When the stored number is unverified or empty, it may also prefill the number from the device's
 * line number. Pressing continue reports straight to the host through PremiumRegisterListener if
 * the number matches the stored one. Otherwise it sends an edit-profile request and reports only
 * after that succeeds, saving the number locally. onAttach must run before any click, because that
 * is where the host context becomes the listener.
 */
package xyz.dratenix.whatscut.premium;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.shared.services.CrashlyticsService;

public class UserPremiumDataFragment extends BottomSheetDialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.premium_user_name_text)
    TextView username;
    @BindView(R.id.premium_user_email_text)
    TextView email;
    @BindView(R.id.premium_user_email_title)
    TextView emailTitle;
    @BindView(R.id.premium_user_continue)
    TextView continueButton;
    @BindView(R.id.premium_user_number_text)
    EditText contactNumber;

    @BindView(R.id.premium_user_pb)
    ProgressBar progressBar;

    private String mParam1;
    private String mParam2;

    /**
     * Host context, set in onAttach, which is told through onRegisterNumber once the number is
     * saved on the server or already matches the stored one.
     */
    private PremiumRegisterListener premiumRegisterListener;
    public UserPremiumDataFragment() {
        // Required empty public constructor
    }


    /**
     * The arguments bundle is empty, so no values reach the fragment through it.
     */
    public static UserPremiumDataFragment newInstance() {
        UserPremiumDataFragment fragment = new UserPremiumDataFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_premium_data, container, false);
        ButterKnife.bind(this, view);
        // Hidden until an update request is in flight, and hidden again by showFailedUpdate.
        progressBar.setVisibility(View.GONE);
        setDetails();

        continueButton.setOnClickListener(v -> {
            String number = contactNumber.getText().toString().trim();
            // The input is trimmed first, so a field holding only spaces counts as empty and gets
            // the toast.
            if (!number.equals("")) {
                //check if the number entered is same as already existing
                // number
                if (!number.equalsIgnoreCase(SharedPreferenceManager.getUserDetails(MyApplication.getInstance()).getUser_mobile_number())) {
                    // update the user profile
                    updatePhoneNumber(number);
                } else {
                    // number is already updated.
                    // no need to do any api call
                    premiumRegisterListener.onRegisterNumber();
                }
            } else {
                Toast.makeText(getContext(), "Enter a valid contact number", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast makes the host's type a precondition: a context that is not a
        // PremiumRegisterListener throws ClassCastException here, when the fragment attaches.
        premiumRegisterListener = (PremiumRegisterListener) context;
    }

    /**
     * Disabling continue while the request runs keeps another tap from sending a second request.
     * On error showFailedUpdate restores the button and the progress bar. On success they stay as
     * they are, and control passes to the listener.
     */
    private void updatePhoneNumber(String number) {
        progressBar.setVisibility(View.VISIBLE);
        continueButton.setEnabled(false);
        JsonObject object = new JsonObject();
        // Each newly entered number is sent as unverified, so a changed number needs verifying
        // again.
        object.addProperty("user_mobile_verified", false);
        object.addProperty("user_mobile_number", number);
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().editProfile(object), new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                // An unsuccessful HTTP status goes down the same path as a network failure.
                if (response.isSuccessful()) {
                    //update in local
                    SharedPreferenceManager.setContactNumber(number);
                    premiumRegisterListener.onRegisterNumber();
                } else {
                    showFailedUpdate();
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                showFailedUpdate();
            }
        });
    }
    /**
     * The button and progress bar are reset before the context check, so the form is usable again
     * even when no toast can be shown. The null check covers a callback that arrives after the
     * fragment has detached.
     */
    public void showFailedUpdate() {
        continueButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        Context context = getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, context.getResources().getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_SHORT).show();
    }
    /**
     * The name is formatted as "first last", and a null part prints as the text "null".
     */
    private void setDetails() {
        User user = SharedPreferenceManager.getUserDetails(MyApplication.getInstance());
        username.setText(String.format("%s %s", user.getFirstname(), user.getLastname()));
        // When the stored email is empty, the email value and its title are hidden together.
        if (!SharedPreferenceManager.getEmailId().equalsIgnoreCase("")) {
            email.setText(SharedPreferenceManager.getEmailId());
        } else {
            email.setVisibility(View.GONE);
            emailTitle.setVisibility(View.GONE);
        }

        if (user.getUser_mobile_number() != null) {
            contactNumber.setText(user.getUser_mobile_number());
        }

        // Prefilling from the device can replace the stored number that was just put in the field.
        if (!user.isMobileVerified() ||
        user.getUser_mobile_number().equalsIgnoreCase("")) {
            // number needs to be verified

            autoPopulateNumber();
        }
    }
    /**
     * Returns silently without READ_PHONE_STATE, which leaves the field as setDetails left it. A
     * line number is written only if it is longer than six characters: "12345678" would be used,
     * while an empty string or "12345" would be ignored.
     */
    private void autoPopulateNumber() {
        TelephonyManager tMgr = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Errors while reading the line number are printed and logged to Crashlytics rather than
        // thrown, and the field stays unchanged.
        try {
            String mPhoneNumber = tMgr != null ? tMgr.getLine1Number() : "";
            if (mPhoneNumber.length() > 6) {
                // Possible number exists.
                contactNumber.setText(mPhoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsService.logCrash(e);
        }
    }
}
