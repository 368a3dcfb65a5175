package io.bridarel.util;

import android.util.Log;
import android.widget.Toast;

import io.bridarel.base.BaseApplication;

public class MyLog {
    private static final String TAG = "bridarel";

    /**
     * Logs only when MySwitches turns logging on.
     */
    public static void quickLog(String message) {
        // Any level other than LOG_LEVEL_ON drops the message.
        if (MySwitches.getLoggingLevel() == MySwitches.LOG_LEVEL_ON) {
            Log.d(TAG, message);
        }
    }

    /**
     * Shows a short toast on the application context; call from a thread with a Looper.
     */
    public static void quickToast(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
