/*
 * Drives the content-language bottom sheet end to end under Robolectric. A signed-in test server
 * serves two languages, and the landing page shows the sheet because the ask flag is set. The test
 * picks the first language, taps the last child of the sheet's container, then reads the profile
 * back from the server. A latch holds the language answer until the activity is set up, so the
 * list arrives after the sheet is on screen.
 */
package xyz.dratenix.whatscut.language.fragments;

import static org.junit.Assert.assertEquals;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.landingpage.LandingPageActivity;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageBottomFragmentTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void theSheetOnTheLandingPageSavesThePicksToTheProfile() throws Exception {
        server.signIn("tester");
        // The languages come once the sheet is up, as over a real network (under Robolectric,
        // showing a dialog runs the main looper before the dialog's show listener).
        CountDownLatch sheetShown = new CountDownLatch(1);
        // The handler blocks on the latch in the server's thread with no timeout, so the countDown
        // after setupActivity is what lets this answer go out at all.
        server.server.route("GET", "v2/store/content_language", request -> {
            sheetShown.await();
            return JsonParser.parseString("[{\"_id\": \"l1\", \"name\": \"English\", \"code\": \"en\"},"
                    + " {\"_id\": \"l2\", \"name\": \"Hindi\", \"code\": \"hi\"}]");
        });
        // The ask flag is set before setupActivity because the sheet is looked up below by its
        // simple-class-name tag right after setup, and the cast would fail on a null fragment.
        SharedPreferenceManager.setAskLanguagePreferences(true);
        LandingPageActivity landing = Robolectric.setupActivity(LandingPageActivity.class);
        sheetShown.countDown();
        LanguageBottomFragment sheet = (LanguageBottomFragment) landing.getSupportFragmentManager()
                .findFragmentByTag(LanguageBottomFragment.class.getSimpleName());
        RecyclerView grid = sheet.getView().findViewById(R.id.language_grid_recyclerview);

        waitFor("the languages", () -> grid.getAdapter().getItemCount() > 0);
        // RecyclerView creates view holders only after a measure and layout pass, so the grid is
        // given 1080 wide exactly and up to 1920 high before position 0 is asked for its holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ViewGroup container = sheet.getDialog().findViewById(R.id.container);
        // The Done button is taken as the container's last child, and the text check against
        // done_text guards that choice before the click.
        TextView done = (TextView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(landing.getString(R.string.done_text), done.getText().toString());
        done.performClick();

        waitFor("the sheet to close", () -> !sheet.isAdded());
        // The profile as the server keeps it, asked for with the app's own client and token.
        Request profile = new Request.Builder().url(server.server.url() + "v1/me/profile").build();
        // The cast requires ApiClient's call factory to be an OkHttpClient. Try-with-resources
        // closes the response after its body is read, and the single-element array shows that only
        // the first language was saved.
        try (Response response = ((OkHttpClient) ApiClient.getClient().callFactory()).newCall(profile).execute()) {
            assertEquals("[\"en\"]", JsonParser.parseString(response.body().string()).getAsJsonObject().get("content_language").toString());
        }
    }
}
