/*
 * The app server stand-in's story calls (see AppServer): posting, editing, deleting and reading stories,
 * feeds, explore sections by request code, search, likes, shares, views, bookmarks, comments and replies,
 * reports and challenges.
 */
package appserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import appserver.AppServer.Reply;
import appserver.AppServer.Request;
import appserver.Store.Bookmark;
import appserver.Store.Challenge;
import appserver.Store.Comment;
import appserver.Store.Story;
import appserver.Store.User;

import static appserver.AppServer.bool;
import static appserver.AppServer.ok;
import static appserver.AppServer.str;
import static appserver.AppServer.strings;

final class Stories {

    /** Notification types, as the app's notification list tells them apart. */
    static final int FOLLOWED = 2, COMMENTED = 3, LIKED = 4, REPORTED = 5, SHARED = 6, REPLIED_MY_STORY = 31,
            REPLIED_MY_COMMENT = 32, LIKED_COMMENT = 33, LIKED_REPLY = 34;
    private static final int RELATED = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(AppServer server) {
        Store store = server.store;

        // posting and editing
        server.on("POST", "v1/me/story", r -> {
            JsonObject b = r.body();
            Story s = new Story();
            s.id = store.newId();
            s.ownerId = r.user.id;
            s.createdAt = store.now();
            s.videoUrl = store.fileUrl(decode(str(b, "content_type_url")));
            s.contentType = str(b, "content_type");
            s.contentSource = str(b, "content_source");
            s.portrait = bool(b, "is_portrait", true);
            s.toolInfo = b.get("tool_info");
            String challenge = str(b, "challenge_id");
            s.challengeId = challenge != null && store.challenges.containsKey(challenge) ? challenge : null;
            edit(store, s, b);
            store.stories.put(s.id, s);
            JsonObject o = ok("msg", store.storyJson(s, r.user));
            o.addProperty("_id", s.id);
            return o;
        });
        server.on("PATCH", "v1/me/story/{story_id}", r -> own(store, r, s -> {
            edit(store, s, r.body());
            return ok("msg", true);
        }));
        server.on("DELETE", "v1/me/story/{story_id}", r -> own(store, r, s -> {
            s.deleted = true;
            store.bookmarks.removeIf(b -> b.storyId.equals(s.id));
            return ok("msg", true);
        }));

        // reading and feeds
        server.on("GET", "v1/me/story/report_category", r -> server.catalog.get("report_categories"));
        server.on("GET", "v1/me/story/{story_id}", r -> story(store, r, s -> {
            String type = r.query.get("content_type"), tag = r.query.get("tag");
            List<Story> sequence;
            if (Boolean.parseBoolean(r.query.get("is_bookmarked")))
                sequence = bookmarks(store, r.user).stream().map(b -> store.stories.get(b.storyId)).collect(Collectors.toList());
            else if (Boolean.parseBoolean(r.query.get("is_profile")))
                sequence = ofOwner(store, store.users.get(s.ownerId), r.user, type);
            else if (tag != null) sequence = tagged(store, r.user, tag);
            else sequence = store.visibleStories(r.user);
            return details(store, r.user, s, sequence);
        }));
        server.on("GET", "v2/me/story/{story_id}/following", r -> story(store, r, s ->
                details(store, r.user, s, ofType(following(store, r.user), r.query.get("content_type")))));
        server.on("GET", "v2/me/profile/story", r -> stories(store, r, ofOwner(store, r.user, r.user, r.query.get("content_type"))));
        server.on("GET", "v2/me/user/{user_id}/profile/story", r -> {
            User u = store.users.get(r.param("user_id"));
            return u == null ? Reply.status(404, "no such user") : stories(store, r, ofOwner(store, u, r.user, r.query.get("content_type")));
        });
        server.on("GET", "v2/me/home/v2/following_stories", r -> ok("response", r.page(home(store, r.user), 20)));
        server.on("GET", "v2/me/home", r -> ok("response", r.page(home(store, r.user), 20)));
        server.on("GET", "v2/me/home/following_stories", r -> ok("response", r.page(following(store, r.user), 20).stream()
                .map(s -> ok("story", store.storyJson(s, r.user))).collect(Collectors.toList())));

        // explore
        server.on("GET", "v2/me/explore/config", r -> server.catalog.get("explore_config"));
        server.on("GET", "v2/me/explore/{request_code}/view", r -> stories(store, r, tagged(store, r.user, r.query.get("tag"))));
        server.on("GET", "v2/me/explore/{request_code}/view/{story_id}", r -> story(store, r, s -> {
            String kind = kind(server, r.param("request_code"));
            if (kind.equals("post_of_the_day")) {
                List<Story> days = postsOfTheDay(store, r.user);
                return days.subList(Math.max(0, days.indexOf(s)), days.size()).stream().limit(RELATED)
                        .map(d -> store.storyIdJson(d.id, d, r.user)).collect(Collectors.toList());
            }
            String tag = r.query.getOrDefault("tag", s.tags.isEmpty() ? "" : s.tags.get(0));
            return details(store, r.user, s, kind.equals("trending_hashtags") ? tagged(store, r.user, tag) : trending(store, r.user));
        }));
        server.on("GET", "v2/me/explore/{request_code}/new", r -> explore(server, r));
        server.on("GET", "v2/me/explore/{request_code}", r -> explore(server, r));
        server.on("GET", "v1/me/home/trending", r -> ok("trending", tags(store, r.user).stream().limit(RELATED)
                .map(t -> {
                    JsonObject o = new JsonObject();
                    o.add("tag", t);
                    o.add("stories", AppServer.array(tagged(store, r.user, str(t, "tag")).stream().limit(RELATED)
                            .map(s -> store.storyJson(s, r.user)).collect(Collectors.toList())));
                    return o;
                }).collect(Collectors.toList())));
        server.on("GET", "v1/me/home/search", r -> {
            String query = Accounts.orEmpty(r.query.get("query")).replace("#", "").toLowerCase();
            switch (Accounts.orEmpty(r.query.get("option"))) {
                case "user":
                    return ok("users", Accounts.users(store, r, store.users.values().stream()
                            .filter(u -> !u.guest && (u.username + " " + u.firstname + " " + u.lastname).toLowerCase().contains(query))
                            .collect(Collectors.toList())));
                case "tag":
                    return ok("tags", r.page(tags(store, r.user).stream()
                            .filter(t -> str(t, "tag").toLowerCase().contains(query)).collect(Collectors.toList()), 20));
                default:
                    return ok("stories", r.page(tagged(store, r.user, query), 20).stream()
                            .map(s -> store.storyJson(s, r.user)).collect(Collectors.toList()));
            }
        });

        // likes, shares, views
        server.on("POST", "v1/me/story/{story_id}/like", r -> story(store, r, s -> {
            if (s.likes.add(r.user.id)) store.notify(s.ownerId, LIKED, r.user, s, null, null);
            return ok("like_count", s.likes.size());
        }));
        server.on("DELETE", "v1/me/story/{story_id}/like", r -> story(store, r, s -> {
            s.likes.remove(r.user.id);
            return ok("like_count", s.likes.size());
        }));
        server.on("POST", "v1/me/story/{story_id}/share", r -> story(store, r, s -> {
            s.shares++;
            store.notify(s.ownerId, SHARED, r.user, s, null, null);
            return ok("share_count", s.shares);
        }));
        server.on("POST", "v1/me/story/{story_id}/usage", r -> story(store, r, s -> {
            s.views++;
            s.viewTime += Math.max(0, r.body().has("view_time") ? r.body().get("view_time").getAsLong() : 0);
            return ok("view_count", s.views);
        }));
        server.on("POST", "v1/me/media/share", r -> {
            JsonObject entry = r.body();
            entry.addProperty("user_id", r.user.id);
            store.actionLog.add(entry);
            return ok("msg", true);
        });
        server.on("POST", "v1/me/story/{story_id}/report", r -> story(store, r, s -> {
            JsonObject report = r.body();
            report.addProperty("user_id", r.user.id);
            s.reports.add(report);
            store.notify(s.ownerId, REPORTED, r.user, s, null, null);
            return ok("msg", true);
        }));

        // bookmarks
        server.on("GET", "v2/me/story/save", r -> r.page(bookmarks(store, r.user), 20).stream()
                .map(b -> bookmarkJson(store, b, r.user)).collect(Collectors.toList()));
        server.on("GET", "v2/me/story/bookmark/{bookmark_id}", r -> {
            List<Bookmark> list = bookmarks(store, r.user);
            int at = 0;
            while (at < list.size() && !list.get(at).id.equals(r.param("bookmark_id"))) at++;
            return list.subList(Math.min(at, list.size()), Math.min(at + RELATED, list.size())).stream()
                    .map(b -> bookmarkJson(store, b, r.user)).collect(Collectors.toList());
        });
        server.on("POST", "v2/me/story/{story_id}/save", r -> story(store, r, s -> {
            if (bookmarks(store, r.user).stream().noneMatch(b -> b.storyId.equals(s.id))) {
                Bookmark b = new Bookmark();
                b.id = store.newId();
                b.userId = r.user.id;
                b.storyId = s.id;
                store.bookmarks.add(b);
            }
            return ok("status", true);
        }));
        server.on("DELETE", "v2/me/story/{story_id}/save", r -> {
            store.bookmarks.removeIf(b -> b.userId.equals(r.user.id) && b.storyId.equals(r.param("story_id")));
            return ok("status", false);
        });
        server.on("GET", "v2/me/story/{story_id}/bookmark", r -> ok("status", bookmarks(store, r.user).stream()
                .anyMatch(b -> b.storyId.equals(r.param("story_id")))));

        // comments and replies
        server.on("GET", "v1/me/story/{story_id}/comment", r -> story(store, r, s -> {
            List<Comment> list = store.comments.values().stream()
                    .filter(c -> c.storyId.equals(s.id) && c.parentId == null && !c.deleted).collect(Collectors.toList());
            java.util.Collections.reverse(list);
            return comments(store, r, r.page(list, 20));
        }));
        server.on("GET", "v1/me/story/{a}/{b}/{c}/viewmore", r -> {
            Comment parent = null;
            for (String id : new String[]{r.param("c"), r.param("b"), r.param("a")}) {
                Comment c = store.comments.get(id);
                if (c != null && c.parentId == null) parent = c;
            }
            if (parent == null) return Reply.status(404, "no such comment");
            List<Comment> replies = store.replies(parent);
            replies.removeIf(c -> c.id.equals(r.param("a")) || c.id.equals(r.param("b")));
            return comments(store, r, r.page(replies, 10));
        });
        server.on("POST", "v1/me/story/{story_id}/comment", r -> story(store, r, s -> {
            if (!s.canComment && !s.ownerId.equals(r.user.id)) return Reply.status(403, "comments are off");
            Comment c = comment(store, r, s, null);
            store.notify(s.ownerId, COMMENTED, r.user, s, c, null);
            return ok("data", store.commentJson(c, r.user, false));
        }));
        server.on("POST", "v1/me/story/{story_id}/{comment_id}/comment/reply", r -> parent(store, r, (s, parent) -> {
            Comment reply = comment(store, r, s, parent.id);
            store.notify(parent.userId, REPLIED_MY_COMMENT, r.user, s, parent, reply);
            if (!s.ownerId.equals(parent.userId)) store.notify(s.ownerId, REPLIED_MY_STORY, r.user, s, parent, reply);
            return ok("data", store.commentJson(reply, r.user, false));
        }));
        server.on("POST", "v1/me/story/{story_id}/{comment_id}/comment/delete", r -> parent(store, r, (s, c) ->
                delete(r, s, List.of(c))));
        server.on("POST", "v1/me/story/{story_id}/comment/delete", r -> story(store, r, s ->
                delete(r, s, byIds(store, s, strings(r.body(), "comment_ids")))));
        server.on("POST", "v1/me/story/{comment_reply_id}/{story_id}/{parent_comment_id}/comment_reply/delete", r ->
                story(store, r, s -> delete(r, s, byIds(store, s, List.of(r.param("comment_reply_id"))))));
        server.on("POST", "v1/me/story/{story_id}/{parent_comment_id}/comment_reply/delete", r -> story(store, r, s ->
                delete(r, s, byIds(store, s, strings(r.body(), "comment_reply_ids")))));
        server.on("POST", "v1/me/story/{story_id}/{comment_id}/like", r -> parent(store, r, (s, c) -> like(store, r, s, c, true)));
        server.on("DELETE", "v1/me/story/{story_id}/{comment_id}/like", r -> parent(store, r, (s, c) -> like(store, r, s, c, false)));
        server.on("POST", "v1/me/story/{story_id}/{parent_comment_id}/{comment_id}/like", r -> parent(store, r, (s, c) -> like(store, r, s, c, true)));
        server.on("DELETE", "v1/me/story/{story_id}/{parent_comment_id}/{comment_id}/like", r -> parent(store, r, (s, c) -> like(store, r, s, c, false)));

        // challenges
        server.on("GET", "v2/me/challenge", r -> r.page(challenges(store), 20).stream().map(c -> {
            JsonObject o = new JsonObject();
            o.add("challenge_details", challengeJson(store, c));
            o.add("stories", AppServer.array(entries(store, r.user, c).stream().limit(RELATED)
                    .map(s -> store.storyIdJson(s.id, s, r.user)).collect(Collectors.toList())));
            return o;
        }).collect(Collectors.toList()));
        server.on("GET", "v2/me/challenge/search", r -> r.page(challenges(store).stream()
                .filter(c -> c.name.toLowerCase().contains(Accounts.orEmpty(r.query.get("name")).replace("#", "").toLowerCase()))
                .collect(Collectors.toList()), 20).stream().map(c -> challengeJson(store, c)).collect(Collectors.toList()));
        server.on("POST", "v2/me/challenge/create_challenge", r -> {
            JsonObject b = r.body();
            String name = Accounts.orEmpty(str(b, "name")).replace("#", "").trim();
            if (name.isEmpty()) return Reply.status(400, "a challenge needs a name");
            if (challenges(store).stream().anyMatch(c -> c.name.equalsIgnoreCase(name)))
                return Reply.status(409, "a challenge of that name exists");
            Challenge c = new Challenge();
            c.id = store.newId();
            c.name = name;
            c.description = Accounts.orEmpty(str(b, "description"));
            c.imgUrl = store.fileUrl(str(b, "img_url"));
            c.creatorId = r.user.id;
            c.createdAt = store.now();
            store.challenges.put(c.id, c);
            return challengeJson(store, c);
        });
        server.on("GET", "v2/me/challenge/leaderboard/{challenge_id}", r -> challenge(store, r, c -> {
            String filter = Accounts.orEmpty(r.query.get("filter"));
            long since = filter.equals("week") ? System.currentTimeMillis() - 7 * DAY
                    : filter.equals("month") ? System.currentTimeMillis() - 30 * DAY : 0;
            return r.page(entries(store, r.user, c).stream().filter(s -> s.createdAt >= since).collect(Collectors.toList()), 50)
                    .stream().map(s -> {
                        User u = store.users.get(s.ownerId);
                        JsonObject user = new JsonObject();
                        user.addProperty("user_id", u.id);
                        user.addProperty("username", u.username);
                        user.addProperty("img_url", u.imgUrl);
                        JsonObject o = new JsonObject();
                        o.add("user", user);
                        o.add("story", store.storyJson(s, r.user));
                        o.addProperty("like_count", s.likes.size());
                        return o;
                    }).collect(Collectors.toList());
        }));
        server.on("GET", "v2/me/challenge/{challenge_id}/get", r -> challenge(store, r, c -> challengeJson(store, c)));
        server.on("GET", "v2/me/challenge/{challenge_id}/name", r -> challenge(store, r, c -> ok("name", c.name)));
        server.on("GET", "v2/me/challenge/{challenge_id}/stories", r -> challenge(store, r, c ->
                r.page(entries(store, r.user, c), 20).stream().map(s -> store.storyIdJson(s.id, s, r.user)).collect(Collectors.toList())));
        server.on("GET", "v2/me/challenge/{challenge_id}/{story_id}/view", r -> challenge(store, r, c -> {
            List<Story> list = entries(store, r.user, c);
            String seen = Accounts.orEmpty(r.query.get("ids"));
            int at = 0;
            while (at < list.size() && !list.get(at).id.equals(r.param("story_id"))) at++;
            return list.subList(Math.min(at, list.size()), list.size()).stream()
                    .filter(s -> s.id.equals(r.param("story_id")) || !seen.contains("\"" + s.id + "\"")).limit(RELATED)
                    .map(s -> store.storyIdJson(s.id, s, r.user)).collect(Collectors.toList());
        }));
    }

