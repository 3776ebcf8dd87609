/*
 * Wraps a bookmark data source in LiveData of paged lists, loading ten items at a time without
 * placeholders.
 */
package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import xyz.dratenix.whatscut.bookmark.modelclasses.BookmarkStory;
import xyz.dratenix.whatscut.storystreampage.datasource.BookmarkStoryStreamDataSourceFactory;

/**
 * Pages the bookmarked stories of the stream, from the opened bookmark on.
 */
public class BookmarkStoryStreamViewModel extends ViewModel {
    public LiveData<PagedList<BookmarkStory>> bookmarkedStoriesLiveData;

    /**
     * bookmarkId and page are passed unchanged to the data source factory, and each invalidation
     * of its source yields a new list.
     */
    public BookmarkStoryStreamViewModel(String bookmarkId, int page) {
        PagedList.Config config = new PagedList.Config.Builder().setEnablePlaceholders(false)
                .setPageSize(10).build();
        bookmarkedStoriesLiveData = new LivePagedListBuilder<>(new BookmarkStoryStreamDataSourceFactory(bookmarkId, page), config).build();
    }
}
