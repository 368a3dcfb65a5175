/*
 * Resets the MQTT connection whenever a connectivity-change broadcast finds Wi-Fi or mobile data
 * fully connected, so the client reconnects over the network that just came up. Wi-Fi and mobile
 * are checked one after the other, and nothing happens when neither is connected.
 */
package io.bridarel.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.mqtt.MyMqttModel;

public class MyNetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                .equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mWifi != null && mWifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                Context appContext = context.getApplicationContext();
                // The reset needs the BaseApplication instance; any other application context
                // skips it silently.
                if (appContext instanceof BaseApplication) {
                    MyMqttModel.resetMqtt((BaseApplication) appContext, null);
                }
            }

            // The Wi-Fi branch does not return, so when both network types report connected the
            // reset runs twice.
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWifi != null && mWifi.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                Context appContext = context.getApplicationContext();
                if (appContext instanceof BaseApplication) {
                    MyMqttModel.resetMqtt((BaseApplication) appContext, null);
                }
            }
        }
    }
}
