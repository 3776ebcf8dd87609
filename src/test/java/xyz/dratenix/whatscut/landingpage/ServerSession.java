package xyz.dratenix.whatscut.landingpage;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

/**
 * The server replacement for one test, and the people signed in to it through the app's own
 * sign-in call. The app acts as the current person; {@link #as} lets another person act.
 */
final class ServerSession {
    final AppServer server;
    private SignInResponse current;

    ServerSession() throws Exception {
        server = AppServer.start(0);
        System.setProperty("server.url", server.url());
    }

    void stop() {
        server.stop();
        System.clearProperty("server.url");
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static ApiInterface api() {
        return ApiClient.getInterface();
    }

    /** Signs in (creating the account on first use) and makes that person the app's user. */
    SignInResponse signIn(String email) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("firebase_id_token", "stub:" + email);
        SignInResponse response = api().signIn(body).execute().body();
        use(response);
        return response;
    }

    String currentUserId() {
        return current.getUser_id();
    }

    private void use(SignInResponse person) {
        current = person;
        SharedPreferenceManager.setTokens(context(), person);
        SharedPreferenceManager.setLoggedIn(true, context());
    }

    /** Runs a call as another person, then gives the app back to its user. */
    <T> T as(SignInResponse person, Callable<T> call) throws Exception {
        SignInResponse user = current;
        use(person);
        try {
            return call.call();
        } finally {
            use(user);
        }
    }

    /** Posts a video story as the app's current person and returns its id. */
    static String postStory(String caption) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("content_type", "video");
        body.addProperty("content_type_url", "stories/" + caption.hashCode() + ".mp4");
        body.addProperty("thumbnail_url", "stories/" + caption.hashCode() + ".jpg");
        body.addProperty("caption", caption);
        return api().postStory(body).execute().body().getStory().get_id();
    }

    /** Runs the main looper until the condition holds; the server answers on its own thread. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Whether a shown text view under the view holds the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
