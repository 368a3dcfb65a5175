package io.bridarel.util.userinput;

import io.bridarel.util.MyRealmHelper;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

/**
 * Read-side queries over stored user inputs. The pcuihId and arg meanings must match the codes
 * written by UserInputWrite.
 */
public class UserInputRead {
    public static Realm getRealm() {
        return MyRealmHelper.getRealmInstance();
    }

    /**
     * Type 1 rows store the pmId as a string in arg1 and the status in arg2; the newest row wins,
     * so the latest toggle decides.
     */
    public static int customListRowFavoriteStatus(int pmId) {
        RealmResults<UserInput> results = getRealm().where(UserInput.class)
                // Get favorite toggles for this row, newest first
                .equalTo("pcuihId", 1)
                .equalTo("arg1", Integer.toString(pmId))
                .findAll()
                .sort("timestamp", Sort.DESCENDING);

        // If nothing exists, then this record is not a favorite
        if (results.isEmpty()) {
            return 0;

            // Otherwise we can use the first response we have
        } else {
            // Throws NumberFormatException if the stored arg2 is not an integer string.
            return Integer.parseInt(((UserInput)results.first()).getArg2());
        }
    }

    /**
     * Type 14 follows the same latest-toggle rule as favorites.
     */
    public static int customListRowInterestedStatus(int pmId) {
        RealmResults<UserInput> results = getRealm().where(UserInput.class)
                // Get interested toggles for this row, newest first
                .equalTo("pcuihId", 14)
                .equalTo("arg1", Integer.toString(pmId))
                .findAll()
                .sort("timestamp", Sort.DESCENDING);

        // If nothing exists, then this record is not marked as interested
        if (results.isEmpty()) {
            return 0;

            // Otherwise we can use the first response we have
        } else {
            return Integer.parseInt(((UserInput)results.first()).getArg2());
        }
    }



    /**
     * Type 5 is written by UserInputWrite.surveyFinished; one record for this pmId is enough.
     */
    public static Boolean hasSurveyBeenFinished(int pmId) {
        RealmResults<UserInput> results = getRealm().where(UserInput.class)
                // Get survey completions
                .equalTo("pcuihId", 5)
                .equalTo("arg1", Integer.toString(pmId))
                .findAll();

        // If anything was returned, then this survey has been completed
        return results.size() >= 1;
    }

    public static Boolean hasNoteContainerBeenSubmittedInLastXMinutes(int minutes, int pmId) {
        // Get date object for X minutes ago
        long t = new Date().getTime();
        // 60000L forces long arithmetic so large minute counts cannot overflow int; 5 minutes
        // gives 300000 ms.
        Date tXMinutesAgo = new Date(t - (minutes * 60000L));

        RealmResults<UserInput> results = getRealm().where(UserInput.class)
                // Get note container submissions
                .equalTo("pcuihId", 7)
                .equalTo("arg1", Integer.toString(pmId))
                // Get anything sent since Xminutes ago
                .greaterThan("timestamp", tXMinutesAgo)
                .findAll();

        // If anything was returned, then a matching submission exists
        return results.size() >= 1;
    }
}
