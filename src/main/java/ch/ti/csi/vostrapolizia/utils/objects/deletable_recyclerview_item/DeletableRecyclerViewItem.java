/*
 * ItemTouchHelper calls the draw, select and clear hooks with the moving holder. Each hook passes
 * only the view with id view_foreground to the default UI helper, so the rest of the row stays
 * still. onSwiped forwards the holder, the direction and the position to the listener, which
 * decides what a finished swipe does.
 */
package ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ch.ti.csi.vostrapolizia.R;

/**
 * Swipe callback for rows whose holder implements DeletableRecyclerViewItemInterface: only the
 * row's view_foreground moves, uncovering the background behind it, and a finished swipe is
 * reported to the listener with the adapter position.
 */
public class DeletableRecyclerViewItem extends ItemTouchHelper.SimpleCallback {

    /**
     * Receives every finished swipe.
     */
    private final RecyclerItemTouchHelperListener listener;

    public DeletableRecyclerViewItem(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so drag directions given to the constructor have no
        // effect.
        return false;
    }

    @Override
    public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // headers and the empty cell can't be swiped
        if (!(viewHolder instanceof DeletableRecyclerViewItemInterface))
            return 0;
        // Marked holders get the swipe directions passed to the constructor.
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The holder is null when the state goes back to idle, so only a newly selected row is
        // passed on.
        if (viewHolder != null)
            getDefaultUIUtil().onSelected(foreground(viewHolder));
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Moving only the foreground by dX keeps the background still, and it shows in the gap
        // that opens.
        getDefaultUIUtil().onDraw(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDrawOver(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground's translation so a recycled row is not drawn shifted.
        getDefaultUIUtil().clearView(foreground(viewHolder));
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the adapter changed since the last layout.
        // The listener receives it as it is.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    private static View foreground(RecyclerView.ViewHolder viewHolder) {
        // Each swipeable row layout needs a view with id view_foreground; otherwise findViewById
        // returns null.
        return viewHolder.itemView.findViewById(R.id.view_foreground);
    }

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
