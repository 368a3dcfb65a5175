/*
 * Builds a MyRequest through chained setters and sends it through the shared HttpUtil instance.
 * Each setter creates the request on first use, then keeps filling that same request and returns
 * the helper for chaining. Both request overloads check the request, add the global params and
 * send it; the two-argument form replaces any request the setters built.
 */
package io.bridarel.util.internet;

import android.util.Log;

import java.util.Map;

public class MyRequestHelper
{
	private MyRequest myRequest;

    private MyRequest getUsableMyRequest()
    {
        return (myRequest == null) ? new MyRequest() : myRequest;
    }

	public MyRequestHelper setMyUrl(MyUrl requestUrl)
	{
        myRequest = getUsableMyRequest();
		myRequest.setMyUrl(requestUrl);

		return this;
	}

	public MyRequestHelper setPostPairs(Map<String, String> postPairs)
	{
        myRequest = getUsableMyRequest();
		myRequest.setPostPairs(postPairs);

		return this;
	}

	public MyRequestHelper setPostUploadableObjectPairs(Map<String, MyUploadableObject> postUploadableObjectPairs)
	{
        myRequest = getUsableMyRequest();
		myRequest.setPostUploadableObjectPairs(postUploadableObjectPairs);

		return this;
	}

	public void request(MyRequestCallback myRequestCallback)
	{
		sendRequest(myRequestCallback);
	}

	public void request(MyRequest _myRequest, MyRequestCallback myRequestCallback)
	{
		myRequest = _myRequest;
		sendRequest(myRequestCallback);
	}

	private void sendRequest(MyRequestCallback myRequestCallback)
	{
		checkMyRequestValid();

		// Adds the three JSON pairs, creating the string map if none was set.
		myRequest.addGlobalParams();

		HttpUtil.getInstance().request(myRequest, myRequestCallback);
	}

	/**
	 * Same as sendRequest, except the request is sent without the global params being added.
	 */
	private void sendRequestWithoutGlobals(MyRequestCallback myRequestCallback)
	{
        checkMyRequestValid();

        HttpUtil.getInstance().request(myRequest, myRequestCallback);
    }

    private void checkMyRequestValid()
    {
        if (myRequest == null)
        {
            Log.e("Error", "MyRequestHelper.myRequest property cannot be null");
        }

        if (myRequest.getMyUrl() == null)
		{
			Log.e("Error", "MyRequestHelper.sendRequest() requires that a MyUrl be set to the object's MyRequest property");
		}
    }
}
