/*
 * Lets the user edit their first and last name and saves them through the profile API.
 * onCreateView binds the views, pre-fills both fields from the stored user details and wires the
 * close and save buttons. Save passes through a minimum-length check on the first name, then
 * setName locks the form, sends both trimmed names and waits for the callback. A 200 response
 * writes the names back to shared preferences and finishes the host activity. Any other outcome
 * unlocks the form so the user can try again.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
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

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.edittextview.evSemiBold;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

/**
 * The host activity has to pass its Context in, because the response callback uses it for toasts,
 * for preference writes and to finish the activity.
 */
public class EditNameFragment extends Fragment {

    private ImageView mCloseImageView;
    private CardView mSaveFirstNameLastNameCardView;
    private evSemiBold mFirstNameEditTextViewSemiBold;
    private evSemiBold mLastNameEditTextViewSemiBold;
    private RelativeLayout mCircularProgessBarRelative_layout;
    private Context mContext;
    private TextView mVersionTextViewRegular;
    private Boolean onProgress = false;

    /**
     * The Context is cast to Activity when a save succeeds, so the context passed in has to be the
     * hosting Activity.
     */
    @SuppressLint("ValidFragment")
    public EditNameFragment(Context context) {
        mContext = context;
    }


    /**
     * The views are bound before anything else here, because every later step reads the fields
     * that initWidget fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_edit_name, container, false);
        initWidget(rootView);

        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        //Close the fragment
        closeFragment();

        // Each name is read from its own getUserDetails call, and the stored values become the
        // starting text of the two fields.
        String firstName = SharedPreferenceManager.getUserDetails(mContext).getFirstname();
        String lastName = SharedPreferenceManager.getUserDetails(mContext).getLastname();
        mFirstNameEditTextViewSemiBold.setText(firstName);
        mLastNameEditTextViewSemiBold.setText(lastName);
        saveFirstNameLastName();

        return rootView;
    }

    private void saveFirstNameLastName() {

        mSaveFirstNameLastNameCardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check uses the trimmed text. For example, "  Al  " trims to "Al", which is 2
                // characters and gets the toast, while "Ann" passes. The last name has no length
                // check, so an empty last name is sent as "".
                if (mFirstNameEditTextViewSemiBold.getText() != null && mFirstNameEditTextViewSemiBold.getText().toString().trim().length() >= 3) {
                    setName();
                } else {
                    Toast.makeText(getContext(), getString(R.string.firstname_min_length_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the save button, shows the progress overlay and disables the close button before the
     * request starts, so only one request is sent per visible save press.
     */
    private void setName() {
        mCircularProgessBarRelative_layout.setVisibility(View.VISIBLE);
        mSaveFirstNameLastNameCardView.setVisibility(View.GONE);
        mFirstNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
        mFirstNameEditTextViewSemiBold.setFocusable(true);
        mLastNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
        mLastNameEditTextViewSemiBold.setFocusable(true);
        mCloseImageView.setClickable(false);

        // The body carries the trimmed text, the same values that are stored later on success.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("first_name", mFirstNameEditTextViewSemiBold.getText().toString().trim());
        jsonObject.addProperty("last_name", mLastNameEditTextViewSemiBold.getText().toString().trim());

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Replies go to the anonymous Callback below, and its two methods share the job of
        // restoring or finishing the screen.
        ApiHelper.enqueueWithRetry(apiInterface.editProfile(jsonObject),
                0,new Callback<EditProfileResponse>() {
                    @Override
                    public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                        // Only HTTP 200 stores the names and closes the screen. Other status codes
                        // are handled as failures.
                        if (response.code() == HttpURLConnection.HTTP_OK)
                        {
                            Log.e("onResponse: ", "" + response.body());
                            Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();
                            // The names are re-read from the fields at response time rather than
                            // captured when the request was sent.
                            SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_FIRSTNAME, mFirstNameEditTextViewSemiBold.getText().toString().trim());
                            SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_LASTNAME, mLastNameEditTextViewSemiBold.getText().toString().trim());
                            ((Activity) mContext).finish();
                        } else {
                            // Passing a non-200 reply to onFailure gives every error the same
                            // toast and the same UI unlock.
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }

                    // Undoes each UI change from setName: hides the progress overlay, shows save
                    // again, restores text input and makes close clickable.
                    @Override
                    public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                        Log.e("onFailure: ", "Failed");
                        Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
                        mCircularProgessBarRelative_layout.setVisibility(View.GONE);
                        mSaveFirstNameLastNameCardView.setVisibility(View.VISIBLE);
                        mFirstNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        mFirstNameEditTextViewSemiBold.setFocusable(true);
                        mLastNameEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                        mLastNameEditTextViewSemiBold.setFocusable(true);
                        mCloseImageView.setClickable(true);
                    }
                });

    }

    private void initWidget(View view) {
        mCloseImageView = view.findViewById(R.id.fragment_edit_name_image_view_close);
        mSaveFirstNameLastNameCardView = view.findViewById(R.id.fragment_edit_name_card_View_save_name);
        mFirstNameEditTextViewSemiBold = view.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_first_name);
        mLastNameEditTextViewSemiBold = view.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_last_name);
        mCircularProgessBarRelative_layout = view.findViewById(R.id.fragment_edit_name_progressbar_relative_layout);
        mVersionTextViewRegular = view.findViewById(R.id.layout_wcp_version_textview_regular);
    }

    /**
     * Close finishes the whole host activity, not just this fragment.
     */
    private void closeFragment() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }
}
