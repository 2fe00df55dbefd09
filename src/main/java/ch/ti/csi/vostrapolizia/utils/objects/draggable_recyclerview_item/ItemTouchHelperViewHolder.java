package ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item;

public interface ItemTouchHelperViewHolder {

    /**
     * Called when the row starts being dragged
     */
    void onItemSelected();

    /**
     * Called when the drag of the row has ended
     */
    void onItemClear();
}
