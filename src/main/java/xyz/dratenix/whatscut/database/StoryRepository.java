/*
 * Gives callers access to the story table without touching the DAO directly. The constructor takes
 * the StoryDao from the AppDatabase instance, and inserts and deletes run on AsyncTask background
 * threads, so the caller's thread does not block on disk work. Both calls return right away,
 * before the database work has finished.
 */
package xyz.dratenix.whatscut.database;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.google.gson.Gson;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.Post;

public class StoryRepository {
    private StoryDao storyDao;
    private LiveData<PagedList<Post>> storyListLiveData;
    public StoryRepository(Application application) {
        AppDatabase database = AppDatabase.getInstance(application);
        storyDao = database.storyDao();
    }

    public void insert(List<Post> story) {
        // story must not be null, since size is read before the task starts.
        Log.d("StoreRepository", "insert: "+story.size());
        // The whole list is passed as the single varargs element and read back as objects[0] in
        // doInBackground.
        new InsertAsyncTask(storyDao).execute(story);
    }

    public LiveData<PagedList<Post>> getAllStories() {

        return storyListLiveData;
    }

    public void deleteAllStories() {
        // Runs with no arguments, and the DAO removes every stored story.
        new DeleteAsyncTask(storyDao).execute();
    }

    private static class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {
        StoryDao storyDao;

        public DeleteAsyncTask(StoryDao storyDao) {
            this.storyDao = storyDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            storyDao.deleteAllStories();
            return null;
        }
    }

    private static class InsertAsyncTask extends AsyncTask<Object, Void, Void> {
        StoryDao storyDao;
        Gson gson;

        public InsertAsyncTask(StoryDao storyDao) {
            this.storyDao = storyDao;
            gson = new Gson();
        }

        @Override
        protected Void doInBackground(Object... objects) {
            // Unchecked cast: the task assumes its first argument is a List of Post.
            List<Post> story = (List<Post>) objects[0];

            // Each Post goes through StoryDao.insert, which opens its own transaction, so an
            // exception partway through keeps the posts already written.
            for (Post mStory : story) {
                storyDao.insert(mStory);
            }
            return null;
        }
    }

}
