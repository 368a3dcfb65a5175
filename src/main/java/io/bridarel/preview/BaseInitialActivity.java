/*
 * Base for startup activities. On creation it stores a device id if none is kept yet, starts the
 * GCM service when the push token is missing, and warns when the environment is not production.
 * sendRequest fetches a ProjectContainerCore, stores it in memory and passes it to
 * _processProjectContainer. For privacy level 1 that method logs in an anonymous user if none is
 * stored, resets MQTT and subscribes to the user's topic. Every outcome goes to requestSuccess or
 * requestFailed, which are empty here for subclasses to override. Failure codes are 1 for a failed
 * HTTP call, 2 for a response that could not be handled, and 3 for a privacy rejection.
 */
package io.bridarel.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import io.bridarel.base.BaseActivity;
import io.bridarel.base.BaseApplication;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.preview.projectcontainer.ProjectContainerLaunchModel;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MySwitches;
import io.bridarel.util.downstream.gcm.MyGcmIntentService;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;
import io.bridarel.util.mqtt.MyMqttActionHelper;
import io.bridarel.util.mqtt.MyMqttConnectionCallback;
import io.bridarel.util.mqtt.MyMqttModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

public class BaseInitialActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every onCreate. The steps inside skip work already done, since a stored device
        // id is kept.
        _firstTimeInit();

        checkEnvironment();
    }

    private void checkEnvironment() {
        // Any environment type other than production shows this toast, once per onCreate.
        if (MySwitches.getEnvironmentType() != MySwitches.ENVIRONMENT_PRODUCTION){
            MyLog.quickToast("Note, the current environment is not production. Production apps MUST have their environment set to production.");
        }
    }

    /****************************************************************************************
    * INIT *
    ***************************************************************************************/

    private void _firstTimeInit() {
        //run init code if app has just been opened

        //set the device id in memory if it doesnt already exist
        if (MyMemory.getDeviceId().isEmpty()) {
            // The id is computed only while memory holds an empty one, so a stored id stays the
            // same across launches.
            MyMemory.setDeviceId(_getDeviceId());
        }

        //check for valid push tokens
        String reg = MyMemory.getGcmRegistrationToken();
        // Only the exact strings "-1" and "-2" start the push service. Any other stored value,
        // including an empty one, is treated as a usable token.
        if (reg.equals("-1") || reg.equals("-2")) {
            //start gcm intent service to get push tokens...
			startService(new Intent(this, MyGcmIntentService.class));
        }
    }

    /**
     * Gets the device token
     */
    private String _getDeviceId() {
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        try {
            // Prefixing "" turns a null return into the text "null", so the hashCode calls below
            // do not throw on null values.
            tmDevice = "" + tm.getDeviceId();
            tmSerial = "" + tm.getSimSerialNumber();

            androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The ANDROID_ID hash fills the high 64 bits. The low 64 bits are the device id hash
            // shifted left 32, joined by bitwise OR with the SIM serial hash. The same three
            // inputs always give the same UUID string.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            String deviceId = deviceUuid.toString();
            return deviceId;
        } catch (Exception e) { //fallback
            return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
    }


    /****************************************************************************************
    * PROCESS *
    ***************************************************************************************/

    //override this method to further process the container, after this method has processed basic checks
    protected void _processProjectContainer(final ProjectContainerCore projectContainerCore) {
        //check for ANONYMOUS user authentication, either ask for the user object or assign it
        if (projectContainerCore.getPrivacy() == 1) {

            // An anonymous user is requested only when none is stored. Otherwise the else branch
            // below reports success at once, without contacting the server.
            if (MyMemory.getUserAuth() == null) {
                Map<String, String> postValues = new HashMap<String, String>();
                postValues.put("pcId", Integer.toString(projectContainerCore.getId()));
                postValues.put("authenticatedUserImplemented", "true");
                postValues.put("authenticatedUserImplemented", "true");

                // Posts the container id to the anonymous-login endpoint. A failed call is
                // reported with code 1, and the reply text must parse as an AuthenticatedUser.
                new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.LOGIN_NEW_ANONYMOUS_USER)).setPostPairs(postValues).request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        requestFailed("Request to server failed. Please check your internet connection.", 1); //FALSE REQUEST OCCURRENCE
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String myStringResponse) {
                        try {
                            // This callback type has no parse-failure hook. Only an exception
                            // thrown while starting the parse reaches the catch below, which
                            // reports code 2 with the raw response.
                            MyJSONParse.asyncParse(myStringResponse, AuthenticatedUser.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    //bind to the AU
                                    final AuthenticatedUser authenticatedUser = (AuthenticatedUser) object;
                                    // The user is stored before MQTT is reset. Success is reported
                                    // right after resetMqtt is called, without waiting for the
                                    // connection to succeed or fail.
                                    MyMemory.setAuthenticatedUser(authenticatedUser);

                                    //the AU is new, so we need to reset MQTT
                                    final BaseApplication baseApplication = (BaseApplication) getApplication();

                                    //if it was successfully connected, subscribe to its personal topic
                                    //this is only for anonymous
                                    MyMqttModel.resetMqtt(baseApplication, new MyMqttConnectionCallback() {
                                        @Override
                                        public void onConnectionFailed(Throwable e) {
                                        }

                                        @Override
                                        public void onConnected(MqttAsyncClient client) {
                                            // Runs only once the reset connection is up. The topic
                                            // uses the user object's id, so an id of 42 gives
                                            // "bridarel/user/42".
                                            MyMqttActionHelper.subscribe(baseApplication, "bridarel/user/" + authenticatedUser.getUserObject().getId());
                                        }
                                    });

                                    //success
                                    requestSuccess("Successfully loaded. Preparing to launch: " + projectContainerCore.getName());
                                }
                            });
                        } catch (Exception e) {
                            requestFailed(myStringResponse, 2); //FALSE REQUEST OCCURRENCE
                        }
                    }
                });
            } else {
                //the user was already authenticated, so we can launch
                requestSuccess("Successfully loaded. Preparing to launch: " + projectContainerCore.getName());
            }
        }
        //fail if incorrect privacy/permissions
        else if (projectContainerCore.getPrivacy() == 2) {
            // Privacy levels 2 and 3 both fail with code 3, and only the message differs. Levels
            // other than 1, 2 and 3 match no branch and call neither hook.
            requestFailed("Project has invalid privacy level:" + projectContainerCore.getName(), 3);
        } else if (projectContainerCore.getPrivacy() == 3) {
            requestFailed("Project is hidden:" + projectContainerCore.getName(), 3);
        }
    }

    //override these methods to handle the request result
    public void requestSuccess(String message) {
    }

    /**
     * Both default hooks do nothing, so results are dropped unless a subclass overrides them. With
     * code 2 the message is either the raw response text or an exception's text.
     */
    public void requestFailed(String message, int code) {
    }

    /****************************************************************************************
     * USE *
     ***************************************************************************************/

    protected void proceedWithProjectContainer() {
        // Delegates the launch to a ProjectContainerLaunchModel built around this activity.
        new ProjectContainerLaunchModel(this).proceedWithProjectContainer();
    }

    /****************************************************************************************
     * HTTP *
     ***************************************************************************************/

    protected void sendRequest(java.util.Map<String, String> postPairs) {
        // Posts the caller's pairs to the project-container-core endpoint. The reply must parse as
        // a ProjectContainerCore before anything is processed.
        new MyRequestHelper().setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_PROJECT_CONTAINER_CORE)).
                setPostPairs(postPairs).
                request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        requestFailed("Request to server failed. Please check your internet connection.", 1); //FALSE REQUEST OCCURRENCE
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String myStringResponse) {
                        try {
                            //first reset the Memory
                            MyMemory.init();
                            // Memory is reset before the parse starts, so the reset takes effect
                            // even when the reply later fails to parse.
                            MyMemory.resetProjectContainerVars();

                            //then launch a simple PC using basic information
                            MyJSONParse.asyncParse(myStringResponse, ProjectContainerCore.class, new MyAdvancedJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object object) {
                                    final ProjectContainerCore projectContainerCore = (ProjectContainerCore) object;
                                    // Stored first, so the core is already in memory when
                                    // _processProjectContainer and any override of it run.
                                    MyMemory.setProjectContainerCore(projectContainerCore);
                                    _processProjectContainer(projectContainerCore);
                                }

                                // A reply that cannot be parsed is reported with code 2 and its
                                // raw text. The outer catch below reports the exception's text
                                // instead.
                                @Override
                                public void onParseFailed(Exception exception) {
                                    //otherwise, the login was a false request
                                    requestFailed(myStringResponse, 2); //FALSE REQUEST OCCURRENCE
                                }
                            });

                        } catch (Exception e) {
                            //otherwise, the login was a false request
                            requestFailed(e.toString(), 2); //FALSE REQUEST OCCURRENCE
                        }
                    }
                });
    }
}
