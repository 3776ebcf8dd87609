/*
 * Loads the stories of one bookmark page by page from the API for an item-keyed PagedList. The
 * initial load sends the bookmark id, and each later load sends the id of the last loaded item,
 * which getKey supplies. Both send the page number fixed at construction. Responses go through
 * ApiHelper.enqueueWithRetry, and a null body or a failure yields an empty list, which for later
 * loads ends paging. Loading backwards is not supported.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.ItemKeyedDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;
import xyz.dratenix.whatscut.network.ApiInterface;

public class BookmarkStoryStreamDataSource extends ItemKeyedDataSource<String, BookmarkStory> {
    private  final String TAG = BookmarkStoryStreamDataSource.class.getSimpleName();
    private String bookmark_id;
    /**
     * Fixed at construction and sent unchanged with every request.
     */
    public  int page;
    private ApiInterface apiInterface;

    public  BookmarkStoryStreamDataSource(String bookmark_id, int page) {
        this.bookmark_id = bookmark_id;
        this.page = page;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull final LoadInitialCallback<BookmarkStory> callback) {
        // The requested initial key and load size in params are ignored; the first page is always
        // chosen by the bookmark id.
        loadInitialApi(bookmark_id, callback);
    }

    private void loadInitialApi(String bookmark_id, LoadInitialCallback<BookmarkStory> callback) {
        Call<List<BookmarkStory>> call = apiInterface.getBookmarkedStoryForStreaming(bookmark_id, page);
        ApiHelper.enqueueWithRetry(call, new Callback<List<BookmarkStory>>() {
            @Override
            public void onResponse(Call<List<BookmarkStory>> call, Response<List<BookmarkStory>> response) {
                List<BookmarkStory> lists = new ArrayList<>();
                // A missing body, as with an error status, is passed on as an empty page instead
                // of null.
                if (response.body() != null) {
                    lists.addAll(response.body());
                }
                callback.onResult(lists);
            }

            @Override
            public void onFailure(Call<List<BookmarkStory>> call, Throwable t) {
                Log.e(TAG, "loadInitial failed", t);
                // An empty initial result leaves the list empty instead of surfacing the error to
                // the UI.
                callback.onResult(new ArrayList<BookmarkStory>());
            }
        });
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull final LoadCallback<BookmarkStory> callback) {
        // params.key is the id of the last loaded item, taken from getKey, and it is sent in the
        // slot where the initial load sends the bookmark id.
        loadNextApi(params.key, callback);
    }

    private void loadNextApi(String bookmark_id,  LoadCallback<BookmarkStory> callback) {
        Call<List<BookmarkStory>> call = apiInterface.getBookmarkedStoryForStreaming(bookmark_id, page);
        ApiHelper.enqueueWithRetry(call, new Callback<List<BookmarkStory>>() {
            @Override
            public void onResponse(Call<List<BookmarkStory>> call, Response<List<BookmarkStory>> response) {
                List<BookmarkStory> lists = new ArrayList<>();
                if (response.body() != null) {
                    lists.addAll(response.body());
                }
                // the first item is the key item, already shown
                if (!lists.isEmpty()) {
                    lists.remove(0);
                }
                callback.onResult(lists);
            }

            @Override
            public void onFailure(Call<List<BookmarkStory>> call, Throwable t) {
                // This failure is not logged; the empty result tells the paging library there is
                // nothing more to append.
                callback.onResult(new ArrayList<BookmarkStory>());
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<BookmarkStory> callback) {
        // Returns without calling the callback, so nothing is ever prepended.
        return;
    }

    @NonNull
    @Override
    public String getKey(@NonNull BookmarkStory item) {
        Log.d(TAG, "getKey: "+item.getId());
        // The paging library calls this on the last loaded item to get the key for the next
        // loadAfter.
        return  item.getId();
    }
}
