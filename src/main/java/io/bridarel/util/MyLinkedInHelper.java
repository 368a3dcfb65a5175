package io.bridarel.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;

import java.util.UUID;

/**
 * LinkedIn sign-in (OAuth 2): the authorization page runs in a WebView, its redirect gives the
 * auth code, and LinkedInAccessTokenRequestTask trades that code for the access token.
 * The system properties bridarel.linkedin.auth and bridarel.linkedin.token point the two
 * endpoints elsewhere.
 */
public class MyLinkedInHelper {

    /**
     * Read once when the class loads; setting the property later changes nothing unless the field
     * is assigned again.
     */
    public static String URL_AUTHORIZATION = System.getProperty("bridarel.linkedin.auth",
            "https://www.linkedin.com/oauth/v2/authorization");
    public static String URL_ACCESS_TOKEN = System.getProperty("bridarel.linkedin.token",
            "https://www.linkedin.com/oauth/v2/accessToken");

    /**
     * State sent with the last authorization request; a redirect carrying another one is refused.
     */
    private static String state = "";

    /**
     * Loads the authorization page into the WebView. The callback gets the auth code, or "Failed"
     * when LinkedIn redirects back without one.
     */
    public static void launchRequest(WebView webView, final MyGenericCallback callback) {
        // Each request gets a fresh random state, so a redirect from an earlier request fails the
        // check below. Only one sign-in can run at a time, because a second launch replaces the
        // state the first will be checked against.
        state = UUID.randomUUID().toString();
        final String redirectUri = _getString(R.string.linkedin_redirect_uri);

        String url = Uri.parse(URL_AUTHORIZATION).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", _getString(R.string.linkedin_client_id))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("state", state)
                .appendQueryParameter("scope", _getString(R.string.linkedin_scope))
                .build().toString();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets any URL other than the redirect load normally in the
                // WebView.
                if (!url.startsWith(redirectUri)) {
                    return false;
                }

                Uri uri = Uri.parse(url);
                String code = uri.getQueryParameter("code");
                // The redirect counts as failed when it has no code or a different state. The
                // error parameter is only logged and may be null.
                if (code == null || !state.equals(uri.getQueryParameter("state"))) {
                    MyLog.quickLog("LinkedIn sign-in refused: " + uri.getQueryParameter("error"));
                    // Both outcomes arrive as Strings, so callers tell "Failed" from a code by its
                    // value.
                    callback.onCallback("Failed");
                } else {
                    callback.onCallback(code);
                }
                // Returning true keeps the WebView from loading the redirect URI itself.
                return true;
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Posts the auth code to the access token endpoint and keeps the token with
     * MyMemory.setLinkedInAccessToken. The callback gets a Boolean: true when a token came back.
     */
    public static class LinkedInAccessTokenRequestTask extends AsyncTask<String, Void, Boolean> {

        private MyGenericCallback callback;

        public LinkedInAccessTokenRequestTask(MyGenericCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(String... authCodes) {
            try {
                Request request = new Request.Builder()
                        .url(URL_ACCESS_TOKEN)
                        .post(new FormEncodingBuilder()
                                .add("grant_type", "authorization_code")
                                .add("code", authCodes[0])
                                .add("redirect_uri", _getString(R.string.linkedin_redirect_uri))
                                .add("client_id", _getString(R.string.linkedin_client_id))
                                .add("client_secret", _getString(R.string.linkedin_client_secret))
                                .build())
                        .build();
                // execute blocks until the response arrives, which is why this runs in
                // doInBackground.
                Response response = new OkHttpClient().newCall(request).execute();
                if (!response.isSuccessful()) {
                    MyLog.quickLog("LinkedIn access token request failed: " + response.code());
                    return false;
                }

                // path and asText("") turn a missing or null access_token into "", which the check
                // below treats as a failure.
                String accessToken = new ObjectMapper().readTree(response.body().string())
                        .path("access_token").asText("");
                if (accessToken.isEmpty()) {
                    return false;
                }
                MyMemory.setLinkedInAccessToken(accessToken);
                return true;
            } catch (Exception e) {
                MyLog.quickLog(e.toString());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean succeeded) {
            // Runs on the main thread. doInBackground returns only true or false, so the callback
            // never gets null.
            callback.onCallback(succeeded);
        }
    }

    private static String _getString(int id) {
        // Strings come from the application context, so this helper needs no Activity.
        return BaseApplication.getAppContext().getString(id);
    }
}
