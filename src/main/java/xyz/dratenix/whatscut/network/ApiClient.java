package xyz.dratenix.whatscut.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.R;
import xyz.dratenix.whatscut.shared.models.RefreshTokenResponse;
import xyz.dratenix.whatscut.shared.preferences.SharedPreferenceManager;

/**
 * The app's Retrofit client. The server's address is System property "server.url" if set, else
 * the string resource server_url; the client is built again when that address changes. Every call
 * carries the stored auth token as "x-auth-token", calls to absolute URLs on other hosts go to
 * the same server with their path and query, answers reach callbacks on the main thread (as
 * Retrofit does on a device, where it finds Android), and a 401 answer swaps the refresh token for a new
 * auth token once and repeats the call.
 */
public class ApiClient {

    private static final String AUTH_HEADER = "x-auth-token";

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getClient() {
        String baseUrl = getServerUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            final HttpUrl server = HttpUrl.get(baseUrl);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl url = request.url();
                        Request.Builder builder = request.newBuilder();
                        if (!url.host().equals(server.host()) || url.port() != server.port())
                            builder.url(url.newBuilder().scheme(server.scheme()).host(server.host())
                                    .port(server.port()).build());
                        if (request.header(AUTH_HEADER) == null)
                            builder.header(AUTH_HEADER, SharedPreferenceManager.getToken(MyApplication.getInstance()));
                        return chain.proceed(builder.build());
                    })
                    .authenticator((route, response) -> {
                        if (response.priorResponse() != null
                                || response.request().url().encodedPath().endsWith("v1/auth/refresh"))
                            return null;
                        String token = refreshToken();
                        return token == null ? null
                                : response.request().newBuilder().header(AUTH_HEADER, token).build();
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    public static ApiInterface getInterface() {
        return getClient().create(ApiInterface.class);
    }

    private static String getServerUrl() {
        String url = System.getProperty("server.url");
        return url != null ? url : MyApplication.getInstance().getString(R.string.server_url);
    }

    /**
     * Stores and returns the new auth token, or null when the server gives none.
     */
    private static String refreshToken() throws IOException {
        Context context = MyApplication.getInstance();
        Response<RefreshTokenResponse> response = getInterface()
                .refreshToken(SharedPreferenceManager.getRefreshToken(context)).execute();
        if (!response.isSuccessful() || response.body() == null || response.body().getAuth_token() == null)
            return null;
        SharedPreferenceManager.setNewToken(context, response.body().getAuth_token());
        return response.body().getAuth_token();
    }
}
