/*
 * Checks where the app goes when it is entered from a notification tap or from the first launcher
 * shortcut, both signed out and signed in. The next helper builds a screen from an intent and
 * returns the intent that screen started, so each hop can be followed. The notification test
 * follows the chain from the receiver to the landing page, then to the tools home, then back to
 * the landing page on its profile tab. The shortcut test reads the shortcut's intent from the
 * shortcuts XML resource, the same way a launcher does.
 */
package xyz.dratenix.whatscut.shared.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.audiostatus.FrameCategoryActivity;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.landingpage.userprofile.UserProfileFragment;
import xyz.dratenix.whatscut.loginpage.LoginActivity;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.tools.ToolsActivity;

/**
 * The two entries from outside the app: a notification tap and a launcher shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverActivityTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** Starts the screen with the intent and gives the screen it went on to. */
    private static Intent next(Class<? extends Activity> screen, Intent intent) {
        // getNextStartedActivity returns null when the screen started nothing, and the callers
        // would then fail on getComponent.
        return shadowOf(Robolectric.buildActivity(screen, intent).setup().get()).getNextStartedActivity();
    }

    @Test
    public void aNotificationOpensTheProfilePageOverTheToolsHomeWhenLoggedInAndLoginOtherwise() throws Exception {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationReceiverActivity.class).putExtra("notification", true);
        // Before sign-in, a notification tap goes to login.
        assertEquals(LoginActivity.class.getName(), next(NotificationReceiverActivity.class, tap).getComponent().getClassName());

        server.signIn("tester");
        SharedPreferenceManager.setIsNewHome(true, RuntimeEnvironment.getApplication()); // as the login sets it
        Intent landing = next(NotificationReceiverActivity.class, tap);
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());
        // Masks out the CLEAR_TASK bit. The result equals the flag only when the bit is set,
        // whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, landing.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only create is run on the landing page, and that is enough for it to forward to the
        // tools home when the new-home flag is set.
        Intent home = shadowOf(Robolectric.buildActivity(LandingPageActivity.class, landing).create().get()).getNextStartedActivity();
        assertEquals(ToolsActivity.class.getName(), home.getComponent().getClassName());
        Intent profile = next(ToolsActivity.class, home);
        // The tools home passes fromNewHome back to the landing page, and that extra leads it to
        // the profile tab.
        assertTrue(profile.getBooleanExtra("fromNewHome", false));
        LandingPageActivity page = Robolectric.buildActivity(LandingPageActivity.class, profile).setup().get();
        ViewPager pager = page.findViewById(R.id.landing_page_view_pager);
        // Index 4 is the profile tab. The pager settles on it asynchronously, so the test polls.
        waitFor("the profile page", () -> pager.getCurrentItem() == 4);
        // The profile fragment must also be flagged to show the notification alert for a tap that
        // came from a notification.
        assertTrue(((UserProfileFragment) page.getSupportFragmentManager().getFragments().get(4)).showNotificationAlert);
    }

    @Test
    public void theFirstLauncherShortcutOpensTheAudioStatusTool() throws Exception {
        // The shortcut's intent, as the launcher reads it from the manifest's shortcuts.
        XmlResourceParser parser = RuntimeEnvironment.getApplication().getResources().getXml(R.xml.shortcuts);
        while (parser.next() != XmlPullParser.START_TAG || !parser.getName().equals("intent")) ;
        // Builds the Intent from the XML attributes at that tag, the way a launcher would.
        Intent shortcut = Intent.parseIntent(RuntimeEnvironment.getApplication().getResources(), parser, Xml.asAttributeSet(parser));
        // Signed out, the shortcut goes to login.
        assertEquals(LoginActivity.class.getName(), next(ToolsShortcutsActivity.class, shortcut).getComponent().getClassName());

        server.signIn("tester");
        // With the write permission granted, the signed-in shortcut goes straight to the
        // audio-status frame categories.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(FrameCategoryActivity.class.getName(), next(ToolsShortcutsActivity.class, shortcut).getComponent().getClassName());
    }
}
