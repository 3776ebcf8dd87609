/*
 * Turns a list of image files into 600x480 PNG frames named input<index>.png in a hidden temp
 * folder, then hands that folder to a transition effect that renders a slideshow MP4. onPreExecute
 * runs first on the UI thread: it builds the three effect objects sized to the list, captures the
 * transition key and creates the folder. doInBackground then converts each path in list order, and
 * onPostExecute picks the effect by key. The task must be started through execute, because myDir
 * and the captured key are set only in onPreExecute.
 */
package xyz.dratenix.whatscut.tools.videolab.slideshow.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import androidx.palette.graphics.Palette;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import xyz.dratenix.whatscut.shared.services.CreateFolderClass;
import xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect.BottomToRight;
import xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect.FadeInFadeOut;
import xyz.dratenix.whatscut.tools.videolab.slideshow.AnimationEffect.ZoomInZoomOut;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Constant.EffectsTypes;

public class CreateInputImages extends AsyncTask {

    private List<String> toPrepareImageList;
    private String root;

    private File myDir;

    /**
     * Set from the EXIF orientation for each image just before RotateBitmap uses it, so no angle
     * carries over from the previous image.
     */
    private int rotation = 0;

    private FadeInFadeOut mfadeInFadeOut;
    /**
     * Captured once in onPreExecute, so a change to EffectHolder.mTransitionModel during the run
     * does not change the chosen effect. It must be non-null by onPostExecute, since a Java string
     * switch dereferences its value.
     */
    private String transitionCategoery;
    private EffectHolder mEffectHolder;

    BottomToRight mBottomToRight;

    private Context mContext;
    private ZoomInZoomOut mZoomInZoomOut;
    private BottomToRight bottomToRight;


    /**
     * The list is stored by reference, so its size is read again in onPreExecute and
     * doInBackground and should not change while the task runs.
     */
    public CreateInputImages(Context context, List<String> toPrepareImageList) {
        root = Environment.getExternalStorageDirectory().toString();
        CreateFolderClass.createRootWCPFolder();
        mContext = context;
        this.toPrepareImageList = toPrepareImageList;
    }

