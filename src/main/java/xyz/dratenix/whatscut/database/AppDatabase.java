package xyz.dratenix.whatscut.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import xyz.dratenix.whatscut.database.dao.MusicListDao;
import xyz.dratenix.whatscut.database.dao.StoryListDao;
import xyz.dratenix.whatscut.database.dao.UserListDao;
import xyz.dratenix.whatscut.searchactivity.searchinterfaces.UserSearchHistoryDao;

/**
 * The app's Room database. Room's annotation processor does not run here: AppDatabase_Impl, like
 * the DAO _Impl classes, is written by hand and creates every table the DAOs use.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;
    private static Context instanceContext;

    /**
     * One database per application. Callers query on the main thread, so that is allowed.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instanceContext != appContext) {
            instance = Room.databaseBuilder(appContext, AppDatabase.class, "app_database")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            instanceContext = appContext;
        }
        return instance;
    }

    public abstract HomeStoryDao homeStoryDao();

    public abstract NotificationDao notificationDao();

    public abstract PostDao postDao();

    public abstract StickersDao stickersDao();

    public abstract StoryDao storyDao();

    public abstract UserStoryDao userStoryDao();

    public abstract MusicListDao musicListDao();

    public abstract StoryListDao storyListDao();

    public abstract UserListDao userListDao();

    public abstract UserSearchHistoryDao userSearchHistoryDao();
}
