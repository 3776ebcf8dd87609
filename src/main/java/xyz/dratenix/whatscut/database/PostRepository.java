/*
 * Wraps the post DAO so callers get the feed as LiveData and send inserts and clears to background
 * AsyncTasks instead of running them on the main thread. The LiveData is fetched once in the
 * constructor, and every getAllFeeds call returns that same instance.
 */
package xyz.dratenix.whatscut.database;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class PostRepository {

    private PostDao postDao;
    private LiveData<List<PostTable>> postList;

    public PostRepository(Application application) {
        AppDatabase appDatabase = AppDatabase.getInstance(application);
        postDao = appDatabase.postDao();
        postList = postDao.getAllFeeds();
    }

    public void insert(PostTable postTable) {
        // Each call starts a new task. The write runs on AsyncTask's background executor, and this
        // method returns before it finishes.
        new InsertAsyncTask(postDao).execute(postTable);
    }

    public void deleteAllFeed() {
        new DeleteAsyncTask(postDao).execute();
    }

    public LiveData<List<PostTable>> getAllFeeds() {
        return this.postList;
    }

    private static class InsertAsyncTask extends AsyncTask<PostTable, Void, Void> {

        private PostDao postDao;
        public InsertAsyncTask(PostDao postDao) {
            this.postDao = postDao;
        }

        @Override
        protected Void doInBackground(PostTable... postTables) {
            // Only the first argument is used, since insert passes exactly one post.
            postDao.insert(postTables[0]);
            return null;
        }
    }

    private static class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {
        private PostDao postDao;
        public DeleteAsyncTask(PostDao postDao) {
            this.postDao = postDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDao.deleteAllFeed();
            return null;
        }
    }
}
