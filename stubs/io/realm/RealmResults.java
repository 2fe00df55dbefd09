/*
 * Stand-in for Realm's RealmResults (README: stubs). Realm's own library carries native code built
 * for Android devices only; here it is the list of stored objects a query matched when it ran.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(List<E> matches) {
        super(matches);
    }

    public boolean deleteAllFromRealm() {
        for (E object : this) Realm.remove((RealmObject) object);
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
