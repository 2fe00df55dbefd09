/*
 * Stand-in for Realm's @PrimaryKey (README: stubs). Realm's own library carries native code built
 * for Android devices only; the in-memory Realm reads this at run time to replace by key.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
