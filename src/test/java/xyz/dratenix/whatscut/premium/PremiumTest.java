/*
 * Covers premium state as it flows from the server into PremiumPreferences and the screens.
 * checkSubscription signs in, lets ValidateSubscriptions schedule CheckSubscriptionServices and
 * starts that job by hand. The job's lookup of purchase details then sets or clears the hide-ad,
 * hide-watermark and HD flags. bannerClick opens settings, taps the premium banner and returns the
 * intent it starts, and each test builds the screen it expects from that intent. answer builds the
 * purchase-details body that the routes return.
 */
package xyz.dratenix.whatscut.premium;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mopub.mobileads.MoPubView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.postvideoactivity.PostVideoActivity;
import xyz.dratenix.whatscut.settingspageactivity.SettingsActivity;
import xyz.dratenix.whatscut.settingspageactivity.SubscriptionsDetailsActivity;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.services.CheckSubscriptionServices;
import xyz.dratenix.whatscut.shared.services.ValidateSubscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** Runs the subscription job as the scheduler does once ValidateSubscriptions has asked for it. */
    private CheckSubscriptionServices checkSubscription() throws Exception {
        server.signIn("tester");
        new ValidateSubscriptions().initiate();
        // A pending job with JOB_ID proves that initiate scheduled it. Robolectric's scheduler
        // does not run jobs, so onStartJob is called directly with null parameters.
        assertTrue(context.getSystemService(JobScheduler.class).getPendingJob(CheckSubscriptionServices.JOB_ID) != null);
        CheckSubscriptionServices job = Robolectric.setupService(CheckSubscriptionServices.class);
        job.onStartJob(null);
        return job;
    }

    private Intent bannerClick() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.activity_settings_premium_banner).findViewById(R.id.premium_banner_background).performClick();
        // Returns the intent the banner tap started, so a test can build whichever activity that
        // intent names.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void unpaidTheFlagsGoOffAdsShowAndTheBannerOffersThePlans() throws Exception {
        PremiumPreferences.setFeaturePreference(null); // as a purchase leaves them before the server confirms it
        CheckSubscriptionServices job = checkSubscription();
        // getIsJobFinished becomes true once the job reports it has finished, after which the
        // flags are read as final.
        SignedInServer.waitFor("the job", () -> shadowOf(job).getIsJobFinished());
        assertFalse(PremiumPreferences.hideAd() || PremiumPreferences.hideWatermark() || PremiumPreferences.saveHD());
        PostVideoActivity post = Robolectric.buildActivity(PostVideoActivity.class, new Intent(context, PostVideoActivity.class)
                .putExtra("from", "FROM_VISUALIZER")).setup().get();
        // With ads not hidden, the post screen's banner ad view is expected to carry this ad unit
        // id string.
        assertEquals("YOUR_MOPUB_AD_UNIT_ID", ((MoPubView) post.findViewById(R.id.mobup_banner_view)).getAdUnitId());
        UpgradePremiumActivity upgrade = Robolectric.buildActivity(UpgradePremiumActivity.class, bannerClick()).setup().get();
        TextView yearly = upgrade.findViewById(R.id.premium_yearly_discount_price);
        // The plans load asynchronously. A non-empty yearly price means they arrived, after which
        // the currency symbol is checked as $.
        SignedInServer.waitFor("the plans", () -> yearly.getText().length() > 0);
        assertEquals("$", ((TextView) upgrade.findViewById(R.id.yearly_currency_symbol)).getText().toString());
    }

    @Test
    public void buyWithNoBillingServiceAsksForARetryAndLeavesPremiumOff() throws Exception {
        server.signIn("tester");
        UpgradePremiumActivity upgrade = Robolectric.buildActivity(UpgradePremiumActivity.class, bannerClick()).setup().get();
        SignedInServer.waitFor("the plans", () -> ((TextView) upgrade.findViewById(R.id.premium_yearly_discount_price)).getText().length() > 0);
        // The test name ties this case to having no billing service. The buy tap is expected to
        // end in the retry toast, with every premium flag left off.
        upgrade.findViewById(R.id.premium_buy_button).performClick();
        SignedInServer.waitFor("the retry message",
                () -> context.getString(R.string.something_went_wrong_please_retry).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PremiumPreferences.hideAd() || PremiumPreferences.hideWatermark() || PremiumPreferences.saveHD());
    }

    @Test
    public void aConnectionErrorWithNoStoredPurchaseLeavesPremiumOff() throws Exception {
        AtomicInteger purchasesSent = new AtomicInteger();
        // The details answer reports no subscription with a connection_error message. The POST
        // route counts any attempt to send a purchase, and the expected 0 shows none was sent.
        server.server.route("GET", "v2/me/purchase/details", r -> answer(false, "connection_error"));
        server.server.route("POST", "v2/me/purchase", r -> {
            purchasesSent.incrementAndGet();
            return answer(true, null);
        });

        CheckSubscriptionServices job = checkSubscription();
        SignedInServer.waitFor("the job", () -> shadowOf(job).getIsJobFinished());
        assertFalse(PremiumPreferences.hideAd());
        assertEquals(0, purchasesSent.get());
    }

    @Test
    public void aSubscriptionTheServerConfirmsTurnsPremiumOnAndTheBannerShowsItsDetails() throws Exception {
        // only a test can make the server answer "subscribed"
        server.server.route("GET", "v2/me/purchase/details", r -> answer(true, null));
        checkSubscription();
        // Waits on hideAd because the job sets the flags asynchronously. The other two flags are
        // then checked together with it.
        SignedInServer.waitFor("premium", PremiumPreferences::hideAd);

        assertTrue(PremiumPreferences.hideAd() && PremiumPreferences.hideWatermark() && PremiumPreferences.saveHD());
        SubscriptionsDetailsActivity details = Robolectric.buildActivity(SubscriptionsDetailsActivity.class, bannerClick()).setup().get();
        assertEquals("Yearly Plan", ((TextView) details.findViewById(R.id.activity_subscriptions_details_plan_name)).getText().toString());
    }

    /**
     * Builds the purchase-details body. subscribed is written to both subscribed and msg. A null
     * error is stored by Gson as a JSON null. The plan name is the text the details screen is
     * expected to show.
     */
    private static JsonObject answer(boolean subscribed, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("subscribed", subscribed);
        o.addProperty("error_message", error);
        o.addProperty("msg", subscribed);
        o.addProperty("plan_name", "Yearly Plan");
        o.addProperty("start_time", "0");
        o.addProperty("end_time", "86400000");
        return o;
    }
}
