/*
 * Callback that reports which list position the user selected.
 */
package xyz.dratenix.whatscut.shared.interfaces;

public interface OnItemSelectListener {
    void onSelect(int position);
}
