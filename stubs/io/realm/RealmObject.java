/*
 * Stand-in for Realm's RealmObject (README: stubs). Realm's own library carries native code built
 * for Android devices only; here a stored object is the very instance that was inserted.
 */
package io.realm;

public abstract class RealmObject {

    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
