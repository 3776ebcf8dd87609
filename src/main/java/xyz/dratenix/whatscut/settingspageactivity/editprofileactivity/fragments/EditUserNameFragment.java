/*
 * Lets the user view and change their username. The view is built from a layout, typing is limited
 * to letters, digits and underscore up to 24 characters, and the field is prefilled from shared
 * preferences. A day stamp stored in preferences decides whether to ask the server if a change is
 * allowed: on the same day as a refusal, the stored remaining days are shown and the form is
 * locked without a request; otherwise getDetails asks and unlocks or locks the form. The save
 * button calls saveUserName, which posts the trimmed name, stores it and finishes the host
 * activity on success, or restores the form on failure.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.edittextview.evSemiBold;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.CanChangeUserName;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class EditUserNameFragment extends Fragment {

    /**
     * Supplied through the constructor rather than read from getActivity, and used by the network
     * callbacks for preferences and toasts, and cast to Activity to finish after a successful
     * save.
     */
    private Context mContext;
    private ImageView mCloseImageView;
    private evSemiBold mUserNameEditTextViewSemiBold;
    private CardView mSaveUserNAmeCardView;
    private RelativeLayout mProgressRelativeLayout;
    private TextView mFailureMessageTextView;
    private TextView mVersionTextViewRegular;

    /**
     * Stays null until getDetails receives a 200 response; the save click listener acts only when
     * it holds true.
     */
    private Boolean canChangeUserName;
    /**
     * Parsed from the server reply, then shown in the refusal message and stored as text in
     * preferences for reuse on the same day.
     */
    private int remainingDaysToChangeUserName;
    private String lastChanged;

    /**
     * Applied after the character filter, so text that is already accepted is then cut to fit the
     * 24-character limit.
     */
    private InputFilter maxLengthFilterName = new InputFilter.LengthFilter(24);
    /**
     * Accepts an insertion only when every inserted character is an ASCII letter, digit or
     * underscore; otherwise it returns "" and the whole insertion is dropped. Typing "a" is kept,
     * but pasting "ab-c" inserts nothing, not "abc".
     */
    private InputFilter specialCharacterFilterName = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Deletions reach the filter as an empty source, so passing them through keeps
            // backspace working.
            if (source.equals("")) {
                return source;
            }
            if (source.toString().matches("[a-zA-Z0-9_]+")) {
                return source;
            }
            return "";
        }
    };

    /**
     * The stored context outlives onCreateView and is used from the asynchronous callbacks.
     */
    public EditUserNameFragment(Context mContext) {
        this.mContext = mContext;

    }

    @Nullable
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_edit_user_name, container, false);

        // Must run first, because every later step reads the widget fields it assigns.
        initWidget(view);

        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        // Order matters: the character filter rejects bad input before the length filter trims
        // what remains.
        mUserNameEditTextViewSemiBold.setFilters(new InputFilter[]{specialCharacterFilterName, maxLengthFilterName});

        String userNameFromPreference = SharedPreferenceManager.getExtraDetails(getActivity(),
                SharedPreferenceManager.KEY_USERNAME);
        // An empty stored value means no username is saved yet, so a hint is shown instead of
        // text.
        if (userNameFromPreference.equals("")) {
            mUserNameEditTextViewSemiBold.setHint(getString(R.string.enter_username_text));
        } else {
            mUserNameEditTextViewSemiBold.setText(userNameFromPreference);
        }

        //Convert current date to String
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentTime = dateFormat.format(new Date());
        Log.e("Current time: ", "" + currentTime);

        //Get previous time from sharedpreference
        String previousTime = SharedPreferenceManager.getExtraDetails(getActivity(),
                SharedPreferenceManager.KEY_USER_CHANGE_USERNAME_DATE);
        Log.e("Previous Time: ", "" + previousTime);

        // No stored stamp means the server was never asked. A stamp from another day is stale, so
        // the server is asked again. A stamp from today means the server refused today, so the
        // cached remaining days are shown and the form is locked without a request.
        if (!previousTime.equals("")) {
            if (!previousTime.equals(currentTime)) {
                getDetails();
            } else {

                String remainingDays = SharedPreferenceManager.getExtraDetails(getActivity(),
                        SharedPreferenceManager.KEY_USER_CHANGE_USERNAME_REMAINING_DAYS);

                mFailureMessageTextView.setText(String.format("%s %s %s",
                        getString(R.string.change_username_after_message), remainingDays, getString(R.string.days_text)));

                mProgressRelativeLayout.setVisibility(View.GONE);
                mSaveUserNAmeCardView.setVisibility(View.GONE);
                // A TYPE_NULL raw input type keeps the keyboard from editing the field, while it
                // stays focusable.
                mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
                mUserNameEditTextViewSemiBold.setFocusable(true);

            }
        } else {
            getDetails();
        }

        // Wires the close button; it must come after initWidget has set mCloseImageView.
        closeFragment();

        mSaveUserNAmeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canChangeUserName) {
                    // The length must be greater than 3, so "abc" is rejected with a toast and
                    // "abcd" is sent.
                    if (mUserNameEditTextViewSemiBold.getText().length() > 3) {
                        saveUserName();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.minimum_character_3_letter_message),
                                Toast.LENGTH_LONG).show();
                    }

                }
            }
        });


        return view;
    }

    /**
     * Shows progress and hides the save button before asking the server, so nothing can be saved
     * until a reply decides canChangeUserName.
     */
    private void getDetails() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        mProgressRelativeLayout.setVisibility(View.VISIBLE);
        mSaveUserNAmeCardView.setVisibility(View.GONE);

        Call<CanChangeUserName> call = apiInterface.getCanChangeUserNameResponse();
        ApiHelper.enqueueWithRetry(call, new Callback<CanChangeUserName>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<CanChangeUserName> call, Response<CanChangeUserName> response) {
                Log.e("onResponse: ", "" + response.code());
                // Only a 200 reply updates state. Any other code leaves progress showing and the
                // save button hidden.
                if (response.code() == 200) {

                    Log.e("can Change: ", "" + response.body().getUser_can_change());
                    Log.e("lAST Change: ", "" + response.body().getUser_last_changed());
                    Log.e("REmaiNing Days ", "" + response.body().getUser_remaining_days());

                    // Each value is turned into a string and then parsed. parseBoolean yields true
                    // only for "true" in any case, so "null" or other text means false. parseInt
                    // needs a plain integer string.
                    canChangeUserName = Boolean.parseBoolean("" + response.body().getUser_can_change());
                    lastChanged = "" + response.body().getUser_last_changed();
                    remainingDaysToChangeUserName = Integer.parseInt("" + response.body().getUser_remaining_days());

                    mSaveUserNAmeCardView.setVisibility(View.VISIBLE);
                    mProgressRelativeLayout.setVisibility(View.GONE);

                    // On refusal, today's stamp and the remaining days are persisted, so reopening
                    // the screen today takes the cached branch in onCreateView with no request.
                    if (!canChangeUserName) {

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                        String currentTime = dateFormat.format(new Date());
                        Log.e("Tiem: ", "" + currentTime);

                        SharedPreferenceManager.updateSharedPreferenceField(mContext,
                                SharedPreferenceManager.KEY_USER_CHANGE_USERNAME_DATE, currentTime);

                        SharedPreferenceManager.updateSharedPreferenceField(mContext,
                                SharedPreferenceManager.KEY_USER_CHANGE_USERNAME_REMAINING_DAYS,
                                "" + remainingDaysToChangeUserName);

                        mFailureMessageTextView.setText("You can change username only once in a month Please try after " +
                                remainingDaysToChangeUserName + " days");
                        // The save card is visible here but ignores taps, and typing is blocked by
                        // TYPE_NULL.
                        mSaveUserNAmeCardView.setClickable(false);
                        mUserNameEditTextViewSemiBold.setFocusable(true);
                        mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
                    } else {
                        // Allowed: clear any old message, and enable both the save tap and normal
                        // text input.
                        mFailureMessageTextView.setText("");

                        mSaveUserNAmeCardView.setClickable(true);
                        mUserNameEditTextViewSemiBold.setFocusable(true);
                        mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                    }

                }

            }

            @Override
            public void onFailure(Call<CanChangeUserName> call, Throwable t) {
                // On a network failure, progress stays visible, save stays hidden and input stays
                // blocked, so the form is unusable until the screen is reopened.
                Log.e("lAST ERrror: ", "eeeerrr");

                mSaveUserNAmeCardView.setVisibility(View.GONE);
                mProgressRelativeLayout.setVisibility(View.VISIBLE);

                mFailureMessageTextView.setText("");

                mSaveUserNAmeCardView.setClickable(false);
                mUserNameEditTextViewSemiBold.setFocusable(true);
                mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);

            }
        });
    }

    /**
     * Locks the field, the save button and the close button while the request is in flight, then
     * sends a JSON body with a single "username" key holding the trimmed text.
     */
    @SuppressLint("SetTextI18n")
    private void saveUserName() {
        mProgressRelativeLayout.setVisibility(View.VISIBLE);
        mSaveUserNAmeCardView.setVisibility(View.GONE);

        mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
        mUserNameEditTextViewSemiBold.setFocusable(true);

        mCloseImageView.setClickable(false);


        JsonObject object = new JsonObject();
        object.addProperty("username", mUserNameEditTextViewSemiBold.getText().toString().trim());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<EditProfileResponse> call = apiInterface.editUserName(object);
        ApiHelper.enqueueWithRetry(call, 0, new Callback<EditProfileResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {

                // Success shows a toast, stores the new name and finishes the host activity
                // through mContext. The close button stays disabled because the screen is leaving.
                if (response.code() == 200) {
                    Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();

                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USERNAME,
                            mUserNameEditTextViewSemiBold.getText().toString().trim());
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USERNAME,
                            mUserNameEditTextViewSemiBold.getText().toString().trim());
                    ((Activity) mContext).finish();

                }
                // Only 409 with a body gets parsed. Any other non-200 code, or a body that can't
                // be read, is handled as a failure.
                if (response.code() == 409 && response.errorBody() != null) {

                    // Logs the raw body source before it is read as a string below.
                    Log.e("onResponse: ", "" + response.errorBody().source());

                    try {
                        // A JSON object holding a "response" object with "status" and "msg".
                        String errorString = response.errorBody().string();
                        JSONObject mainJSONResponse = new JSONObject(errorString);
                        JSONObject jsonObject = mainJSONResponse.getJSONObject("response");
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("msg");
                        Log.e("onResponse: ", msg + "   " + status);
                        // With status true, the server's msg is shown inline. With false, a
                        // generic toast is shown instead. Both branches reopen the form and the
                        // close button.
                        if (status) {
                            mFailureMessageTextView.setText(msg);
                            mProgressRelativeLayout.setVisibility(View.GONE);
                            mSaveUserNAmeCardView.setVisibility(View.VISIBLE);
                            mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                            mUserNameEditTextViewSemiBold.setFocusable(true);
                            mCloseImageView.setClickable(true);
                        } else {
                            mFailureMessageTextView.setText("");
                            Toast.makeText(mContext, "Error ", Toast.LENGTH_LONG).show();

                            mProgressRelativeLayout.setVisibility(View.GONE);
                            mSaveUserNAmeCardView.setVisibility(View.VISIBLE);
                            mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                            mUserNameEditTextViewSemiBold.setFocusable(true);
                            mCloseImageView.setClickable(true);
                        }


                    } catch (JSONException | IOException e) {
                        // A body that cannot be read or parsed goes through onFailure, so the form
                        // is still restored.
                        onFailure(call, e);
                    }

                } else if (response.code() != 200) {
                    // A 200 reply was already handled above, so only other codes reach here. They
                    // are wrapped as an IOException to share the failure path.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            // Reached both from network errors and from onResponse for unusable replies; it shows
            // a retry toast and restores the field, the save button and the close button.
            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", "Failed");
                t.printStackTrace();
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();

                mProgressRelativeLayout.setVisibility(View.GONE);
                mSaveUserNAmeCardView.setVisibility(View.VISIBLE);
                mUserNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                mUserNameEditTextViewSemiBold.setFocusable(true);
                mCloseImageView.setClickable(true);
            }
        });

    }

    /**
     * Looks up every widget from the inflated layout; the other methods assume these fields are
     * non-null afterwards.
     */
    private void initWidget(View view) {

        mCloseImageView = view.findViewById(R.id.fragment_edit_user_name_image_view_close);
        mUserNameEditTextViewSemiBold = view.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_user_name);
        mSaveUserNAmeCardView = view.findViewById(R.id.fragment_edit_user_name_card_View_save_user_name);
        mProgressRelativeLayout = view.findViewById(R.id.fragment_edit_user_name_progressbar_relative_layout);
        mFailureMessageTextView = view.findViewById(R.id.
                fragment_edit_user_name_text_view_semi_bold_user_name_exits_or_not);
        mVersionTextViewRegular = view.findViewById(R.id.layout_wcp_version_textview_regular);

    }

    /**
     * Tapping close finishes the whole host activity instead of popping just this fragment.
     */
    private void closeFragment() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
    }

}
