/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs an HTTP
 * verb and a path template with the arguments that fill it, and names the model the response body
 * is read into. A method only builds a Call; nothing is sent until the caller executes or enqueues
 * it, as the request handler in this package does through a retry helper. Relative paths resolve
 * against the base URL of the Retrofit instance that creates the implementation, while annotations
 * holding a full URL go to that host directly. Several paths are shared by more than one method,
 * so the method chosen fixes how the same kind of reply is typed.
 */
package xyz.dratenix.whatscut.network;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import xyz.dratenix.whatscut.MusicPicker.Models.MusicCategory;
import xyz.dratenix.whatscut.MusicPicker.Models.MusicItem;
import xyz.dratenix.whatscut.audiostatus.model.FramesResponse;
import xyz.dratenix.whatscut.audiostatus.model.StickerCategory;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.bookmark.modelclasses.CheckBookMark;
import xyz.dratenix.whatscut.config.appconfig.AppConfig;
import xyz.dratenix.whatscut.helpcenter.POJO.TutorialCategory;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.Challenge;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.ChallengeDetails;
import xyz.dratenix.whatscut.landingpage.challengesFragment.model.LeaderBoardItem;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.ExploreConfig;
import xyz.dratenix.whatscut.landingpage.searchfragment.model.TrendingResponse;
import xyz.dratenix.whatscut.language.models.Language;
import xyz.dratenix.whatscut.reportactivity.model.ReportModel;
import xyz.dratenix.whatscut.reportactivity.model.SendReportModel;
import xyz.dratenix.whatscut.searchactivity.hashtag.Tag;
import xyz.dratenix.whatscut.searchactivity.hashtag.TagSearchResponse;
import xyz.dratenix.whatscut.searchactivity.user.UserSearchResponse;
import xyz.dratenix.whatscut.settingspageactivity.Model.ChatResponse;
import xyz.dratenix.whatscut.settingspageactivity.Model.ConversationResponse;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.CanChangeUserName;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.EditProfileResponse;
import xyz.dratenix.whatscut.settingspageactivity.editprofileactivity.models.GeoTagsResponse;
import xyz.dratenix.whatscut.shared.models.Banner;
import xyz.dratenix.whatscut.shared.models.GeoTagResponse;
import xyz.dratenix.whatscut.shared.models.HomeResponse;
import xyz.dratenix.whatscut.shared.models.NotificationCount;
import xyz.dratenix.whatscut.shared.models.NotificationListResponse;
import xyz.dratenix.whatscut.shared.models.PostStoryResponse;
import xyz.dratenix.whatscut.shared.models.RefreshTokenResponse;
import xyz.dratenix.whatscut.shared.models.ScreenConfigResponse;
import xyz.dratenix.whatscut.shared.models.SignInResponse;
import xyz.dratenix.whatscut.shared.models.Story;
import xyz.dratenix.whatscut.shared.models.StoryDetailsResponse;
import xyz.dratenix.whatscut.shared.models.StoryIdObject;
import xyz.dratenix.whatscut.shared.models.StoryListResponse;
import xyz.dratenix.whatscut.shared.models.User;
import xyz.dratenix.whatscut.shared.models.WhatsNewResponse;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentResponse;
import xyz.dratenix.whatscut.tools.PaidTool.Model.SubscriptionResponse;
import xyz.dratenix.whatscut.tools.PaidTool.Model.Themes;
import xyz.dratenix.whatscut.userinterest.model.StoryCategory;

public interface ApiInterface {

    /**
     * The explore path with a request code is shared by methods returning stories, banners, tags,
     * users or story id objects, and the code sent must select data matching the declared list
     * type. Paging goes in the query string; for example page 2 with limit 10 gives
     * ?page=2&limit=10.
     */
    @GET("v2/me/explore/{request_code}")
    Call<List<Story>> getTrendingStories(@Path("request_code") String requestCode,
                                 @Query("page") int page,
                                 @Query("limit") int limit);

