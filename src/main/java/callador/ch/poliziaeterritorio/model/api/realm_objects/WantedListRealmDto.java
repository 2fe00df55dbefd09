/*
 * Realm object storing Integer ids in a RealmList filled by copying the constructor's list. The
 * ids are read back either as a list or as an Integer array.
 */
package callador.ch.poliziaeterritorio.model.api.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class WantedListRealmDto extends RealmObject {

    private RealmList<Integer> id;

    /**
     * DEFAULT CONSTRUCTOR NECESARY BY REALM
     **/
    public WantedListRealmDto() {

    }

    public WantedListRealmDto(List<Integer> id) {
        this.id = new RealmList<Integer>();
        this.id.addAll(id);
    }

    /**
     * Returns the held RealmList by reference, so callers must not change it unless they mean to
     * change these stored ids.
     */
    public List<Integer> getId() {
        return this.id;
    }

    public Integer[] getIdArray() {
        return id.toArray(new Integer[]{});
    }
}
