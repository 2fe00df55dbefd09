/*
 * A layout manager that changes only the scroll target alignment.
 */
package ch.ti.csi.vostrapolizia.utils.objects;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll stops with the target item at the top of the list.
 */
public class LinearLayoutManagerSmoothScrollTop extends LinearLayoutManager {

    public LinearLayoutManagerSmoothScrollTop(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // SNAP_TO_START lines up the target's top edge with the list's top. The default scroller
        // stops as soon as the item is visible, which can leave it at the bottom edge.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
