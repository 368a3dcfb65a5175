/*
 * Sends a MyRequest over HTTP asynchronously and reports the result to a MyRequestCallback on the
 * main thread. One lazily created instance keeps a single OkHttpClient and a single
 * Request.Builder, so every call reuses both. call turns the request's uploadable objects and
 * string pairs into a multipart form body and enqueues it. On the main looper it then either
 * builds a MyResponse from the server reply or, after a network failure, may serve a response
 * cached by an earlier success. Storing and lookup both strip the request's global params first,
 * so both see the same pairs.
 */
package io.bridarel.util.internet;

import android.os.Handler;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import io.bridarel.base.BaseApplication;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil
{
    private OkHttpClient client = new OkHttpClient();
    private Request.Builder builder = new Request.Builder();
    /**
     * Created on the first getInstance call and shared by all callers after that.
     */
    private static HttpUtil instance;

    protected HttpUtil() {}

    public static HttpUtil getInstance()
    {
        if (instance == null)
        {
            instance = new HttpUtil();
        }

        return instance;
    }


    public void request(final MyRequest myRequest, final MyRequestCallback myRequestCallback)
    {
        // Public entry point that hands off to the protected call method, which subclasses can
        // override.
        call(myRequest, myRequestCallback);
    }

    protected void call(final MyRequest myRequest, final MyRequestCallback myRequestCallback)
    {
        // Multipart form type is set only when form data exists. The multipart body is sent only
        // when at least one part was added.
        MultipartBuilder bodyBuilder = new MultipartBuilder();
        boolean hasParts = false;

        // Either map being non-null is enough here; for a non-POST method the type is set, but no
        // part is added and the builder is never built.
        if (myRequest.getPostUploadableObjectPairs() != null || myRequest.getPostPairs() != null)
        {
            bodyBuilder = bodyBuilder.type(MultipartBuilder.FORM);
        }

        // Parts are collected only for POST; any other method goes out with a null body.
        if (myRequest.getMethod().equals("POST"))
        {
            if (myRequest.getPostUploadableObjectPairs() != null)
            {
                Iterator it2 = myRequest.getPostUploadableObjectPairs().entrySet().iterator();
                while (it2.hasNext())
                {
                    Map.Entry pair = (Map.Entry) it2.next();

                    // Objects whose type is neither 1 nor 2 are skipped without adding a part.
                    MyUploadableObject myUploadableObject = (MyUploadableObject) pair.getValue();
                    // type 1: file
                    if (myUploadableObject.getType() == 1)
                    {
                        File f = (File) myUploadableObject.getObject();

                        String ext = MyMiscUtil.getFileExtension(f);
                        // The check ignores case, so photo.JPG passes; any other file is logged
                        // and left out, which can leave hasParts false.
                        if (!ext.equalsIgnoreCase("png") && !ext.equalsIgnoreCase("jpg"))
                        {
                            MyLog.quickLog("Note: You can only upload a .png or a .jpg");
                        }
                        else
                        {
                            // The part's file name is the form key plus the file's extension, e.g.
                            // key avatar with me.jpg gives avatar.jpg.
                            bodyBuilder.addFormDataPart((String) pair.getKey(), ((String) pair.getKey()) + "." + ext, RequestBody.create(MediaType.parse("image/png"), f));
                            hasParts = true;
                        }
                    }
                    // type 2: byte array
                    else if (myUploadableObject.getType() == 2)
                    {
                        byte[] byteArrayObj = (byte[]) myUploadableObject.getObject();
                        // Byte arrays carry no extension, so the file name is always the key plus
                        // .png.
                        bodyBuilder.addFormDataPart((String) pair.getKey(), ((String) pair.getKey()) + ".png", RequestBody.create(MediaType.parse("image/png"), byteArrayObj));
                        hasParts = true;
                    }
                }
            }
            if (myRequest.getPostPairs() != null)
            {
                Iterator it = myRequest.getPostPairs().entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry pair = (Map.Entry) it.next();
                    bodyBuilder.addFormDataPart((String) pair.getKey(), (String) pair.getValue());
                    hasParts = true;
                }
            }
        }


        RequestBody requestBody = null;
        if (hasParts)
        {
            requestBody = bodyBuilder.build();
        }
        else if (myRequest.getMethod().equals("POST"))
        {
            // OkHttp rejects a POST with a null body, so a POST with no usable parts still sends
            // an empty body; other methods keep null.
            requestBody = RequestBody.create(null, new byte[0]);
        }


        // The shared builder is reused, so this overwrites the URL and method left on it by the
        // previous request.
        Request request = builder
                .url(myRequest.getMyUrl().getUrl())
                .method(myRequest.getMethod(), requestBody)
                .build();

        // enqueue returns immediately; the callbacks below start on an OkHttp worker thread and
        // post their work to the main thread.
        client.newCall(request).enqueue(new Callback() {

            // Bound to the main looper so that the MyRequestCallback methods can update the UI.
            Handler mainHandler = new Handler(BaseApplication.getAppContext().getMainLooper());

            @Override
            public void onFailure(Request _request, final IOException _ioException)
            {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        MyResponse myRequestCachedResponse = null;

                        // Stays CACHE_DENIED when the URL's retrieve-from-cache setting is not 1.
                        int responseType = MyResponse.INTERNET_FAILURE_CACHE_DENIED;
                        if (myRequest.getMyUrl().getDefaultRetrieveFromCache() == MyUrl.DEFAULT_CACHE_WITH_POST)
                        {
                            // The global params are removed before the lookup to match how
                            // onResponse stored the entry; this changes the caller's request
                            // object.
                            myRequest.stripGlobalParams();

                            myRequestCachedResponse = MyMemory.getMyRequestCachedResponse(myRequest);

                            responseType = MyResponse.INTERNET_FAILURE_CACHE_EMPTY;
                        }

                        // With no cached entry, the callback gets a fixed error message plus the
                        // IOException; a cache hit is reported through onSuccess instead, marked
                        // CACHE_SUCCESS.
                        if (myRequestCachedResponse == null)
                        {
                            MyResponse myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseDate(new Date());
                            myResponse.setResponseString("There was an error connecting to the server.");
                            myResponse.setType(responseType);

                            myRequestCallback.onFailure(myResponse, _ioException);
                        }
                        else
                        {
                            myRequestCachedResponse.setType(MyResponse.INTERNET_FAILURE_CACHE_SUCCESS);
                            myRequestCallback.onSuccess(myRequestCachedResponse, myRequestCachedResponse.getResponseString());
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Response _response) throws IOException {

                // The body is read here on the worker thread because string() does blocking I/O
                // and consumes the body, so it can be read only once.
                final String responseString = _response.body().string();

                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        // Replies outside 200–299 go to onFailure with a null exception and a
                        // response that carries no string and no type.
                        if (!_response.isSuccessful()) {

                            MyResponse myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseDate(new Date());

                            myRequestCallback.onFailure(myResponse, null);
                        } else {
                            MyResponse myResponse = new MyResponse();
                            myResponse.setMyRequest(myRequest);
                            myResponse.setResponseString(responseString);
                            myResponse.setResponseDate(new Date());
                            myResponse.setType(MyResponse.INTERNET_SUCCESS);

                            // Only a URL whose cache setting is 1 stores the successful response,
                            // and it is stored with the stripped request.
                            if (myRequest.getMyUrl().getDefaultCache() == MyUrl.DEFAULT_CACHE_WITH_POST)
                            {
                                myRequest.stripGlobalParams();
                                MyMemory.setMyRequestCachedResponse(myRequest, myResponse);
                            }

                            myRequestCallback.onSuccess(myResponse, responseString);
                        }
                    }
                });
            }
        });
    }
}