    // ---------------------------------------------------------------------------------------------

    interface StoryAnswer {
        Object answer(Story s) throws Exception;
    }

    interface CommentAnswer {
        Object answer(Story s, Comment c) throws Exception;
    }

    interface ChallengeAnswer {
        Object answer(Challenge c) throws Exception;
    }

    /** The story named in the path, if the caller may see it. */
    private static Object story(Store store, Request r, StoryAnswer answer) throws Exception {
        Story s = store.stories.get(r.param("story_id"));
        if (s == null || s.deleted || (s.isPrivate && !s.ownerId.equals(r.user.id)))
            return Reply.status(404, "no such story");
        return answer.answer(s);
    }

    private static Object own(Store store, Request r, StoryAnswer answer) throws Exception {
        return story(store, r, s -> s.ownerId.equals(r.user.id) ? answer.answer(s) : Reply.status(403, "not your story"));
    }

    /** The story and the comment named in the path. */
    private static Object parent(Store store, Request r, CommentAnswer answer) throws Exception {
        return story(store, r, s -> {
            Comment c = store.comments.get(r.param("comment_id") != null ? r.param("comment_id") : r.param("parent_comment_id"));
            return c == null || c.deleted || !c.storyId.equals(s.id) ? Reply.status(404, "no such comment") : answer.answer(s, c);
        });
    }

