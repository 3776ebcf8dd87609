/*
 * Single-method callback through which an implementer receives a User.
 */
package xyz.dratenix.whatscut.landingpage.userprofile;

import xyz.dratenix.whatscut.shared.models.User;

public interface UserProfileReciverListener
{
    void setUser(User user);
}
