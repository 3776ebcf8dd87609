/*
 * Receives app bar callbacks for swipe refresh and toolbar visibility.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.interfaces;

public interface AppBarListener {
    void enableSwipeRefresh(boolean toggle);
    void onToolBarVisibilityChanged(boolean isVisible);
}
