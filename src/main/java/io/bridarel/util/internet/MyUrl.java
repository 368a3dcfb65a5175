/*
 * Holds a request URL and two integer settings that HttpUtil reads. defaultCache decides whether a
 * successful response is stored, and defaultRetrieveFromCache decides whether a stored response
 * answers a network failure. HttpUtil acts on each setting only when it equals 1, the WITH_POST
 * value. The one-argument constructor sets both settings to 0, so such URLs neither store nor read
 * cached responses.
 */
package io.bridarel.util.internet;

public class MyUrl
{
    /**
     * Both constant groups use the same values 0, 1 and 2, so a setting from one group can be
     * compared with a constant from the other, as HttpUtil does.
     */
    public static int DEFAULT_CACHE_FALSE = 0;
    public static int DEFAULT_CACHE_WITH_POST = 1;
    public static int DEFAULT_CACHE_TRUE = 2;

    public static int DEFAULT_RETRIEVE_FROM_CACHE_FALSE = 0;
    public static int DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST = 1;
    public static int DEFAULT_RETRIEVE_FROM_CACHE_TRUE = 2;

	private String url;
    private int defaultCache;
    private int defaultRetrieveFromCache;

    /**
     * The three flags start as false and are only stored and returned here.
     */
    private Boolean userAuthImportant = false;
    private Boolean appDetailImportant = false;
    private Boolean otherDetailImportant = false;

    public MyUrl(String _url)
    {
        setUrl(_url);
        setDefaultCache(DEFAULT_CACHE_FALSE);
        setDefaultRetrieveFromCache(DEFAULT_RETRIEVE_FROM_CACHE_FALSE);
    }

    public MyUrl(String _url, int _defaultCache, int _defaultRetrieveFromCache)
    {
        setUrl(_url);
        setDefaultCache(_defaultCache);
        setDefaultRetrieveFromCache(_defaultRetrieveFromCache);
    }

    public Boolean getUserAuthImportant() {
        return userAuthImportant;
    }

    public void setUserAuthImportant(Boolean userAuthImportant) {
        this.userAuthImportant = userAuthImportant;
    }

    public Boolean getAppDetailImportant() {
        return appDetailImportant;
    }

    public void setAppDetailImportant(Boolean appDetailImportant) {
        this.appDetailImportant = appDetailImportant;
    }

    public Boolean getOtherDetailImportant() {
        return otherDetailImportant;
    }

    public void setOtherDetailImportant(Boolean otherDetailImportant) {
        this.otherDetailImportant = otherDetailImportant;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDefaultCache() {
        return defaultCache;
    }

    public void setDefaultCache(int defaultCache) {
        this.defaultCache = defaultCache;
    }

    public int getDefaultRetrieveFromCache() {
        return defaultRetrieveFromCache;
    }

    public void setDefaultRetrieveFromCache(int defaultRetrieveFromCache) {
        this.defaultRetrieveFromCache = defaultRetrieveFromCache;
    }
}
