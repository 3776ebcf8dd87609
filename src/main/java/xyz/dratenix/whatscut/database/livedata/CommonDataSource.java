package xyz.dratenix.whatscut.database.livedata;

import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.MyApplication;
import xyz.dratenix.whatscut.database.AppDatabase;
import xyz.dratenix.whatscut.database.dao.UserListDao;
import xyz.dratenix.whatscut.database.model.StoryData;
import xyz.dratenix.whatscut.shared.models.User;

/**
 * The user and story-count tables as LiveData that every screen observes, so a follow or a like
 * made on one screen shows on the others.
 */
public class CommonDataSource {

    private static LiveData<List<User>> userLiveData;
    private static LiveData<List<StoryData>> storyListLiveData;

    public static LiveData<List<User>> getUserLiveData() {
        if (userLiveData == null) {
            userLiveData = AppDatabase.getInstance(MyApplication.getInstance()).userListDao().getUsers();
        }
        return userLiveData;
    }

    public static LiveData<List<StoryData>> getStoryListLiveData() {
        if (storyListLiveData == null) {
            storyListLiveData = AppDatabase.getInstance(MyApplication.getInstance()).storyListDao().getStoryList();
        }
        return storyListLiveData;
    }

    /**
     * Stores the user's follow state; a user not yet stored is stored whole.
     */
    public static void setUserFollowUnfollow(User user) {
        UserListDao userListDao = AppDatabase.getInstance(MyApplication.getInstance()).userListDao();
        if (userListDao.getUser(user.getUser_id()) == null) {
            userListDao.insert(user);
        } else {
            userListDao.updateIsFollowing(user.getUser_id(), user.isFollowing());
        }
    }
}
