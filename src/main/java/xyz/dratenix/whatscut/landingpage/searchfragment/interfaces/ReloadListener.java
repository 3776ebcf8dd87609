/*
 * Callbacks to reload a section by request code, or to delete a position.
 */
package xyz.dratenix.whatscut.landingpage.searchfragment.interfaces;

public interface ReloadListener {
    void onReload(String requestCode);
    void onDelete(int position,int requestCode);
}
