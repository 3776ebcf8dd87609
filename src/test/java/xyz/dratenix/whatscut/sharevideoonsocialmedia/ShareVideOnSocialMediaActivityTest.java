/*
 * Checks that picking a platform on the share screen sends the video to that installed app as a
 * content Uri. The test resets FileProvider's cached roots, installs a package named com.whatsapp,
 * and opens the screen with the video-path extra. It then lays out the platform list and clicks
 * one row. The started intent is checked for its target package and its EXTRA_STREAM Uri.
 */
package xyz.dratenix.whatscut.sharevideoonsocialmedia;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import xyz.dratenix.whatscut.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareVideOnSocialMediaActivityTest {

    @Test
    public void thePostedVideoGoesToTheChosenInstalledPlatform() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The file is never created. Its path only has to map to a content Uri through the
        // provider.
        File video = new File(Environment.getExternalStorageDirectory(), "story.mp4");
        // each test has its own storage: the provider's roots are found again
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers com.whatsapp with the shadow package manager, so the screen treats WhatsApp as
        // installed.
        shadowOf(context.getPackageManager()).installPackage(whatsapp);

        // as the upload notification's "share" starts it
        ShareVideOnSocialMediaActivity activity = Robolectric.buildActivity(ShareVideOnSocialMediaActivity.class,
                new Intent().putExtra("video_path_on_social_media", video.getPath())).setup().get();
        RecyclerView platforms = activity.findViewById(R.id.activity_share_video_on_social_media_recycler_view);
        // Without measure and layout the list has no child views to click.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 1000);
        // WhatsApp status, status 30s and post, then Others
        assertEquals(4, platforms.getAdapter().getItemCount());
        // Child 2 is the third row, the post entry in the order listed above.
        platforms.getChildAt(2).findViewById(R.id.layout_video_stream_share_image_view_social_media).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The intent is aimed at the chosen app's package.
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream must be the Uri that the app's provider authority gives for the video file.
        assertEquals(FileProvider.getUriForFile(context, "xyz.dratenix.whatscut.fileprovider", video), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
