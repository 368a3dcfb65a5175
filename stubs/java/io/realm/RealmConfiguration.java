package io.realm;

/**
 * Stand-in: the in-memory Realm has one store and nothing to configure.
 */
public class RealmConfiguration {

    public static class Builder {
        /**
         * Does nothing here; Realm deletes the file on schema mismatch.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
