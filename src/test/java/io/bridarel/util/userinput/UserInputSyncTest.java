/*
 * Checks that a favourite toggle written while the backend's HTTP is stopped is stored locally
 * with commitStatus 0, and is sent once HTTP is back and the next input is written. Each row's
 * presence on the backend is counted for the signed-in user, by row id. Both rows must appear
 * exactly once.
 */
package io.bridarel.util.userinput;

import com.fasterxml.jackson.databind.JsonNode;

import io.bridarel.AppTestCase;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyRealmHelper;

import org.junit.Test;

public class UserInputSyncTest extends AppTestCase {

    /**
     * This counts matches rather than testing for one, so an input committed twice gives 2 and
     * fails the == 1 checks below.
     */
    private static int storedOnTheBackend(int userId, int rowId) {
        int count = 0;
        for (JsonNode input : backend.table("userInputs")) {
            // arg1 holds the row id as text, so row 501 is compared as "501".
            if (input.path("pcuId").asInt() == userId && input.path("arg1").asText().equals(Integer.toString(rowId))) {
                count++;
            }
        }
        return count;
    }

    private static boolean uncommittedLocally(int rowId) {
        // This is true only while exactly one stored input for the row still has commitStatus 0.
        return MyRealmHelper.getRealmInstance().where(UserInput.class).equalTo("arg1", Integer.toString(rowId)).equalTo("commitStatus", 0).findAll().size() == 1;
    }

    @Test
    public void anInputWrittenOfflineIsCommittedWithTheNextWrite() throws Exception {
        openProject(7);
        int userId = MyMemory.getUserAuth().getUserId();

        backend.stopHttp();
        try {
            UserInputWrite.customListFavorite(102, 501, 1);
            idleUntil(() -> uncommittedLocally(501));
        } finally {
            // This sits in finally so HTTP answers again even when the wait above fails.
            backend.restartHttp();
        }

        UserInputWrite.customListFavorite(102, 502, 1);
        idleUntil(() -> storedOnTheBackend(userId, 501) == 1 && storedOnTheBackend(userId, 502) == 1);
    }
}