    private static Object challenge(Store store, Request r, ChallengeAnswer answer) throws Exception {
        Challenge c = store.challenges.get(r.param("challenge_id"));
        return c == null ? Reply.status(404, "no such challenge") : answer.answer(c);
    }

    private static void edit(Store store, Story s, JsonObject b) {
        if (b.has("caption")) s.caption = Accounts.orEmpty(str(b, "caption"));
        if (b.has("is_private")) s.isPrivate = bool(b, "is_private", false);
        if (b.has("can_comment")) s.canComment = bool(b, "can_comment", true);
        if (b.has("can_download")) s.canDownload = bool(b, "can_download", true);
        if (b.has("language_code")) s.languageCode = Accounts.orEmpty(str(b, "language_code"));
        if (b.has("category")) s.categories = strings(b, "category");
        if (b.has("thumbnail_url")) s.thumbnailUrl = store.fileUrl(decode(str(b, "thumbnail_url")));
        if (b.has("tags")) s.tags = strings(b, "tags").stream().map(t -> t.replace("#", "").trim())
                .filter(t -> !t.isEmpty()).distinct().collect(Collectors.toList());
    }

    /** The app sends uploaded objects' keys URL-encoded. */
    private static String decode(String key) {
        return key == null ? null : java.net.URLDecoder.decode(key, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Object stories(Store store, Request r, List<Story> list) {
        return r.page(list, 20).stream().map(s -> store.storyJson(s, r.user)).collect(Collectors.toList());
    }

    /** A story and the ones after it in the sequence it was opened from. */
    private static JsonObject details(Store store, User viewer, Story s, List<Story> sequence) {
        int at = sequence.indexOf(s);
        JsonObject o = new JsonObject();
        o.add("story", store.storyJson(s, viewer));
        o.add("related_stories", AppServer.array(at < 0 ? new ArrayList<>() : sequence.subList(at + 1, sequence.size())
                .stream().limit(RELATED).map(x -> store.storyJson(x, viewer)).collect(Collectors.toList())));
        return o;
    }

    private static List<Story> ofType(List<Story> list, String contentType) {
        return contentType == null ? list : list.stream().filter(s -> contentType.equals(s.contentType)).collect(Collectors.toList());
    }

    private static List<Story> ofOwner(Store store, User owner, User viewer, String contentType) {
        return ofType(store.visibleStories(viewer).stream().filter(s -> s.ownerId.equals(owner.id))
                .collect(Collectors.toList()), contentType);
    }

    private static List<Story> following(Store store, User viewer) {
        return store.visibleStories(viewer).stream().filter(s -> viewer.following.contains(s.ownerId)).collect(Collectors.toList());
    }

    private static List<Story> tagged(Store store, User viewer, String tag) {
        String t = Accounts.orEmpty(tag).replace("#", "");
        return store.visibleStories(viewer).stream().filter(s -> s.tags.stream().anyMatch(x -> x.equalsIgnoreCase(t)))
                .collect(Collectors.toList());
    }

    /** Public stories by how much they were liked, shared, commented and watched. */
    private static List<Story> trending(Store store, User viewer) {
        List<Story> list = store.visibleStories(viewer).stream().filter(s -> !s.isPrivate).collect(Collectors.toList());
        Map<Story, Integer> score = new LinkedHashMap<>();
        for (Story s : list) score.put(s, 3 * s.likes.size() + 2 * s.shares + s.views + 2 * (int) store.comments.values()
                .stream().filter(c -> c.storyId.equals(s.id) && !c.deleted).count());
        list.sort(Comparator.comparing((Story s) -> -score.get(s)));
        return list;
    }

    /** The most liked public story of each day, newest day first. */
    private static List<Story> postsOfTheDay(Store store, User viewer) {
        Map<Long, Story> best = new LinkedHashMap<>();
        for (Story s : store.visibleStories(viewer)) {
            if (s.isPrivate) continue;
            best.merge(s.createdAt / DAY, s, (a, b) -> b.likes.size() > a.likes.size() ? b : a);
        }
        return new ArrayList<>(best.values());
    }

    /** Hashtags of public stories with their use count, most used first. */
    private static List<JsonObject> tags(Store store, User viewer) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Story s : store.visibleStories(viewer)) if (!s.isPrivate) for (String t : s.tags) count.merge(t.toLowerCase(), 1, Integer::sum);
        return count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(e -> {
            JsonObject o = new JsonObject();
            o.addProperty("_id", e.getKey());
            o.addProperty("tag", e.getKey());
            o.addProperty("usage_count", String.valueOf(e.getValue()));
            return o;
        }).collect(Collectors.toList());
    }

