/*
 * Static helpers for storage URL strings, local file checks, media duration and JPEG output, with
 * no shared state between them. MyApplication.getInstance() supplies the Context for resource URIs
 * and for MediaMetadataRetriever.
 */
package xyz.dratenix.whatscut.shared.Utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import xyz.dratenix.whatscut.MyApplication;

public class FileUtil {

    /**
     * Returns the text from the last dot on, dot included, after removing the query suffix:
     * "clip.mp4?alt=media" gives ".mp4". The path must contain a dot, as substring(-1) throws.
     */
    public static String getFileExtension(String path) {
        path = path.replace("?alt=media","");
        return  path.substring(path.lastIndexOf("."));
    }

    public static String getFontFileName(String path) {
        path = path.replace("?alt=media","");
        // Only that exact prefix is removed; any other URL comes back unchanged apart from the
        // query suffix, and percent-escapes in the rest are kept.
        path = path.replace("https://firebasestorage.googleapis.com/v0/b/sample-project/o/f%2Ffonts%2F","");

        return path;
    }

    public static String getURLForResource(int resourceId) {
        return Uri.parse("android.resource://" + MyApplication.getInstance().getPackageName() + "/" + resourceId).toString();
    }

    public static boolean isVideoFilePresent(String fileUri){

        File file = new File(fileUri);

        if (file != null && file.exists()){
            // Files shorter than 10 bytes are deleted here and reported as absent, so a call can
            // remove a file as a side effect.
            if (file.length() < 10) {
                file.delete();
                return false;
            }else{
                return true;
            }
        }

        return false;
    }
    public static long getMediaDuration(Uri uri){
        long timeInMilliseconds=0;
        try {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(MyApplication.getInstance(),uri);
                String duration =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                // A missing duration key makes parseLong fail; the outer catch then leaves the
                // result at 0, as for any other error, while finally still releases the retriever.
                timeInMilliseconds = Long.parseLong(duration);
            } finally {
                mmr.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return timeInMilliseconds;
    }

    public static boolean deleteFile(String path){
        File file = new File(path);
        if (file != null && file.exists()){
            return file.delete();
        }
        return false;
    }

    public static void saveBitmap(Bitmap bitmap, File imageFile) {

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(imageFile);
            // Taller images get stronger JPEG compression
            int count = 60;
            // Checks run from the tallest bound down, so the first match wins: a 2200-pixel-high
            // bitmap skips 2760, matches 2160 and is saved at quality 30; under 1920 it keeps 60.
            if(bitmap.getHeight() >= 2760){
                count = 25;
            }else if(bitmap.getHeight() >= 2160){
                count = 30;
            }else if(bitmap.getHeight() >= 1920){
                count = 35;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, count, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned.
        int slashIndex = url.lastIndexOf("/");
        return url.substring(slashIndex + 1);
    }

    public static boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }
}
