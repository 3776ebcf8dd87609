/*
 * Hosts a single profile-editor fragment, chosen by the int extra "fragment" (1 to 8) that the
 * settings adapter sends. A FragmentFactory is installed before super.onCreate, so fragments
 * restored after the activity is recreated are built through their Context-taking constructors by
 * createEditorFragment. On a fresh start, the switch adds the chosen fragment to the container. On
 * a restore, the method returns early because the restored fragment is already in place. Any other
 * value, including the default 0 when the extra is missing, leaves the container empty.
 */
package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditBioFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditDobFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditGenderFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditNameFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditProfileImageFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditRecoveryNumberFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditUserCountryFragment;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.fragments.EditUserNameFragment;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

/**
 * Based on the settings page item clicked the according fragments are loaded on activity
 */
public class EditableProfileFearuesActivity extends AppCompatActivity {

    /**
     * Holds this activity, which is handed to each editor fragment's constructor.
     */
    Context mContext;

    FragmentManager fragmentManager;

    int REQUEST_CODE = 23;
    private String IMAGE_0_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the editor fragments take a context in their constructors, so restored ones are built here
        getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @NonNull
            @Override
            public Fragment instantiate(@NonNull ClassLoader classLoader, @NonNull String className) {
                // For classes that createEditorFragment does not know, it returns null. In that
                // case the default factory instantiates the class by reflection through its
                // no-argument constructor.
                Fragment fragment = createEditorFragment(className);
                return fragment != null ? fragment : super.instantiate(classLoader, className);
            }
        });
        // The factory has to be set before this call, because super.onCreate restores saved
        // fragments and uses whatever factory is installed at that moment.
        super.onCreate(savedInstanceState);

        // set theme to activity
        setTheme(ThemeManager.getTheme(this));
        // set the layout to activity
        setContentView(R.layout.activity_edit_profile_fearues);

        mContext = this;

        // getting fragment manager to control all the fragments displayed on the activity
        fragmentManager = getSupportFragmentManager();

        // getting the fragment value from intent received from the settings page
        int value = getIntent().getIntExtra("fragment", 0);
        Log.e("onCreate: ", "" + value);

        // check that the container exists and the activity is not being restored before loading fragments
        if (findViewById(R.id.edit_activity_profile_features_container) == null) {
            return;
        } else if (savedInstanceState != null) {
            // On a restore the manager has already re-added the earlier fragment. Adding another
            // one here would stack a second copy in the container.
            return;
        }

        // based on the value received the according set of fragments are loaded onto the activity
        switch (value) {
            // Each case uses its own tag, so the fragment can be found later with
            // findFragmentByTag. For example, value 2 adds EditNameFragment tagged
            // "editProfileNameFragment".
            case 1:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditProfileImageFragment(mContext), "editProfileFragment")
                        .commit();
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditNameFragment(mContext), "editProfileNameFragment")
                        .commit();
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditUserNameFragment(mContext), "editProfileUserNameFragment")
                        .commit();
                break;
            case 4:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditBioFragment(mContext), "editProfileUserBioFragment")
                        .commit();
                break;
            case 5:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditGenderFragment(mContext), "editProfileUserGenderFragment")
                        .commit();
                break;
            case 6:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditDobFragment(mContext), "editProfileUserDobFragment")
                        .commit();
                break;
            case 7:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditUserCountryFragment(mContext), "editProfileUserCountryFragment")
                        .commit();
                break;
            case 8:
                fragmentManager.beginTransaction()
                        .add(R.id.edit_activity_profile_features_container, new EditRecoveryNumberFragment(mContext), "editProfileUserRecoveryNumberFragment")
                        .commit();
                break;
        }

    }

    /**
     * Maps a fully qualified fragment class name to a new instance that receives this activity. It
     * returns null for any other name. The list must match the classes used in onCreate's switch,
     * or restoring an unlisted editor falls back to reflective instantiation.
     */
    private Fragment createEditorFragment(String className) {
        if (className.equals(EditProfileImageFragment.class.getName())) return new EditProfileImageFragment(this);
        if (className.equals(EditNameFragment.class.getName())) return new EditNameFragment(this);
        if (className.equals(EditUserNameFragment.class.getName())) return new EditUserNameFragment(this);
        if (className.equals(EditBioFragment.class.getName())) return new EditBioFragment(this);
        if (className.equals(EditGenderFragment.class.getName())) return new EditGenderFragment(this);
        if (className.equals(EditDobFragment.class.getName())) return new EditDobFragment(this);
        if (className.equals(EditUserCountryFragment.class.getName())) return new EditUserCountryFragment(this);
        if (className.equals(EditRecoveryNumberFragment.class.getName())) return new EditRecoveryNumberFragment(this);
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