    private static String kind(AppServer server, String requestCode) {
        JsonObject codes = server.catalog.getAsJsonObject("explore_codes");
        return codes.has(requestCode) ? codes.get(requestCode).getAsString() : "";
    }

    /** One explore section, by what its request code stands for. */
    private static Object explore(AppServer server, Request r) {
        Store store = server.store;
        switch (kind(server, r.param("request_code"))) {
            case "trending_stories":
            case "story_list":
                return stories(store, r, trending(store, r.user));
            case "trending_users":
                List<User> users = store.users.values().stream().filter(u -> !u.guest && u != r.user)
                        .sorted(Comparator.comparing((User u) -> -store.followers(u).size())).collect(Collectors.toList());
                return Accounts.users(store, r, users);
            case "trending_hashtags":
                return r.page(tags(store, r.user), 20);
            case "post_of_the_day":
                return r.page(postsOfTheDay(store, r.user), 20).stream().map(s -> store.storyIdJson(s.id, s, r.user))
                        .collect(Collectors.toList());
            case "explore_banner":
                return server.catalog.get("banners");
            default:
                return Reply.status(404, "unknown request code");
        }
    }

    /**
     * The home wall: a row of the latest story of each followed user, a row of audio stories, a row of
     * users to follow, then every story the user may see, newest first.
     */
    private static List<JsonObject> home(Store store, User viewer) {
        List<JsonObject> wall = new ArrayList<>();
        Map<String, Story> latest = new LinkedHashMap<>();
        for (Story s : following(store, viewer)) latest.putIfAbsent(s.ownerId, s);
        if (!latest.isEmpty()) wall.add(ok("follow_stories", latest.values().stream()
                .map(s -> store.storyJson(s, viewer)).collect(Collectors.toList())));
        List<Story> audio = ofType(store.visibleStories(viewer), "audio");
        if (!audio.isEmpty()) wall.add(ok("stories", audio.stream().limit(RELATED)
                .map(s -> store.storyJson(s, viewer)).collect(Collectors.toList())));
        List<JsonObject> suggested = store.users.values().stream()
                .filter(u -> !u.guest && u != viewer && !viewer.following.contains(u.id))
                .sorted(Comparator.comparing((User u) -> -store.followers(u).size())).limit(RELATED)
                .map(u -> store.userJson(u, viewer)).collect(Collectors.toList());
        if (!suggested.isEmpty()) wall.add(ok("suggested_users", suggested));
        for (Story s : store.visibleStories(viewer)) wall.add(ok("story", store.storyJson(s, viewer)));
        return wall;
    }

