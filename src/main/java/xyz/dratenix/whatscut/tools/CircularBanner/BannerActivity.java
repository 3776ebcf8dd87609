/*
 * Shows a single image full screen. It reads the "img_url" extra from the launching intent and
 * loads it into the bound image view with Glide, showing the shared portrait placeholder while the
 * load runs.
 */
package xyz.dratenix.whatscut.tools.CircularBanner;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.ImagePlaceholderFactory;

public class BannerActivity extends AppCompatActivity {
    @BindView(R.id.banner_image_view)
    ImageView bannerImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        // Binding has to come after setContentView, because the required lookup of
        // banner_image_view throws if that view is not in the layout yet.
        ButterKnife.bind(this);

        // A missing extra yields null here, and that null is passed straight to Glide.
        String imgUrl = getIntent().getStringExtra("img_url");
        Glide.with(this)
                .load(imgUrl)
                .apply(ImagePlaceholderFactory.getPortraitPlaceHolder())
                .into(bannerImage);
    }
}
