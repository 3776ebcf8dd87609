/*
 * Checks that the media picker returns chosen images in tap order rather than grid order.
 * deviceImages installs a fake media-store provider in Robolectric's content resolver, serving one
 * row per given file. The test builds the picker with image limits of two and two, taps the second
 * grid item and then the first, and presses next. It then reads the result paths from the intent
 * the activity finishes with.
 */
package xyz.dratenix.whatscut.mediapicker;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrenix.wcpmediacodex.MediaTestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Arrays;

import xyz.dratenix.whatscut.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The device's images, as the media store lists them: path, name, folder and id. */
    public static void deviceImages(File... images) {
        // query answers every URI alike and ignores selection, args and sort order, so any query
        // the picker runs sees the same rows in argument order.
        ContentProvider mediaStore = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (int i = 0; i < images.length; i++) {
                    // Columns are filled by name from whatever projection the caller asks for.
                    // DATA gets the absolute path, _ID a 1-based long (first file 1, second 2),
                    // and the bucket name is always Camera. Any other column falls back to the
                    // file name.
                    Object[] row = new Object[projection.length];
                    for (int c = 0; c < projection.length; c++) {
                        String column = projection[c];
                        row[c] = column.equals(MediaStore.Images.Media.DATA) ? images[i].getAbsolutePath()
                                : column.equals(MediaStore.Images.Media._ID) ? (Object) (long) (i + 1)
                                : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                                : images[i].getName();
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        // Registering under MediaStore.AUTHORITY sends the picker's content-resolver queries for
        // media-store URIs to this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    @Test
    public void returnsThePickedImagesInTheOrderTheyWerePicked() throws Exception {
        File first = MediaTestFiles.image(tmp.getRoot(), "a.png", "red");
        File second = MediaTestFiles.image(tmp.getRoot(), "b.png", "blue");
        deviceImages(first, second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class)
                .putExtra("maxSelectable", 2).putExtra("minSelectable", 2).putExtra("mediaType", "IMAGE");
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        // Idling the main looper runs the work the activity posted during setup, so the grid has
        // view holders before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Position 1 (b.png) is tapped before position 0 (a.png). The expected list, second then
        // first, shows that the result follows tap order.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_grid_item).performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_grid_item).performClick();
        activity.findViewById(R.id.next_button).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(second.getAbsolutePath(), first.getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("result_path_data"));
    }
}
