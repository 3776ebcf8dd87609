/*
 * Lets the user pick and save a date of birth. The stored value from shared preferences is shown
 * first. Tapping the picker card opens a DatePickerDialog whose latest allowed day is thirteen
 * years before the tap. The chosen date is kept in two forms: a display string and a
 * year-month-day string for the server. dobSelected blocks saving until a date is picked in this
 * visit. saveUserDob locks the controls and sends the request; a 200 response stores the display
 * string and finishes the activity, while other codes and failures unlock the controls.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class EditDobFragment extends Fragment  {

    private ImageView mCloseImageView;
    private CardView mDatePickerCardView,mSaveUserDobCardView;
    private TextView mDateTextviewSemiBold,mVersionTextViewRegular;
    private RelativeLayout mProgressBarRelaativeLayout;
    private Context mContext;

    /**
     * The Context must be an Activity, because the success path casts it to one in order to finish
     * it.
     */
    public EditDobFragment(Context context) {
        mContext = context;
    }


    /**
     * Only onDateSet sets this flag. A date that was merely loaded from preferences does not
     * enable saving, so the user has to pick one again.
     */
    private Boolean dobSelected = false;
    /**
     * Display form, for example "5 Mar 2000". This is the value stored in preferences after a
     * successful save.
     */
    private String mDate;
    /**
     * Server form built in onDateSet, for example "2000-3-5". Month and day are not zero-padded.
     */
    private String DateFormat;
    Date date;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.fragment_edit_dob, container, false);

        initWidget(v);
        closeFragment();

        // Shows the stored date and installs the picker listener. It depends on the views found by
        // initWidget.
        editUserDob();

        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");
        mSaveUserDobCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (dobSelected) {

                    saveUserDob();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.choose_date_of_birth_text), Toast.LENGTH_LONG).show();
                }


            }


        });




        return v;
    }


    private void editUserDob() {

        String userDob = SharedPreferenceManager.getExtraDetails(mContext, SharedPreferenceManager.KEY_USER_DOB);

        // With no stored date, the text view keeps the text it has from the layout.
        if (!userDob.equals("")) {
            mDateTextviewSemiBold.setText(userDob);

        }

        mDatePickerCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the current year, month and day, read from a fresh Calendar
                // on each tap.
                final Calendar c = Calendar.getInstance();
                final int year = c.get(Calendar.YEAR);
                final  int month = c.get(Calendar.MONTH);
                final int day = c.get(Calendar.DAY_OF_MONTH);
                // Indexed by the zero-based month the picker reports, so a monthOfYear of 0 gives
                // "Jan".
                final String [] mMonthText = new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};


                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                        // Trace: dayOfMonth 5, monthOfYear 2 and year 2000 give mDate "5 Mar
                        // 2000". The line below gives "2000-3-5", where the +1 turns the
                        // zero-based month into 3.
                        mDate = dayOfMonth + " " + mMonthText[monthOfYear] + " " + year;
                        mDateTextviewSemiBold.setText(mDate);

                        DateFormat = year +"-"+ (monthOfYear+1) + "-" + dayOfMonth;

                        // This flag lets the save button go ahead with the request.
                        dobSelected = true;
                    }
                }, year, month, day);


                String currentDate =   new SimpleDateFormat("yyyy").format(new Date());
                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date = f.parse("21/12/2012");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Log.e("onClick: ", ""+System.currentTimeMillis());

                // Users must be at least 13 years old
                Calendar c2 = Calendar.getInstance();
                c2.add(Calendar.YEAR, -13);
                // The cutoff is computed at each tap from the current time, so the latest allowed
                // birth date moves forward day by day.
                datePickerDialog.getDatePicker().setMaxDate(c2.getTimeInMillis());

                datePickerDialog.show();

            }
        });
    }

    private void saveUserDob() {
        // Hides save, shows progress and makes the picker and close controls unclickable while the
        // request runs. Both error paths below restore all four.
        mProgressBarRelaativeLayout.setVisibility(View.VISIBLE);
        mSaveUserDobCardView.setVisibility(View.GONE);
        mDatePickerCardView.setClickable(false);
        mCloseImageView.setClickable(false);

        JsonObject jsonObject = new JsonObject();
        // The server form is sent here, not the display form that is stored afterwards.
        jsonObject.addProperty("user_dob", DateFormat);
        ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        ApiHelper.enqueueWithRetry(mApiInterface.editProfile(jsonObject), 0, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                // A non-200 code is handled here directly rather than being passed to onFailure.
                // Both branches reset the same four controls.
                if (response.code() == 200) {


                    Log.e("onResponse: ", "" + String.valueOf(response.body()));
                    Toast.makeText(mContext, mContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();
                    // The display string is stored, so reopening the screen shows the same text
                    // the picker produced.
                    SharedPreferenceManager.updateSharedPreferenceField(mContext, SharedPreferenceManager.KEY_USER_DOB, mDate);
                    ((Activity) mContext).finish();


                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
                    mProgressBarRelaativeLayout.setVisibility(View.GONE);
                    mSaveUserDobCardView.setVisibility(View.VISIBLE);
                    mDatePickerCardView.setClickable(true);
                    mCloseImageView.setClickable(true);
                }

            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Log.e("onFailure: ", "Failed");
                Toast.makeText(mContext, mContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
                mProgressBarRelaativeLayout.setVisibility(View.GONE);
                mSaveUserDobCardView.setVisibility(View.VISIBLE);
                mDatePickerCardView.setClickable(true);
                mCloseImageView.setClickable(true);

            }
        });


    }

    private void initWidget(View v) {

        mCloseImageView = v.findViewById(R.id.fragment_edit_user_dob_image_view_close);
        mDatePickerCardView = v.findViewById(R.id.fragment_edit_user_dob_card_View_save_user_dob_view);
        mSaveUserDobCardView = v.findViewById(R.id.fragment_edit_user_dob_card_View_save_user_dob);
        mDateTextviewSemiBold = v.findViewById(R.id.fragment_edit_user_dob_text_view_semi_bold_text_message);
        mProgressBarRelaativeLayout = v.findViewById(R.id.fragment_edit_dob_progressbar_relative_layout);
        mVersionTextViewRegular = v.findViewById(R.id.layout_wcp_version_textview_regular);

    }

    private void closeFragment() {

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, which ends the edit flow without saving.
                getActivity().finish();
            }
        });
    }

}
