/*
 * Holds the blocked-user list for the screen. getUsers creates one LiveData on its first call and
 * starts a network request whose result is set into it, while a flag records whether the server
 * returned an empty list. The ViewModel outlives configuration changes, so a recreated activity
 * gets the same LiveData and its last value.
 */
package xyz.dratenix.whatscut.blockedusers;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.shared.models.User;

public class BlockedUserViewModel extends ViewModel {

    private MutableLiveData<List<User>> userMutableLiveData;
    /**
     * Starts true and is set false only when a successful response carries an empty list; the
     * activity reads it to decide whether scrolling should request again.
     */
    private boolean mIsListEnable = true;

    public BlockedUserViewModel() {

    }

    public boolean isListEnable() {
        return mIsListEnable;
    }

    public void setListEnable(boolean listEnable) {
        mIsListEnable = listEnable;
    }

    public LiveData<List<User>> getUsers(int mPage) {
        // Only the first call creates the LiveData and loads; later calls return the same
        // instance, whatever mPage is.
        if (userMutableLiveData == null) {
            userMutableLiveData = new MutableLiveData<>();
            loadUsers(mPage);
        }
        return userMutableLiveData;
    }

    private void loadUsers(int mPage) {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getBlockedUserDetails(), new Callback<List<User>>() {
            @Override
            public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                // A failed status or missing body leaves the LiveData unset, so observers receive
                // nothing and only the toast reports it.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(MyApplication.getInstance(),"Something went wrong",Toast.LENGTH_LONG).show();
                    return;
                }
                userMutableLiveData.setValue(response.body());
                if (response.body().size()==0){
                    setListEnable(false);
                }
            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(MyApplication.getInstance(),"Something went wrong",Toast.LENGTH_LONG).show();
            }
        });

    }

}
