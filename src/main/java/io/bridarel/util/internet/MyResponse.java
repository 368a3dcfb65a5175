/*
 * Holds the outcome of one request: the request, the response text, its date and a type taken from
 * the four constants. It is a plain mutable holder filled through setters; type stays 0 until set,
 * which matches none of the constants.
 */
package io.bridarel.util.internet;

import java.util.Date;

/**
 * What came back for a MyRequest, and from where: the network, or the cache when it failed.
 */
public class MyResponse
{
    public static final int INTERNET_SUCCESS = 1;
    /**
     * The three failure types share the network failure and differ in what the cache then gave.
     */
    public static final int INTERNET_FAILURE_CACHE_DENIED = 2;
    public static final int INTERNET_FAILURE_CACHE_EMPTY = 3;
    public static final int INTERNET_FAILURE_CACHE_SUCCESS = 4;

    private MyRequest myRequest;
    private Date responseDate;
    private String responseString;
    private int type;

    public MyRequest getMyRequest()
    {
        return myRequest;
    }

    public void setMyRequest(MyRequest myRequest)
    {
        this.myRequest = myRequest;
    }

    public Date getResponseDate()
    {
        return responseDate;
    }

    public void setResponseDate(Date responseDate)
    {
        this.responseDate = responseDate;
    }

    public String getResponseString()
    {
        return responseString;
    }

    public void setResponseString(String responseString)
    {
        this.responseString = responseString;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
