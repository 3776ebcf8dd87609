/*
 * Callback that an adapter uses to report follow or unfollow taps by item position.
 */
package xyz.dratenix.whatscut.shared.interfaces;

public interface FollowAdapterInterface {
    void onFollow(int position);
    void onUnFollow(int position);
}
