/*
 * ItemTouchHelper asks getMovementFlags whether a holder may move and calls onMove each time it
 * passes another row. onMove forwards the two positions to the adapter, which reorders its data.
 * onSelectedChanged and clearView bracket the drag, so the row can change its look at the start
 * and restore it at the end.
 */
package ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Up and down drag of the rows whose holder implements ItemTouchHelperViewHolder; drags are
 * started by hand (startDrag), and each step is reported to the adapter.
 */
public class DragDropItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;

    public DragDropItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag begins only when code calls startDrag on the helper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off, which is why onSwiped has an empty body.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // headers and the empty cell don't move
        if (!(viewHolder instanceof ItemTouchHelperViewHolder))
            return makeMovementFlags(0, 0);
        // Allows only vertical dragging and no swipe direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // a row can only take the place of another row
        if (source.getItemViewType() != target.getItemViewType())
            return false;
        // For example, dragging the row at 2 over the row at 3 calls onItemMove(2, 3), and moving
        // on over 4 calls onItemMove(3, 4). Returning true lets the helper keep tracking from the
        // new position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Swipe is off, so any non-idle state here is a drag start. The null holder of the idle
        // call fails the instanceof check.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super resets the row's translation first, then the row restores its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
