/*
 * Drives PostVideoActivity against the signed-in test server in its two modes. From the
 * visualizer, the activity takes the upload path and ready flag left in
 * UploadDataSharePreferences, and a tap on post schedules UploadAndPostJobService. The test then
 * runs the job itself and checks the notification, the story's tags and the uploaded bytes. In
 * edit mode the activity opens a posted story and sends caption and thumbnail changes. Routes that
 * fail check that the update button comes back for another try.
 */
package xyz.dratenix.whatscut.postvideoactivity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import appserver.AppServer;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.preferences.UploadDataSharePreferences;
import xyz.dratenix.whatscut.shared.services.UploadAndPostJobService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostVideoActivityTest {

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public final SignedInServer server = new SignedInServer();

    @After
    public void landingPageTakesTheReturnFlag() {
        // both jobs leave it for the landing page; the upload preferences outlive a test in a static field
        UploadDataSharePreferences.setReturnToLandingPage(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void postingUploadsTheFileCreatesTheStoryAndShowsTheSuccessNotification() throws Exception {
        server.signIn("tester");
        Context context = RuntimeEnvironment.getApplication();
        File video = MediaTestFiles.video(tmp.getRoot(), "visualizer.mp4", 1);
        byte[] bytes = Files.readAllBytes(video.toPath());
        File thumbnail = new File(tmp.getRoot(), "thumbnail.jpg");
        // MediaTestFiles.run is given arguments for a single 32x32 red frame written to
        // thumbnail.jpg, so the post screen has a real image file at THUMBNAIL_PATH.
        MediaTestFiles.run("-f", "lavfi", "-i", "color=c=red:s=32x32", "-frames:v", "1", thumbnail.getPath());
        // what the visualizer's muxer leaves for the upload
        UploadDataSharePreferences.setData(context, "upload_file_path", video.getPath());
        UploadDataSharePreferences.setPayloadReady(context, true);

        PostVideoActivity activity = Robolectric.buildActivity(PostVideoActivity.class, new Intent(context, PostVideoActivity.class)
                .putExtra("from", "FROM_VISUALIZER").putExtra("THUMBNAIL_PATH", thumbnail.getPath())).setup().get();
        ((EditText) activity.findViewById(R.id.activty_post_video_edit_text_view_post_caption)).append("Evening #sea #sky");
        activity.findViewById(R.id.activty_post_video_textview).performClick();
        // The tap only schedules the job, and asserting it is pending proves that. Robolectric's
        // scheduler does not run jobs, so the test starts the service itself with null parameters.
        assertNotNull(context.getSystemService(JobScheduler.class).getPendingJob(UploadAndPostJobService.JOB_ID));
        Robolectric.setupService(UploadAndPostJobService.class).onStartJob(null);
        // The job works asynchronously. The story_post_finished flag is awaited before the
        // notification and the story are read.
        SignedInServer.waitFor("the story posted", () -> UploadDataSharePreferences.getBoolean(context, "story_post_finished"));

        assertEquals(context.getString(R.string.upload_success_title), shadowOf(shadowOf(context.getSystemService(NotificationManager.class))
                .getNotification(UploadAndPostJobService.NOTIF_ID)).getContentTitle());
        // Page 0 of the user's own stories is read, and the newly posted story is taken as its
        // first item.
        Story story = ApiClient.getInterface().getMyStories(0, null).execute().body().get(0);
        assertEquals(Arrays.asList("sea", "sky"), story.getTaglist());
        // Downloading video_url and comparing bytes shows that the exact file named by
        // upload_file_path was stored.
        try (InputStream in = new URL(story.getVideo_url()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void editingAStoryUpdatesItsCaptionAndTagsOnTheServer() throws Exception {
        PostVideoActivity activity = editorOfAPostedStory();
        EditText caption = activity.findViewById(R.id.activty_post_video_edit_text_view_post_caption);
        // replace over the whole length swaps the entire caption for one with a single hashtag, so
        // the tag list is expected to become just sea.
        caption.getText().replace(0, caption.length(), "Evening #sea");
        activity.findViewById(R.id.activty_post_video_textview).performClick();
        // The activity finishes once the update is done, so isFinishing serves as the completion
        // signal.
        SignedInServer.waitFor("the story updated", activity::isFinishing);

        Story updated = ApiClient.getInterface().getMyStories(0, null).execute().body().get(0);
        assertEquals("Evening #sea", updated.getCaption());
        assertEquals(Arrays.asList("sea"), updated.getTaglist());
    }

    @Test
    public void anUpdateTheServerRefusesCanBeTriedAgain() throws Exception {
        PostVideoActivity activity = editorOfAPostedStory();
        View update = activity.findViewById(R.id.activty_post_video_textview);

        // a new thumbnail that can't be stored
        File thumbnail = MediaTestFiles.image(tmp.getRoot(), "thumbnail.png", "red");
        // Tapping the thumbnail starts another activity. Feeding that started intent back with
        // RESULT_OK and a thumbnail_url stands for choosing the PNG.
        activity.findViewById(R.id.activty_post_video_image_view_trimmed_video_thumbnail).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("thumbnail_url", thumbnail.getPath()));
        // A 500 for any PUT under storage refuses the new thumbnail. The button showing again is
        // the sign that the failure was handled and the screen stays usable.
        server.server.route("PUT", "storage/**", r -> AppServer.Reply.status(500, "down"));
        update.performClick();
        SignedInServer.waitFor("the refused thumbnail", update::isShown);

        // then an update the server refuses, and the tap that tries it again
        server.server.route("PUT", "storage/**", r -> AppServer.Reply.status(200, "stored"));
        AtomicInteger updates = new AtomicInteger();
        // Counting PATCH calls shows that a later tap sends a new request: one after the first
        // refused update, two after the retry.
        server.server.route("PATCH", "v1/me/story/{story_id}", r -> {
            updates.incrementAndGet();
            return AppServer.Reply.status(500, "down");
        });
        update.performClick();
        // Waiting for both the count and the visible button makes sure the first refusal has been
        // processed before the button is tapped again.
        SignedInServer.waitFor("the refused update", () -> updates.get() == 1 && update.isShown());
        update.performClick();
        SignedInServer.waitFor("the second try", () -> updates.get() == 2);
    }

    /**
     * Signs in, posts a story, fetches it back and opens the editor with it as the story extra and
     * from set to edit.
     */
    private PostVideoActivity editorOfAPostedStory() throws Exception {
        server.signIn("tester");
        server.postStory("sunset", "sky");
        Story story = ApiClient.getInterface().getMyStories(0, null).execute().body().get(0);
        // a story posted from the app has a thumbnail
        story.setThumbnail_url(server.server.url() + "storage/t/sunset.jpg");
        return Robolectric.buildActivity(PostVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostVideoActivity.class)
                .putExtra("from", "edit").putExtra("story", story)).setup().get();
    }
}
