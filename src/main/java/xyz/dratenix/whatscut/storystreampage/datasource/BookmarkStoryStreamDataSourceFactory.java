/*
 * Creates a fresh BookmarkStoryStreamDataSource for one bookmark id and page each time the paging
 * library asks for one, such as after invalidation. Each new source is published through LiveData
 * so callers can reach the current one.
 */
package xyz.dratenix.whatscut.storystreampage.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;

public class BookmarkStoryStreamDataSourceFactory extends DataSource.Factory<String, BookmarkStory> {
    private MutableLiveData<ItemKeyedDataSource<String, BookmarkStory>> BookmarkedStoryLiveDataSource = new MutableLiveData<>();
    private String bookmark_id;
    private int page;

    public BookmarkStoryStreamDataSourceFactory(String bookmark_id, int page) {
        this.bookmark_id = bookmark_id;
        this.page = page;
    }

    @NonNull
    @Override
    public DataSource<String, BookmarkStory> create() {
        BookmarkStoryStreamDataSource dataSource = new BookmarkStoryStreamDataSource(bookmark_id, page);
        // postValue delivers on the main thread later, so observers may briefly still hold the
        // previous source.
        BookmarkedStoryLiveDataSource.postValue(dataSource);
        return  dataSource;
    }

    public MutableLiveData<ItemKeyedDataSource<String, BookmarkStory>> getBookmarkedstoryLiveDataSource() {
        return BookmarkedStoryLiveDataSource;
    }
}
