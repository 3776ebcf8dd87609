/*
 * Checks the settings screen's navigation and log-out. Once signed in, the screen is built and the
 * test waits for its popular-questions list to load. Each settings row is then clicked in turn,
 * and the screen it starts is compared with the expected one. Log-out is checked last, together
 * with the stored logged-in flag.
 */
package xyz.dratenix.whatscut.settingspageactivity;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.helpcenter.HelpCenterActivity;
import xyz.dratenix.whatscut.liscenceactivity.LiscenseActivity;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.settingspageactivity.Support.SupportChatActivity;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.EditProfileActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void settingsOpenTheirScreensShowPopularQuestionsAndLogOutEndsTheSession() throws Exception {
        server.signIn("tester");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView popular = activity.findViewById(R.id.activity_settings_popular_recycler_view);
        // The popular list is filled from the server after setup, so the test polls until the
        // adapter exists and holds exactly one item.
        SignedInServer.waitFor(() -> popular.getAdapter() != null && popular.getAdapter().getItemCount() == 1);

        assertOpens(activity, R.id.activity_settings_edit_profile, EditProfileActivity.class);
        assertOpens(activity, R.id.activity_settings_support, SupportChatActivity.class);
        assertOpens(activity, R.id.activity_settings_help_center, HelpCenterActivity.class);
        assertOpens(activity, R.id.activity_settings_licences, LiscenseActivity.class);
        // Log-out comes after the other rows because it ends the session that the later assertion
        // reads back.
        assertOpens(activity, R.id.activity_settings_logout, LoginActivity.class);
        // Log-out must clear the stored session as well as open the login screen.
        assertFalse(SharedPreferenceManager.isLoggedIn(activity));
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * checks only the intent started by its own click.
     */
    private static void assertOpens(Activity activity, int rowId, Class<?> screen) {
        activity.findViewById(rowId).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
