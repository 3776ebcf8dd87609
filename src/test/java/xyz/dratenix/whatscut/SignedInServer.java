package xyz.dratenix.whatscut;

import android.os.Looper;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's server on a free port, with the tester signed in and the tokens stored as after login. */
public final class SignedInServer {

    private SignedInServer() {
    }

    public static AppServer start() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty("server.url", server.url());
        JsonObject body = new JsonObject();
        body.addProperty("firebase_id_token", "stub:tester@example.com");
        body.addProperty("first_name", "Test");
        SharedPreferenceManager.setTokens(RuntimeEnvironment.getApplication(),
                ApiClient.getInterface().signIn(body).execute().body());
        return server;
    }

    public static void stop(AppServer server) {
        server.stop();
        System.clearProperty("server.url");
    }

    /** Runs the main looper until the condition holds, for results of network calls and jobs. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