    private static List<Bookmark> bookmarks(Store store, User u) {
        List<Bookmark> list = new ArrayList<>();
        for (int i = store.bookmarks.size() - 1; i >= 0; i--) {
            Bookmark b = store.bookmarks.get(i);
            Story s = store.stories.get(b.storyId);
            if (b.userId.equals(u.id) && !s.deleted && (!s.isPrivate || s.ownerId.equals(u.id))) list.add(b);
        }
        return list;
    }

    private static JsonObject bookmarkJson(Store store, Bookmark b, User viewer) {
        return store.storyIdJson(b.id, store.stories.get(b.storyId), viewer);
    }

    private static Comment comment(Store store, Request r, Story s, String parentId) {
        Comment c = new Comment();
        c.id = store.newId();
        c.storyId = s.id;
        c.userId = r.user.id;
        c.parentId = parentId;
        c.text = Accounts.orEmpty(str(r.body(), "comment"));
        c.createdAt = store.now();
        store.comments.put(c.id, c);
        return c;
    }

    private static JsonObject comments(Store store, Request r, List<Comment> list) {
        JsonObject o = ok("comments", list.stream().map(c -> store.commentJson(c, r.user, true)).collect(Collectors.toList()));
        o.addProperty("page", r.intQuery("page", 0));
        return o;
    }

