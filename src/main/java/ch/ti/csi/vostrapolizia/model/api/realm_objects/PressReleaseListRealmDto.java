/*
 * Holds integer ids as one Realm object; getId exposes the stored list and getIdArray returns a
 * detached array copy.
 */
package ch.ti.csi.vostrapolizia.model.api.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class PressReleaseListRealmDto extends RealmObject {
    private RealmList<Integer> id;

    public PressReleaseListRealmDto() {
    }

    /**
     * The ids are copied into a new RealmList owned by this object.
     */
    public PressReleaseListRealmDto(List<Integer> idList) {
        this.id = new RealmList<>();
        this.id.addAll(idList);
    }

    public List<Integer> getId() {
        return id;
    }

    /**
     * Changing the returned array leaves the stored list untouched.
     */
    public Integer[] getIdArray(){
        return id.toArray(new Integer[id.size()]);
    }
}
