/*
 * Lets the user set a location by picking a place. Choose opens the Place Picker, and
 * onActivityResult records its coordinates and address, then reverse-geocodes them into state and
 * country. A successful pick shows and saves "State/Country" and sets chooseLocation, which gates
 * Save. saveLocation sends two requests one after the other: the address to editProfile, and a
 * nested geo_tag object with country, state, lat and long to editProfileGeoTags. Only the geo-tag
 * reply finishes the activity or unlocks the form. The address reply only writes KEY_ADDRESS on
 * success.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.custom.textview.tvRegular;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.GeoTagsResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class EditUserCountryFragment extends Fragment {


    private ImageView mCloseImageView;
    private tvRegular mVersionTextViewRegular;
    private CardView mChooseLocationCardView;
    private CardView mSaveUserCountryCardView;
    private RelativeLayout mProgressRelativeLayout;

    /**
     * Latitude, longitude and address are written by onActivityResult for every RESULT_OK pick.
     * The state and country are written only when geocoding finds both.
     */
    private Double mLatitude;
    private Double mLongitude;
    private String mCountry;
    private String mState;
    private Spinner mStateSpinner;
    private TextView mLocationTextViewRegular;

    /**
     * Request code passed to the location-settings resolution in enableLocations when
     * chooseLocation is false.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 777;

    /**
     * Request code for the Place Picker launch in openPlacePicker.
     */
    private static final int PLACE_PICKER_REQUEST = 999;
    private String mAddress;
    /**
     * Becomes true only after a pick that geocodes to both a state and a country. Save refuses to
     * send anything while it is false.
     */
    private Boolean chooseLocation=false;

    public EditUserCountryFragment(Context mContext) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_user_country, container, false);

        initWidget(view);

        mVersionTextViewRegular.setText("v3.36.00.000.53e7d81");

        closeFragment();



        mSaveUserCountryCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Log.e("onClick: ",""+String.valueOf(chooseLocation));

                if(chooseLocation){
                    saveLocation();
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.choose_location_text), Toast.LENGTH_LONG).show();
                }


            }
        });

        mChooseLocationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               openPlacePicker();

            }
        });


        // Restores the last saved "State/Country" label. chooseLocation is left unset, so after
        // reopening the screen a new pick is still needed before Save sends anything.
        String state_nation = SharedPreferenceManager.getExtraDetails(getActivity(), SharedPreferenceManager.KEY_STATE_NATION);


        if(!state_nation.equals("")) {
            mLocationTextViewRegular.setText(state_nation);
        }

        return view;
    }



    private void saveLocation() {

        // Locks the form while the requests run, so the location cannot change and the activity
        // cannot be closed mid-save.
        mProgressRelativeLayout.setVisibility(View.VISIBLE);
        mSaveUserCountryCardView.setVisibility(View.GONE);
        mChooseLocationCardView.setClickable(false);
        mCloseImageView.setClickable(false);
        // Captured before enqueueing so the callbacks need not call getActivity(), which returns
        // null once the fragment is detached.
        final Context appContext = getActivity().getApplicationContext();
        final Activity activity = getActivity();

        JsonObject locationJsonObject = new JsonObject();
        locationJsonObject.addProperty("default_address", mAddress);


        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // The address reply never unlocks the form or finishes the activity. A non-200 status
        // changes nothing, and a failure only shows a toast.
        ApiHelper.enqueueWithRetry(ai.editProfile(locationJsonObject), new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(Call<EditProfileResponse> call, Response<EditProfileResponse> response) {
                if (response.code() == 200) {
                    Log.e("onResponse: ", "" + String.valueOf(response.body()));

                    Toast.makeText(appContext, appContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();


                    SharedPreferenceManager.updateSharedPreferenceField(appContext, SharedPreferenceManager.KEY_ADDRESS, mAddress);



                }
            }

            @Override
            public void onFailure(Call<EditProfileResponse> call, Throwable t) {
                Toast.makeText(appContext, appContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();
            }
        });


        // These values are nested under "geo_tag" in a second object. The lat and long numbers
        // were set by the same pick that set chooseLocation.
        JsonObject geoTagJsonObject= new JsonObject();
        geoTagJsonObject.addProperty("country",mCountry);
        geoTagJsonObject.addProperty("state",mState);
        geoTagJsonObject.addProperty("lat", mLatitude);
        geoTagJsonObject.addProperty("long", mLongitude);


        JsonObject geoTagJsonObject2= new JsonObject();

        geoTagJsonObject2.add("geo_tag",geoTagJsonObject);



        // This reply decides the outcome of the screen. A 200 finishes the activity, possibly
        // before the address reply arrives. Any other status is routed into onFailure, which
        // unlocks the form.
        ApiHelper.enqueueWithRetry(ai.editProfileGeoTags(geoTagJsonObject2), 0, new Callback<GeoTagsResponse>() {
            @Override
            public void onResponse(Call<GeoTagsResponse> call, retrofit2.Response<GeoTagsResponse> response) {
                if (response.code() == 200) {
                    Log.e("onResponse: ", "" + String.valueOf(response.body()));

                    Toast.makeText(appContext, appContext.getString(R.string.successfully_updated_text), Toast.LENGTH_LONG).show();
                    activity.finish();
                } else {
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<GeoTagsResponse> call, Throwable t) {
                Log.e("onFailure: ","Failed");
                Toast.makeText(appContext, appContext.getString(R.string.something_went_wrong_please_retry), Toast.LENGTH_LONG).show();

                // Reverses the locks set at the start of saveLocation.
                mProgressRelativeLayout.setVisibility(View.GONE);
                mSaveUserCountryCardView.setVisibility(View.VISIBLE);
                mChooseLocationCardView.setClickable(true);
                mCloseImageView.setClickable(true);

            }
        });



    }




    /**
     * Connects a GoogleApiClient and checks the device's location settings against a high-accuracy
     * request. If the settings are met, it opens the Place Picker directly. Otherwise it may show
     * the system dialog to fix them.
     */
    private void enableLocations() {
        GoogleApiClient locationApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .build();
        locationApiClient.connect();
        com.google.android.gms.location.LocationRequest mLocationRequest = com.google.android.gms.location.LocationRequest.create();

// Sets the desired interval for active location updates. This interval is
// inexact. You may not receive updates at all if no location sources are available, or
// you may receive them slower than requested. You may also receive updates faster than
// requested if other applications are requesting location at a faster interval.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);

// Sets the fastest rate for active location updates. This interval is exact, and your
// application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(5000);


        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // Asks for the settings dialog to be shown whenever it is needed.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(locationApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        openPlacePicker();
                        break;
                    // The resolution dialog is launched on the Activity, so its result reaches the
                    // Activity's onActivityResult, not this fragment's.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            if(chooseLocation){
                                // Uses request code 101 and clears chooseLocation, so the user
                                // must pick a place again.
                                status.startResolutionForResult(getActivity(), 101);
                                chooseLocation = false;
                            }
                            else {
                                status.startResolutionForResult(getActivity(), REQUEST_ID_MULTIPLE_PERMISSIONS);
                            }

                        } catch (IntentSender.SendIntentException e) {
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        Log.i("", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }


    private void openPlacePicker() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // The result comes back to onActivityResult. If Play Services is missing or needs
            // repair, the stack trace is printed and no picker opens.
            startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }


    private void initWidget(View view) {
        mCloseImageView = view.findViewById(R.id.fragment_edit_user_country_image_view_close);
        mSaveUserCountryCardView = view.findViewById(R.id.fragment_edit_user_country_card_View_save_user_country);
        mChooseLocationCardView = view.findViewById(R.id.fragment_edit_user_location_card_View_save_user_dob_view);
        mProgressRelativeLayout = view.findViewById(R.id.fragment_edit_location_progressbar_relative_layout);
        mVersionTextViewRegular = view.findViewById(R.id.layout_wcp_version_textview_regular);
        mLocationTextViewRegular = view.findViewById(R.id.fragment_edit_user_location_text_view_regular_bold_text_message)    ;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Place place = PlacePicker.getPlace(getActivity(), data);
            mLongitude= place.getLatLng().longitude;
            mLatitude= place.getLatLng().latitude;
            mAddress= String.valueOf(place.getAddress());


            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(getActivity());

            try {
                // Asks for at most one address. An IOException from the geocoder is only printed,
                // and chooseLocation keeps its earlier value.
                addresses = geocoder.getFromLocation(place.getLatLng().latitude, place.getLatLng().longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

                // A pick is accepted only if the first address has both an admin area and a
                // country name. For example, "Ontario" and "Canada" produce the label and stored
                // value "Ontario/Canada". Otherwise a toast asks for a more exact location and
                // nothing else changes.
                if(addresses.size()>0 && addresses.get(0).getAdminArea() != null && addresses.get(0).getCountryName() != null){
                    chooseLocation=true;
                    mState =  addresses.get(0).getAdminArea().trim();
                    mCountry = addresses.get(0).getCountryName().trim();
                    mLocationTextViewRegular.setText(mState + "/" + mCountry);
                    SharedPreferenceManager.updateSharedPreferenceField(getActivity(), SharedPreferenceManager.KEY_STATE_NATION, mState + "/" + mCountry);
                    Log.d("logd", "onActivityResult: " + addresses.get(0).getCountryName() + "      " + addresses.get(0).getAdminArea());
                }
                else {
                    Toast.makeText(getActivity(), getContext().getString(R.string.choose_exact_location_text), Toast.LENGTH_LONG).show();
                }


            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }
}
