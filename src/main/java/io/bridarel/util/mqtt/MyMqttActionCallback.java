/*
 * Reports only whether an MQTT action ended well, with no details.
 */
package io.bridarel.util.mqtt;

public interface MyMqttActionCallback {
    void onSuccess();

    void onFailure();
}
