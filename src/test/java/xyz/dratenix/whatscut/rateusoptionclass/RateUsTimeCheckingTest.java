/*
 * Checks the rate-us prompt on the tools home. With the new-home and done-processing-frame flags
 * set, opening ToolsActivity shows a dialog. Picking item 4 starts an activity whose EXTRA_INTENT
 * targets a mail app package and sets never-ask-again. After a pause and resume, no dialog
 * appears.
 */
package xyz.dratenix.whatscut.rateusoptionclass;

import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.tools.ToolsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateUsTimeCheckingTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void afterAFinishedFrameTheToolsHomeAsksAndALowRatingAsksForFeedbackByMailAndTheQuestionIsNotAskedAgain() throws Exception {
        server.signIn("tester");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceManager.setIsNewHome(true, context); // as the login sets it
        SharedPreferenceManager.SharedPreferenceFieldBoolean(context, SharedPreferenceManager.KEY_IS_DONE_PROCESSING_FRAME, true);

        ActivityController<ToolsActivity> home = Robolectric.buildActivity(ToolsActivity.class).setup();
        // The test name ties item index 4 to a low rating, which is the choice that leads to
        // feedback by mail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);

        Intent mail = shadowOf(home.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(SharedPreferenceManager.getExtraBoolean(context, SharedPreferenceManager.KEY_NEVER_ASK_AGAIN));
        // Clearing the recorded dialogs first means the null below can only reflect a dialog shown
        // on resume.
        ShadowAlertDialog.reset();
        home.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
