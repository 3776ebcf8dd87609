/*
 * Resolves each selected content URI to a file-system path through the MediaStore DATA column on a
 * background task, then starts SlideShowOnProgress with the path list as the "ImagePathList"
 * extra. Work begins in the constructor, so creating an instance is enough to start the flow.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import xyz.dratenix.whatscut.tools.videolab.slideshow.SlideShowOnProgress;

public class GetRealPathFromUriUtil {

    private Context ctx;
    private List<Uri> ImageUriList = new ArrayList<>();
    private ArrayList<String> ImageRealPathList = new ArrayList<>();
    private String mSlideEffect;

    public GetRealPathFromUriUtil(Context ctx, List<Uri> mSelected) {
        this.ctx = ctx;
        this.ImageUriList = mSelected;
        this.mSlideEffect=mSlideEffect;
        // Starts the task at once, and the constructor returns before any path is resolved.
        new generateStringPath().execute();
    }

    public class generateStringPath extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < ImageUriList.size(); i++) {
                String path = getRealPathFromURI(ctx,ImageUriList.get(i));
                // A failed lookup is stored as an empty string, so the path list keeps the same
                // length and order as the URI list.
                ImageRealPathList.add(path != null ? path : "");
                Log.e("img",ImageRealPathList.get(i));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after every URI has been handled, and only then is the next
            // screen launched.
            onGeneraTionComplete();
        }
    }

    private void onGeneraTionComplete() {
        Log.e("imageList",""+ImageRealPathList.size());
        Intent progress=new Intent(ctx, SlideShowOnProgress.class);
        progress.putExtra("ImagePathList", ImageRealPathList);
        ctx.startActivity(progress);

    }


    /**
     * Queries only the DATA column and reads the first row. A null cursor, an empty result or a
     * missing column ends in the catch and yields an empty string. The cursor is closed in every
     * case.
     */
    private static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = 0;
            if (cursor != null) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
            }
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("getRealPathFromURIExc", e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
