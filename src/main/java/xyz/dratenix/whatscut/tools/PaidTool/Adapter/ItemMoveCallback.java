/*
 * Lets rows be dragged up or down to reorder them, forwarding each move to an
 * ItemTouchHelperContract. Long-press dragging and swiping are both switched off, so a drag starts
 * only when other code asks the ItemTouchHelper for one. Highlighting begins in onSelectedChanged
 * and ends in clearView, and both act only on MoreOptionsAdapter rows.
 */
package xyz.dratenix.whatscut.tools.PaidTool.Adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only vertical drags are allowed; a swipe flag of zero means rows can never be swiped
        // away.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Can be called several times during one drag, each time with the dragged row's current
        // and target positions. Returning true tells ItemTouchHelper the move was applied, so it
        // keeps tracking the row at its new place.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // When a drag ends, this method is called with the idle state and no holder, so the
            // check above skips it; the highlight is removed in clearView instead.
            if(viewHolder instanceof MoreOptionsAdapter.MoreOptionsViewHolder){
                MoreOptionsAdapter.MoreOptionsViewHolder myViewHolder=(MoreOptionsAdapter.MoreOptionsViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Runs once the drag and its settle animation finish, so the row gets its resting
        // background back.
        if(viewHolder instanceof MoreOptionsAdapter.MoreOptionsViewHolder){
            MoreOptionsAdapter.MoreOptionsViewHolder myViewHolder=(MoreOptionsAdapter.MoreOptionsViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);
        void onRowSelected(MoreOptionsAdapter.MoreOptionsViewHolder myViewHolder);
        void onRowClear(MoreOptionsAdapter.MoreOptionsViewHolder myViewHolder);

    }
}
