package io.bridarel.util;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public class MyRealmHelper {
    /**
     * Returns the default Realm and retries once after a migration failure; any exception from the
     * retry propagates to the caller.
     */
    public static Realm getRealmInstance() {
        try {
            return Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException e) {
            try {
                // The retry opens the Realm with a config that deletes it when a migration is
                // needed.
                RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build();
                return Realm.getInstance(config);
            } catch (Exception ex) {
                throw ex;
            }
        }
    }
}
