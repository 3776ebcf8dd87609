package xyz.dratenix.whatscut.tools.videolab.slideshow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.tools.videolab.slideshow.Util.CreateInputImages;

/**
 * Shows progress while the images in "ImagePathList" become a slideshow with the transition in
 * EffectHolder. The slideshow step opens the video editor with the result and closes this screen.
 */
public class SlideShowOnProgress extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeEditor);
        setContentView(R.layout.activity_slide_show_on_progress);
        List<String> imagePaths = getIntent().getStringArrayListExtra("ImagePathList");
        new CreateInputImages(this, imagePaths).execute();
    }
}
