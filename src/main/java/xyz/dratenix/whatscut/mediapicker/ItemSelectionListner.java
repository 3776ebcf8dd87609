/*
 * Callbacks through which the picker adapters report folder taps, selection toggles, counts and
 * finished selection.
 */
package xyz.dratenix.whatscut.mediapicker;

public interface ItemSelectionListner {

    void onFolderSelected(String folderPath);

    void onItemSelected(boolean hasSelectedItems, int selectedItemCount);

    void onItemClicked(boolean isAdded, String itemPath, int itemCount);

    void finishedSelection();
}