    /**
     * Follow, unfollow and the is_following check all address the user by id in the path and
     * return untyped JSON, so callers read any fields from the JsonObject themselves.
     */
    @POST("v2/me/user/{user_id}/follow")
    Call<JsonObject> followUser(
            @Path("user_id") String userID
    );

    @POST("v2/me/user/{user_id}/unfollow")
    Call<JsonObject> unFollowUser(
            @Path("user_id") String userID
    );

    @GET("v2/me/user/{user_id}/is_following")
    Call<JsonObject> getUserFollowDetails(
            @Path("user_id") String userID
    );

    //    landing page apis
    @GET("v2/me/home")
    Call<HomeResponse> getHomeFeeds(@Query("page") int page);




    /**
     * Only the page number is sent, as with getHomeFeeds; the two differ only in path.
     */
    @GET("v2/me/home/following_stories")
    Call<HomeResponse> getFollowingStories(@Query("page") int page);



        /**
         * A null contentType removes content_type from the query, so the same method serves both
         * filtered and unfiltered lists.
         */
        @GET("v2/me/profile/story")
    Call<List<Story>> getMyStories(@Query("page") int page, @Query("content_type") String contentType);

    /**
     * Same query as getMyStories, with the profile owner named by user_id in the path.
     */
    @GET("v2/me/user/{user_id}/profile/story")
    Call<List<Story>> getStoriesOfAUser(@Path("user_id") String userId, @Query("page") int page, @Query("content_type") String contentType);

    /**
     * The two primitive booleans are always sent as true or false, while a null tag or contentType
     * is omitted from the URL.
     */
    @GET("v1/me/story/{story_id}")
    Call<StoryDetailsResponse> getStoryDetails(@Path("story_id") String storyId, @Query("is_profile") boolean isProfile, @Query("tag") String tag, @Query("content_type") String contentType, @Query("is_v2") boolean is_v2, @Query("is_bookmarked") boolean is_bookmarked);

    @GET("v1/me/notification")
    Call<NotificationListResponse> getNotificationList(@Query("page") int page);

    @GET("v2/me/profile/followers")
    Call<List<User>> getMyFollowers(@Query("page") int page);

    @GET("v2/me/profile/followings")
    Call<List<User>> getMyFollowingUsers(@Query("page") int page);

    @GET("v2/me/user/{user_id}/followers")
    Call<List<User>> getFollowers(@Path("user_id") String userId, @Query("page") int page);

    @GET("v2/me/user/{user_id}/followings")
    Call<List<User>> getFollowingUsers(@Path("user_id") String userId, @Query("page") int page);


    @GET("v2/me/user/{user_id}")
    Call<User> getOtherUserDetails(@Path("user_id") String userId);



    /**
     * Shares its PATCH path with editProfileGeoTags below; the two differ only in the model the
     * reply is read into.
     */
    @PATCH("v1/me/profile")
    Call<EditProfileResponse> editProfile(@Body JsonObject jsonObject);


    @PATCH("v1/me/profile/mobilenumber")
    Call<EditProfileResponse> editUserRecoveryNumber(@Body JsonObject jsonObject);

    @PATCH("v1/me/profile/username")
    Call<EditProfileResponse> editUserName(@Body JsonObject jsonObject);


    @PATCH("v1/me/profile")
    Call<GeoTagsResponse> editProfileGeoTags(@Body JsonObject jsonObject);

    @PATCH("v1/me/profile/image")
    Call<EditProfileResponse> editProfileImage(@Body JsonObject jsonObject);


    /**
     * Passing null for isFull omits is_full and produces the same request as the no-argument
     * overload below.
     */
    @GET("v2/me/profile")
    Call<User> getUserDetails(@Query("is_full") Boolean isFull);

    @GET("v2/me/profile")
    Call<User> getUserDetails();


    /**
     * Under the guest path, and looks a user up by username rather than id.
     */
    @GET("v2/guest/getuser/{username}")
    Call<User> getUserId(@Path("username") String username);


    /**
     * The body is the first argument and the story id the second; binding by annotation keeps this
     * order independent of the URL.
     */
    @PATCH("v1/me/story/{story_id}")
    Call<JsonObject> updateStory(@Body JsonObject jsonObject, @Path("story_id") String storyID);

