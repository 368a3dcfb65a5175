/*
 * Checks one user-entered field (email, username, password or full name) against a remote
 * validation service. The caller calls validate with a field ID, or one of the per-field methods
 * directly. Each field method wraps the input and the current project container ID in a small JSON
 * object and passes it to _sendValidatorRequest. That method posts the JSON and the validator ID
 * to the VALIDATE URL, parses the reply asynchronously into a ValidatorResponse, and reports the
 * result through the ValidatorCallback.
 */
package io.bridarel.util.validator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ValidatorHelper {
    /**
     * The ID is sent to the server as validatorId and also picks which JSON key the input is
     * stored under.
     */
    public static final int ID_EMAIL_VALIDATOR = 1;
    public static final int ID_USERNAME_VALIDATOR = 2;
    public static final int ID_PASSWORD_VALIDATOR = 3;
    public static final int ID_FULLNAME_VALIDATOR = 4;

    /**
     * onValidatorStart fires before dispatch, even for an ID outside 1–4; in that case no later
     * callback follows.
     */
    public static void validate(int id, String elementInput, ValidatorCallback vc) {
        vc.onValidatorStart();
        switch(id) {
            case ID_EMAIL_VALIDATOR:
                validateEmail(elementInput, vc);
                break;
            case ID_USERNAME_VALIDATOR:
                validateUsername(elementInput, vc);
                break;
            case ID_PASSWORD_VALIDATOR:
                validatePassword(elementInput, vc);
                break;
            case ID_FULLNAME_VALIDATOR:
                validateFullName(elementInput, vc);
                break;
        }
    }

    public static void validateEmail(String elementInput, ValidatorCallback vc) {
        Map<String, String> map = new HashMap<>();
        map.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        map.put("email", elementInput);
        // The TypeToken gives Gson the full generic type, so the map is written as a flat JSON
        // object of string pairs.
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(map, type);

       _sendValidatorRequest(inputJson, ID_EMAIL_VALIDATOR, vc);
    }

    public static void validateUsername(String elementInput, ValidatorCallback vc) {
        Map<String, String> map = new HashMap<>();
        map.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        map.put("username", elementInput);
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(map, type);

        _sendValidatorRequest(inputJson, ID_USERNAME_VALIDATOR, vc);
    }

    public static void validatePassword(String elementInput, ValidatorCallback vc) {
        Map<String, String> map = new HashMap<>();
        map.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        map.put("password", elementInput);
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(map, type);

        _sendValidatorRequest(inputJson, ID_PASSWORD_VALIDATOR, vc);
    }

    public static void validateFullName(String elementInput, ValidatorCallback vc) {
        Map<String, String> map = new HashMap<>();
        map.put("pcId", Integer.toString(MyMemory._getProjectContainerId()));
        map.put("fullname", elementInput);
        Type type = new TypeToken<Map<String, String>>(){}.getType();
        String inputJson = new Gson().toJson(map, type);

        _sendValidatorRequest(inputJson, ID_FULLNAME_VALIDATOR, vc);
    }

    /**
     * The field JSON travels as a single string value inside the POST pairs, so the server gets
     * JSON nested in a form parameter.
     */
    private static void _sendValidatorRequest(String inputJson, int id, ValidatorCallback vc) {
        Map<String, String> params = new HashMap<>();
        params.put("inputJson", inputJson);
        params.put("validatorId", Integer.toString(id));

        MyRequestHelper requestHelper = new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.VALIDATE))
                .setPostPairs(params);
        requestHelper.request(new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse response, IOException e) {
                // The IOException and response are dropped; the callback only gets a fixed
                // message.
                vc.onFailure("Request to server failed");
            }

            @Override
            public void onSuccess(MyResponse response, String responseString) {
                try {
                    MyJSONParse.asyncParse(responseString, ValidatorResponse.class,
                            new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object parseObject) {
                                    // The cast relies on the parser producing the class passed to
                                    // asyncParse. The raw response string is handed over alongside
                                    // the parsed object.
                                    ValidatorResponse vr = (ValidatorResponse) parseObject;
                                    vc.onSuccess(responseString, vr);
                                }
                            });
                }
                catch(Exception ex) {
                    // Exceptions thrown out of the asyncParse call are logged and reported with
                    // the same message as a network failure, so callers cannot tell the two apart.
                    MyLog.quickLog(ex.toString());
                    vc.onFailure("Request to server failed");
                }
            }
        });
    }
}
