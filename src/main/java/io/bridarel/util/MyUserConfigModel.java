/*
 * Sends a batch of user config changes to the server, stores the config map the server sends back
 * in the cached authenticated user, and passes that map to an optional callback. Reads go straight
 * to the cached config values. An update runs in order: request, asynchronous JSON parse, then the
 * memory write, so the cache changes only after both the request and the parse finish.
 */
package io.bridarel.util;

import com.google.gson.Gson;

import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.UserObject;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;

public class MyUserConfigModel {

    public static void updateUserConfig(final HashMap<String, String> userConfigValueUpdates, final MyGenericCallback myGenericCallback) {
        MyRequestHelper requestHelper = new MyRequestHelper();


        Gson gson = new Gson();
        // The whole map is sent as one JSON string in a single form field, e.g. {"theme":"dark"}
        // under userConfigKeys.
        String userConfigKeys = gson.toJson(userConfigValueUpdates);

        HashMap<String, String> postPairs = new HashMap<>();
        postPairs.put("userConfigKeys", userConfigKeys);


        requestHelper
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.COMMIT_USER_CONFIG_VALUES))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // On failure the cached user is left unchanged and the callback is never
                        // called.
                        MyLog.quickLog("Failed to update user config values.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyJSONParse.asyncParse(responseString, HashMap.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsedObject) {
                                HashMap returnedUserConfig = (HashMap) parsedObject;
                                AuthenticatedUser myUser = MyMemory.getAuthenticatedUser();
                                UserObject userObject = myUser.getUserObject();


                                // The parsed reply becomes the user's config values, and the user
                                // is then written back to memory so the change is kept.
                                userObject.setConfigValues(returnedUserConfig);
                                myUser.setUserObject(userObject);
                                MyMemory.setAuthenticatedUser(myUser);


                                if (myGenericCallback != null) {
                                    myGenericCallback.onCallback(returnedUserConfig);
                                }
                            }
                        });
                    }
                });
    }

    public static String retrieveValue(String key) {
        // Each stored value is cast to String, so a value of any other type fails the cast.
        return (String) MyMemory.getUserConfigValues().get(key);
    }

}