    @DELETE("v1/me/story/{story_id}")
    Call<JsonObject> deleteStory(@Path("story_id") String storyID);

    /**
     * The whole story payload travels as a prebuilt JsonObject, so its field names are set by the
     * caller, not by this interface.
     */
    @POST("v1/me/story")
    Call<PostStoryResponse> postStory(
            @Body JsonObject body
    );

    /*private api for video share logging*/
    @POST("v1/me/media/share")
    Call<JsonObject> postVideoShareLog(@Body JsonObject body);


    /**
     * Top-level comments of a story, one page at a time.
     */
    @GET("v1/me/story/{story_id}/comment")
    Call<CommentResponse> getStoryComments(@Path("story_id") String story_id, @Query("page") int page);

    /**
     * Three String ids fill the path in the order first_reply_id, story_id, comment_id. Swapping
     * arguments still compiles and builds a well-formed URL that points at the wrong resource.
     */
    @GET("v1/me/story/{first_reply_id}/{story_id}/{comment_id}/viewmore")
    Call<CommentResponse> getAllCommentReplies(@Path("first_reply_id") String first_reply_id, @Path("story_id") String story_id, @Path("comment_id") String comment_id, @Query("page") int page);

    @POST("v1/me/story/{story_id}/comment")
    Call<JsonObject> postStoryComment(@Path("story_id") String story_id, @Body JsonObject body);

    /**
     * Deletes one comment named in the path; deleteComments further down drops the comment segment
     * and sends the ids in the body instead.
     */
    @POST("v1/me/story/{story_id}/{comment_id}/comment/delete")
    Call<JsonObject> deleteComment(@Path("story_id") String story_id, @Path("comment_id") String comment_id);

    /**
     * Deletes one reply named by three path ids; deleteCommentReplies below sends the replies in
     * the body under the parent comment.
     */
    @POST("v1/me/story/{comment_reply_id}/{story_id}/{parent_comment_id}/comment_reply/delete")
    Call<JsonObject> deleteCommentReply(@Path("comment_reply_id") String comment_reply_id, @Path("story_id") String story_id, @Path("parent_comment_id") String parent_comment_id);

    @POST("v1/me/story/{story_id}/{parent_comment_id}/comment_reply/delete")
    Call<JsonObject> deleteCommentReplies(@Path("story_id") String story_id, @Path("parent_comment_id") String parent_comment_id, @Body JsonObject body);

    @POST("v1/me/story/{story_id}/comment/delete")
    Call<JsonObject> deleteComments(@Path("story_id") String story_id, @Body JsonObject body);

    /**
     * Reply likes carry both parent and comment ids; registerCommentLiked uses only the comment
     * id, so the extra path segment is all that separates the two.
     */
    @POST("v1/me/story/{story_id}/{parent_comment_id}/{comment_id}/like")
    Call<JsonObject> registerCommentReplyLiked(@Path("story_id") String story_id, @Path("parent_comment_id") String parent_comment_id, @Path("comment_id") String comment_id, @Body JsonObject body);

    /**
     * Unliking a reply is a DELETE on the same path that registerCommentReplyLiked posts to, with
     * no body.
     */
    @DELETE("v1/me/story/{story_id}/{parent_comment_id}/{comment_id}/like")
    Call<JsonObject> registerCommentReplyUnLiked(@Path("story_id") String story_id, @Path("parent_comment_id") String parent_comment_id, @Path("comment_id") String comment_id);

    /**
     * Removes a comment like with DELETE on the path registerCommentLiked posts to.
     */
    @DELETE("v1/me/story/{story_id}/{comment_id}/like")
    Call<JsonObject> registerCommentDisLiked(@Path("story_id") String story_id, @Path("comment_id") String comment_id);

    /**
     * NetwtorkRequestHandler.updateStoryUsage fills this body with view_time, view_percent and
     * viewed_from.
     */
    @POST("v1/me/story/{story_id}/usage")
    Call<JsonObject> postStoryUsageTime(@Path("story_id") String storyId, @Body JsonObject body);

