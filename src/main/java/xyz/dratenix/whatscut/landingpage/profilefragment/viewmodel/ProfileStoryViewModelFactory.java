/*
 * Gives ViewModelProvider a way to build a ProfileStoryViewModel, which has no no-argument
 * constructor, by passing in the user id stored at construction.
 */
package xyz.dratenix.whatscut.landingpage.profilefragment.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ProfileStoryViewModelFactory implements ViewModelProvider.Factory {
    String userId;
    private Application application;

    public ProfileStoryViewModelFactory(String userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is ignored and a ProfileStoryViewModel is always returned; the unchecked cast
        // goes unnoticed until the caller uses the result as another type.
        return (T) new ProfileStoryViewModel(userId);
    }

}
