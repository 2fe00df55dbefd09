/*
 * Callback taking the view holder whose drag should begin.
 */
package ch.ti.csi.vostrapolizia.utils.objects.draggable_recyclerview_item;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
