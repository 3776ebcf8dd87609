/*
 * Extracts a zip archive into a target directory on a background thread and reports "Success" or
 * "Failure" to an UnZipListner on the main thread. The target directory is wiped first, so
 * afterwards it holds only this archive's entries. Any error, including an entry that would land
 * outside the target, deletes both the partial output and the zip file itself.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.content.Context;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUnZipper extends AsyncTask<Void, Void, String> {
    private Context context;
    private File zipFile;
    private File targetDirectory;
    private UnZipListner unZipListner;
    /**
     * Kept as a field so the finally block can close it however the try ends.
     */
    ZipInputStream zis;

    public FileUnZipper(Context context, File zipFile, File targetDirectory, UnZipListner unZipListner) {
        this.context = context;
        this.zipFile = zipFile;
        this.targetDirectory = targetDirectory;
        this.unZipListner=unZipListner;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    SweetAlertDialog sweetAlertDialog;

    private void showDialog() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("Preparing...")
                .setContentText("Please stay on screen")
                .setCancelable(false);
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
            // Clears earlier output so stale files from a previous extraction never mix with this
            // archive's entries.
            deleteRecursive(targetDirectory);
            ZipEntry ze;
            byte[] buffer = new byte[8192];
            int read;
            // The trailing separator makes the prefix test exact: with target /a/out, an entry
            // resolving to /a/outside/x would otherwise pass startsWith.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while (( ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // reject entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    throw new SecurityException("Entry outside target directory: " + ze.getName());
                // A directory entry creates itself and a file entry creates its parent, because an
                // archive need not list directories before the files inside them.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // pass of the outer loop copies exactly one entry.
                    while ((read = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, read);
                } finally {
                    fout.close();
                }
            }
            return "Success";
        }
        catch (Exception e){
            e.printStackTrace();
            // Because the zip is deleted as well, a caller must fetch the archive again before
            // retrying.
            deleteRecursive(zipFile);
            deleteRecursive(targetDirectory);
            return "Failure";
        }
        finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A return inside finally replaces the earlier one, so a failed close turns
                // "Success" into "Failure".
                return "Failure";
            }
        }
    }

    @Override
    protected void onPostExecute(String s) {
        unZipListner.onUnzip(s);
    }
    /**
     * Children are deleted first because File.delete removes a directory only when it is empty.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }//deleting a file or a whole directory tree
}
