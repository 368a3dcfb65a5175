package io.bridarel.util.userinput;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.util.MyMemory;
import io.bridarel.util.MyRealmHelper;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Stores user inputs with local ids and uploads pending ones in batches, tracking each record
 * through the commitStatus states.
 */
public class UserInputHelper {
    /**
     * Must be called outside a Realm transaction, since it opens its own. The id read happens
     * before the write, so two concurrent callers could compute the same id.
     */
    public static void storeUserInput(UserInput userInput) {
        Realm realm = MyRealmHelper.getRealmInstance();

        // Get max value
        Number results = realm.where(UserInput.class).max("localId");
        // Ids start at 1 in an empty table; with a current max of 41 the new record gets 42.
        long nextID = (results == null ? 1 : results.longValue() + 1); // Increment ID

        userInput.setLocalId((int) nextID);

        realm.beginTransaction();
        realm.copyToRealm(userInput);
        realm.commitTransaction();
    }

    public static void commitUserInputs() {
        // Get date object for 10 minutes ago
        long t = new Date().getTime();
        // 10 * 60000 ms is 600000 ms, ten minutes before now.
        Date tTen = new Date(t - (10 * 60000));

        // Get everything that's not yet committed to the server
        Realm realm = MyRealmHelper.getRealmInstance();

        // An outbound record whose last attempt is under ten minutes old is skipped, so a request
        // still in flight is not sent again.
        RealmResults<UserInput> r = realm.where(UserInput.class)
                // Get newly created items
                .equalTo("commitStatus", 0)
                // Or ones that are outstanding but haven't been updated in > 10 minutes
                .or().equalTo("commitStatus", 2).lessThan("lastCommitAttemptDate", tTen)
                .findAll();

        // Store query results in normal array, to avoid issues with Realm.io
        ArrayList<UserInput> userInputs = new ArrayList<UserInput>();

        // Copying into a plain list keeps the set fixed, since the status changes below would
        // otherwise drop items from the live query results.
        for (UserInput userInput: r) {
            userInputs.add(userInput);
        }

        // Since we've made a copy of this data to send to the server
        // Alter the outstanding local records, so if this query runs again, we don't try to commit them twice
        realm.beginTransaction();
        for (UserInput userInput: userInputs) {
            userInput.setCommitStatus(2); // 2 (outbound)
            userInput.setLastCommitAttemptDate(new Date());
            realm.copyToRealm(userInput);
        }
        realm.commitTransaction();

        // Convert everything to arrays and then package into jSON
        JSONArray a = new JSONArray();

        // An empty batch still sends the request, with the array "[]".
        for (UserInput userInput: userInputs) {
            a.put(userInput.toJSON());
        }

        final String userInputsJSON = a.toString();

        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("userInputs", userInputsJSON);

        (new MyRequestHelper())
            .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.COMMIT_USER_INPUTS))
            .setPostPairs(postParams)
            .request(new MyRequestCallback() {
                @Override
                public void onFailure(MyResponse myResponse, IOException e) {
                    // Nothing is in flight any more, so the next commit sends them again
                    realm.beginTransaction();
                    for (UserInput userInput: userInputs) {
                        userInput.setCommitStatus(0);
                    }
                    realm.commitTransaction();
                }

                @Override
                public void onSuccess(MyResponse myResponse, String responseBody) {
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

                        // Make a generic array list of whatever was returned
                        ArrayList<Integer> committedList = objectMapper.readValue(responseBody, ArrayList.class);

                        // Each item in array returned is a localId
                        realm.beginTransaction();
                        for (UserInput userInput: userInputs) {
                            if (committedList.contains(userInput.getLocalId())) {
                                // Mark successful commit
                                userInput.setCommitStatus(1);
                            }

                            realm.copyToRealm(userInput);
                        }
                        realm.commitTransaction();
                    } catch (Exception e) {
                    }
                }
            });

    }

    /**
     * Every write also triggers a batch upload of all pending inputs, not only this one.
     */
    public static void storeAndCommitUserInput(UserInput userInput) {
        storeUserInput(userInput);
        commitUserInputs();
    }

    /*
     * Main createUserInput method allows full control over what gets sent
     */
    public static UserInput rawCreateUserInput(
            int id,
            int pmuihId,
            int pcuId,
            int pcId,
            int pId,
            int pmhId,
            int pmId,
            String arg1,
            String arg2,
            String arg3,
            String arg4,
            String arg5,
            Date timestamp) {

        UserInput userInput = new UserInput();

        // Id 0 is sent until the server's own id is recorded; nothing here updates it afterwards.
        userInput.setId(id);
        userInput.setPcuihId(pmuihId);
        userInput.setPcuId(pcuId);
        userInput.setPcId(pcId);
        userInput.setpId(pId);
        userInput.setPmhId(pmhId);
        userInput.setPmId(pmId);
        userInput.setArg1(arg1);
        userInput.setArg2(arg2);
        userInput.setArg3(arg3);
        userInput.setArg4(arg4);
        userInput.setArg5(arg5);
        userInput.setTimestamp(timestamp);

        return userInput;
    }

    /*
     * This method is for internal use
     * It automatically inserts some of the fields
     * Core fields (pcuId, pcId, pId) are left out, since they are filled in from the current session
     */
    public static UserInput createUserInput(
            int pmuihId,
            int pmhId,
            int pmId,
            String arg1) {

        // Unspecified args default to empty strings, not null, so readers such as Integer.parseInt
        // on arg2 see "" rather than null.
        return createUserInput(pmuihId, pmhId, pmId, arg1, "", "", "", "");
    }

    public static UserInput createUserInput(
            int pmuihId,
            int pmhId,
            int pmId,
            String arg1,
            String arg2) {

        return createUserInput(pmuihId, pmhId, pmId, arg1, arg2, "", "", "");
    }

    public static UserInput createUserInput(
            int pmuihId,
            int pmhId,
            int pmId,
            String arg1,
            String arg2,
            String arg3) {

        return createUserInput(pmuihId, pmhId, pmId, arg1, arg2, arg3, "", "");
    }

    public static UserInput createUserInput(
            int pmuihId,
            int pmhId,
            int pmId,
            String arg1,
            String arg2,
            String arg3,
            String arg4) {

        return createUserInput(pmuihId, pmhId, pmId, arg1, arg2, arg3, arg4, "");
    }

    public static UserInput createUserInput(
            int pmuihId,
            int pmhId,
            int pmId,
            String arg1,
            String arg2,
            String arg3,
            String arg4,
            String arg5) {

        // The user, container and project ids are read from the current session, which must be
        // authenticated or getAuthenticatedUser cannot supply a user.
        return rawCreateUserInput(
                0, // temporary id until the server assigns one
                pmuihId,
                MyMemory.getAuthenticatedUser().getUserObject().getId(),
                MyMemory._getProjectContainerId(),
                MyMemory.getCurrentProjectId(),
                pmhId,
                pmId,
                arg1,
                arg2 != null ? arg2 : "",
                arg3 != null ? arg3 : "",
                arg4 != null ? arg4 : "",
                arg5 != null ? arg5 : "",
                new Date());
    }
}
