/*
 * Burns a watermark image into a video. The constructor does all the work at once: it sizes the
 * watermark from a frame of the video, writes a scaled PNG template, then runs WaterMarkAdder from
 * the source video to the destination path. The caller learns the outcome through
 * ProcessListener's onSuccess or onError.
 */
package xyz.dratenix.whatscut.shared.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.cyrenix.wcpmediacodex.Image.DrawFrame;
import com.cyrenix.wcpmediacodex.Util.FFMpegCore;
import com.cyrenix.wcpmediacodex.Video.WaterMarkAdder;

import java.io.File;
import java.io.FileOutputStream;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.interfaces.ProcessListener;

public class WaterMarkService {

    private static final String TAG = WaterMarkService.class.getSimpleName();
    private String userName;
    private String videoUrl;
    private String destinationUrl;
    private Context context;
    private ProcessListener processListener;

    /**
     * Processing starts inside the constructor, and a failure while writing the template calls
     * processListener.onError before the constructor returns.
     */
    public WaterMarkService(String userName, String videoUrl, String destinationUrl, Context context,
                            ProcessListener processListener) {
        this.userName = userName;
        this.videoUrl = videoUrl;
        this.destinationUrl = destinationUrl;
        this.processListener = processListener;
        this.context = context;

        createWaterMark();
    }

    private void createWaterMark() {

        double width;
        double height;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try{
            // Any failure to read a frame, such as a null bitmap, drops to the 146 by 35 size in
            // the catch block.
            mmr.setDataSource(videoUrl);
            Bitmap bmp = mmr.getFrameAtTime();

            int _height = (bmp.getHeight())/(bmp.getWidth());
            int _width = bmp.getWidth();

            // The width is a third of the frame width and the height 0.238 of that: a
            // 1080-pixel-wide frame gives 360 by 85.68.
            width = _width/3;
            height = width*0.238;

        }catch (Exception e){
            // fallback watermark size
            width = 146;
            height = 35;
            e.printStackTrace();
            CrashlyticsService.logCrash(e);
        }finally {
            try {
                // The retriever is released on both paths; a failing release is only printed.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File cache_dirs = MyApplication.getInstance().getFilesDir();
        String cache_path = cache_dirs.getParent(); // watermark template

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_watermark);
        // The double sizes are truncated to whole pixels here, so 360 by 85.68 becomes 360 by 85.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);

        File cache_file = new File(cache_path, "watermark_template.png");

        // Any earlier template is deleted so the newly scaled one gets written. The else branch
        // below runs only if that delete failed, and it then reuses the old file.
        if(cache_file.exists()){
            cache_file.delete();
        }

        if(!cache_file.exists()) {
            try {
                // Written as PNG at quality 100; the stream is closed even if compress or flush
                // throws, and watermarking starts only after the write completes.
                FileOutputStream out = new FileOutputStream(cache_file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                    out.flush();
                } finally {
                    out.close();
                }

                addWaterMark(cache_file.getAbsolutePath());

            }catch (Exception e){
                e.printStackTrace();
                CrashlyticsService.logCrash(e);
                processListener.onError();
            }
        }else {
            addWaterMark(cache_file.getAbsolutePath());
        }

    }

    /**
     * Hands the view to DrawFrame.save only when both the external storage read and write
     * permissions are granted; otherwise nothing happens. Save errors are printed and logged to
     * CrashlyticsService.
     */
    private void callFrameDrawer(View watermarkThumbnail) {
        DrawFrame drawFrame = new DrawFrame(context);

        if(ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            drawFrame.save(watermarkThumbnail, new DrawFrame.ResponseListener() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    CrashlyticsService.logCrash(e);
                }

                @Override
                public void onSuccess(String url) {
                }
            });

        }
    }

    /**
     * Runs WaterMarkAdder from videoUrl to destinationUrl using the given template path; the
     * progress callbacks only log.
     */
    private void addWaterMark(String watermarkUrl) {
        new WaterMarkAdder()
                .with(context)
                .setVideo(videoUrl)
                .setWatermark(watermarkUrl)
                .setDestination(destinationUrl)
                .run(new FFMpegCore.exceResponseListener() {
                    @Override
                    public void onProgress(long i, String s) {
                        Log.d(TAG, "onProgress: " + i + "    " + s);
                    }

                    @Override
                    public void onProgress(long i) {
                        Log.d(TAG, "onProgress: " + i);
                    }

                    @Override
                    public void onSuccess(String url) {
                        Log.d(TAG, "onSuccess: " + url);
                        // Success reaches the listener with no arguments; the output url is only
                        // logged.
                        processListener.onSuccess();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // The partly written destination file is deleted before the listener hears
                        // of the error.
                        new File(destinationUrl).delete();
                        processListener.onError();
                        CrashlyticsService.logCrash(e);
                    }

                    @Override
                    public void onCancel(String s) {
                        // Cancellation is only logged, and the listener gets neither callback.
                        Log.d(TAG, "onCancel: ");
                    }
                });
    }
}
