package xyz.dratenix.whatscut.rateusoptionclass;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateUsTimeCheckingTest {

    @Test
    public void afterAFinishedFrameALowRatingAsksForFeedbackByMailAndTheQuestionIsNotAskedAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateUsTimeChecking rateUs = new RateUsTimeChecking(activity);
        SharedPreferenceManager.SharedPreferenceFieldBoolean(activity, SharedPreferenceManager.KEY_IS_DONE_PROCESSING_FRAME, true);

        rateUs.showDialogueToAskExperience(activity, FirebaseRemoteConfig.getInstance());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);

        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", mail.getPackage());
        assertTrue(SharedPreferenceManager.getExtraBoolean(activity, SharedPreferenceManager.KEY_NEVER_ASK_AGAIN));
        ShadowAlertDialog.reset();
        rateUs.showDialogueToAskExperience(activity, FirebaseRemoteConfig.getInstance());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