    /**
     * Posts a reply under the comment named in the path; the reply content is in the body.
     */
    @POST("v1/me/story/{story_id}/{comment_id}/comment/reply")
    Call<JsonObject> postCommentReply(@Path("story_id") String story_id, @Path("comment_id") String comment_id, @Body JsonObject body);

    @POST("v1/me/story/{story_id}/{comment_id}/like")
    Call<JsonObject> registerCommentLiked(@Path("story_id") String story_id, @Path("comment_id") String comment_id, @Body JsonObject body);

    /**
     * Paired with deleteStoryLike on the same path: POST adds the like, DELETE removes it.
     */
    @POST("v1/me/story/{story_id}/like")
    Call<JsonObject> postStoryLike(@Path("story_id") String storyId, @Body JsonObject body);

    @DELETE("v1/me/story/{story_id}/like")
    Call<JsonObject> deleteStoryLike(@Path("story_id") String storyId);

    /**
     * Share details go in the body; the story is named only in the path.
     */
    @POST("v1/me/story/{story_id}/share")
    Call<JsonObject> postStoryShare(@Path("story_id") String storyId, @Body JsonObject body);

    @GET("v1/me/audio/frames")
    Call<FramesResponse> getFrames();

    /**
     * isNew is a primitive, so is_new is sent on every call as true or false.
     */
    @GET("v2/me/audio/frame/collections")
    Call<FramesResponse> getAudioFrameCategories(@Query("is_new") boolean isNew);

    @GET("v2/me/audio/frame/animated_collections")
    Call<FramesResponse> getAnimatedAudioFrameCategories();

    //    post audio frame usage of user
    @POST("v1/me/audio/frames/{frame_id}/usage")
    Call<JsonObject> updateFrameUsage(@Path("frame_id") String frame_id, @Body JsonObject body);

    //    get notification count
    @GET("v1/me/notification/count")
    Call<NotificationCount> getNotificationLCount();

    //    update notification read status
    @POST("v1/me/notification/{id}")
    Call<JsonObject> updateNotificationReadId(@Path("id") String id);

    //   refresh token
    @GET("v1/auth/refresh")
    Call<RefreshTokenResponse> refreshToken(@Header("refresh-token") String refreshToken);

    //filter hashtag and username
    @GET("v1/me/home/search")
    Call<TagSearchResponse> searchTag(@Query("option") String option, @Query("query") String query, @Query("page") int page);

    /**
     * searchTag, searchUser and searchTagStories hit the same path with the same query names. The
     * option value decides what the server returns, so the caller must pick the method whose
     * response type matches that option.
     */
    @GET("v1/me/home/search")
    Call<UserSearchResponse> searchUser(@Query("option") String option, @Query("query") String query, @Query("page") int page);

    /**
     * The no-argument trending call; the overload further down with a request code reads the
     * explore path instead.
     */
    @GET("v1/me/home/trending")
    Call<TrendingResponse> getTrendingTags();

    /**
     * Returns the explore sections as a list of config entries.
     */
    @GET("v2/me/explore/config")
    Call<List<ExploreConfig>> getExploreConfig();

    //    search stories for hashtags
    @GET("v1/me/home/search")
    Call<StoryListResponse> searchTagStories(@Query("option") String option, @Query("query") String query, @Query("page") int page);


    /*
     * api call get follower story details
     * */
    @GET("v2/me/story/{story_id}/following")
    Call<StoryDetailsResponse> getFollowerStoryDetails(@Path("story_id") String storyId, @Query("content_type") String contentType);

    /**
     * Generic action log; all content comes from the caller's JsonObject.
     */
    @POST("v1/me/log")
    Call<JsonObject> logUserAction(@Body JsonObject body);

    /**
     * Both query values are primitives and are always present in the URL.
     */
    @GET("v1/whats_new")
    Call<WhatsNewResponse> getWhatsNewFeatures(@Query("version_code") int versionCode, @Query("current") boolean current);

    /*
     * Report story
     * */

    @GET("v1/me/story/report_category")
    Call<ReportModel> getReportCategoryList();

