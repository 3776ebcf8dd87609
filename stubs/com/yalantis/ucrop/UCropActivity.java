/*
 * Part of the uCrop replacement: the crop screen. It loads the source image (upright, as its EXIF
 * says), lets the user place the crop frame, and on Done writes the cropped part to the
 * destination file (PNG for a .png name, else JPEG) and returns its URI; Cancel returns nothing.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class UCropActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Bitmap bitmap;
        try {
            bitmap = load(input);
        } catch (IOException e) {
            bitmap = null;
        }
        // On a read failure this finishes without setting a result, so the caller gets
        // RESULT_CANCELED, whereas uCrop's own activity returns UCrop.RESULT_ERROR with the
        // exception in the result.
        if (bitmap == null) {
            Toast.makeText(this, "The image can't be read", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        cropView = new CropView(this, bitmap, y > 0 ? x / y : 0,
                intent.getBooleanExtra(UCrop.EXTRA_CIRCLE_DIMMED_LAYER, false));

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, 0xFF212121));
        int widgetColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_WIDGET_COLOR, 0xFFFFFFFF);
        TextView cancel = toolbarButton("Cancel", widgetColor);
        cancel.setOnClickListener(v -> finish());
        TextView done = toolbarButton("Done", widgetColor);
        done.setOnClickListener(v -> save(output));
        toolbar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.setBackgroundColor(0xFF000000);
        screen.addView(toolbar);
        screen.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    private TextView toolbarButton(String word, int color) {
        TextView button = new TextView(this);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setText(word);
        button.setTextColor(color);
        button.setTextSize(16);
        return button;
    }

    /** Decodes the image at most MAX_SIDE pixels a side, turned upright. */
    private Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        int degrees;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }

    private void save(Uri output) {
        // The format here follows the file name, whereas uCrop takes it from
        // Options.setCompressionFormat, JPEG by default, whatever the name.
        Bitmap.CompressFormat format = output.getPath() != null && output.getPath().toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropView.cropped().compress(format, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "The cropped image can't be written", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the output URI goes back, whereas uCrop's result also carries the crop's aspect
        // ratio, size and offsets.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }
}
