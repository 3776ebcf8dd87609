/*
 * Static helpers with no shared state. They convert dp to pixels with the system density, turn a
 * bitmap upright from its file's EXIF orientation, and give a cheap blur by shrinking and
 * enlarging.
 */
package xyz.dratenix.whatscut;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Small helpers for sizes and bitmaps.
 */
public class Utils {

    public static int dpToPx(int dp) {
        // Uses the system display density, not an activity's resources: 16 dp at density 2.75 is
        // 44 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Turns a decoded photo upright as its EXIF orientation says.
     */
    public static Bitmap rotateImage(Bitmap bitmap, String path) throws IOException {
        // A missing tag reads as ORIENTATION_NORMAL. If the file cannot be opened, ExifInterface
        // throws IOException, which passes to the caller.
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                // Normal, undefined and mirrored orientations all return the input bitmap itself,
                // not a copy.
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 and 270 degrees the result's width and height are swapped; filtering smooths the
        // rotated pixels. The input bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A blurred copy of the same size: shrunk to an eighth and scaled back with filtering.
     */
    public static Bitmap BlurImage(Bitmap input, Context context) {
        // Math.max keeps each side at least 1 px: a 1000×6 image shrinks to 125×1, because 6 / 8
        // is 0 in integer division.
        Bitmap small = Bitmap.createScaledBitmap(input, Math.max(1, input.getWidth() / 8),
                Math.max(1, input.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, input.getWidth(), input.getHeight(), true);
    }
}
