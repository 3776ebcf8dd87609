/*
 * Declares an empty class with no fields or methods.
 */
package xyz.dratenix.whatscut.followuser;

public class FollowListRepository {
}
