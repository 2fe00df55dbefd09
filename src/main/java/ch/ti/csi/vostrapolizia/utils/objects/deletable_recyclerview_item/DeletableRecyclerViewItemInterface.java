package ch.ti.csi.vostrapolizia.utils.objects.deletable_recyclerview_item;

/**
 * Marks the view holders whose rows can be swiped away.
 */
public interface DeletableRecyclerViewItemInterface {
}