    private static List<Comment> byIds(Store store, Story s, List<String> ids) {
        return ids.stream().map(id -> store.comments.get(id.replace("\"", "")))
                .filter(c -> c != null && c.storyId.equals(s.id)).collect(Collectors.toList());
    }

    /** Deletes comments (with their replies): the writer may, and so may the story's owner. */
    private static Object delete(Request r, Story s, List<Comment> list) {
        for (Comment c : list) if (!c.userId.equals(r.user.id) && !s.ownerId.equals(r.user.id))
            return Reply.status(403, "not your comment");
        for (Comment c : list) c.deleted = true;
        return ok("msg", true);
    }

    private static Object like(Store store, Request r, Story s, Comment c, boolean like) {
        if (!like) c.likes.remove(r.user.id);
        else if (c.likes.add(r.user.id)) store.notify(c.userId, c.parentId == null ? LIKED_COMMENT : LIKED_REPLY, r.user, s,
                c.parentId == null ? c : store.comments.get(c.parentId), c.parentId == null ? null : c);
        return ok("like_count", c.likes.size());
    }

    private static List<Challenge> challenges(Store store) {
        List<Challenge> list = new ArrayList<>(store.challenges.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** A challenge's entries, most liked first. */
    private static List<Story> entries(Store store, User viewer, Challenge c) {
        return store.visibleStories(viewer).stream().filter(s -> c.id.equals(s.challengeId))
                .sorted(Comparator.comparing((Story s) -> -s.likes.size())).collect(Collectors.toList());
    }

    private static JsonObject challengeJson(Store store, Challenge c) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("description", c.description);
        o.addProperty("thumb_url", c.imgUrl);
        o.addProperty("total_views", String.valueOf(store.stories.values().stream()
                .filter(s -> !s.deleted && c.id.equals(s.challengeId)).mapToInt(s -> s.views).sum()));
        return o;
    }
}
