/*
 * Issues MQTT subscribe and publish requests once a connected client is available. Each method
 * asks MyMqttModel for a connected client and does its work inside the connection callback. The
 * work therefore runs later, and failures surface only through logs or the optional
 * MyMqttActionCallback. Subscribed topics are recorded in MyMqttSubscriptionLocalStorage, which
 * subscribeIfNotAlreadySubscribed checks to avoid repeat requests.
 */
package io.bridarel.util.mqtt;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyLog;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

public class MyMqttActionHelper {

    public static void subscribe(BaseApplication baseApplication, final String topic) {
        MyMqttModel.getConnectedClientInstance(baseApplication, new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient client) {
                try {
                    // QoS 1. The topic is stored only if the subscribe call returns without
                    // throwing; a failed attempt leaves no record, so
                    // subscribeIfNotAlreadySubscribed will try again.
                    client.subscribe(topic, 1);
                    MyMqttSubscriptionLocalStorage.storeSubscription(topic);
                } catch (MqttSecurityException e) {
                    MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + e.toString());
                } catch (MqttException e) {
                    MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + e.toString());
                }
            }

            @Override
            public void onConnectionFailed(Throwable throwable) {
                MyLog.quickLog("Failed to subscribe to: " + topic + " with exception: " + throwable.toString());
            }
        });
    }


    public static void publish(BaseApplication baseApplication, final String topic, MqttMessage mqttMessage, final MyMqttActionCallback myMqttActionCallback) {
        Gson gson = new Gson();
        // The app's MqttMessage wrapper is sent in its Gson JSON form; on the receiving side
        // MyMqttService parses the payload back into MqttMessage.
        final String message = gson.toJson(mqttMessage, MqttMessage.class);

        MyMqttModel.getConnectedClientInstance(baseApplication, new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient client) {
                try {
                    // QoS 1, not retained. MqttAsyncClient.publish returns once the message is
                    // queued, so onSuccess means the message was accepted for sending, not that it
                    // was delivered.
                    client.publish(topic, message.getBytes(), 1, false);
                    if (myMqttActionCallback != null)
                        myMqttActionCallback.onSuccess();
                } catch (MqttSecurityException e) {
                    MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + e.toString());
                    if (myMqttActionCallback != null)
                        myMqttActionCallback.onFailure();
                } catch (MqttException e) {
                    MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + e.toString());
                    if (myMqttActionCallback != null)
                        myMqttActionCallback.onFailure();
                }
            }

            @Override
            public void onConnectionFailed(Throwable throwable) {
                MyLog.quickLog("Failed to publish to: " + topic + " with message: " + message + " and exception: " + throwable.toString());
                if (myMqttActionCallback != null)
                    myMqttActionCallback.onFailure();
            }
        });
    }


    public static Boolean unsubscribe() {
        return false;
    }


    public static void subscribeIfNotAlreadySubscribed(BaseApplication baseApplication, String topic) {

        // Relies only on the local record, not on the broker's actual subscriptions.
        if (!MyMqttSubscriptionLocalStorage.doesSubscriptionExist(topic)) {
            subscribe(baseApplication, topic);
        }
    }
}
