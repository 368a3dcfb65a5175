/*
 * Fetches a GCM registration token for the sender id held in the app's string resources and stores
 * it through MyMemory. The work runs in onHandleIntent, which IntentService runs off the main
 * thread, so the blocking token request does not stall the UI. If any exception occurs, the text
 * "-2" is stored instead of a token.
 */
package io.bridarel.util.downstream.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;

public class MyGcmIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public MyGcmIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            storeGcmToken(token);
        }

        catch (Exception e) {
            tokenRetrievalFailed();
        }
    }

    private void storeGcmToken(String token) {
        MyMemory.setKeyGcmRegistrationToken(token);
    }

    private void tokenRetrievalFailed() {
        // "-2" is written in place of a token when retrieval throws, so code that reads the stored
        // token must tell this value apart from a real one.
        MyMemory.setKeyGcmRegistrationToken("-2");
    }
}
