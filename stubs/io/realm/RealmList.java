/*
 * Stand-in for Realm's RealmList (README: stubs). Realm's own library carries native code built
 * for Android devices only; here it is a plain list, whose RealmObjects Realm stores with it.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
