package xyz.dratenix.whatscut;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.preferences.PremiumPreferences;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement with people signed in through the app's own sign-in call; the last one
 * signed in is the app's user. A test rule: a new server for each test.
 */
public class SignedInServer extends ExternalResource {
    public AppServer server;

    @Override
    protected void before() throws IOException {
        // The app keeps its preferences in static fields, which outlives a test: each test starts logged out.
        SharedPreferenceManager.init(RuntimeEnvironment.getApplication()).edit().clear().commit();
        PremiumPreferences.init().edit().clear().commit();
        // So does lifecycle's factory of AndroidViewModels with the application it was first given: this test's
        // view models get this test's application (and so its database).
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        server = AppServer.start(0);
        System.setProperty("server.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("server.url");
    }

    /** Signs in (creating the account on first use) and makes this person the app's user. */
    public SignInResponse signIn(String name) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("firebase_id_token", "stub:" + name + "@example.com");
        SignInResponse response = ApiClient.getInterface().signIn(body).execute().body();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceManager.setTokens(context, response);
        SharedPreferenceManager.setLoggedIn(true, context);
        return response;
    }

    /** Posts a story as the app's user and gives its id. */
    public String postStory(String caption, String... tags) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("content_type_url", "videos/" + caption + ".mp4");
        body.addProperty("content_type", "video");
        body.addProperty("caption", caption);
        JsonArray tagArray = new JsonArray();
        for (String tag : tags)
            tagArray.add(tag);
        body.add("tags", tagArray);
        return ApiClient.getInterface().postStory(body).execute().body().getStory().get_id();
    }

    /** Runs the main looper until the condition holds, for at most a minute, so that a loaded machine gives no false failure. */
    /** A route's answer held back until the latch is released, as a slow server's is. */
    public static AppServer.Handler heldUntil(CountDownLatch release, Object answer) {
        return request -> {
            release.await(30, TimeUnit.SECONDS);
            return answer;
        };
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Whether a shown text view under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
