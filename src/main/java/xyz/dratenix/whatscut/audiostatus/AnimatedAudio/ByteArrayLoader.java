/*
 * Reads every file in one directory in sorted path order on a background thread, while a
 * non-cancelable progress dialog covers the screen. In byte mode it returns each file's raw
 * contents in one list through onByteloaded. In one-by-one mode it decodes each file to a Bitmap,
 * hands the bitmaps to loaded one at a time, and then sends the end marker. The dialog is shown in
 * onPreExecute and dismissed in onPostExecute, both on the main thread.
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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ByteArrayLoader extends AsyncTask<String,Bitmap,List<byte[]>> {
    /**
     * Every call to loaded reuses this list, so the listener always gets the same object and must
     * copy anything it keeps before the next call.
     */
    private List<Bitmap> tempList;
    private OnByteLoad onLoad;
    private Context context;
    private boolean giveOneByOne;

    public ByteArrayLoader(OnByteLoad onLoad, Context context,boolean giveOneByOne) {
        this.onLoad = onLoad;
        this.context=context;
        this.giveOneByOne=giveOneByOne;
        tempList = new ArrayList<>();
    }

    SweetAlertDialog sweetAlertDialog;

    private void showDialog() {
        sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setTitleText("Preparing...")
                .setContentText("Please stay on screen")
                .setCancelable(false);
        // A failure to show is only logged and the task still runs; onPostExecute checks isShowing
        // before dismissing.
        try {
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        showDialog();
        super.onPreExecute();
    }

    @Override
    protected List<byte[]> doInBackground(String... strings) {
        List<byte[]>byteList=new ArrayList<>();
        // strings[0] must name a directory. If it is not one or cannot be listed, listFiles gives
        // null and the result is empty, so one-by-one mode sends only the end marker.
        File file = new File(strings[0]);
        File[] files = file.listFiles();
        if (files != null) {
            // File compares by path string, so the order is lexicographic: frame10.png comes
            // before frame2.png.
            Arrays.sort(files);
            for (File f : files) {
                if(giveOneByOne){
                    // Decoding happens here on the worker thread, and only the Bitmap crosses to
                    // onProgressUpdate on the main thread; byteList stays empty in this mode.
                    publishProgress(BitmapFactory.decodeFile(f.getPath()));
                }else{
                    BufferedInputStream in = null;
                    byte[] bytes = new byte[(int) f.length()];
                    try {
                        in = new BufferedInputStream(new FileInputStream(f));
                        in.read(bytes, 0, bytes.length);
                        in.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    byteList.add(bytes);
                }
            }
        }
        return byteList;
    }

    @Override
    protected void onProgressUpdate(Bitmap... values) {
        tempList.clear();
        tempList.add(values[0]);
        onLoad.loaded(tempList);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(List<byte[]> list) {
        if (sweetAlertDialog!=null){
            if (sweetAlertDialog.isShowing()){
                sweetAlertDialog.dismiss();
            }
        }
        // In one-by-one mode the bitmaps went out through publishProgress, and a list holding a
        // single null marks the end.
        if(!giveOneByOne){
            onLoad.onByteloaded(list);
        }else{
            tempList.clear();
            tempList.add(null);
            onLoad.loaded(tempList);
        }
        super.onPostExecute(list);
    }
}
