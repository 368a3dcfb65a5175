/*
 * Checks that the start screen asks for MyGcmIntentService and that the token the service stores
 * in MyMemory goes out with requests. The test starts InitialActivity, takes its started services
 * until it finds the GCM one, and runs that service's handler with the same intent. It then
 * expects the stored token to begin with the sender id and a colon. Finally it expects MyRequest's
 * global params to repeat that token as gcm_token inside otherDetailJson.
 */
package io.bridarel.util.downstream.gcm;

import android.content.Intent;

import io.bridarel.AppTestCase;
import io.bridarel.preview.InitialActivity;
import io.bridarel.util.MyMemory;
import io.bridarel.util.internet.MyRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyGcmIntentServiceTest extends AppTestCase {

    @Test
    public void theStartScreenFetchesAPushTokenThatEveryRequestCarries() throws Exception {
        InitialActivity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        Intent started;
        // Other services the activity started are skipped here. Once the queue is empty,
        // Robolectric gives null and the test fails on getComponent.
        do {
            started = shadowOf(activity).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(MyGcmIntentService.class.getName()));

        // The system runs the service the start screen asked for
        Robolectric.buildIntentService(MyGcmIntentService.class, started).create().get().onHandleIntent(started);
        String token = MyMemory.getGcmRegistrationToken();
        assertTrue(token.startsWith(activity.getString(io.bridarel.preview.R.string.gcm_defaultSenderId) + ":"));

        MyRequest request = new MyRequest();
        request.addGlobalParams();
        // otherDetailJson is itself a JSON string among the post pairs, so it is parsed before
        // gcm_token is read.
        assertEquals(token, new JSONObject(request.getPostPairs().get("otherDetailJson")).getString("gcm_token"));
    }
}
