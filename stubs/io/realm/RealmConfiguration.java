/*
 * Stand-in for Realm's RealmConfiguration (README: stubs). Realm's own library carries native code
 * built for Android devices only; this in-memory store keeps just the settings the app gives it.
 */
package io.realm;

public class RealmConfiguration {

    private final long schemaVersion;

    private RealmConfiguration(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public static class Builder {
        private long schemaVersion;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion);
        }
    }
}
