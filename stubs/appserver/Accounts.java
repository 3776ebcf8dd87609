/*
 * The app server stand-in's account calls (see AppServer): sign-in and tokens, profile reads and edits,
 * other users, follows, notifications, support chat, terms, campaign, firebase token, user-action log and
 * purchases (never verified here: refused, and "not subscribed").
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import appserver.AppServer.Reply;
import appserver.AppServer.Request;
import appserver.Store.User;

import static appserver.AppServer.bool;
import static appserver.AppServer.ok;
import static appserver.AppServer.str;

final class Accounts {

    /** Days between two username changes. */
    static final int USERNAME_CHANGE_DAYS = 30;
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(AppServer server) {
        Store store = server.store;

        server.on("POST", "v1/auth", r -> {
            JsonObject body = r.body();
            String idToken = str(body, "firebase_id_token");
            if (idToken == null || !idToken.startsWith("stub:") || !idToken.contains("@"))
                return Reply.status(401, "invalid firebase_id_token");
            String email = idToken.substring("stub:".length()).trim().toLowerCase();
            User user = store.users.values().stream().filter(u -> email.equals(u.email)).findFirst().orElse(null);
            boolean isNew = user == null;
            if (isNew) {
                user = newUser(store, email.substring(0, email.indexOf('@')));
                user.email = email;
                user.firstname = orEmpty(str(body, "first_name"));
                user.lastname = orEmpty(str(body, "last_name"));
            }
            if (str(body, "firebase_token") != null) user.firebaseToken = str(body, "firebase_token");
            JsonObject o = tokens(store, user);
            o.addProperty("user_id", user.id);
            o.addProperty("user_image_url", user.imgUrl);
            o.addProperty("username", user.username);
            o.addProperty("firstname", user.firstname);
            o.addProperty("lastname", user.lastname);
            o.addProperty("campaign_id", user.campaignId);
            o.addProperty("is_verified", false);
            o.addProperty("is_phone_verified", user.mobileVerified);
            o.addProperty("is_new_user", isNew);
            return o;
        });
        server.on("GET", "v1/auth/refresh", r -> {
            String id = store.refreshTokens.get(r.header("refresh-token"));
            return id == null ? Reply.status(498, "unknown refresh token") : tokens(store, store.users.get(id));
        });
        server.on("GET", "v1/auth/guest", r -> {
            User guest = newUser(store, "guest");
            guest.guest = true;
            return tokens(store, guest);
        });
        server.on("PATCH", "v1/auth/campaign_id", r -> {
            if (r.user == null) return Reply.status(401, "not signed in");
            r.user.campaignId = orEmpty(str(r.body(), "campaign_id"));
            return ok("msg", true);
        });
        server.on("POST", "v1/token_refresh", r -> {
            if (r.user == null) return Reply.status(401, "not signed in");
            r.user.firebaseToken = str(r.body(), "firebase_token");
            return ok("msg", true);
        });
        server.on("POST", "v2/me/tnc_accept", r -> {
            r.user.tncAccepted = true;
            return ok("msg", true);
        });
        server.on("POST", "v1/me/log", r -> {
            JsonObject entry = r.body();
            entry.addProperty("user_id", r.user.id);
            store.actionLog.add(entry);
            return ok("msg", true);
        });

        // profile
        server.on("GET", "v2/me/profile", r -> store.profileJson(r.user));
        server.on("GET", "v1/me/profile", r -> store.profileJson(r.user));
        server.on("PATCH", "v1/me/profile", r -> {
            JsonObject b = r.body();
            User u = r.user;
            if (b.has("first_name")) u.firstname = orEmpty(str(b, "first_name"));
            if (b.has("last_name")) u.lastname = orEmpty(str(b, "last_name"));
            if (b.has("user_bio")) u.bio = orEmpty(str(b, "user_bio"));
            if (b.has("user_gender")) u.gender = orEmpty(str(b, "user_gender"));
            if (b.has("user_dob")) u.dob = orEmpty(str(b, "user_dob"));
            if (b.has("default_address")) u.address = orEmpty(str(b, "default_address"));
            if (b.has("user_mobile_number")) u.mobile = orEmpty(str(b, "user_mobile_number"));
            if (b.has("user_mobile_verified")) u.mobileVerified = bool(b, "user_mobile_verified", false);
            if (b.has("content_language")) u.languages = AppServer.strings(b, "content_language");
            if (b.has("content_category")) u.categories = AppServer.strings(b, "content_category");
            if (b.has("geo_tag")) {
                JsonElement tag = b.get("geo_tag");
                JsonArray tags = new JsonArray();
                if (tag.isJsonArray()) tags = tag.getAsJsonArray();
                else tags.add(tag);
                u.geoTag = tags;
            }
            return store.profileJson(u);
        });
        server.on("PATCH", "v1/me/profile/mobilenumber", r -> {
            JsonObject b = r.body();
            r.user.mobile = orEmpty(str(b, "user_mobile_number"));
            r.user.mobileVerified = bool(b, "user_mobile_verified", false);
            return store.profileJson(r.user);
        });
        server.on("PATCH", "v1/me/profile/image", r -> {
            r.user.imgUrl = store.fileUrl(str(r.body(), "user_img_url"));
            return store.profileJson(r.user);
        });
        server.on("GET", "v1/me/profile/canchangeusername", r -> {
            int remaining = remainingDays(r.user);
            JsonObject o = new JsonObject();
            o.addProperty("can_change", remaining == 0);
            o.addProperty("last_changed", r.user.usernameChangedAt == 0 ? "" : Store.date(r.user.usernameChangedAt));
            o.addProperty("remaining_days", remaining);
            return o;
        });
        server.on("PATCH", "v1/me/profile/username", r -> {
            String name = orEmpty(str(r.body(), "username"));
            if (remainingDays(r.user) > 0)
                return usernameRefused("Username can be changed again in " + remainingDays(r.user) + " days");
            if (!name.matches("[a-zA-Z0-9_]{4,24}"))
                return usernameRefused("Username must be 4 to 24 letters, digits or _");
            if (byUsername(store, name) != null && byUsername(store, name) != r.user)
                return usernameRefused("Username already taken");
            r.user.username = name;
            r.user.usernameChangedAt = System.currentTimeMillis();
            return store.profileJson(r.user);
        });

        // other users and follows
        server.on("GET", "v2/guest/getuser/{username}", r -> {
            User u = byUsername(store, r.param("username"));
            if (u != null) return store.userJson(u, r.user);
            JsonObject gone = new JsonObject();
            gone.addProperty("is_user_deleted", true);
            return gone;
        });
        server.on("GET", "v2/me/profile/followers", r -> users(store, r, store.followers(r.user)));
        server.on("GET", "v2/me/profile/followings", r -> users(store, r, following(store, r.user)));
        server.on("GET", "v2/me/user/{user_id}/followers", r -> other(store, r, u -> users(store, r, store.followers(u))));
        server.on("GET", "v2/me/user/{user_id}/followings", r -> other(store, r, u -> users(store, r, following(store, u))));
        server.on("GET", "v2/me/user/{user_id}/is_following", r -> other(store, r, u -> follow(r, u)));
        server.on("POST", "v2/me/user/{user_id}/follow", r -> other(store, r, u -> {
            if (u != r.user && r.user.following.add(u.id)) store.notify(u.id, Stories.FOLLOWED, r.user, null, null, null);
            return follow(r, u);
        }));
        server.on("POST", "v2/me/user/{user_id}/unfollow", r -> other(store, r, u -> {
            r.user.following.remove(u.id);
            return follow(r, u);
        }));
        server.on("GET", "v2/me/user/{user_id}", r -> other(store, r, u -> store.userJson(u, r.user)));

        // notifications
        server.on("GET", "v1/me/notification", r -> {
            List<JsonObject> list = r.page(notices(store, r.user), 20).stream()
                    .map(n -> store.noticeJson(n, r.user)).collect(Collectors.toList());
            return ok("notifications", list);
        });
        server.on("GET", "v1/me/notification/count", r -> {
            List<Store.Notice> list = notices(store, r.user);
            int unread = 0;
            for (Store.Notice n : list) {
                if (n.id.equals(r.user.readNotificationId)) break;
                unread++;
            }
            return ok("count", unread);
        });
        server.on("POST", "v1/me/notification/{id}", r -> {
            r.user.readNotificationId = r.param("id");
            return ok("msg", true);
        });

        // support chat
        server.on("GET", "v2/me/support/conversation", r -> {
            JsonObject o = new JsonObject();
            String id = store.conversations.get(r.user.id);
            if (id != null) {
                List<Store.Message> msgs = messages(store, id);
                Store.Message last = msgs.get(msgs.size() - 1);
                JsonObject c = new JsonObject();
                c.addProperty("_id", id);
                c.addProperty("last_message", last.body);
                c.addProperty("createdAt", Store.date(msgs.get(0).createdAt));
                c.add("attachment_links", AppServer.GSON.toJsonTree(last.attachments));
                o.add("conversation", c);
            }
            o.add("popular_faq", server.catalog.get("popular_faq"));
            return o;
        });
        server.on("POST", "v2/me/support/conversation", r -> {
            String id = store.conversations.computeIfAbsent(r.user.id, k -> store.newId());
            addMessage(store, id, r);
            return ok("conversation_id", id);
        });
        server.on("GET", "v2/me/support/conversation/{conversation_id}/message", r -> conversation(store, r, id ->
                messages(store, id).stream().map(m -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("conversation_id", m.conversationId);
                    o.addProperty("body", m.body);
                    o.add("user", m.userId == null ? null : store.userJson(store.users.get(m.userId), r.user));
                    o.addProperty("created_at", Store.date(m.createdAt));
                    o.add("attachment_links", AppServer.GSON.toJsonTree(m.attachments));
                    return o;
                }).collect(Collectors.toList())));
        server.on("POST", "v2/me/support/conversation/{conversation_id}/message", r -> conversation(store, r, id -> {
            addMessage(store, id, r);
            return ok("msg", true);
        }));

        // purchases: nothing can be paid for here
        server.on("POST", "v2/me/purchase", r -> Reply.json(402, ok("msg", false)));
        server.on("GET", "v2/me/purchase/details", r -> {
            JsonObject o = new JsonObject();
            JsonObject products = server.catalog.getAsJsonObject("products");
            String product = r.query.get("productId");
            if (product != null && products.has(product)) o = products.getAsJsonObject(product).deepCopy();
            o.addProperty("subscribed", false);
            o.addProperty("error_message", "not_subscribed");
            return o;
        });
    }

    interface UserAnswer {
        Object answer(User u) throws Exception;
    }

    interface IdAnswer {
        Object answer(String id) throws Exception;
    }

    private static Object other(Store store, Request r, UserAnswer answer) throws Exception {
        User u = store.users.get(r.param("user_id"));
        return u == null ? Reply.status(404, "no such user") : answer.answer(u);
    }

    private static Object conversation(Store store, Request r, IdAnswer answer) throws Exception {
        String id = r.param("conversation_id");
        return id.equals(store.conversations.get(r.user.id)) ? answer.answer(id) : Reply.status(404, "no such conversation");
    }

    static User newUser(Store store, String base) {
        User u = new User();
        u.id = store.newId();
        String name = base.replaceAll("[^a-zA-Z0-9_]", "");
        if (name.length() < 4) name = name + "_user";
        String unique = name;
        for (int i = 1; byUsername(store, unique) != null; i++) unique = name + i;
        u.username = unique;
        store.users.put(u.id, u);
        return u;
    }

    private static JsonObject tokens(Store store, User user) {
        String auth = Store.token(), refresh = Store.token();
        store.tokens.put(auth, user.id);
        store.refreshTokens.put(refresh, user.id);
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", auth);
        o.addProperty("refresh_token", refresh);
        return o;
    }

    static User byUsername(Store store, String name) {
        return store.users.values().stream().filter(u -> u.username.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private static List<User> following(Store store, User u) {
        return u.following.stream().map(store.users::get).collect(Collectors.toList());
    }

    static Object users(Store store, Request r, List<User> users) {
        return r.page(users, 20).stream().map(u -> store.userJson(u, r.user)).collect(Collectors.toList());
    }

    private static JsonObject follow(Request r, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("status", r.user.following.contains(u.id));
        return o;
    }

    private static int remainingDays(User u) {
        if (u.usernameChangedAt == 0) return 0;
        long left = u.usernameChangedAt + USERNAME_CHANGE_DAYS * DAY - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    private static Reply usernameRefused(String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("status", true);
        inner.addProperty("msg", message);
        return Reply.json(409, ok("response", inner));
    }

    private static List<Store.Notice> notices(Store store, User u) {
        List<Store.Notice> list = new ArrayList<>();
        for (int i = store.notices.size() - 1; i >= 0; i--)
            if (store.notices.get(i).userId.equals(u.id)) list.add(store.notices.get(i));
        return list;
    }

    private static List<Store.Message> messages(Store store, String conversationId) {
        return store.messages.stream().filter(m -> m.conversationId.equals(conversationId)).collect(Collectors.toList());
    }

    private static void addMessage(Store store, String conversationId, Request r) {
        Store.Message m = new Store.Message();
        m.conversationId = conversationId;
        m.userId = r.user.id;
        m.body = orEmpty(str(r.body(), "body"));
        m.attachments = AppServer.strings(r.body(), "attachment_links").stream().map(store::fileUrl)
                .collect(Collectors.toList());
        m.createdAt = store.now();
        store.messages.add(m);
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