    /**
     * If the file cannot be decoded, nothing is written for that index, which leaves a gap in the
     * input numbering. Otherwise the image is rotated upright, scaled into the 600x480 frame and
     * written as a PNG.
     */
    private void convertBitmap(String currentFilePath, int index) {
        Bitmap bitmap = BitmapFactory.decodeFile(currentFilePath);

            if (bitmap != null) {
                try {
                    ExifInterface exif = new ExifInterface(currentFilePath);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                // Only the three plain rotation values turn the image. Mirrored or transposed
                // orientations fall to the default case and get no rotation.
                switch (orientation){

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        Log.e("rotation", "" + rotation);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        Log.e("rotation", "" + rotation);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        Log.e("rotation", "" + rotation);
                        break;
                    default:
                        rotation = 0;
                        break;
                }

                } catch (IOException e) {
                    // An unreadable EXIF block is treated as no rotation, and the image is still
                    // written.
                    e.printStackTrace();
                    rotation = 0;
                }
                Bitmap rotationAppliedImage = RotateBitmap(bitmap, rotation);

                Log.e("urlFG", String.valueOf(rotationAppliedImage));

                // Naming by list index keeps frame order equal to selection order. Any old frame
                // with the same name is removed first.
                File fileWithinMyDir = new File(myDir, "input" + index + ".png");
                if (fileWithinMyDir.exists()) {
                    fileWithinMyDir.delete();
                }

                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(fileWithinMyDir);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the output file cannot be opened, this image is skipped and no frame is
                    // written for it.
                    return;
                }

                Bitmap finalScalledBitmap = scalePreserveRatio(rotationAppliedImage, 600, 480);
                finalScalledBitmap.compress(Bitmap.CompressFormat.PNG, 60, out);

                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }


    }


    // Scales the image to fit maxWidth x maxHeight and centers it on a background of its dominant colour.
    private static Bitmap scalePreserveRatio(Bitmap realImage, int maxWidth,
                                             int maxHeight) {
        // Non-positive bounds or a null image return the input unchanged, without the background
        // canvas.
        if (maxHeight <= 0 || maxWidth <= 0 || realImage == null) {
            return realImage;
        }
        //We are getting height and width.
        int realHeight = realImage.getHeight();
        int realWidth = realImage.getWidth();
        // Fits by width first and falls back to height if the result overflows. A 1200x800 image
        // gives widthRatio 0.5, so it becomes 600x400, which fits. An 800x1200 image gives
        // 600x900, which overflows, so heightRatio 0.4 gives 320x480.
        float widthRatio = (float) maxWidth / realWidth;
        float heightRatio = (float) maxHeight / realHeight;
        int newWidth = (int) Math.floor((realWidth * widthRatio));
        int newHeight = (int) Math.floor((widthRatio * realHeight));
        if (newWidth > maxWidth || newHeight > maxHeight) {
            newWidth = (int) Math.floor((realWidth * heightRatio));
            newHeight = (int) Math.floor((realHeight * heightRatio));
        }
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, newWidth, newHeight, true);


        float ratioBitmap = (float) newWidth / (float) newHeight;
        Bitmap outputBitmap = Bitmap.createBitmap(maxWidth, maxHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);


        // The dominant colour of the scaled image, or black if Palette finds none, fills the whole
        // 600x480 canvas behind the picture.
        Palette p = Palette.from(newBitmap).generate();
        Paint paint = new Paint();

        paint.setColor(p.getDominantColor(Color.BLACK));
        paint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        float ratioMax = (float) maxWidth / (float) maxHeight;

        Log.e("ratioBitmapanddestRatio", ratioBitmap+"and"+ratioMax);

        float left;
        float top = 0;
        // When the scaled image is at least as wide in ratio as the 1.25 frame, it spans the full
        // width and is centred vertically. For 600x400 the ratio is 1.5, so top is (480-400)/2 =
        // 40. For 320x480 the ratio is about 0.67, so left is (600-320)/2 = 140 and top stays 0.
        if (ratioBitmap >= ratioMax) {
            left = 0;
        } else {
            left = (maxWidth - newWidth) / 2.0F;
        }

        if (ratioBitmap >= ratioMax) {
            top = (maxHeight - newHeight) / 2.0F;
        }

        Log.e("left top", left+" and"+top);
        canvas.drawBitmap(newBitmap, left, top, null);
        return outputBitmap;
    }


    /**
     * The matrix rotates about the origin, and createBitmap returns a bitmap with new bounds, so
     * 90 and 270 degrees swap width and height.
     */
    private static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    @Override
    protected Object doInBackground(Object[] params) {
        for (int i = 0; i < toPrepareImageList.size(); i++) {
            convertBitmap(toPrepareImageList.get(i), i);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The effects are sized to the full list count, even though undecodable images produce no
        // frame.
        mZoomInZoomOut = new ZoomInZoomOut(mContext, toPrepareImageList.size());
        bottomToRight = new BottomToRight(mContext, toPrepareImageList.size());
        mfadeInFadeOut = new FadeInFadeOut(mContext, toPrepareImageList.size());
        transitionCategoery = EffectHolder.mTransitionModel;
        myDir = new File(CreateFolderClass.getTEMP_FOLDER() + "/.slideImages");
        if (!myDir.exists() || !myDir.isDirectory()) {
            // mkdir creates only the last folder level, so the temp folder must already exist. Its
            // result is not checked.
            myDir.mkdir();
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Object aVoid) {
        super.onPostExecute(aVoid);

        switch (transitionCategoery) {
            case EffectsTypes.ZOOOM_IN_ZOOM_OUT:
                mZoomInZoomOut
                        .setRootFolderPath(myDir.getAbsolutePath())
                        .setDestinationPath(CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4")
                        .slideShow();
                break;

            case EffectsTypes.BOTTOM_ZOOMOUT:
                bottomToRight.slideShow();
                break;

            case EffectsTypes.FADE_IN_FADE_OUT:
            default:
                mfadeInFadeOut
                        .setRootFolderPath(myDir.getAbsolutePath())
                        .setDestinationPath(CreateFolderClass.getTEMP_FOLDER() + "/" + System.currentTimeMillis() + ".mp4")
                        .slideShow();
        }

    }
}
