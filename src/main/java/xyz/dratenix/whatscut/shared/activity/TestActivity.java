/*
 * Shows a single image: ButterKnife binds the image view, which has to come after setContentView,
 * and Glide then loads the image at Config.FRAME_IMAGE_PATH into it.
 */
package xyz.dratenix.whatscut.shared.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.config.Config;

public class TestActivity extends AppCompatActivity {


    @BindView(R.id.testImageview)
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);

        Glide.with(this).load(Config.FRAME_IMAGE_PATH).into(imageView);
    }



}
