/*
 * Shows the music bottom sheet in a bare host activity and follows its audio status button to the
 * media picker. The sheet asks for storage first, so the test answers the recorded request by
 * hand: it grants the permission on the application and passes the result to the host. It then
 * builds the FrameHighlightActivity that the grant starts and waits for its frames. Finally it
 * checks that the create button passes the path and name given to getInstance on to the picker.
 */
package xyz.dratenix.whatscut;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import xyz.dratenix.whatscut.audiostatus.FrameHighlightActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class TryMusicBottomSheetFragmentTest {
    /**
     * Stands in for the backend, so the frame list of FrameHighlightActivity can load.
     */
    @Rule
    public final SignedInServer server = new SignedInServer();

    /** Audio status asks for storage through the sheet; the grant opens the frames, and a frame goes on with the story's audio. */
    @Test
    public void audioStatusTakesTheStoryAudioToTheChosenFrameOnceStorageIsGranted() throws Exception {
        server.signIn("tester");
        // A plain AppCompatActivity is enough as host because the sheet only needs its
        // FragmentManager.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Application app = host.getApplication();
        TryMusicBottomSheetFragment sheet = TryMusicBottomSheetFragment.getInstance("/music/song.mp3", "Song");
        sheet.show(host.getSupportFragmentManager(), "alertBottomSheet");
        // show() commits its fragment transaction asynchronously; idling the main looper runs it,
        // so audioStatus exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        sheet.audioStatus.performClick();
        // Robolectric shows no dialog; it only records the request, with its permissions and
        // request code.
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is set on the application first, so permission checks made after the callback
        // also pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The recorded request code is passed back, so the code waiting for that request treats
        // this as its grant.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent frames = shadowOf(host).getNextStartedActivity();
        // -1 as default tells a missing extra apart from any real type.
        assertEquals(FrameHighlightActivity.TYPE_FRAME, frames.getIntExtra("category_type", -1));

        FrameHighlightActivity highlights = Robolectric.buildActivity(FrameHighlightActivity.class, frames).setup().get();
        // The shimmer stays visible while the frames load, so it being hidden means the list is
        // ready.
        waitFor("the frames", () -> highlights.findViewById(R.id.frame_highlight_shimmerlayout).getVisibility() != View.VISIBLE);
        // Robolectric also records the storage request as a started activity: clear it, or the wait below ends at once.
        shadowOf(app).clearNextStartedActivities();
        highlights.findViewById(R.id.frame_highlight_create_button).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the getNextStartedActivity
        // call below can still take it.
        waitFor("the image picker", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent images = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), images.getComponent().getClassName());
        // The default of 0 makes the assert fail if toolId is missing.
        assertEquals(1, images.getIntExtra("toolId", 0));
        assertEquals("/music/song.mp3", images.getStringExtra("audio_path"));
        assertEquals("Song", images.getStringExtra("audioName"));
    }
}
