/*
 * Edits the user's recovery phone number. On open it preselects the CountryCodePicker from the
 * country text saved earlier, prefills the field with the stored user mobile number, and limits
 * the field to digits, at most 18 characters. Save sends the selected country text, a space and
 * the digits to editUserRecoveryNumber, and locks the form while the request runs. An HTTP 200
 * stores the country text and the full number in shared preferences and finishes the host
 * activity. Any other reply or failure unlocks the form so the user can retry.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.edittextview.evSemiBold;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import java.io.IOException;

/**
 * A simple {@link Fragment} subclass.
 */
public class EditRecoveryNumberFragment extends Fragment {

    private ImageView mCloseImageView;
    private evSemiBold mUserRecoveryNmberEditTextViewSemiBold;
    /**
     * Set by the constructor and used by the request callbacks for toasts, preferences and
     * finish(). The (Activity) cast in onResponse requires it to be the hosting Activity.
     */
    private Context mContext;
    private CardView mSaveUserRecoveryNumberCardView;
    private RelativeLayout mProgressbarRelativeLayout;
    private TextView mVersionTextViewRegular;
    private CountryCodePicker mCountryCodePicker;

    /**
     * Limits the recovery number to 18 characters
     */
    private InputFilter maxLengthFilterName = new InputFilter.LengthFilter(18);


    /**
     * Allows only digits in the recovery number
     */
    private InputFilter specialCharacterFilterName = new InputFilter() {
        // Each insertion is accepted whole or dropped whole: pasting "12a3" inserts nothing, while
        // "123" goes through. An empty source, as on a deletion, passes unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[0-9]+")) {
                return source;
            }
            return "";
        }
    };
    public EditRecoveryNumberFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_recovery_number, container, false);

        initWidget(view);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "open-sans-font/OpenSans-Regular.ttf"); // font path in asset folder
        mCountryCodePicker.setTypeFace(typeface);

        // Holds the picker's country text that onResponse saved after an earlier successful save.
        String country_code = SharedPreferenceManager.getExtraDetails(getContext(), SharedPreferenceManager.KEY_USER_RECOVERY_NUMBER_COUNTRY_CODE);


        // With an empty value the picker keeps its default country.
        if(!country_code.equals("")) {

            Log.e("onCreateView:hhhh ",""+country_code);
            try {
                // Non-digits are stripped before parsing, so "+44" becomes 44. A value with no
                // digits leaves "", which parseInt rejects; that case is only logged.
                int code=Integer.parseInt(country_code.replaceAll("[^0-9]", ""));
                mCountryCodePicker.setCountryForPhoneCode(code);
            } catch (NumberFormatException e) {
                Log.e("onCreateView: ", "" + country_code);
            }

        }

        // The digit filter runs before the length filter, so rejected characters never count
        // toward the 18-character cap.
        mUserRecoveryNmberEditTextViewSemiBold.setFilters(new InputFilter[]{specialCharacterFilterName, maxLengthFilterName});


        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        closeFragment();

        // Prefills from the stored user details; when that number is empty, a hint is shown
        // instead.
        final String userRecoveryNumber = SharedPreferenceManager.getUserDetails(MyApplication.getInstance()).getUser_mobile_number();

        if (!userRecoveryNumber.equals("")) {

            mUserRecoveryNmberEditTextViewSemiBold.setText(userRecoveryNumber);

        } else {

            mUserRecoveryNmberEditTextViewSemiBold.setHint(getString(R.string.recovery_number_text));

        }

        mSaveUserRecoveryNumberCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An empty field shows a toast. A number of 1 to 3 characters is neither sent nor
                // reported, and only 4 or more characters reach saveUserRecoveryNumber.
                if (!mUserRecoveryNmberEditTextViewSemiBold.getText().toString().equals("")) {

                    Log.e("onClick: ", "" + mCountryCodePicker.getTextView_selectedCountry().getText() + " " + mUserRecoveryNmberEditTextViewSemiBold.getText().toString().trim());

                    if(mUserRecoveryNmberEditTextViewSemiBold.getText().toString().length()>3){
                        saveUserRecoveryNumber();
                    }


                } else {
                    Toast.makeText(getActivity(), getString(R.string.add_recovery_number_text), Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }


    private void saveUserRecoveryNumber() {

        mProgressbarRelativeLayout.setVisibility(View.VISIBLE);
        mSaveUserRecoveryNumberCardView.setVisibility(View.GONE);
        // Blocks keyboard input and hides Save while the request runs. Close is disabled so the
        // activity is not finished mid-request. onFailure and a non-200 reply restore all of these.
        mUserRecoveryNmberEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
        mUserRecoveryNmberEditTextViewSemiBold.setFocusable(false);
        mCloseImageView.setClickable(false);

        Log.e("saveUserRecoveryNumber", "" + mUserRecoveryNmberEditTextViewSemiBold.getText().toString().trim());
        JsonObject userRecoveryNumberJsonObject = new JsonObject();

        // The body joins the picker text and the trimmed digits with one space. For example, "+44"
        // and "12345" give "+44 12345", the same string stored under KEY_USER_RECOVERY_NUMBER on
        // success.
        userRecoveryNumberJsonObject.addProperty("user_mobile_number", mCountryCodePicker.getTextView_selectedCountry().getText() + " " +mUserRecoveryNmberEditTextViewSemiBold.getText().toString().trim());

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(ai.editUserRecoveryNumber(userRecoveryNumberJsonObject), 0, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                // Only status 200 counts as success. Every other status goes through onFailure
                // below, so the form is unlocked on one path.
                if (response.code() == 200) {
                    Log.e("onResponse: ", "" + String.valueOf(response.body()));

                    Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();

                    // This text is read back in onCreateView on the next open, and its digits are
                    // parsed with Integer.parseInt to preselect the picker.
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USER_RECOVERY_NUMBER_COUNTRY_CODE, mCountryCodePicker.getTextView_selectedCountry().getText()+ "");
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USER_RECOVERY_NUMBER, mCountryCodePicker.getTextView_selectedCountry().getText() + " " +mUserRecoveryNmberEditTextViewSemiBold.getText().toString().trim());
                    ((Activity) mContext).finish();
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", "Failed");
                t.printStackTrace();
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();

                mProgressbarRelativeLayout.setVisibility(View.GONE);
                mSaveUserRecoveryNumberCardView.setVisibility(View.VISIBLE);
                // Reverses each lock set in saveUserRecoveryNumber. The digit and length filters
                // stay in place after the input type is reset.
                mUserRecoveryNmberEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                mUserRecoveryNmberEditTextViewSemiBold.setFocusable(true);
                mUserRecoveryNmberEditTextViewSemiBold.setFocusableInTouchMode(true);
                mCloseImageView.setClickable(true);

            }
        });

    }

    private void initWidget(View view) {
        mCloseImageView = view.findViewById(R.id.fragment_edit_recovery_number_image_view_close);
        mUserRecoveryNmberEditTextViewSemiBold = view.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_recovery_number);
        mSaveUserRecoveryNumberCardView = view.findViewById(R.id.fragment_edit_recovery_number_card_View_save_recovery_number);
        mProgressbarRelativeLayout = view.findViewById(R.id.fragment_edit_recovery_number_progressbar_relative_layout);
        mVersionTextViewRegular = view.findViewById(R.id.layout_wcp_version_textview_regular);
        mCountryCodePicker = view.findViewById(R.id.fragment_edit_recovery_number_country_code_picker);


    }

    /**
     * Close finishes the whole hosting activity rather than popping this fragment.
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
