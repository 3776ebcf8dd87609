/*
 * Lets the user edit the bio text shown on their profile. The field is filled from the bio kept in
 * shared preferences, and the save button sends the trimmed text to the profile-edit endpoint
 * through ApiHelper. While the request runs, saveUserBio hides the save button, shows the progress
 * overlay and locks the field and the close button. A 200 response stores the bio locally and
 * finishes the host activity; any other code or a failure shows a toast and restores the controls
 * so the user can try again.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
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

import java.io.IOException;

public class EditBioFragment extends Fragment {
    private ImageView mCloseImageView;
    private CardView mSaveUserNAmeCardView;
    private evSemiBold mUserBioEditTextViewSemiBold;
    private Context mContext;
    private RelativeLayout mProgressbarRelativeLayout;
    private TextView mVersionTextViewRegular;

    /**
     * The Context is kept for toasts, preference writes and finishing on success. The success path
     * casts it to Activity, so it must be an Activity or that cast throws ClassCastException.
     */
    public EditBioFragment(Context context) {
        this.mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_edit_bio, container, false);
        // initWidget has to run first, because closeFragment and the listeners below use the views
        // it looks up.
        initWidget(v);
        closeFragment();
        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        String bio =SharedPreferenceManager.getExtraDetails(getActivity(),SharedPreferenceManager.KEY_BIO);

        // An empty stored value leaves the field blank and shows the hint instead.
        if(!bio.equals("")){
            mUserBioEditTextViewSemiBold.setText(bio);

        }else {
            mUserBioEditTextViewSemiBold.setHint(getString(R.string.enter_bio_text));

        }


        mSaveUserNAmeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A request is sent only when the field has text; an empty field just gets a
                // toast.
                if(!mUserBioEditTextViewSemiBold.getText().toString().equals("")){
                    saveUserBio();
                }else {
                    Toast.makeText(getActivity(), "Add Bio", Toast.LENGTH_LONG).show();

                }

            }
        });


        return v;
    }

    private void saveUserBio() {
        mProgressbarRelativeLayout.setVisibility(View.VISIBLE);
        mSaveUserNAmeCardView.setVisibility(View.GONE);
        // Setting TYPE_NULL and dropping focus stops the text from changing while it is being
        // sent. onFailure undoes each of these locks.
        mUserBioEditTextViewSemiBold.setRawInputType(InputType.TYPE_NULL);
        mUserBioEditTextViewSemiBold.setFocusable(false);
        mCloseImageView.setClickable(false);

        JsonObject jsonObject = new JsonObject();
        // The trimmed text is sent under the key user_bio. The same trimmed text is stored once
        // the server accepts it.
        jsonObject.addProperty("user_bio", mUserBioEditTextViewSemiBold.getText().toString().trim());



        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(mApiInterface.editProfile(jsonObject), 0, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                // Only status 200 counts as success. For example, a 500 builds an IOException with
                // the message "HTTP 500" and passes it to onFailure, so both error paths share one
                // recovery.
                if (response.code() == 200) {


                    Log.e("onResponse: ", "" + String.valueOf(response.body()));
                    Toast.makeText(mContext, "Successfully Updated", Toast.LENGTH_LONG).show();
                    // The preference is written only after a 200, so the local copy never gets
                    // ahead of the server. Finishing mContext closes the whole edit screen.
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_BIO, mUserBioEditTextViewSemiBold.getText().toString().trim());
                    ((Activity) mContext).finish();

                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }

            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", "Failed");
                Toast.makeText(mContext, "Retry Again", Toast.LENGTH_LONG).show();
                // Reverses each lock set in saveUserBio, leaving the field editable and the save
                // and close controls usable again.
                mProgressbarRelativeLayout.setVisibility(View.GONE);
                mSaveUserNAmeCardView.setVisibility(View.VISIBLE);
                mUserBioEditTextViewSemiBold.setRawInputType(InputType.TYPE_CLASS_TEXT);
                mUserBioEditTextViewSemiBold.setFocusableInTouchMode(true);
                mCloseImageView.setClickable(true);
            }
        });

    }

    private void initWidget(View v) {
        mCloseImageView = v.findViewById(R.id.fragment_edit_bio_image_view_close);
        mUserBioEditTextViewSemiBold = v.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_bio);
        mSaveUserNAmeCardView = v.findViewById(R.id.fragment_edit_bio_card_View_save_bio);
        mProgressbarRelativeLayout = v.findViewById(R.id.fragment_edit_bio_progressbar_relative_layout);
        mVersionTextViewRegular = v.findViewById(R.id.layout_wcp_version_textview_regular);

    }

    private void closeFragment() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity rather than removing only this fragment.
                getActivity().finish();
            }
        });
    }

}
