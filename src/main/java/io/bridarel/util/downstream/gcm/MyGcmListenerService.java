/*
 * Receives GCM messages and reads their "data" extra as a JSON array of downstream action details.
 * Each action is then handed, in list order, to one DownstreamActionProcessor created for that
 * message.
 */
package io.bridarel.util.downstream.gcm;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.downstream.DownstreamActionDetail;
import io.bridarel.util.downstream.DownstreamActionProcessor;

import java.util.ArrayList;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Parsing is asynchronous, so onMessageReceived returns before any action is processed,
        // and a message without a "data" extra passes null to the parser.
        MyJSONParse.asyncParseToArrayList(data.getString("data"), DownstreamActionDetail.class, new MyJSONParseCallback() {
            @Override
            public void onParseFinished(Object result) {
                ArrayList<DownstreamActionDetail> downstreamActionDetails = (ArrayList<DownstreamActionDetail>)result;

                DownstreamActionProcessor downstreamActionProcessor = new DownstreamActionProcessor();
                // Each element is dispatched by its handler id, and the processor ignores any
                // element whose id it does not know.
                for (DownstreamActionDetail dad : downstreamActionDetails) {
                    downstreamActionProcessor.processDownstreamAction(dad);
                }
            }
        });
    }
}
