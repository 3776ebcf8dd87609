/*
 * The app server stand-in's read-only calls (see AppServer): music, audio frames, stickers, story
 * categories, content languages, tutorials, photo-story themes, what's new, screen and app config, remote
 * config values and geo location, all from data/catalog.json; and the count of frame uses.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import appserver.AppServer.Request;

import static appserver.AppServer.ok;
import static appserver.AppServer.str;

final class Catalog {

    static void register(AppServer server) {
        JsonObject c = server.catalog;

        server.on("GET", "v2/store/audio/category", r -> c.get("music_categories"));
        server.on("GET", "v2/store/audio/search", r -> {
            String q = Accounts.orEmpty(r.query.get("search_query")).toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("music")) {
                JsonObject t = e.getAsJsonObject();
                if ((str(t, "music_name") + " " + str(t, "artist_name")).toLowerCase().contains(q)) found.add(t);
            }
            return r.page(found, 20);
        });
        server.on("GET", "v2/store/audio/category/{category_id}", r -> tracks(c, r, r.param("category_id")));
        server.on("GET", "v2/store/audio/{type}", r -> tracks(c, r, r.param("type")));

        server.on("GET", "v1/me/audio/frames", r -> c.get("frames"));
        server.on("GET", "v2/me/audio/frame/collections", r -> c.get("frames"));
        server.on("GET", "v2/me/audio/frame/animated_collections", r -> c.get("animated_frames"));
        server.on("POST", "v1/me/audio/frames/{frame_id}/usage", r -> {
            JsonObject entry = r.body();
            entry.addProperty("frame_id", r.param("frame_id"));
            entry.addProperty("user_id", r.user.id);
            server.store.actionLog.add(entry);
            return ok("usage_count", server.store.frameUsage.merge(r.param("frame_id"), 1, Integer::sum));
        });
        server.on("GET", "v2/me/utils/stickers", r -> c.get("stickers"));
        server.on("GET", "v2/store/content_categories", r -> c.get("story_categories"));
        server.on("GET", "v2/store/content_language", r -> c.get("languages"));
        server.on("GET", "v2/me/tools/photo_story", r -> c.get("photo_story_themes"));
        server.on("GET", "bins/u870y", r -> c.get("tutorials"));

        server.on("GET", "v1/whats_new", r -> {
            int version = r.intQuery("version_code", Integer.MAX_VALUE);
            boolean current = Boolean.parseBoolean(r.query.get("current"));
            JsonObject pick = null;
            for (JsonElement e : c.getAsJsonArray("whats_new")) {
                int v = e.getAsJsonObject().get("version_code").getAsInt();
                if ((current ? v <= version : v > version) && (pick == null || v > pick.get("version_code").getAsInt()))
                    pick = e.getAsJsonObject();
            }
            JsonObject o = pick == null ? new JsonObject() : pick.deepCopy();
            o.addProperty("is_tandc_accepted", r.user != null && r.user.tncAccepted);
            return o;
        });
        server.on("GET", "v1/whats_new/app_config", r -> c.get("screen_config"));
        server.on("GET", "app-config", r -> c.get("app_config"));
        server.on("GET", "remote-config", r -> {
            JsonObject values = new JsonObject();
            for (Map.Entry<String, JsonElement> e : c.getAsJsonObject("remote_config").entrySet())
                values.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            return values;
        });
        server.on("GET", "geo-location", r -> {
            JsonObject o = c.getAsJsonObject("geo_location").deepCopy();
            o.addProperty("user_ip", r.exchange.getRemoteAddress().getAddress().getHostAddress());
            JsonArray tags = r.user != null && r.user.geoTag != null && r.user.geoTag.isJsonArray()
                    ? r.user.geoTag.getAsJsonArray() : new JsonArray();
            if (tags.size() > 0 && tags.get(0).isJsonObject()) {
                JsonObject tag = tags.get(0).getAsJsonObject();
                if (tag.has("country")) o.add("country", tag.get("country"));
                if (tag.has("state")) o.add("region", tag.get("state"));
                JsonObject location = new JsonObject();
                location.add("latitude", tag.get("lat"));
                location.add("longitude", tag.get("long"));
                o.add("location", location);
            }
            return o;
        });
    }

    /** The tracks of a list (latest, recommended) or category, one page of them. */
    private static Object tracks(JsonObject c, Request r, String list) {
        JsonArray ids = c.getAsJsonObject("music_lists").getAsJsonArray(list);
        List<JsonObject> found = new ArrayList<>();
        if (ids != null) for (JsonElement id : ids)
            for (JsonElement t : c.getAsJsonArray("music"))
                if (id.getAsString().equals(str(t.getAsJsonObject(), "_id"))) found.add(t.getAsJsonObject());
        return r.page(found, 20);
    }
}
