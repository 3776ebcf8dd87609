/*
 * Static helpers for the app's external-storage layout and basic file work. They create the root
 * folder with its temp, videos, audio and trimmer subfolders, read a media file's duration, delete
 * a path recursively, and copy a file into the root or temp folder under a new name. copyFile
 * calls createRootFolder before writing, so the target folders exist. It returns only the written
 * file name, which the caller joins with the folder it chose.
 */
package com.cyrenix.wcpmediacodex.Util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.cyrenix.wcpmediacodex.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static void createRootFolder() {

        File file = new File(
                android.os.Environment.getExternalStorageDirectory(),
                Config.ROOT);
        // mkdirs also creates any missing parent directories.
        if (!file.exists()) {
            file.mkdirs();
        }

        File file_temp = new File(
                file,
                Config.TEMP);
        if (!file_temp.exists()) {
            file_temp.mkdirs();
        }
        File file_videos = new File(
                file,
                Config.WCP_VIDEOS);
        if (!file_videos.exists()) {
            file_videos.mkdirs();
        }
        File file_audios = new File(
                file,
                Config.WCP_AUDIOS);
        if (!file_audios.exists()) {
            file_audios.mkdirs();
        }
        // With the default Config, this is the same folder as WCP_VIDEOS above, and the trimmer
        // folder is nested inside it.
        File file_VideoM = new File(
                file,
                Config.WCP_CREATED_FILES_FOLDER);
        if (!file_VideoM.exists()) {
            file_VideoM.mkdirs();
        }
        File file_trimmer = new File(
                file_VideoM,
                Config.WCP_SPLICE_FOLDER);
        if (!file_trimmer.exists()) {
            file_trimmer.mkdirs();
        }
    }

    /**
     * Returns the duration metadata, which MediaMetadataRetriever gives in milliseconds. If the
     * key is missing, extractMetadata gives null and Long.parseLong throws NumberFormatException
     * to the caller.
     */
    public static long getVideoDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(duration);
        } finally {
            // Release happens in finally, so the retriever is freed even when parsing throws.
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }

    public static void deleteDestination(String path) {
        Log.d("logd", "deleteDestination: "+path);
        deleteRecursive(new File(path));
    }

    /**
     * Works depth first, deleting children before their folder, because File.delete fails on a
     * non-empty directory. A null from listFiles skips the children, and delete failures pass
     * silently.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        fileOrDirectory.delete();
    }


    /**
     * Both wrappers target a folder built from external storage and Config, either ROOT or
     * ROOT/TEMP, and name the copy the way copyFile does.
     */
    public static String copyFileToRootFolder(String sourcePath, String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT;
        return copyFile(sourcePath, path,fileName);
    }

    public static String copyFileToTempFolder(String sourcePath, String fileName) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Config.ROOT+"/"+Config.TEMP;
        return copyFile(sourcePath,path, fileName);
    }

    /**
     * Writes dest/fileName plus the source extension and returns that name, e.g. source "clip.mp4"
     * with name "a" gives "a.mp4". A copy that fails gives null.
     */
    public static String copyFile(String sourcePath, String dest,String fileName){
        FileUtil.createRootFolder();
        // The extension includes the dot. A source path with no dot makes lastIndexOf return -1,
        // and substring then throws outside the try, so the exception reaches the caller.
        String extention = sourcePath.substring(sourcePath.lastIndexOf("."));

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            // An existing file with the same name is overwritten.
            out = new FileOutputStream(dest
                    + "/" + fileName + extention);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.flush();
            out.close();
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
            return null;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return null;
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }
        return fileName+ extention;
    }

}
