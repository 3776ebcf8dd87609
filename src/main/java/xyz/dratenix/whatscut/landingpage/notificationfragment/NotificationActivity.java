/*
 * Hosts NotificationFragment in the container view. It applies the user's theme before inflating
 * the layout, and when launched with the fromNotification extra it also hands the queraka_url
 * string to WebViewFactory.loadUrl.
 */
package xyz.dratenix.whatscut.landingpage.notificationfragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.Utils.WebViewFactory;
import xyz.dratenix.whatscut.shared.services.ThemeManager;

public class NotificationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeManager.getTheme(this));
        setContentView(R.layout.activity_notification);
        // Runs only on first creation. After a recreation the fragment manager restores the
        // existing fragment, so adding another one would put two in the container.
        if (savedInstanceState == null) {
            if(getIntent().hasExtra("fromNotification")){
                WebViewFactory.loadUrl(this,getString(R.string.queraka_url));
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, new NotificationFragment(), "Notification");
            fragmentTransaction.commit();
        }

    }
}
