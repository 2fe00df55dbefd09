/*
 * Keeps a list of integer ids in a single Realm object, readable as the live list or as a copied
 * array.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class MissingListRealmDto extends RealmObject {
    private RealmList<Integer> id;

    public MissingListRealmDto() {
    }

    /**
     * The entries are copied into a new RealmList, not shared with idList.
     */
    public MissingListRealmDto(List<Integer> idList) {
        this.id = new RealmList<>();
        this.id.addAll(idList);
    }

    /**
     * The returned list is this object's own field, not a copy.
     */
    public List<Integer> getId() {
        return id;
    }

    public Integer[] getIdArray() {
        return id.toArray(new Integer[id.size()]);
    }

}
