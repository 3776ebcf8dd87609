/*
 * Full-screen maintenance notice: onCreate applies the saved theme, binds the views, hides the
 * system bars and loads an image from R.raw. Tapping the button changes its text to a thank-you
 * and, two seconds later, closes this activity along with those below it. hideNavbar() stores the
 * SDK level in currentApiVersion, which onWindowFocusChanged later reads. Together with the
 * visibility listener, these keep the bars hidden whenever they reappear or focus returns.
 */
package xyz.dratenix.whatscut;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class MaintenanceActivity extends AppCompatActivity {
    @BindView(R.id.maintenanceImageIV)
    ImageView maintenanceImage;
    @BindView(R.id.gotitbutton)
    Button gotitButton;
    /**
     * Stays 0 until hideNavbar() runs; while it is 0, onWindowFocusChanged skips reapplying the
     * flags.
     */
    private int currentApiVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use it.
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_maintenance);
        ButterKnife.bind(this);
        hideNavbar();
        // A window-level flag that hides the status bar, separate from the view flags set in
        // hideNavbar().
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Glide.with(this).load(R.raw.maintentance).into(maintenanceImage);
        gotitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotitButton.setText(R.string.thank_you);
                // finishAffinity ends this activity and the activities below it in the same task
                // that share its affinity.
                new Handler().postDelayed(() -> closeApplication(), 2000);
            }
        });
    }

    private void closeApplication() {
        finishAffinity();
    }

    private void hideNavbar() {
        currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            // With the hide flags, IMMERSIVE_STICKY lets a swipe show the bars briefly without
            // clearing the request. The LAYOUT flags keep the content laid out as if the bars were
            // absent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // The fullscreen bit clears when the system shows the bars again, and
                            // this restores the full set of flags.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                        }
                    });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the flags when focus returns, for example after a dialog or another window
        // covered the screen.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
