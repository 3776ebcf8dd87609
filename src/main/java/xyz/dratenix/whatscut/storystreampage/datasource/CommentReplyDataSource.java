/*
 * Wraps the comment and reply requests for one story. Each public method builds a Retrofit call
 * through ApiClient.getInterface() and hands it to ApiHelper.enqueueWithRetry. The outcome then
 * goes one of three ways: to a CommentDataListener callback, to a toast, or nowhere. The class
 * keeps no per-instance state. Positions and models passed in are handed back unchanged in the
 * listener callbacks, so the caller can find the row a result belongs to. Like and unlike requests
 * go through makeNetworkCall, which ignores the result.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentModel;
import xyz.dratenix.whatscut.storystreampage.fragments.models.CommentResponse;
import xyz.dratenix.whatscut.storystreampage.interfaces.CommentDataListener;

public class CommentReplyDataSource {

    private static final String TAG = CommentReplyDataSource.class.getSimpleName();

    /**
     * Fetches one page of replies to a comment, starting at offset. The position argument is not
     * sent to the server; it only goes back to the listener so the caller knows which comment row
     * the replies belong to.
     */
    public void getReplies(int position, String story_id, String comment_id,
                           String top_uid, int offset, CommentDataListener listener) {

        Call<CommentResponse> call = ApiClient.getInterface().getAllCommentReplies(comment_id,
                top_uid, story_id, offset);

        ApiHelper.enqueueWithRetry(call, new Callback<CommentResponse>() {
            @Override
            public void onResponse(Call<CommentResponse> call, Response<CommentResponse> response) {
                // Only status 200 with both a body and a comment list counts as success. A 201, a
                // 204, or a 200 whose list is null all reach onReplyCallFailed, the same as a
                // transport failure.
                if (response.code() == 200 && response.body() != null &&
                        response.body().getCommentList() != null) {

                    listener.onReceivedReply(response.body().getCommentList(), position);

                } else {
                    listener.onReplyCallFailed(position);
                }
            }

            @Override
            public void onFailure(Call<CommentResponse> call, Throwable t) {
                listener.onReplyCallFailed(position);
            }
        });
    }

    /**
     * The body always carries is_liked true plus the comment author's id, name and content. The
     * call goes through makeNetworkCall, so the caller never learns whether the like was recorded.
     */
    public void likeComment(String story_id, String comment_id, String comment_user_id,
                            String comment_username, String comment_content) {
        JsonObject object = new JsonObject();
        object.addProperty("comment_user_id", comment_user_id);
        object.addProperty("is_liked", true);
        object.addProperty("comment_username", comment_username);
        object.addProperty("comment_content", comment_content);
        Call<JsonObject> call = ApiClient.getInterface().registerCommentLiked(story_id,
                comment_id, object);
        makeNetworkCall(call);
    }

    /**
     * Unlike sends no body, only the story and comment ids in the request itself. Its result is
     * discarded the same way as a like.
     */
    public void unLikeComment(String story_id, String comment_id) {
        Call<JsonObject> call =
                ApiClient.getInterface().registerCommentDisLiked(story_id, comment_id);
        makeNetworkCall(call);
    }

    /**
     * Builds the same body as likeComment, but comment_user_id is the last parameter here and the
     * third one there. Callers must match each method's own order, or the id and name values will
     * land in the wrong fields.
     */
    public void likeReply(String story_id, String comment_id, String reply_id,
                          String comment_username, String comment_content, String comment_user_id) {

        JsonObject object = new JsonObject();
        object.addProperty("comment_user_id", comment_user_id);
        object.addProperty("is_liked", true);
        object.addProperty("comment_username", comment_username);
        object.addProperty("comment_content", comment_content);
        Call<JsonObject> call = ApiClient.getInterface().registerCommentReplyLiked(story_id,
                comment_id, reply_id, object);
        makeNetworkCall(call);
    }

    public void unLikeReply(String story_id, String comment_id, String reply_id) {
        Call<JsonObject> call = ApiClient.getInterface().registerCommentReplyUnLiked(story_id,
                comment_id, reply_id);
        makeNetworkCall(call);
    }

    /**
     * comment_id is the caller's temporary id for the pending comment. On success it is returned
     * together with the server's new id so the listener can swap one for the other. On a non-2xx
     * reply or a transport failure, the listener gets an empty id and false.
     */
    public void postStoryComment(String story_id, JsonObject object, String comment_id,
                                 CommentDataListener listener) {
        Call<JsonObject> call = ApiClient.getInterface().postStoryComment(story_id, object);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // Expects a body shaped like {"data":{"_id":...}}. If data or _id is
                        // missing, the exception is caught and printed, and the listener is not
                        // called at all for that request.
                        String newCommentId = response.body().getAsJsonObject("data").get("_id").getAsString();
                        listener.onCommentPost(comment_id, newCommentId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.onCommentPost(comment_id, "", false);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onCommentPost(comment_id, "", false);
            }
        });
    }

    /**
     * Same flow as postStoryComment, for a reply. tempReplyId, comment_id and position are echoed
     * back so the listener can replace the placeholder reply in the right parent row.
     */
    public void postCommentReply(String story_id, String comment_id, JsonObject object,
                                 String tempReplyId, int position, CommentDataListener listener) {
        Call<JsonObject> call =
                ApiClient.getInterface().postCommentReply(story_id, comment_id, object);

        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // There is no try/catch around this lookup. Every successful reply must
                    // therefore contain data._id, or the callback throws before reaching the
                    // listener.
                    String replyId = response.body().getAsJsonObject("data").get("_id").getAsString();
                    listener.onReplyPost(tempReplyId, replyId, comment_id, position, true);

                } else
                    listener.onReplyPost(tempReplyId, "", comment_id, position, false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onReplyPost(tempReplyId, "", comment_id, position, false);
            }
        });
    }

    /**
     * Deletes a single comment through the bulk endpoint by wrapping its id in a one-element
     * comment_ids array. Any 2xx status counts as success, and position and model are passed back
     * for the listener to update its list.
     */
    public void deleteMyStoryComment(String story_id, CommentModel model,
                                     int position, CommentDataListener listener) {
        JsonArray commentIds = new JsonArray();
        commentIds.add(model.getComment_id());
        JsonObject object = new JsonObject();
        object.add("comment_ids", commentIds);

        Call<JsonObject> call = ApiClient.getInterface().deleteComments(story_id, object);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                listener.onCommentDeleted(position, model, response.isSuccessful());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onCommentDeleted(position, model, false);
            }
        });
    }

    /**
     * Bulk delete with no listener. The caller's array is attached as given. Success is silent,
     * while a non-2xx reply or a transport failure shows a toast. The toast uses the application
     * instance as its context because no Activity is available here.
     */
    public void deleteMyStoryComments(String story_id, JsonArray commentIds) {
        JsonObject object = new JsonObject();
        object.add("comment_ids", commentIds);

        Call<JsonObject> call = ApiClient.getInterface()
                .deleteComments(story_id, object);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call,
                                   Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MyApplication.getInstance(),
                            "Deleting comment failed, try again"
                            , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call,
                                  Throwable t) {
                Toast.makeText(MyApplication.getInstance(),
                        "Deleting comment failed, try again"
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one comment through the single-item endpoint, with the id in the request rather than
     * in a body. The listener contract is the same as deleteMyStoryComment's: the same position
     * and model come back along with a success flag.
     */
    public void deleteComment(String story_id, CommentModel model,
                              int position, CommentDataListener listener) {

        Call<JsonObject> call = ApiClient.getInterface().deleteComment(story_id, model.getComment_id());
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                listener.onCommentDeleted(position, model, response.isSuccessful());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onCommentDeleted(position, model, false);
            }
        });
    }

    /**
     * Wraps the reply id in a one-element comment_reply_ids array and deletes it under its parent
     * comment. Both parentPosition and replyPosition are returned so the listener can remove the
     * reply from the correct nested list.
     */
    public void deleteMyStoryReply(String story_id, CommentModel commentModel,
                                   CommentModel replyModel, int parentPosition,
                                   int replyPosition, CommentDataListener listener) {

        JsonArray replyIds = new JsonArray();
        replyIds.add(replyModel.getComment_id());
        JsonObject object = new JsonObject();
        object.add("comment_reply_ids", replyIds);

        Call<JsonObject> call =
                ApiClient.getInterface().deleteCommentReplies(story_id,
                        commentModel.getComment_id(), object);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                listener.onReplyDeleted(parentPosition, commentModel, replyPosition,
                        replyModel, response.isSuccessful());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onReplyDeleted(parentPosition, commentModel, replyPosition,
                        replyModel, false);
            }
        });
    }

    /**
     * Bulk reply delete with no listener. Success is silent, and a non-2xx reply or a transport
     * failure only shows a toast.
     */
    public void deleteMyStoryReplies(String story_id, JsonArray replyIds, String commentId) {

        // All ids in replyIds are sent under the single commentId, so the array must only hold
        // replies to that one comment.
        JsonObject object = new JsonObject();
        object.add("comment_reply_ids", replyIds);

        Call<JsonObject> call =
                ApiClient.getInterface().deleteCommentReplies(story_id, commentId,
                        object);
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MyApplication.getInstance(),
                            "Deleting replies failed, try again",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(MyApplication.getInstance(),
                        "Deleting replies failed, try again",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * deleteCommentReply takes the reply id first, then the story id, then the parent comment id.
     * This order differs from the other endpoints, which start with the story id. Any 2xx status
     * is reported as success.
     */
    public void deleteReply(String story_id, CommentModel commentModel,
                            CommentModel replyModel, int parentPosition,
                            int replyPosition, CommentDataListener listener) {

        Call<JsonObject> call =
                ApiClient.getInterface().deleteCommentReply(replyModel.getComment_id(),
                        story_id, commentModel.getComment_id());
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                listener.onReplyDeleted(parentPosition, commentModel,
                        replyPosition, replyModel, response.isSuccessful());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onReplyDeleted(parentPosition, commentModel,
                        replyPosition, replyModel, false);
            }
        });

    }

    /**
     * Fire-and-forget. Both callbacks are empty, so callers cannot tell success from failure, and
     * any retrying is left entirely to ApiHelper.enqueueWithRetry.
     */
    private void makeNetworkCall(Call<JsonObject> call) {
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
