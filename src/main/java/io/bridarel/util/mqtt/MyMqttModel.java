/*
 * Hands out a connected MQTT client by way of the bound MyMqttService. getConnectedClientInstance
 * goes through resetMqtt to getMyMqttService. That method calls back at once when the application
 * already holds the service; otherwise it parks the callback on the application and starts and
 * binds the service.
 */
package io.bridarel.util.mqtt;

import io.bridarel.base.BaseApplication;

public class MyMqttModel {

    public static void getConnectedClientInstance(BaseApplication baseApplication, MyMqttConnectionCallback myMqttConnectionCallback) {
        resetMqtt(baseApplication, myMqttConnectionCallback);
    }

    public static int getClientId() {
        return MyMqttService.getClientId();
    }


    public static void resetMqtt(BaseApplication baseApplication, final MyMqttConnectionCallback myMqttConnectionCallback) {

        getMyMqttService(baseApplication, new MyMqttServiceBindCallback() {
            @Override
            public void onServiceBinded(MyMqttService myMqttService) {
                // The service reuses its client unless the user id has changed.
                myMqttService.getConnectedClientInstance(myMqttConnectionCallback);
            }
        });
    }


    public static void getMyMqttService(final BaseApplication baseApplication, final MyMqttServiceBindCallback myMqttServiceBindCallback) {
        if (baseApplication.getMyMqttService() != null) {
            myMqttServiceBindCallback.onServiceBinded(baseApplication.getMyMqttService());
        } else {
            baseApplication.setMyMqttServiceBindCallback(myMqttServiceBindCallback);
            baseApplication.startMqttService();
            baseApplication.bindMqttService();
        }
    }
}
