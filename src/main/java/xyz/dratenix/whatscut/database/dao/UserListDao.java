/*
 * Declares user storage: single and bulk inserts, clearing all users, observable and single
 * lookups, and updates to a user's follow state and following count by id.
 */
package xyz.dratenix.whatscut.database.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import xyz.dratenix.whatscut.shared.models.User;

public interface UserListDao {


    long insert(User user);

    void insertUserList(List<User> userList);

    void deleteAllUsers();

    LiveData<List<User>> getUsers();

    User getUser(String userId);

    void updateIsFollowing(String userId,boolean isFollowing);

    void updateFollowingCount(String userId,int followingCount);

    void setFollowing(boolean isFollowing, String userId,int followingCount);

}
