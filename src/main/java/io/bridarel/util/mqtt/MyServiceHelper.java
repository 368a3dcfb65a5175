/*
 * Tells whether a service of the given class runs by matching its class name against every service
 * the ActivityManager lists; Integer.MAX_VALUE asks for the whole list, and no match returns
 * false.
 */
package io.bridarel.util.mqtt;

import android.app.ActivityManager;
import android.content.Context;

import io.bridarel.base.BaseApplication;

public class MyServiceHelper {
    public static boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
