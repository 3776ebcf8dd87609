/*
 * Holds the state of the phone-number verification screen as LiveData, which a fragment and its
 * host read and write. The constructor seeds the defaults, and the setters only post new values.
 * authenticateCode combines the stored verificationId with the typed code into a Firebase phone
 * credential and signs in. On success it marks the number verified in preferences, starts
 * registerContactDetails to push the number to the profile API, and posts isAuthSuccess.
 * verificationId and mobileNumber must hold values before authenticateCode runs.
 */
package xyz.dratenix.whatscut.authentication;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

public class ContactVerifyViewModel extends ViewModel {

    public MutableLiveData<String>      resendTimer         = new MutableLiveData<>();
    public MutableLiveData<String>      smsCode             = new MutableLiveData<>();
    public MutableLiveData<Boolean>     enableResend        = new MutableLiveData<>();
    public MutableLiveData<Boolean>     clickResend         = new MutableLiveData<>();
    public MutableLiveData<Boolean>     finishActivity      = new MutableLiveData<>();
    public MutableLiveData<String>      verificationId      = new MutableLiveData<>();
    public MutableLiveData<Boolean>     continueVerification = new MutableLiveData<>();
    public MutableLiveData<String>      mobileNumber        = new MutableLiveData<>();
    public MutableLiveData<Boolean>     isAuthSuccess       = new MutableLiveData<>();


    /**
     * postValue hands each value to the main thread, so getValue can still return null right after
     * construction. isAuthSuccess and clickResend are never seeded, so they stay unset until
     * something posts them.
     */
    public ContactVerifyViewModel() {
        resendTimer.postValue("02:00");
        enableResend.postValue(false);
        smsCode.postValue(null);
        finishActivity.postValue(false);
        verificationId.postValue(null);
        continueVerification.postValue(true);
        mobileNumber.postValue("");
    }

    /**
     * time is treated as whole seconds, and any full hours are dropped. For example, 119 gives 1
     * minute and 59 seconds, "01:59", and 3725 gives 3725 % 3600 = 125, or 2 minutes and 5
     * seconds, "02:05".
     */
    public void setResendTimer(long time){
        long minutes = (time % 3600) / 60;
        long seconds = time % 60;
        String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        Log.d("UserDetailsActivity", "setResendTimer: " + timeString);
        resendTimer.postValue(timeString);
    }

    public void setEnableResend(boolean value){
        enableResend.postValue(value);
    }

    public void clickedResend(boolean value){
        clickResend.postValue(value);
    }

    public void setSmsCode(String code){
        smsCode.postValue(code);
    }

    public void setFinish(boolean value){
        finishActivity.postValue(value);
    }

    public void setVerificationId(String code){
        verificationId.postValue(code);
    }

    public void setContinueVerification(boolean value){
        continueVerification.postValue(value);
    }

    public void setMobileNumber(String number){
        mobileNumber.postValue(number);
    }

    /**
     * If verificationId has no value, the method returns without posting isAuthSuccess at all.
     */
    public void authenticateCode(String code, Activity activity){
        if(verificationId.getValue() != null){
            // Any exception thrown while building the credential or starting sign-in is caught and
            // posted as a failure.
            try {
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId.getValue(), code);
                FirebaseAuth.getInstance().signInWithCredential(credential)
                        .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                if (task.isSuccessful()) {
                                    // The preference is written before the profile call starts,
                                    // and that call is not awaited. A true isAuthSuccess therefore
                                    // does not mean the server update has finished.
                                    SharedPreferenceManager.setContactNumberVerified(mobileNumber.getValue());
                                    registerContactDetails();
                                    isAuthSuccess.postValue(true);
                                    Log.d("ContactVerifyViewModel", "onComplete: success ");
                                } else {
                                    isAuthSuccess.postValue(false);
                                    Log.d("ContactVerifyViewModel", "onComplete: failure ");
                                }
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
                isAuthSuccess.postValue(false);
            }
        }
    }

    /**
     * Sends the verified flag and the current mobileNumber to the editProfile endpoint. The result
     * is recorded only in the IsContactNumberUpdated preference: true on a 2xx response, false on
     * any other status or on a transport failure. No LiveData changes here.
     */
    public void registerContactDetails(){
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("user_mobile_verified", true);
        jsonBody.addProperty("user_mobile_number", mobileNumber.getValue());

        Call<EditProfileResponse> call = ApiClient.getInterface().editProfile(jsonBody);
        ApiHelper.enqueueWithRetry(call, new Callback<EditProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<EditProfileResponse> call, @NonNull Response<EditProfileResponse> response) {
                if (response.isSuccessful()){
                    SharedPreferenceManager.setIsContactNumberUpdated(true);
                } else {
                    SharedPreferenceManager.setIsContactNumberUpdated(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<EditProfileResponse> call, @NonNull Throwable t) {
                SharedPreferenceManager.setIsContactNumberUpdated(false);
            }
        });
    }

}
