/*
 * Exercises ApiClient and ApiHelper against a JDK HttpServer on a free localhost port. Each
 * request takes the next status from codes, or 200 once the list runs out. It is logged in seen as
 * its URI plus its x-auth-token header and counted in requests, and every answer carries the same
 * auth_token body. Each test starts with the server.url system property pointing at the server and
 * token-1 stored, and both the server and the property are undone after the test.
 */
package xyz.dratenix.whatscut.network;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyrenix.wcpmediacodex.MediaTestFiles;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xyz.dratenix.whatscut.loginpage.LoginActivity;

import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Calls through ApiClient against a small server that answers with given codes. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    private final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below through
        // getAddress().getPort() to build server.url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // getAndIncrement gives each request its index n, so codes.get(n) is the status of the
            // nth call. For example, codes [500, 503] answer 500, then 503, then 200.
            int n = requests.getAndIncrement();
            seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("x-auth-token"));
            byte[] body = "{\"auth_token\":\"token-3\"}".getBytes();
            // Passing the body length sends a fixed-length response rather than a chunked one.
            exchange.sendResponseHeaders(n < codes.size() ? codes.get(n) : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("server.url", "http://localhost:" + server.getAddress().getPort() + "/");
        SharedPreferenceManager.setNewToken(RuntimeEnvironment.getApplication(), "token-1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("server.url");
    }

    @Test
    public void callsReachTheSetServerWithTheTokenAndAbsoluteUrlsKeepPathAndQuery() throws Exception {
        assertEquals(200, ApiClient.getInterface().acceptTermsAndConditions().execute().code());
        // This call passes its own token and a path with a query. The log below shows that token-2
        // replaces the stored token-1 and that is_new=true is kept.
        assertEquals(200, ApiClient.getInterface().getAppConfig("token-2", true).execute().code());

        assertEquals("/v2/me/tnc_accept token-1", seen.get(0));
        assertEquals("/app-config?is_new=true token-2", seen.get(1));
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallRepeated() throws Exception {
        // One 401 answers the first call. The asserts show the client then calls v1/auth/refresh
        // with the old token, stores token-3 from the body and repeats the call, making the third
        // logged request.
        codes.add(401);

        assertEquals(200, ApiClient.getInterface().acceptTermsAndConditions().execute().code());

        assertEquals("/v1/auth/refresh token-1", seen.get(1));
        assertEquals("/v2/me/tnc_accept token-3", seen.get(2));
        assertEquals("token-3", SharedPreferenceManager.getToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void errorAnswersAreRetriedAndTheFinalAnswerReachesTheCaller() throws Exception {
        codes.add(500);
        codes.add(503);
        AtomicReference<Integer> result = new AtomicReference<>();

        // A retry count of 2 allows the first try plus two retries: 500, 503, then 200. That is
        // why three requests are counted and the callback sees 200.
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().acceptTermsAndConditions(), 2, callback(result));

        assertEquals(200, (int) MediaTestFiles.await(result));
        assertEquals(3, requests.get());
    }

    @Test
    public void anUnknownTokenSendsTheUserToLogin() throws Exception {
        codes.add(498);
        AtomicReference<Integer> result = new AtomicReference<>();
        Application app = RuntimeEnvironment.getApplication();

        // This overload takes no retry count. The 498 answer is expected to start the login screen
        // after a single request and never call back.
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().acceptTermsAndConditions(), callback(result));

        Intent started = null;
        // Polls up to 500 times, 20 ms apart, and idles the main looper each time so work queued
        // for it runs before the next started activity is checked.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, requests.get());
        // A null result shows that neither onResponse nor onFailure ran.
        assertNull(result.get());
    }

    /**
     * Records the HTTP code on a response and -1 on a failure, so a waiting test can tell a
     * transport failure from any status.
     */
    private static Callback<JsonObject> callback(AtomicReference<Integer> result) {
        return new Callback<JsonObject>() {
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) { result.set(response.code()); }
            @Override public void onFailure(Call<JsonObject> call, Throwable t) { result.set(-1); }
        };
    }
}
