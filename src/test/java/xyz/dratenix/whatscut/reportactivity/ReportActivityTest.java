/*
 * Tests the report flow against the signed-in server. The first test picks the second of three
 * categories and sends a description from ReportFeaturesActivity. It then checks the POST body and
 * that the report screen finishes on its next resume. The second test holds the server's answer
 * with a latch until the details screen is destroyed. It then checks that a fresh report screen
 * still finishes, so the answer is acted on after the sender is gone.
 */
package xyz.dratenix.whatscut.reportactivity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void aReportSentFromTheReportScreenReachesTheServerAndClosesIt() throws Exception {
        server.signIn("tester");
        AtomicReference<String> report = new AtomicReference<>();
        // The handler records the story_id path parameter and the raw body as one string, so a
        // single assertEquals checks both.
        server.server.route("POST", "v1/me/story/{story_id}/report", r -> {
            report.set(r.param("story_id") + " " + r.body());
            JsonObject ok = new JsonObject();
            ok.addProperty("msg", true);
            return ok;
        });
        ActivityController<ReportActivity> reportScreen = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("story_id_for_report", "story1")).setup();
        RecyclerView categories = reportScreen.get().findViewById(R.id.report_activity_recycler_view_report_list);
        // The categories load from the server, so the test waits for an adapter with exactly three
        // items before laying the list out.
        SignedInServer.waitFor("the report categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        // measure(0, 0) is UNSPECIFIED in both directions. Together with a 1000x2000 layout it
        // makes the RecyclerView create children, so getChildAt(1) exists.
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 2000);
        categories.getChildAt(1).findViewById(R.id.layout_report_category_list_relative_layout).performClick();

        ReportFeaturesActivity details = Robolectric.buildActivity(ReportFeaturesActivity.class,
                shadowOf(reportScreen.get()).getNextStartedActivity()).setup().get();
        ((EditText) details.findViewById(R.id.fragment_report_edit_edit_text_details)).setText("Insults");
        details.findViewById(R.id.fragment_report_edit_card_view_send).performClick();
        SignedInServer.waitFor("the report sent", details::isFinishing);

        // The body holds the tapped category's id and the typed description as JSON, sent for the
        // story named in the intent.
        assertEquals("story1 {\"category_id\":\"r2\",\"description\":\"Insults\"}", report.get());
        // The check runs after a pause and resume, which is when the report screen is expected to
        // act on the sent report.
        reportScreen.pause().resume();
        assertTrue(reportScreen.get().isFinishing());
    }

    @Test
    public void aReportAnsweredAfterItsScreenClosedStillClosesTheReportScreen() throws Exception {
        server.signIn("tester");
        CountDownLatch answer = new CountDownLatch(1);
        // heldUntil keeps the request waiting on the latch, so the answer comes only after the
        // sending screen is gone.
        server.server.route("POST", "v1/me/story/{story_id}/report", SignedInServer.heldUntil(answer, new JsonObject()));
        ActivityController<ReportFeaturesActivity> details = Robolectric.buildActivity(ReportFeaturesActivity.class,
                new Intent().putExtra("category_id", "r2").putExtra("story_id_report", "story1")).setup();
        details.get().findViewById(R.id.fragment_report_edit_card_view_send).performClick();
        details.get().onBackPressed();
        // Back, pause, stop and destroy all run before countDown, so the answer arrives with no
        // details screen alive.
        details.pause().stop().destroy();
        answer.countDown();
        ActivityController<ReportActivity> reportScreen = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("story_id_for_report", "story1")).setup();
        SignedInServer.waitFor("the report answered", () -> {
            // Each poll cycles pause and resume, giving the new screen a fresh chance to see the
            // answer whenever it lands.
            reportScreen.pause().resume();
            return reportScreen.get().isFinishing();
        });
    }
}
