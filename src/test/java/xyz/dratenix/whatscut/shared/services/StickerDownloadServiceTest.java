package xyz.dratenix.whatscut.shared.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

import android.app.job.JobScheduler;
import android.content.Context;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;
import xyz.dratenix.whatscut.tools.ToolsActivity;

/**
 * The sticker job, scheduled by the tools home, stores the server's first sticker category in Room, fetches its stickers and
 * then tells the scheduler it is done.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerDownloadServiceTest {
    @Rule
    public final SignedInServer server = new SignedInServer();

    @Test
    public void jobStoresTheStickersAndFinishes() throws Exception {
        server.signIn("tester");
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceManager.setIsNewHome(true, context); // as the login sets it
        Robolectric.setupActivity(ToolsActivity.class); // the tools home schedules the job
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(332));
        StickerDownloadService job = Robolectric.setupService(StickerDownloadService.class);

        job.onStartJob(null);
        waitFor("the job to finish", () -> shadowOf(job).getIsJobFinished());
        assertEquals("Shapes", AppDatabase.getInstance(context).stickersDao().getAllStickers().get(0).getCategory_name());
        File sticker = new File(context.getFilesDir().getParent() + "/stickers/image.png");
        waitFor("the sticker file", () -> sticker.length() > 0);
    }
}
