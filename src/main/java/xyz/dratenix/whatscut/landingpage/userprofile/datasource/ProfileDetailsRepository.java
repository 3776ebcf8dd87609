/*
 * Fetches a user profile over the network and passes it to one listener held in a static field.
 * getInstance creates a single shared repository on first use and swaps in the caller's listener
 * on every call, so only the most recent caller receives results. getUserDetails picks the
 * own-profile or other-user endpoint and enqueues it with retry. It reports the user, or null on
 * any non-200 status or failure, and also stores a non-null own-profile body in shared
 * preferences.
 */
package xyz.dratenix.whatscut.landingpage.userprofile.datasource;

import android.util.Log;

import javax.net.ssl.HttpsURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileReciverListener;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ProfileDetailsRepository {

    private static ProfileDetailsRepository profileDetailsRepository;

    private User user = new User();

    /**
     * Static, so it is shared by every user of the singleton and is replaced on each getInstance
     * call.
     */
    private static UserProfileReciverListener mUserProfileReciverListener;
    private final static String TAG = ProfileDetailsRepository.class.getSimpleName();

    public static ProfileDetailsRepository getInstance(UserProfileReciverListener userProfileReciverListener) {
        if (profileDetailsRepository == null) {

            profileDetailsRepository = new ProfileDetailsRepository();
        }
        mUserProfileReciverListener = userProfileReciverListener;
        return profileDetailsRepository;
    }


    public void getUserDetails(boolean isMyProfile,String userId) {
            makeApiCall(isMyProfile,userId);


    }

    private User makeApiCall(boolean isMyProfile, String userId) {
        ApiInterface apiInterface = ApiClient.getInterface();

        // The own profile is requested with the flag true and ignores userId; any other profile is
        // looked up by userId.
        Call<User> call = isMyProfile ? apiInterface.getUserDetails(true) : apiInterface.getOtherUserDetails(userId);
        Log.d(TAG, "getUserDetails: ");
        ApiHelper.enqueueWithRetry(call, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // reports null to the listener.
                if(response.code() == HttpsURLConnection.HTTP_OK) {
                    user = response.body();
                    mUserProfileReciverListener.setUser(user);
                    Log.d(TAG, "onResponse: "+(user != null ? user.getFirstname() : null));
                    // Another user's data is never stored; only a non-null own-profile body
                    // overwrites the saved user details.
                    if (!isMyProfile) return;
                    if(response.body() != null) SharedPreferenceManager.setUserDetails(response.body(), MyApplication.getInstance());

                } else {
                    user = null;
                    mUserProfileReciverListener.setUser(user);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                user = null;
                mUserProfileReciverListener.setUser(user);
            }
        });
        return user;
    }
}
