package xyz.dratenix.whatscut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import appserver.AppServer;

/**
 * Starts the program as a device would: the app's server replacement (stubs/appserver) and, under
 * Robolectric, the launcher activity and then each screen the one before starts, printing them.
 * Not one of the tests; run it with: mvn -B -o test -Dtest=RunApp [-Dserver.port=8080]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("server.url", server.url());
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int screens = 0; next != null && screens < 10; screens++) {
            System.out.println("screen: " + next.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        server.stop();
    }
}
