/*
 * Follows the paid photo story tool from the subscription check to a rebuilt story. The purchase
 * endpoint is routed to answer subscribed, so CheckSubscription opens the media picker. Three
 * generated images are picked there, and the editor builds one element per image. The test deletes
 * the first element, rebuilds with the reset button, and checks that the remaining elements keep
 * their colours in order. The colours helper compares elements by their centre pixels.
 * Robolectric's media shadows are given the theme tone's duration before the editor starts.
 */
package xyz.dratenix.whatscut.tools.PaidTool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.SignedInServer;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivity;
import xyz.dratenix.whatscut.mediapicker.MediaPickerActivityTest;
import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.CheckSubscription;
import xyz.dratenix.whatscut.tools.CircularBanner.BannerActivity;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Element;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static xyz.dratenix.whatscut.SignedInServer.waitFor;

@RunWith(RobolectricTestRunner.class)
public class PhotoStoryEditorTest {

    @Rule
    public final SignedInServer server = new SignedInServer();
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aDeletedPhotoStaysOutOfTheStoryWhenItIsBuiltAgain() throws Exception {
        server.signIn("tester");
        // Paid, as only test code can make it: the server's answer for this product.
        server.server.route("GET", "v2/me/purchase/details", request -> {
            JsonObject paid = new JsonObject();
            paid.addProperty("subscribed", true);
            return paid;
        });
        // BannerActivity only serves as a host for CheckSubscription to start activities from.
        Activity host = Robolectric.buildActivity(BannerActivity.class).setup().get();
        new CheckSubscription(host).checkSubscription("photo_story_tool");
        // The answer arrives asynchronously; peeking leaves the intent queued so the picker can be
        // built from it below.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The images are registered as device media before the picker is created, so its grid
        // lists them.
        MediaPickerActivityTest.deviceImages(MediaTestFiles.image(tmp.getRoot(), "a.png", "red"),
                MediaTestFiles.image(tmp.getRoot(), "b.png", "blue"), MediaTestFiles.image(tmp.getRoot(), "c.png", "green"));
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Runs queued main-thread work, such as filling the grid, before the rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Selects all three images in grid order.
        for (int i = 0; i < 3; i++)
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_grid_item).performClick();
        picker.findViewById(R.id.next_button).performClick();

        // the theme's tone, as Robolectric's media classes are told it
        File tone = new File(CreateFolderClass.getThemeAudioFolder(), "Calm tone.mp3");
        // The tone is registered twice with 5000 ms: once with the retriever, keyed by a file Uri,
        // and once with the player, keyed by a bare path Uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(tone)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(tone.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The editor is launched with the intent the picker's Next button started.
        PhotoStoryEditor editor = Robolectric.buildActivity(PhotoStoryEditor.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        // Waits for one element per picked image.
        waitFor("the story", () -> editor.elementsList.size() == 3);

        RecyclerView rows = editor.findViewById(R.id.more_options_recycler_view);
        // The list is measured and laid out by hand, so that findViewHolderForAdapterPosition
        // finds holders.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_button_icon).performClick();
        waitFor("the photo deleted", () -> editor.elementsList.size() == 2);
        // Records the two remaining colours, in order, before the rebuild.
        List<Integer> kept = colours(editor.elementsList);
        // Keeps the first bitmap by reference, so the wait can tell when a new bitmap replaces it.
        Bitmap before = editor.elementsList.get(0).getBgImage();
        editor.findViewById(R.id.button_reset_with_text).performClick();
        // The non-empty check avoids reading index 0 while the list is refilled; a different
        // bitmap reference marks the rebuild.
        waitFor("the story built again", () -> !editor.elementsList.isEmpty() && editor.elementsList.get(0).getBgImage() != before);
        assertEquals(kept, colours(editor.elementsList));
    }

    /**
     * Uses each element's centre pixel as its colour; for example, a 100x100 bitmap is read at
     * (50, 50).
     */
    private static List<Integer> colours(List<Element> elements) {
        List<Integer> colours = new ArrayList<>();
        for (Element element : elements)
            colours.add(element.getBgImage().getPixel(element.getBgImage().getWidth() / 2, element.getBgImage().getHeight() / 2));
        return colours;
    }
}
