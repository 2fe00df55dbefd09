/*
 * Callback taking the view holder whose swipe should begin.
 */
package ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartSwipeListener {

    void onStartSwipe(RecyclerView.ViewHolder viewHolder);
}
