/*
 * Extends PageKeyedDataSource with Integer page keys and Story items. The initial, before and
 * after loads all have empty bodies, so none of them hands data or keys to the callback it
 * receives.
 */
package xyz.dratenix.whatscut.searchactivity.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import xyz.dratenix.whatscut.shared.models.Story;

public class HashTagDataSource extends PageKeyedDataSource<Integer, Story> {

    private static final String TAG = HashTagDataSource.class.getSimpleName();

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Story> callback) {

    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Story> callback) {

    }
}
