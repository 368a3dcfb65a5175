/*
 * Opens a test MQTT connection that subscribes to one topic, and posts multipart PNG uploads to a
 * fixed upload endpoint, either from a file on external storage or from caller-supplied bytes.
 * Both uploads go through call, which enqueues the request on one OkHttp client held by the
 * instance and then switches to the main thread to log the outcome. The MQTT client is built fresh
 * on each call and is not kept by the class.
 */
package io.bridarel.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyResponse;

import java.io.File;
import java.io.IOException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttTraceHandler;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MySandbox {

    /**
     * Every upload from this instance goes through this one client, so they share its connection
     * pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * The number, written as a decimal string, becomes the MQTT client id, so two calls with the
     * same number connect as the same client.
     */
    public void mqttTest(final int uniqueIdNumber) {
        MqttAndroidClient client = new MqttAndroidClient(BaseApplication.getAppContext(),
                "tcp://dev.backend.example:1883", Integer.toString(uniqueIdNumber));
        // The anonymous connect listener needs a final reference to reach the client for its
        // subscribe call.
        final MqttAndroidClient mqttAndroidClient = client;
        // These callbacks only log fixed markers; messageArrived also logs the message, whose
        // toString gives the payload as text.
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable throwable) {
                MyLog.quickLog("Reached 1");
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
                MyLog.quickLog("Reached 2: " + mqttMessage.toString());
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                MyLog.quickLog("Reached 3");
            }
        });

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With a persistent session the broker keeps this client id's subscription and its queued
        // QoS 1 messages across reconnects.
        mqttConnectOptions.setCleanSession(false);
        // connection timeout, in seconds
        mqttConnectOptions.setConnectionTimeout(1000);

        //try to detect connection loss within 10 seconds
        mqttConnectOptions.setKeepAliveInterval(10);


        client.setTraceCallback(new MqttTraceHandler() {
            @Override
            public void traceDebug(String s, String s1) {
                MyLog.quickLog("Reached a");
            }

            @Override
            public void traceError(String s, String s1) {
                MyLog.quickLog("Reached b");
            }

            @Override
            public void traceException(String s, String s1, Exception e) {
                MyLog.quickLog("Reached c");
            }
        });

        try {
            // connect is asynchronous, so the subscribe is issued only in onSuccess, after the
            // broker has accepted the connection.
            client.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    MyLog.quickLog("Reached z");
                    try {
                        // QoS 1 gives at-least-once delivery, so a message on the topic may arrive
                        // more than once.
                        mqttAndroidClient.subscribe("test/topic", 1);
                    } catch (MqttException mex) {
                        Log.e(this.getClass().getCanonicalName(), "MqttException Occured", mex);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MyLog.quickLog(exception.toString());
                    MyLog.quickLog("Reached y");
                }
            });
        } catch (MqttException ex) {
            // This catches only errors thrown synchronously by connect; an asynchronous connection
            // failure arrives in onFailure instead.
            Log.e(this.getClass().getCanonicalName(), "MqttException Occured", ex);
        }
    }

    /**
     * Both upload bodies use this type, so the part is labelled image/png whatever its bytes hold.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    public void run() throws Exception {

        if (BaseApplication.getAppContext().getMainLooper() == null) {
            Looper.prepare();
        }

        File sdcard = Environment.getExternalStorageDirectory();

        // OkHttp reads a file-backed part only when it writes the request, so the screenshot file
        // must still exist when the call runs.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("title", "Square Logo")
                .addFormDataPart("image", "logo-square.png", RequestBody.create(MEDIA_TYPE_PNG, new File(sdcard + "/Pictures/Screenshots/H.png")))
                .build();

        Request request = new Request.Builder()
                .url("http://dev.backend.example/app/upload/upload")
                .post(requestBody)
                .build();

        MySandbox.this.call(request, new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {

            }

            @Override
            public void onSuccess(MyResponse myResponse, String responseString) {

            }
        });
    }

    public void run2(byte[] imageContent) throws Exception {

        if (BaseApplication.getAppContext().getMainLooper() == null) {
            Looper.prepare();
        }

        File sdcard = Environment.getExternalStorageDirectory();

        // The image part is built from the given bytes, and a text upload_path field takes the
        // place of the title field used in run.
        RequestBody requestBody = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("upload_path", "other/profilesystem/")
                .addFormDataPart("image", "logo-square.png", RequestBody.create(MEDIA_TYPE_PNG, imageContent))
                .build();

        Request request = new Request.Builder()
                .url("http://dev.backend.example/app/upload/upload")
                .post(requestBody)
                .build();

        MySandbox.this.call(request, new io.bridarel.util.internet.MyRequestCallback() {
            @Override
            public void onFailure(io.bridarel.util.internet.MyResponse myResponse, IOException e) {

            }

            @Override
            public void onSuccess(io.bridarel.util.internet.MyResponse myResponse, String responseString) {

            }
        });
    }

    /**
     * The request runs on an OkHttp worker thread; both outcomes are posted to a main-looper
     * Handler and are only logged there.
     */
    protected void call(Request request, final MyRequestCallback callback) {
        client.newCall(request)
                .enqueue(new Callback() {

                    // The Handler is created once for each enqueued call and bound to the main
                    // looper, so the posted log runnables run on the UI thread.
                    android.os.Handler mainHandler = new android.os.Handler(BaseApplication.getAppContext().getMainLooper());

                    @Override
                    public void onFailure(Request failedRequest, final IOException ioException) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.quickLog("onFailure: " + ioException.toString());
                            }
                        });
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The body is read on the worker thread before posting, because string()
                        // does blocking I/O and consumes the body; the runnable gets only the
                        // text.
                        final String responseString = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                MyLog.quickLog("onResponse: " + responseString);
                            }
                        });
                    }
                });
    }

}
