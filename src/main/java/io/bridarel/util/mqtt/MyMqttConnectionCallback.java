/*
 * Receives either the connected MqttAsyncClient or the Throwable the attempt failed with.
 */
package io.bridarel.util.mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

public interface MyMqttConnectionCallback {
    void onConnected(MqttAsyncClient client);

    void onConnectionFailed(Throwable throwable);
}
