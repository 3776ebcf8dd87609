/*
 * Decodes every file of one directory, in sorted name order, into Bitmaps on a background thread
 * and hands them to an OnLoad listener on the main thread. With giveOneByOne, each bitmap is
 * delivered as soon as it is decoded, and a list holding a single null follows as the end marker.
 * Without it, all bitmaps arrive together in one list when decoding finishes.
 */
package xyz.dratenix.whatscut.audiostatus.AnimatedAudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class BitmapLoader extends AsyncTask<String, Bitmap, List<Bitmap>> {

  private Context context;
  private OnLoad onLoad;
  /**
   * One list is reused for every delivery, so a listener must copy its contents rather than keep
   * the list.
   */
  private List<Bitmap> tempList;
  SweetAlertDialog sweetAlertDialog;
  private boolean giveOneByOne;

  public BitmapLoader(OnLoad onLoad, Context context, boolean giveOneByOne) {
    this.onLoad = onLoad;
    this.context = context;
    this.giveOneByOne = giveOneByOne;
    tempList = new ArrayList<>();
  }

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
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected List<Bitmap> doInBackground(String... strings) {
    List<Bitmap> list = new ArrayList<>();
    // listFiles returns null when the path is not a readable directory, and in that case an empty
    // list is returned.
    File list1file = new File(strings[0]);
    File[] filelist = list1file.listFiles();

    if (filelist != null) {
      // Files sort by comparing path names as strings, so 10.png sorts before 2.png; frame files
      // need zero-padded names to keep their order.
      Arrays.sort(filelist);

      for (File file : filelist) {
        if (giveOneByOne) {
          // decodeFile returns null for a file it cannot decode, and such a null is published like
          // any other bitmap.
          publishProgress(BitmapFactory.decodeFile(file.getPath()));
        } else {
          byte[] b = new byte[(int) file.length()];
          try {
            BufferedInputStream reader = new BufferedInputStream(new FileInputStream(file));
            reader.read(b, 0, b.length);
            reader.close();

            list.add(BitmapFactory.decodeFile(file.getPath()));
          } catch (OutOfMemoryError e) {
            Timber.d("Out of memory exception");
            System.gc();
            return null;
          } catch (Exception e) {
            Timber.d("exception");
            e.printStackTrace();
            return null;
          }
        }
      }
    }
    return list;
  }

  @Override
  protected void onProgressUpdate(Bitmap... values) {
    tempList.clear();
    tempList.add(values[0]);
    onLoad.loaded(tempList);
    super.onProgressUpdate(values);
  }

  @Override
  protected void onPostExecute(List<Bitmap> bitmaps) {
    if (!giveOneByOne) {
      onLoad.loaded(bitmaps);
    } else {
      tempList.clear();
      tempList.add(null);
      onLoad.loaded(tempList);
    }

    super.onPostExecute(bitmaps);
  }
}