    /**
     * sendReport and reportAStory post to the same report path and differ only in how the reply is
     * typed.
     */
    @POST("v1/me/story/{story_id}/report")
    Call<SendReportModel> sendReport(@Path("story_id") String storyId, @Body JsonObject body);

    @POST("v1/me/story/{story_id}/report")
    Call<JsonObject> reportAStory(@Path("story_id") String storyId, @Body JsonObject body);

    /**
     * Sends the Firebase token inside the body rather than in a header.
     */
    @POST("v1/token_refresh")
    Call<JsonObject> updateFirebaseToken(@Body JsonObject body);

    /*
     * api call for configurations
     * */
    @GET("v1/whats_new/app_config")
    Call<ScreenConfigResponse> getConfig();

    /*
     * Login
     * */
    @POST("v1/auth")
    Call<SignInResponse> signIn(@Body JsonObject body);


    /*
     * Guest Token
     * */
    @GET("v1/auth/guest")
    Call<RefreshTokenResponse> getGuestToken();


    /*
     * Updating campaign id
     * */
    @PATCH("v1/auth/campaign_id")
    Call<JsonObject> updateCampaignId(@Body JsonObject body);

    /*
     * api call get following stories for home page
     */
    @GET("v2/me/home/v2/following_stories")
    Call<HomeResponse> getHomeFollowingStories(@Query("page") int page);


    /**
     * Category list for the music picker; getMusicListOfCategory below takes one of these category
     * ids in its path.
     */
    @GET("v2/store/audio/category")
    Call<List<MusicCategory>> getMusicCategory();

    /**
     * Paged items of one category, addressed by category_id.
     */
    @GET("v2/store/audio/category/{category_id}")
    Call<List<MusicItem>> getMusicListOfCategory(@Path("category_id") String category_id, @Query("page") int page, @Query("limit") int limit);

    /**
     * Content categories from the store path.
     */
    @GET("v2/store/content_categories")
    Call<List<StoryCategory>> getStorycategories();

    /**
     * Acceptance is a bodyless POST; the user is not named in the path or query.
     */
    @POST("v2/me/tnc_accept")
    Call<JsonObject> acceptTermsAndConditions();

    @GET
    Call<List<String>> getToolsPageBanners(@Url String url);


    /**
     * Unpaged banner list for a request code on the shared explore path.
     */
    @GET("v2/me/explore/{request_code}")
    Call<List<Banner>> getExploreBanners(@Path("request_code") String requestCode);

    /**
     * The from=tool query is fixed inside the template and Retrofit keeps it. This variant adds a
     * /new/ segment before it; getToolBanners below does not.
     */
    @GET("v2/me/explore/{request_code}/new/?from=tool")
    Call<List<Banner>> getToolBannersNew(@Path("request_code") String requestCode);

    @GET("v2/me/explore/{request_code}?from=tool")
    Call<List<Banner>> getToolBanners(@Path("request_code") String requestCode);

    /**
     * Sticker categories with no paging.
     */
    @GET("v2/me/utils/stickers")
    Call<List<StickerCategory>> getStickers();

    /**
     * Languages the store offers for content.
     */
    @GET("v2/store/content_language")
    Call<List<Language>> getLanguageList();

    /**
     * The type path segment chooses which audio list is returned, with the same paging as the
     * other music calls.
     */
    @GET("v2/store/audio/{type}")
    Call<List<MusicItem>> getMusicList(@Path("type") String type, @Query("page") int page, @Query("limit") int limit);

    /**
     * Music search with the text in search_query, paged like the other music lists.
     */
    @GET("v2/store/audio/search")
    Call<List<MusicItem>> getSearchedMusicList(@Query("search_query") String searchQuery, @Query("page") int page, @Query("limit") int limit);

    /**
     * The v1 profile path read into the edit-profile model; a null isFull drops is_full.
     */
    @GET("v1/me/profile")
    Call<EditProfileResponse> getUserEditDetails(@Query("is_full") Boolean isFull);

