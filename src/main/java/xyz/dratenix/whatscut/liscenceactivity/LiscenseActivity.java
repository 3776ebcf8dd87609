/*
 * Shows a license screen styled with the theme from ThemeManager. Tapping the close icon or
 * pressing back ends the activity and returns to the previous screen.
 */
package xyz.dratenix.whatscut.liscenceactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class LiscenseActivity extends AppCompatActivity {

    ImageView mCLoseImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up its colours and
        // styles.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_liscense);
        mCLoseImageView = findViewById(R.id.activity_license_image_view_close);
        mCLoseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
