/*
 * Hands the bound MyMqttService instance to the caller waiting for it.
 */
package io.bridarel.util.mqtt;

public interface MyMqttServiceBindCallback {
    void onServiceBinded(MyMqttService myMqttService);
}
