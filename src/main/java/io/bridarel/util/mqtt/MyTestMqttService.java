package io.bridarel.util.mqtt;

import android.app.IntentService;
import android.content.Intent;

import io.bridarel.util.MyLog;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Connects to the broker and subscribes to one fixed topic on the worker thread each time the
 * service is started, then disconnects; messages and connection events are only logged.
 */
public class MyTestMqttService extends IntentService implements MqttCallback {

    MqttClient client = null;

    public MyTestMqttService() {
        super(MyTestMqttService.class.getSimpleName());
    }

    private void connectAndSubscribe() {
        try {
            // Create an MQTT Connection
            MqttConnectOptions options = new MqttConnectOptions();
            // A persistent session keeps the broker holding subscriptions and queued QoS 1 and 2
            // messages for this client id across reconnects.
            options.setCleanSession(false);
            // A timeout of zero makes connect wait without limit, so this call can block the worker
            // thread until the broker answers.
            options.setConnectionTimeout(0);
            // Keep-alive is in seconds: 60*1 gives a ping at least once a minute.
            options.setKeepAliveInterval(60*1);
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_DEFAULT);

            // The client id must stay fixed for the persistent session to be resumed; in-memory
            // persistence loses in-flight messages when the process ends.
            client = new MqttClient("tcp://broker.example:1883", "20002", new MemoryPersistence());
            client.setCallback(this); // Okay since current class implements MqttCallback
            client.connect(options);

            MyLog.quickLog("DumbService Connected");

        } catch(MqttSecurityException ex) {
            MyLog.quickLog("DumbService Connectioned Failed (1) with: " + ex.toString());
        } catch(MqttException ex) {
            MyLog.quickLog("DumbService Connectioned Failed (2) with: " + ex.toString());
        }

        // The client stays non-null even after a failed connect, so this only skips when
        // construction itself threw.
        if ( client == null ) {
            return;
        }

        // Subscribe to Input Channel
        try {
            // QoS 2 asks for exactly-once delivery of messages on this topic.
            client.subscribe("test/topic", 2);
            MyLog.quickLog("DumbService Subscribed");
        } catch (MqttException e) {
            MyLog.quickLog("DumbService Subscription Failed with: " + e.toString());
        }

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        MyLog.quickLog("DumbService Delivery Complete");
    }

    @Override
    public void messageArrived(String s, MqttMessage message) throws Exception {
        MyLog.quickLog("DumbService Message Arrived: " + message.toString());
    }

    @Override
    public void connectionLost(Throwable throwable) {
        MyLog.quickLog("DumbService Connection Lost");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        connectAndSubscribe();
        releaseClient();
    }

    private void releaseClient() {
        if ( client == null ) {
            return;
        }
        try {
            if ( client.isConnected() ) {
                client.disconnect();
            }
        } catch (MqttException e) {
            MyLog.quickLog("DumbService Disconnect Failed with: " + e.toString());
        }
        try {
            client.close();
        } catch (MqttException e) {
            MyLog.quickLog("DumbService Close Failed with: " + e.toString());
        }
        client = null;
    }
}
