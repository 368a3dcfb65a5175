/*
 * Checks that the app's MQTT client comes back after losing its connection, once the system
 * announces that Wi-Fi is connected. Opening a project gets the client connected, and the backend
 * lists it under the user's id. The test then disconnects that same client directly and waits for
 * the backend to drop it. Finally it marks Wi-Fi as connected on the shadow ConnectivityManager,
 * sends the connectivity broadcast and waits for the id to reappear.
 */
package io.bridarel.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.bridarel.AppTestCase;
import io.bridarel.base.BaseApplication;
import io.bridarel.util.mqtt.MyMqttConnectionCallback;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

public class MyNetworkReceiverTest extends AppTestCase {

    @Test
    public void aNewConnectionReconnectsMqtt() throws Exception {
        openProject(7);
        // The backend knows the client by the user id as decimal text, so an id of 42 is looked up
        // as "42".
        String clientId = Integer.toString(MyMemory.getUserAuth().getUserId());
        idleUntil(() -> backend.connectedClientIds().contains(clientId));

        // The connection is lost...
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // An anonymous class may only capture effectively final locals, so this one-slot array is
        // how the callback hands the connected client back to the test.
        MqttAsyncClient[] client = new MqttAsyncClient[1];
        application.getMyMqttService().connectClientInstanceIfNotConnected(new MyMqttConnectionCallback() {
            @Override
            public void onConnected(MqttAsyncClient connected) {
                client[0] = connected;
            }

            @Override
            public void onConnectionFailed(Throwable throwable) {
            }
        });
        // This relies on onConnected having already filled the slot; waitForCompletion blocks
        // until the disconnect has finished.
        client[0].disconnect().waitForCompletion();
        idleUntil(() -> !backend.connectedClientIds().contains(clientId));

        // ...and comes back when the system reports Wi-Fi connected
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi entry is set as connected and available, so anything that queries the
        // ConnectivityManager after the broadcast sees a live network.
        shadowOf(connectivityManager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This is the action string held by ConnectivityManager.CONNECTIVITY_ACTION.
        application.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idleUntil(() -> backend.connectedClientIds().contains(clientId));
    }
}