    /**
     * Asks whether the username may be changed, before editUserName is used.
     */
    @GET("v1/me/profile/canchangeusername")
    Call<CanChangeUserName> getCanChangeUserNameResponse();

    /**
     * Same path and page as getHomeFeeds plus a from value; a null toolsBanner yields exactly the
     * getHomeFeeds request.
     */
    @GET("v2/me/home")
    Call<HomeResponse> getHomeFeedsForToolsPage(@Query("page") int page, @Query("from") String toolsBanner);

    /**
     * Saving and unsaving a bookmark use POST and DELETE on the same save path, and
     * checkIsBookmarked reads a separate bookmark path.
     */
    @POST("v2/me/story/{story_id}/save")
    Call<JsonObject> postStoryAsBookmarked(@Path("story_id") String storyId, @Body JsonObject body);

    @GET("v2/me/story/{story_id}/bookmark")
    Call<CheckBookMark> checkIsBookmarked(@Path("story_id") String storyId);

    @DELETE("v2/me/story/{story_id}/save")
    Call<JsonObject> deleteStoryfromBookmarked(@Path("story_id") String storyId);

    /**
     * Paged list of the user's saved stories.
     */
    @GET("v2/me/story/save")
    Call<List<BookmarkStory>> getAllBookmarkedStory(@Query("page") int page);

//    get geoTag details

    @GET("https://functions.example/geo-location")
    Call<GeoTagResponse> getGeoTag(@Header("x-auth-token") String authToken);

    /**
     * A full URL in the annotation bypasses the base URL, and the token is passed by the caller as
     * a header. The overload below adds the is_new flag.
     */
    @GET("https://functions.example/app-config")
    Call<AppConfig> getAppConfig(@Header("x-auth-token") String authToken);


    @GET("https://functions.example/app-config")
    Call<AppConfig> getAppConfig(@Header("x-auth-token") String authToken, @Query("is_new") boolean is_new);


    /**
     * Paged stories for one bookmark id in the path.
     */
    @GET("v2/me/story/bookmark/{bookmark_id}")
    Call<List<BookmarkStory>> getBookmarkedStoryForStreaming(@Path("bookmark_id") String bookmarkId, @Query("page") int page);


    /*
     * api for getting theme details
     * */
    @GET("v2/me/tools/photo_story")
    Call<List<Themes>> getThemesDetails();

    /**
     * The payment details are sent as a caller-built JsonObject.
     */
    @POST("v2/me/purchase")
    Call<JsonObject> sendPaymentInfo(@Body JsonObject body);

    /**
     * Explore view of stories for a tag, adding the tag as a query alongside paging.
     */
    @GET("v2/me/explore/{request_code}/view")
    Call<List<Story>> getHashTagStories(@Path("request_code") String requestCode, @Query("page") int page, @Query("limit") int limit, @Query("tag") String tag);

    /**
     * Both overloads read the same purchase-details path. This one sends only version; the other
     * adds productId and type, and either is omitted when null.
     */
    @GET("v2/me/purchase/details")
    Call<SubscriptionResponse> getSubscriptionStatus(@Query("version") int version);

    @GET("v2/me/purchase/details")
    Call<SubscriptionResponse> getSubscriptionStatus(@Query("productId") String productId, @Query("type") String type, @Query("version") int version);

    /**
     * Overloads the no-argument getTrendingTags; this form reads tags from the shared explore path
     * by request code.
     */
    @GET("v2/me/explore/{request_code}")
    Call<List<Tag>> getTrendingTags(@Path("request_code") String requestCode,
                                    @Query("page") int page,
                                    @Query("limit") int limit);

    /**
     * Story details under the explore view path, named by request code and story id.
     */
    @GET("v2/me/explore/{request_code}/view/{story_id}")
    Call<StoryDetailsResponse> getExploreStoryDetails(@Path("request_code") String requestCode, @Path("story_id") String storyId);

    /**
     * A fixed full URL, so this request leaves the base host and carries no path or query
     * arguments.
     */
    @GET("https://api.myjson.com/bins/u870y")
    Call<List<TutorialCategory>> getTutorialVideos();

