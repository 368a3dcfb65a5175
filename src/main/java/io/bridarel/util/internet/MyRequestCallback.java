package io.bridarel.util.internet;

import java.io.IOException;

/**
 * Called on the main thread. The exception is null when the server answered with an error status.
 */
public interface MyRequestCallback
{
    void onFailure(MyResponse myResponse, IOException e);

    void onSuccess(MyResponse myResponse, String responseString);
}
