/*
 * Android IntentService that owns a single MqttAsyncClient whose client id is the logged-in user's
 * id. getConnectedClientInstance recreates the client when the user changes and then connects it
 * unless it is already connected; the connecting flag keeps two connects from overlapping.
 * Incoming messages are parsed from JSON into the app's MqttMessage and passed, with their split
 * topic, to MyMqttMessageProcessor. A repeating alarm restarts the service every 15 seconds, and
 * each start calls getConnectedClientInstance again, which reconnects after a lost connection.
 */
package io.bridarel.util.mqtt;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyUrlConfig;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MyMqttService extends IntentService {

    /**
     * The broker address comes from MyUrlConfig and is read once, when the class loads.
     */
    public static final String serverUri = MyUrlConfig.getMyURL(MyUrlConfig.MOSQUITTO_BROKER).getUrl();
    /**
     * In milliseconds; connectClientInstance divides it by 1000 because Paho takes seconds.
     */
    public static final int connectionTimeout = 1000;
    /**
     * 20 * 60 = 1200 seconds of keep-alive.
     */
    public static final int keepAliveInterval = 20 * 60;
    /**
     * With a persistent session, the broker keeps this client id's subscriptions and queued QoS 1
     * messages between connections.
     */
    public static final Boolean cleanSession = false;
    MqttAsyncClient mqttClient;
    /**
     * True from the connect call until its success or failure callback; connectClient refuses to
     * start another connect in the meantime.
     */
    Boolean connecting;
    Boolean started;

    /**
     * The AlarmManager that repeatedly restarts this service to keep the Mqtt connection alive.
     */
    private AlarmManager alarmManager;

    /**
     * The pending intent that restarts this service, scheduled by the alarm manager.
     */
    private PendingIntent pendingIntent;

    protected Boolean newClientInstanceCreated;

    public MyMqttService() {
        super(MyMqttService.class.getSimpleName());
        mqttClient = null;
        newClientInstanceCreated = false;
        connecting = false;
        started = false;
    }

    public void getConnectedClientInstance(MyMqttConnectionCallback myMqttConnectionCallback) {

        // Example: the client was built for user 7 and user 9 is now logged in, so the ids "7" and
        // "9" differ; the old client is disconnected and closed, and a new one is made for "9".
        // With no logged-in user the id is "-1".
        if (mqttClient == null || !mqttClient.getClientId().equals(Integer.toString(getClientId()))) {
            if (mqttClient != null) {
                releaseClient(mqttClient);
            }
            // Null if creation throws; the null case is logged and no connect is attempted.
            mqttClient = createNewClient(serverUri, Integer.toString(getClientId()));

            if (mqttClient != null) {
                newClientInstanceCreated = true;
            } else {
                MyLog.quickLog("Failed to create MqttClient in getConnectedClientInstance()");
            }
        }

        if (mqttClient != null) {
            connectClientInstanceIfNotConnected(myMqttConnectionCallback);
        } else {
            MyLog.quickLog("Did not attempt to connect MqttClient because current instance is null in getConnectedClientInstance()");
        }
    }


    public void connectClientInstanceIfNotConnected(MyMqttConnectionCallback myMqttConnectionCallback) {

        // Already connected: the callback gets the client at once, with no network call.
        if (mqttClient != null && mqttClient.isConnected()) {
            if (myMqttConnectionCallback != null) {
                myMqttConnectionCallback.onConnected(mqttClient);
            }
        } else {
            connectClientInstance(myMqttConnectionCallback);
        }
    }


    public void connectClientInstance(MyMqttConnectionCallback myMqttConnectionCallback) {
        // connectionTimeout is 1000 ms, so 1000 / 1000 passes a 1-second timeout.
        connectClient(mqttClient, cleanSession, connectionTimeout / 1000, keepAliveInterval, myMqttConnectionCallback);
    }


    public void connectClient(final MqttAsyncClient mqttClient, Boolean cleanSession, int timeout, int keepAlive, final MyMqttConnectionCallback myMqttConnectionCallback) {

        if (mqttClient == null) {
            MyLog.quickLog("connectClient called but mqttClient is null. Cancelling call.");
            return;
        }

        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(cleanSession);
        options.setConnectionTimeout(timeout);
        options.setKeepAliveInterval(keepAlive);

        try {
            // A connect starts only when the client is neither connecting nor connected; every
            // other combination reports failure through the callback, with a message naming the
            // state.
            if (!connecting && !mqttClient.isConnected()) {
                connecting = true;
                mqttClient.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        // The flag is reset in both outcomes so that the next call may try again.
                        connecting = false;
                        if (myMqttConnectionCallback != null) {
                            myMqttConnectionCallback.onConnected(mqttClient);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        connecting = false;
                        if (myMqttConnectionCallback != null) {
                            myMqttConnectionCallback.onConnectionFailed(exception);
                        }
                    }
                });
            } else if (connecting && mqttClient.isConnected()) {
                if (myMqttConnectionCallback != null) {
                    myMqttConnectionCallback.onConnectionFailed(new Exception("ERROR - connecting flag is true but client is already connected"));
                }
            } else if (connecting) {
                if (myMqttConnectionCallback != null) {
                    myMqttConnectionCallback.onConnectionFailed(new Exception("Already attempting to connect MqttClient"));
                }
            } else if (mqttClient.isConnected()) {
                if (myMqttConnectionCallback != null) {
                    myMqttConnectionCallback.onConnectionFailed(new Exception("Attempted to connect MqttClient when already connected"));
                }
            }
        } catch (MqttException e) {
            MyLog.quickLog("Failed to connect client with ClientID: " + mqttClient.getClientId() + " to serverURI: " + mqttClient.getServerURI() + " due to exception: " + e.toString());
            if (myMqttConnectionCallback != null) {
                myMqttConnectionCallback.onConnectionFailed(e);
            }
        }
    }


    public MqttAsyncClient createNewClient(String serverUri, String clientId) {
        MqttAsyncClient newClient;
        try {
            // MemoryPersistence keeps in-flight message state only in memory, so that state does
            // not survive the process.
            newClient = new MqttAsyncClient(serverUri, clientId, new MemoryPersistence());
            newClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // Only logged; reconnection waits for the next getConnectedClientInstance
                    // call, such as the alarm-driven restart.
                    MyLog.quickLog("Mqtt Message Receive failed with: " + cause.toString());
                }

                @Override
                public void messageArrived(final String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {

                    MyAdvancedJSONParseCallback myAdvancedJSONParseCallback = new MyAdvancedJSONParseCallback() {
                        @Override
                        public void onParseFinished(Object result) {
                            MqttMessage mqttMessage = (MqttMessage) result;

                            String[] topicParts = topic.split("/");
                            MyMqttMessageProcessor.processMessage(topicParts, mqttMessage, (BaseApplication) getApplication());
                        }

                        @Override
                        public void onParseFailed(Exception exception) {
                            MyLog.quickLog("Failed to parse Mqtt Message with exception: " + exception.toString());
                        }
                    };

                    // The payload text is parsed asynchronously, and the topic is split only after
                    // parsing succeeds; a parse failure drops the message with a log line.
                    MyJSONParse.asyncParse(message.toString(), MqttMessage.class, myAdvancedJSONParseCallback);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
            newClientInstanceCreated = true;
        } catch (MqttException e) {
            MyLog.quickLog("Mqtt Client creation failed with exception: " + e.toString());
            newClient = null;
        }

        return newClient;
    }

    private void releaseClient(MqttAsyncClient client) {
        try {
            if (client.isConnected()) {
                // Paho refuses to close a connected client, so a disconnect is requested first.
                client.disconnect();
            }
            client.close();
        } catch (MqttException e) {
            MyLog.quickLog("Failed to release MqttClient with exception: " + e.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder lets a bound caller reach this service instance through getService.
        return new MyMqttServiceBinder();
    }

    public class MyMqttServiceBinder extends Binder {
        public MyMqttService getService() {
            return MyMqttService.this;
        }
    }

    public static int getClientId() {
        // Returns -1 when no user is logged in, which getConnectedClientInstance turns into the
        // client id "-1".
        if (MyMemory.getUserAuth() != null) {
            return MyMemory.getUserAuth().getUserId();
        } else {
            MyLog.quickLog("getClientId() attempted to be called when no user ID.");
            return -1;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The callback is empty; the call only makes sure a connect is under way.
        getConnectedClientInstance(new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient client) {

            }

            @Override
            public void onConnectionFailed(Throwable throwable) {

            }
        });

        // Set before super.onStartCommand, which queues the intent for onHandleIntent on the
        // worker thread, where alarmManager is used.
        alarmManager = (AlarmManager) BaseApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // started belongs to each instance. Scheduling again with the same service intent and
        // request code updates the same PendingIntent, and setRepeating with it replaces the
        // earlier alarm rather than adding another.
        if (!started) {
            started = true;
            pendingIntent = PendingIntent.getService(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME counts from boot and does not wake the device. A first trigger
            // 15000 ms after boot has normally already passed, so the alarm fires soon and then
            // every 15000 ms.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, 15000, 15000, pendingIntent);
        }
        getConnectedClientInstance(new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient client) {

            }

            @Override
            public void onConnectionFailed(Throwable throwable) {

            }
        });
    }


    //-----------------------------------------------------------------------------------
    // Logging
    //-----------------------------------------------------------------------------------

    public void logImportantVariables() {

        // Logs the connecting flag and whether a client exists and is connected, for debugging.
        MyLog.quickLog("Connecting: " + Boolean.toString(connecting));

        if (mqttClient != null) {
            MyLog.quickLog("mqttClient: Exists | " + Boolean.toString(mqttClient.isConnected()));
        } else {
            MyLog.quickLog("mqttClient: Null | N/A");
        }
    }
}
