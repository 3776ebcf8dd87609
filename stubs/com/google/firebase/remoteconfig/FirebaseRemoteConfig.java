/*
 * Replacement for Firebase Remote Config (a Google service, not served): values come from the app's
 * server replacement, GET <server>/remote-config (a JSON object of key -> value), where the server is
 * System property "server.url" (default http://localhost:8080/). The app never calls fetch(), so
 * activate() fetches and then makes the values active. Until then, and for keys the server does not
 * name, the defaults hold: "" and false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> active = new ConcurrentHashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Fetches the server's values and makes them active; true when any value changed. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            String server = System.getProperty("server.url", "http://localhost:8080/");
            Request request = new Request.Builder().url(server + "remote-config").build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("remote-config: HTTP " + response.code());
                }
                JsonObject values = JsonParser.parseString(response.body().string()).getAsJsonObject();
                boolean changed = false;
                for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                    JsonElement value = entry.getValue();
                    String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                    changed |= !text.equals(active.put(entry.getKey(), text));
                }
                return changed;
            }
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
