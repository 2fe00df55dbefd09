/*
 * Stand-in for Realm (README: stubs). Realm's own library carries native code built for Android
 * devices only; this one keeps the objects in memory for the life of the process.
 */
package io.realm;

import android.content.Context;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }
}