    /**
     * Users from the shared explore path; the request code must select user data for this list
     * type to match.
     */
    @GET("v2/me/explore/{request_code}")
    Call<List<User>> getTrendingUsers(@Path("request_code") String requestCode,
                                      @Query("page") int page,
                                      @Query("limit") int limit);

    //    get user blocked details
    @GET("v1/me/profile")
    Call<List<User>> getBlockedUserDetails();

    //support chat api
    @GET("v2/me/support/conversation")
    Call<ConversationResponse> getConversation();

    /**
     * Starts a conversation with a caller-built body; messages are then read and posted under a
     * conversation_id in the path.
     */
    @POST("v2/me/support/conversation")
    Call<JsonObject> initiateSupportChat(@Body JsonObject body);

    /**
     * Lists all messages of one conversation without paging.
     */
    @GET("v2/me/support/conversation/{conversation_id}/message")
    Call<List<ChatResponse>> getChatList(@Path("conversation_id") String conversationId);

    /**
     * Posts one message to the conversation named in the path.
     */
    @POST("v2/me/support/conversation/{conversation_id}/message")
    Call<JsonObject> sendSupportChat(@Path("conversation_id") String conversationId, @Body JsonObject body);

    /**
     * Paged list of challenges.
     */
    @GET("v2/me/challenge")
    Call<List<Challenge>> getChallengesList(@Query("page") int page, @Query("limit") int limit);

    /**
     * Reads one challenge by id, whereas getChallengeName below returns only untyped JSON.
     */
    @GET("v2/me/challenge/{challenge_id}/get")
    Call<ChallengeDetails> getChallenge(@Path("challenge_id") String challengeId);

    @GET("v2/me/challenge/{challenge_id}/name")
    Call<JsonObject> getChallengeName(@Path("challenge_id") String challengeId);

    /**
     * A null filter is omitted, leaving only page and limit on the URL.
     */
    @GET("v2/me/challenge/leaderboard/{challenge_id}")
    Call<List<LeaderBoardItem>> getLeaderBoardList(@Path("challenge_id") String challengeId,
                                                   @Query("filter") String filter,
                                                   @Query("page") int page,
                                                   @Query("limit") int limit);


    /**
     * Search by name, paged; results use the full ChallengeDetails model.
     */
    @GET("v2/me/challenge/search")
    Call<List<ChallengeDetails>> searchChallenge(@Query("name") String name,
                                                 @Query("page") int page,
                                                 @Query("limit") int limit);

    /**
     * Stories of a challenge come back as id objects rather than full stories.
     */
    @GET("v2/me/challenge/{challenge_id}/stories")
    Call<List<StoryIdObject>> getStoriesListOfChallenge(@Path("challenge_id") String challengeId,
                                                        @Query("page") int page,
                                                        @Query("limit") int limit);


    /**
     * Post-of-the-day ids from the shared explore path, paged.
     */
    @GET("v2/me/explore/{request_code}")
    Call<List<StoryIdObject>> getPostOfTheDayStories(@Path("request_code") String requestCode, @Query("page") int page, @Query("limit") int limit);

    /**
     * The argument is named storyId but fills the pod_id placeholder, since binding follows the
     * annotation name.
     */
    @GET("v2/me/explore/{request_code}/view/{pod_id}")
    Call<List<StoryIdObject>> getPostODayStoryDetails(@Path("request_code") String requestCode, @Path("pod_id") String storyId);

    /**
     * Creates a challenge from the body and returns its details.
     */
    @POST("v2/me/challenge/create_challenge")
    Call<ChallengeDetails> createChallenge(@Body JsonObject body);

    /**
     * storyId comes first among the arguments although challenge_id comes first in the path, which
     * is safe because binding is by name. like_count is a primitive and is always sent, while ids
     * is omitted when null.
     */
    @GET("v2/me/challenge/{challenge_id}/{story_id}/view/")
    Call<List<StoryIdObject>> getChallengeStoryDetails( @Path("story_id") String storyId,@Path("challenge_id") String challengeId,@Query("like_count") int like_count, @Query("ids") String id);
}
