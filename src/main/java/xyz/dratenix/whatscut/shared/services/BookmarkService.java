/*
 * Keeps one shared instance that sends bookmark changes for a story to the server and fetches each
 * story's bookmark status on demand. A caller hands over the story list with setStories.
 * checkStatusBookmark then looks up an entry of that list by position and writes the server's
 * answer back into that Story object, marking it as checked so later calls for it skip the
 * request. Results arrive asynchronously through Retrofit callbacks, and network errors are only
 * logged.
 */
package xyz.dratenix.whatscut.shared.services;

import android.util.Log;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.bookmark.modelclasses.CheckBookMark;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;
import xyz.dratenix.whatscut.shared.models.Story;

public class BookmarkService {
    public static BookmarkService bookmarkService;
    public List<Story> stories;
    private static final String TAG = BookmarkService.class.getSimpleName();

    /**
     * Creates the instance lazily on first use; later calls return the same object.
     */
    public static BookmarkService getBookmarkService() {
        if (bookmarkService == null) {
            bookmarkService = new BookmarkService();
        }
        return bookmarkService;
    }

    /**
     * When true, the bookmark is posted with a body holding is_deleted false and the story id.
     * When false, the delete request for that id is sent, and the body is not passed to it.
     */
    public void registerBookmark(boolean ispostBookmarked, String id) {
        Log.d(TAG, "registerBookmark: Story Bookmark Service");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_deleted",!ispostBookmarked);
        jsonObject.addProperty("story_id", id);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> call;
        if (ispostBookmarked) {
             call = apiInterface.postStoryAsBookmarked(id, jsonObject);
        } else {
             call = apiInterface.deleteStoryfromBookmarked(id);
        }
        ApiHelper.enqueueWithRetry(call, new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "onResponse: Bookmark service is been provided Successfully");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    public void checkStatusBookmark(final int position) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Log.d(TAG, "checkStatusBookmark:" + stories.size());
            // setStories must have run first, since stories starts null. A null list or an
            // out-of-range position throws here and is caught by the outer handler, so no request
            // is made.
            Call<CheckBookMark> call = apiInterface.checkIsBookmarked(stories.get(position).get_id());
            final Story story = stories.get(position);
            if (!story.isBookmarkChecked()) {
                call.enqueue(new Callback<CheckBookMark>() {
                    @Override
                    public void onResponse(Call<CheckBookMark> call, Response<CheckBookMark> response) {
                        try {
                            // A null body throws here, and the catch leaves the story unchecked,
                            // so the next call asks the server again.
                            story.setBookmarked(response.body().isStatus());
                            story.setBookmarkChecked(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(Call<CheckBookMark> call, Throwable t) {
                        Log.d(TAG, "onFailure: 444 " + t.getMessage());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStories(List<Story> stories) {
        // Stores the caller's list reference itself, so later changes to that list are seen by
        // checkStatusBookmark.
        this.stories = stories;
        Log.d(TAG, "setStories: "+stories.size());
        Log.d(TAG, "setStories: "+this.stories.size());
    }
}
