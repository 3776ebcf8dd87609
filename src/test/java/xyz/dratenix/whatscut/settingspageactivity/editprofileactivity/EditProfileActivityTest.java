package xyz.dratenix.whatscut.settingspageactivity.editprofileactivity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CountryCodePicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.editprofilefeaturesactivity.EditableProfileFearuesActivity;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void anEditedNameIsOnTheServerAndInTheStoredProfile() throws Exception {
        server.signIn("tester");
        EditProfileActivity list = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_edit_profile_recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(1).findViewById(R.id.layout_settings_profile_info_list_relative_layout).performClick();

        EditableProfileFearuesActivity editor = Robolectric.buildActivity(EditableProfileFearuesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_first_name)).setText("Ada");
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_last_name)).setText("Lovelace");
        editor.findViewById(R.id.fragment_edit_name_card_View_save_name).performClick();
        SignedInServer.waitFor(editor::isFinishing);

        User onServer = ApiClient.getInterface().getUserDetails().execute().body();
        assertEquals("Ada Lovelace", onServer.getFirstname() + " " + onServer.getLastname());
        assertEquals("Ada", SharedPreferenceManager.getUserDetails(list).getFirstname());
    }

    @Test
    public void aSavedRecoveryNumberOpensAgainWithItsCountry() throws Exception {
        server.signIn("tester");
        Intent recovery = new Intent(RuntimeEnvironment.getApplication(), EditableProfileFearuesActivity.class).putExtra("fragment", 8);
        EditableProfileFearuesActivity editor = Robolectric.buildActivity(EditableProfileFearuesActivity.class, recovery).setup().get();
        ((CountryCodePicker) editor.findViewById(R.id.fragment_edit_recovery_number_country_code_picker)).setCountryForPhoneCode(44);
        ((EditText) editor.findViewById(R.id.fragment_edit_name_edit_text_view_semi_bold_side_recovery_number)).setText("9876543210");
        editor.findViewById(R.id.fragment_edit_recovery_number_card_View_save_recovery_number).performClick();
        SignedInServer.waitFor(editor::isFinishing);

        EditableProfileFearuesActivity again = Robolectric.buildActivity(EditableProfileFearuesActivity.class, recovery).setup().get();
        assertEquals("44", ((CountryCodePicker) again.findViewById(R.id.fragment_edit_recovery_number_country_code_picker)).getSelectedCountryCode());
    }
}
