/*
 * Stores a list of integer ids as one Realm object and returns them either as the live list or as
 * an array copy.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class HomeListRealmDto extends RealmObject {

    private RealmList<Integer> id;

    public HomeListRealmDto() {
    }

    public HomeListRealmDto(List<Integer> idList) {
        this.id = new RealmList<>();
        this.id.addAll(idList);
    }

    /**
     * Returns the field itself, so edits through the result change this object's list.
     */
    public List<Integer> getId() {
        return id;
    }

    /**
     * Copies the ids into a new array in list order.
     */
    public Integer[] getIdArray(){
        return id.toArray(new Integer[id.size()]);
    }
}
