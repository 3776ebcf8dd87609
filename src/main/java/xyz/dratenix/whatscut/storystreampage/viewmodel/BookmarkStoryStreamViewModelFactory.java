package xyz.dratenix.whatscut.storystreampage.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds BookmarkStoryStreamViewModel, whose constructor needs a bookmark id and a page that the
 * default provider can't supply. It ignores modelClass, so asking for any other type fails with a
 * ClassCastException at the caller.
 */
public class BookmarkStoryStreamViewModelFactory implements ViewModelProvider.Factory {
    private String bookmarkId;
    private int page;

    public BookmarkStoryStreamViewModelFactory(String bookmarkId, int page) {
        this.bookmarkId = bookmarkId;
        this.page = page;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new BookmarkStoryStreamViewModel(bookmarkId, page);
    }
}
