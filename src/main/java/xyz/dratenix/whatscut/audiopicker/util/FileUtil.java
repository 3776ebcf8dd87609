/*
 * Copies audio files into folders under the app's root directory on primary external storage,
 * creating the root and temp folders when needed. Copies use a 1 KB buffer and swallow any
 * exception, so a failed copy still returns the same name or path.
 */
package xyz.dratenix.whatscut.audiopicker.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import xyz.dratenix.whatscut.audiopicker.Config;

public class FileUtil {

    public static void createRootFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), Config.ROOT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tempdir = new File(dir, Config.TEMP);
        if (!tempdir.exists()) {
            tempdir.mkdirs();
        }
    }

    /**
     * Overwrites a single temp file named music plus the source extension, e.g. /x/song.mp3 gives
     * music.mp3. It returns only that file name, not a full path. A path with no dot makes
     * substring throw before the try block.
     */
    public static String copyFile(String inPath) {
        createRootFolder();

        String extension = inPath.substring(inPath.lastIndexOf("."));

        String outPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.ROOT+"/"+Config.TEMP;

        try {

            File dir = new File(outPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            InputStream in = new FileInputStream(inPath);
            OutputStream out = new FileOutputStream(outPath + "/" + "music"+extension);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        }
        catch (Exception e) {

        }
        return "music"+extension;
    }

    /**
     * Writes to the caller's outPath and makes sure the audio folder exists, though outPath need
     * not lie inside it. The returned value is outPath whether or not the copy worked.
     */
    public static String copyFile(String inPath, String outPath) {
        createRootFolder();

        String extension = inPath.substring(inPath.lastIndexOf("."));

        String f = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+Config.ROOT+"/"+Config.AUDIO_FOLDER;


        try {

            File dir = new File(f);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            InputStream in = new FileInputStream(inPath);
            OutputStream out = new FileOutputStream(outPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
            return outPath;
        }
        catch (Exception e) {

        }
        return outPath;
    }
}
