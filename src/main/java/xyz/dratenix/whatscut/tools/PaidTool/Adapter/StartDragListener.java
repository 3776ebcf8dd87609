/*
 * Lets an adapter ask its host to start dragging a given row.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface StartDragListener {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
