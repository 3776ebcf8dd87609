/*
 * The app server stand-in's state (see AppServer): users and their tokens, stories, comments,
 * notifications, bookmarks, support chats and challenges, held in memory, and the JSON shapes the app's
 * models read them in.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class Store {

    static final class User {
        String id, email, username, firstname = "", lastname = "", bio = "", gender = "", dob = "", imgUrl = "",
                mobile = "", address = "", campaignId = "", firebaseToken = "";
        boolean mobileVerified, tncAccepted, guest;
        long usernameChangedAt;
        JsonElement geoTag;
        List<String> languages = new ArrayList<>(), categories = new ArrayList<>();
        final Set<String> following = new LinkedHashSet<>();
        String readNotificationId;
    }

    static final class Story {
        String id, ownerId, videoUrl, thumbnailUrl, contentType, contentSource, caption = "", languageCode = "",
                challengeId;
        boolean isPrivate, canComment = true, canDownload = true, portrait = true, deleted;
        List<String> tags = new ArrayList<>(), categories = new ArrayList<>();
        JsonElement toolInfo;
        long createdAt, viewTime;
        int views, shares;
        final Set<String> likes = new LinkedHashSet<>();
        final List<JsonObject> reports = new ArrayList<>();
    }

    static final class Comment {
        String id, storyId, userId, parentId, text;
        long createdAt;
        boolean deleted;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Notice {
        String id, userId, fromId, storyId, commentId, replyId, message;
        int type;
        long createdAt;
    }

    static final class Bookmark {
        String id, userId, storyId;
    }

    static final class Challenge {
        String id, name, description, imgUrl, creatorId;
        long createdAt;
    }

    static final class Message {
        String conversationId, userId, body;
        List<String> attachments;
        long createdAt;
    }

    String serverUrl;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final Map<String, Story> stories = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Bookmark> bookmarks = new ArrayList<>();
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final Map<String, String> conversations = new LinkedHashMap<>();   // user id -> conversation id
    final List<Message> messages = new ArrayList<>();
    final Map<String, Integer> frameUsage = new HashMap<>();
    final List<JsonObject> actionLog = new ArrayList<>();
    private long clock = System.currentTimeMillis();

    /** Ids in creation order, 24 hex digits like the app's ids. */
    String newId() {
        return String.format("%024x", ++clock);
    }

    long now() {
        return ++clock;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** An uploaded object's key (as the app sends it) or a full URL, as a URL this server serves. */
    String fileUrl(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) return keyOrUrl;
        return serverUrl + "storage/" + AppServer.encode(keyOrUrl);
    }

    List<Story> liveStories() {
        List<Story> list = stories.values().stream().filter(s -> !s.deleted).collect(Collectors.toList());
        list.sort(Comparator.comparingLong((Story s) -> s.createdAt).reversed());
        return list;
    }

    /** Stories the viewer may see: public ones and the viewer's own. */
    List<Story> visibleStories(User viewer) {
        return liveStories().stream().filter(s -> !s.isPrivate || s.ownerId.equals(viewer.id)).collect(Collectors.toList());
    }

    List<User> followers(User user) {
        return users.values().stream().filter(u -> u.following.contains(user.id)).collect(Collectors.toList());
    }

    void notify(String userId, int type, User from, Story story, Comment comment, Comment reply) {
        if (from != null && from.id.equals(userId)) return;
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.type = type;
        n.fromId = from == null ? null : from.id;
        n.storyId = story == null ? null : story.id;
        n.commentId = comment == null ? null : comment.id;
        n.replyId = reply == null ? null : reply.id;
        n.createdAt = now();
        notices.add(n);
    }

    // JSON as the app's models read it --------------------------------------------------------------

    static String date(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("img_url", u.imgUrl);
        o.addProperty("firstname", u.firstname);
        o.addProperty("lastname", u.lastname);
        o.addProperty("bio", u.bio);
        List<Story> own = liveStories().stream().filter(s -> s.ownerId.equals(u.id)).collect(Collectors.toList());
        o.addProperty("followers_count", followers(u).size());
        o.addProperty("following_count", u.following.size());
        o.addProperty("like_count", own.stream().mapToInt(s -> s.likes.size()).sum());
        o.addProperty("share_count", own.stream().mapToInt(s -> s.shares).sum());
        o.addProperty("view_count", own.stream().mapToInt(s -> s.views).sum());
        o.addProperty("is_following", viewer != null && viewer.following.contains(u.id));
        o.addProperty("is_private", false);
        o.addProperty("is_verified", false);
        o.addProperty("is_popular_creator", false);
        o.addProperty("is_supporter", false);
        o.addProperty("user_mobile_number", u.mobile);
        o.addProperty("is_mobile_verified", u.mobileVerified);
        o.addProperty("is_user_deleted", false);
        o.addProperty("user_type", 1);
        return o;
    }

    /** The fields only the user's own profile shows. */
    JsonObject profileJson(User u) {
        JsonObject o = userJson(u, u);
        o.addProperty("email", u.email);
        o.addProperty("user_bio", u.bio);
        o.addProperty("user_gender", u.gender);
        o.addProperty("user_dob", u.dob);
        o.addProperty("default_address", u.address);
        o.add("geo_tag", u.geoTag);
        o.add("content_language", AppServer.GSON.toJsonTree(u.languages));
        o.add("content_category", AppServer.GSON.toJsonTree(u.categories));
        o.addProperty("campaign_id", u.campaignId);
        o.addProperty("is_tandc_accepted", u.tncAccepted);
        return o;
    }

    JsonObject ownerJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("user_img_url", u.imgUrl);
        o.addProperty("firstname", u.firstname);
        o.addProperty("lastname", u.lastname);
        o.addProperty("is_following", viewer != null && viewer.following.contains(u.id));
        o.addProperty("is_deleted", false);
        return o;
    }

    JsonObject storyJson(Story s, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", s.id);
        o.addProperty("video_url", s.videoUrl);
        o.add("user", ownerJson(users.get(s.ownerId), viewer));
        o.addProperty("view_count", String.valueOf(s.views));
        o.addProperty("like_count", s.likes.size());
        o.addProperty("share_count", s.shares);
        o.addProperty("comment_count", comments.values().stream()
                .filter(c -> c.storyId.equals(s.id) && !c.deleted).count());
        o.addProperty("caption", s.caption);
        o.addProperty("is_liked", viewer != null && s.likes.contains(viewer.id));
        o.addProperty("thumbnail_url", s.thumbnailUrl);
        o.addProperty("content_type", s.contentType);
        o.addProperty("is_private", s.isPrivate);
        o.addProperty("can_comment", s.canComment);
        o.addProperty("can_download", s.canDownload);
        o.addProperty("is_portrait", s.portrait);
        o.addProperty("is_deleted", s.deleted);
        o.addProperty("is_bookmarked", viewer != null && bookmarks.stream()
                .anyMatch(b -> b.userId.equals(viewer.id) && b.storyId.equals(s.id)));
        o.addProperty("language_code", s.languageCode);
        o.add("category", AppServer.GSON.toJsonTree(s.categories));
        o.add("tags", AppServer.GSON.toJsonTree(s.tags));
        o.add("tool_info", s.toolInfo);
        Challenge c = s.challengeId == null ? null : challenges.get(s.challengeId);
        if (c != null) {
            JsonObject info = new JsonObject();
            info.addProperty("name", c.name);
            info.addProperty("challenge_id", c.id);
            o.add("challenge_info", info);
        }
        o.addProperty("createdAt", date(s.createdAt));
        return o;
    }

    /** A story behind an id, as StoryIdObject reads it. */
    JsonObject storyIdJson(String id, Story s, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", id);
        o.add("story", storyJson(s, viewer));
        return o;
    }

    JsonObject commentJson(Comment c, User viewer, boolean withLastReply) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("like_count", c.likes.size());
        o.addProperty("comment", c.text);
        o.addProperty("createdAt", date(c.createdAt));
        o.add("user", ownerJson(users.get(c.userId), viewer));
        List<Comment> replies = replies(c);
        o.addProperty("reply_count", replies.size());
        if (withLastReply && !replies.isEmpty())
            o.add("last_reply", commentJson(replies.get(replies.size() - 1), viewer, false));
        o.addProperty("is_liked", viewer != null && c.likes.contains(viewer.id));
        o.addProperty("is_deleted", c.deleted);
        return o;
    }

    List<Comment> replies(Comment parent) {
        return comments.values().stream().filter(c -> parent.id.equals(c.parentId) && !c.deleted)
                .collect(Collectors.toList());
    }

    JsonObject noticeJson(Notice n, User viewer) {
        JsonObject data = new JsonObject();
        Story story = n.storyId == null ? null : stories.get(n.storyId);
        JsonObject storyJson = story == null ? new JsonObject() : storyJson(story, viewer);
        if (story == null) storyJson.addProperty("is_deleted", true);
        data.add("story", storyJson);
        User from = n.fromId == null ? null : users.get(n.fromId);
        data.add("user", from == null ? new JsonObject() : userJson(from, viewer));
        Comment comment = n.commentId == null ? null : comments.get(n.commentId);
        Comment reply = n.replyId == null ? null : comments.get(n.replyId);
        if (comment != null) data.add("comment", commentJson(comment, viewer, false));
        if (reply != null) data.add("reply", commentJson(reply, viewer, false));
        data.addProperty("is_my_comment", comment != null && comment.userId.equals(viewer.id));
        data.addProperty("bonus_count", story == null ? 0 : story.likes.size());
        data.addProperty("message", n.message);
        JsonObject o = new JsonObject();
        o.addProperty("_id", n.id);
        o.addProperty("notification_type", n.type);
        o.addProperty("createdAt", date(n.createdAt));
        o.add("data", data);
        return o;
    }
}
