/*
 * Describes one HTTP call: the method, which starts as POST, the target MyUrl, plain string form
 * pairs and uploadable objects, all read by HttpUtil when the call is sent. addGlobalParams adds
 * three JSON strings to the string pairs, describing the signed-in user, the app build and the
 * device. stripGlobalParams removes the same three keys, which HttpUtil does before caching. toKey
 * joins the URL and the string pairs into one string.
 */
package io.bridarel.util.internet;

import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.UserAuth;
import io.bridarel.preview.R;
import io.bridarel.util.MyMemory;
import io.bridarel.util.external.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyRequest
{
    private String method = "POST";
    private MyUrl myUrl;
    private Map<String, String> postPairs;
    private Map<String, MyUploadableObject> postUploadableObjectPairs;

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    /**
     * Removes exactly the three keys that addGlobalParams puts; Map.remove ignores any key that is
     * absent.
     */
    public void stripGlobalParams()
    {
        postPairs.remove("userAuthJson");
        postPairs.remove("appDetailJson");
        postPairs.remove("otherDetailJson");
    }

    /**
     * Each JSON block has its own try, so a failure leaves only that block holding the keys put
     * before the exception, and the string pairs still get all three entries. Calling this again
     * overwrites the earlier values.
     */
    public void addGlobalParams()
    {
        if (postPairs == null)
        {
            postPairs = new HashMap<String, String>();
        }


        JSONObject userAuthJson = new JSONObject();

        try
        {
            // get user auth if exists
            String userAuthKey = "";
            String userId = "";

            // Without a signed-in user, both fields are sent as empty strings.
            UserAuth auth = MyMemory.getUserAuth();

            if (auth != null)
            {
                userId = Integer.toString(auth.getUserId());
                userAuthKey = auth.getAuthKey();
            }

            userAuthJson.put("pcus_pcu_id", userId);
            userAuthJson.put("pcus_auth_key", userAuthKey);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        postPairs.put("userAuthJson", userAuthJson.toString());


        JSONObject appDetailJson = new JSONObject();

        try
        {
            PackageInfo pInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);

            // The app id comes from a string resource rather than from the package info.
            String appId = BaseApplication.getAppContext().getResources().getString(R.string.ah_id);


            appDetailJson.put("ah_id", appId);
            appDetailJson.put("ad_arg1", pInfo.packageName);
            appDetailJson.put("ad_arg2", pInfo.versionName);
            appDetailJson.put("ad_arg3", pInfo.versionCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        postPairs.put("appDetailJson", appDetailJson.toString());

        JSONObject otherDetailJson = new JSONObject();

        try
        {
            Location loc = LocationHelper.getLastKnownLocation();

            WifiManager wm = (WifiManager) BaseApplication.getAppContext().getSystemService(BaseApplication.getAppContext().WIFI_SERVICE);
            int ip = wm.getConnectionInfo().getIpAddress();
            // getIpAddress packs the first octet in the lowest byte, so shifting right by 0, 8, 16
            // and 24 bits gives dotted order; e.g. 0x0100A8C0 becomes 192.168.0.1.
            String ipString = String.format("%d.%d.%d.%d",
                    (ip & 0xff),
                    (ip >> 8 & 0xff),
                    (ip >> 16 & 0xff),
                    (ip >> 24 & 0xff));

            otherDetailJson.put("gcm_token", MyMemory.getGcmRegistrationToken());
            otherDetailJson.put("ip", ipString);
            otherDetailJson.put("nanotime", System.nanoTime());
            otherDetailJson.put("device", Build.MANUFACTURER + " " + Build.PRODUCT + " " + Build.MODEL);
            otherDetailJson.put("device_id", MyMemory.getDeviceId());

            // loc is null when no provider has a fix; the inner catch then sends empty lat and
            // long instead of dropping the other device fields.
            try
            {
                otherDetailJson.put("lat", loc.getLatitude());
                otherDetailJson.put("long", loc.getLongitude());
            }
            catch (Exception e)
            {
                otherDetailJson.put("lat", "");
                otherDetailJson.put("long", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        postPairs.put("otherDetailJson", otherDetailJson.toString());
    }

    public MyUrl getMyUrl()
    {
        return myUrl;
    }

    public void setMyUrl(MyUrl _myUrl)
    {
        myUrl = _myUrl;
    }

    public Map<String, String> getPostPairs()
    {
        return postPairs;
    }

    public void setPostPairs(Map<String, String> _postPairs)
    {
        postPairs = _postPairs;
    }

    public Map<String, MyUploadableObject> getPostUploadableObjectPairs()
    {
        return postUploadableObjectPairs;
    }

    public void setPostUploadableObjectPairs(Map<String, MyUploadableObject> _postUploadableObjectPairs)
    {
        postUploadableObjectPairs = _postUploadableObjectPairs;
    }

    /**
     * The pairs are rendered with Map.toString, e.g. {a=1, b=2}, and appended directly after the
     * URL; with no pairs the key is the URL alone.
     */
    public String toKey()
    {
        String postPairsString = "";
        if (postPairs != null)
        {
            postPairsString = postPairs.toString();
        }
        return myUrl.getUrl() + postPairsString;
    }
}
