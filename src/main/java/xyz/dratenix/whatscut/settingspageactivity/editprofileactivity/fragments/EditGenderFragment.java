/*
 * Lets the user choose a gender from a fixed spinner list and save it. The stored value from
 * preferences selects the matching entry. The fragment listens for spinner selections itself and
 * records the position in mSelectedItemPosition. saveGender locks the spinner and close button and
 * sends the entry at that position. A 200 response stores the same entry and finishes the
 * activity; any other code or a failure shows a retry toast and unlocks the controls.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class EditGenderFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private ImageView mCloseImageView;
    /**
     * Index into categories for the current choice. It starts at 0, the first entry, and
     * onItemSelected updates it.
     */
    int mSelectedItemPosition = 0;

    private CardView mSaveUserGenderCardView;
    private TextView mVersionTextViewRegular;
    private RelativeLayout mProgressBarRelativeLaout;
    Spinner mSpinner;
    private Context mContext;
    /**
     * The order of this list fixes the positions: 0 is "Not Specified", 1 is "Male" and 2 is
     * "Female". These same strings are sent to the server and kept in preferences, which lets
     * indexOf map a stored value back to a position.
     */
    List<String> categories;

    /**
     * The Context must be an Activity, because the success path casts it to one in order to finish
     * it.
     */
    public EditGenderFragment(Context context) {

        this.mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_edit_gender, container, false);

        initWidget(v);
        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        closeFragment();
        // The fragment itself is the listener, so onItemSelected can keep mSelectedItemPosition up
        // to date.
        mSpinner.setOnItemSelectedListener(this);


        // Spinner Drop down elements
        categories = new ArrayList<String>();
        categories.add("Not Specified");
        categories.add("Male");
        categories.add("Female");
// Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.layout_spinner_gender, categories);

// Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.layout_gender_simple_spinner_dropdown_item);

// attaching data adapter to spinner
       mSpinner.setAdapter(dataAdapter);


        String gender = SharedPreferenceManager.getExtraDetails(getActivity(), SharedPreferenceManager.KEY_USER_GENDER);


        if (!gender.equals("")) {


            // Looks up the stored string in the list; for example, "Female" gives position 2.
            mSpinner.setSelection(categories.indexOf(gender));

        }else {
            // With no stored gender, the spinner starts on "Not Specified".
            mSpinner.setSelection(0);
        }


        mSaveUserGenderCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is not gated: without a change, the position sent is 0 or whatever the
                // spinner last reported.
                saveGender();
            }
        });


        return v;
    }

    private void saveGender() {
        mProgressBarRelativeLaout.setVisibility(View.VISIBLE);
        mSaveUserGenderCardView.setVisibility(View.GONE);
        // Spinner and close are disabled while the request runs. onFailure and a non-200 response turn each back on.
        mSpinner.setClickable(false);
        mCloseImageView.setClickable(false);

        JsonObject jsonObject = new JsonObject();
        // The entry at the recorded position is sent under the key user_gender.
        jsonObject.addProperty("user_gender", categories.get(mSelectedItemPosition));
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(mApiInterface.editProfile(jsonObject), 0, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (response.code() == 200) {


                    Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();
                    // The stored string is exactly the one sent, and it is what indexOf matches
                    // the next time the screen opens.
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USER_GENDER, categories.get(mSelectedItemPosition));
                    ((Activity) mContext).finish();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
                    mCloseImageView.setClickable(true);
                    mProgressBarRelativeLaout.setVisibility(View.GONE);
                    mSaveUserGenderCardView.setVisibility(View.VISIBLE);
                    mSpinner.setClickable(true);
                }

            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", "Failed");
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
                mCloseImageView.setClickable(true);
                mProgressBarRelativeLaout.setVisibility(View.GONE);
                mSaveUserGenderCardView.setVisibility(View.VISIBLE);
                mSpinner.setClickable(true);

            }
        });

    }



    private void initWidget(View v) {
        mCloseImageView = v.findViewById(R.id.fragment_edit_user_gender_image_view_close);
        mSaveUserGenderCardView = v.findViewById(R.id.fragment_edit_user_gender_card_View_save_user_gender);
        mSpinner = v.findViewById(R.id.fragment_edit_user_gender_spinner_);
        mProgressBarRelativeLaout = v.findViewById(R.id.fragment_edit_gender_progressbar_relative_layout);
        mVersionTextViewRegular = v.findViewById(R.id.layout_wcp_version_textview_regular);

    }

    private void closeFragment() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onItemSelected: ",""+ parent.getSelectedItemPosition());
        // Records the spinner's selected position, which saveGender uses as its index into
        // categories.
        mSelectedItemPosition = parent.getSelectedItemPosition();


    }

    /**
     * Does nothing, so mSelectedItemPosition keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
