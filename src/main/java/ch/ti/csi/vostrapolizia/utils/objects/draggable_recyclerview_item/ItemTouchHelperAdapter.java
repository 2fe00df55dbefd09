package ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item;

public interface ItemTouchHelperAdapter {

    /**
     * Called each time a dragged item passes over another one
     *
     * @param fromPosition adapter position of the dragged item
     * @param toPosition adapter position it moves to
     */
    void onItemMove(int fromPosition, int toPosition);
}
