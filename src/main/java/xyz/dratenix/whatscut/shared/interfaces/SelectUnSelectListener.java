/*
 * Callback that reports toggling a list item on or off by position.
 */
package xyz.dratenix.whatscut.shared.interfaces;

public interface SelectUnSelectListener {
    void onSelectItem(int position);
    void onUnSelectItem(int position);
}
