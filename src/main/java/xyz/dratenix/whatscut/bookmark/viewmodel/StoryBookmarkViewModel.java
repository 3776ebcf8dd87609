package xyz.dratenix.whatscut.bookmark.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.network.ApiClient;
import xyz.dratenix.whatscut.network.ApiHelper;

/**
 * Each emission of stories is one page of the user's bookmarks; an empty page ends them, and a
 * failed call gives an empty page too.
 */
public class StoryBookmarkViewModel extends ViewModel {
    public MutableLiveData<List<BookmarkStory>> stories = new MutableLiveData<>();

    public void getBookmarkedStories(int offset) {
        ApiHelper.enqueueWithRetry(ApiClient.getInterface().getAllBookmarkedStory(offset), new Callback<List<BookmarkStory>>() {
            @Override
            public void onResponse(Call<List<BookmarkStory>> call, Response<List<BookmarkStory>> response) {
                stories.setValue(response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<List<BookmarkStory>> call, Throwable t) {
                stories.setValue(new ArrayList<>());
            }
        });
    }
}
