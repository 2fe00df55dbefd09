/*
 * Persists a list of integer ids as a single Realm object, exposing it as the live list or as an
 * array copy.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class WantedListRealmDto extends RealmObject {

    private RealmList<Integer> id;

    public WantedListRealmDto() {
    }

    /**
     * Copies idList's entries into a new RealmList.
     */
    public WantedListRealmDto(List<Integer> idList) {
        this.id = new RealmList<>();
        this.id.addAll(idList);
    }

    /**
     * Callers get the field itself, so changes through it alter this object.
     */
    public List<Integer> getId() {
        return id;
    }

    public Integer[] getIdArray(){
        return id.toArray(new Integer[id.size()]);
    }
}
