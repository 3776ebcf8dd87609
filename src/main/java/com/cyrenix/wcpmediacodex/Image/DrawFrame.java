/*
 * Draws a view into an ARGB bitmap and writes it as a JPEG at quality 40 to temp.jpg in ROOT/TEMP
 * under external storage. If the bitmap is taller than 1920 pixels, it is first halved in both
 * dimensions. save makes sure the folders exist through FileUtil.createRootFolder and removes any
 * earlier temp.jpg. It then captures the view with loadBitmapFromView and reports the outcome
 * through ResponseListener. loadBitmapFromView casts the stored context to Activity, so the
 * context passed in must be an Activity.
 */
package com.cyrenix.wcpmediacodex.Image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.cyrenix.wcpmediacodex.Config;
import com.cyrenix.wcpmediacodex.Util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DrawFrame {

    private Context mContext;

    public DrawFrame(Context mContext) {
        this.mContext = mContext;
    }

    public void save(View view, ResponseListener responseListener) {

        FileUtil.createRootFolder();
        // The file name is fixed, so each save replaces the previous frame, which the delete below
        // clears first.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + Config.ROOT + "/" + Config.TEMP + "/" + "temp.jpg");
        if (file.exists()) {
            file.delete();
        }
        Bitmap bitmap = loadBitmapFromView(view);

        Matrix matrix = new Matrix();

        int currentBitmapHeight = bitmap.getHeight();
        int currentBitmapWidth = bitmap.getWidth();
        Log.d("logd", "save: "+ currentBitmapWidth+" "+ " "+currentBitmapHeight);
        // Example: a 1080x2340 capture is written at 540x1170, while a height of exactly 1920
        // stays at full size.
        if (currentBitmapHeight > 1920) {
            int newWidth = currentBitmapWidth / 2;
            int newHeight = currentBitmapHeight / 2;

            matrix.postScale(newWidth, newHeight);

            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);

        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStream out = new BufferedOutputStream(fileOutputStream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
            out.close();
            // onSuccess receives the literal "saved", not the file path.
            responseListener.onSuccess("saved");
        } catch (IOException e) {
            e.printStackTrace();
            responseListener.onError(e);
        }
    }

    public Bitmap loadBitmapFromView(View v) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Lays the view out again at its current bounds before drawing it onto the canvas.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }

    public interface ResponseListener {
        void onSuccess(String path);

        void onError(Exception e);
    }

}
