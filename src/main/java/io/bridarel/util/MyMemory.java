/*
 * Keeps app state in one private SharedPreferences file. Primitives and strings go straight to the
 * preferences, and each setter commits at once. Whole objects go through _getObject and _setObject
 * instead. Those two serialize with the shared Jackson mapper and cache the parsed result in the
 * objects map, under the same key as the preference. Custom lists are held only in their own map
 * and are never written out. Any getter or setter may be called before init, because _preferences
 * calls init when nothing is bound yet.
 */
package io.bridarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.AuthenticatedUser;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.core.UserAuth;
import io.bridarel.preview.project.module.customlist.CustomListObject;
import io.bridarel.preview.project.module.note.NoteContainer;
import io.bridarel.preview.project.module.qrscanner.QrScannerScannedItem;
import io.bridarel.util.internet.MyRequest;
import io.bridarel.util.internet.MyResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The app's persistent key-value store, kept in SharedPreferences. Objects are stored as JSON and
 * kept in memory once read, so every caller sees the same instance until the next init().
 */
public class MyMemory {
    /**
     * The name of the preferences file that every key below lives in.
     */
    private static final String PREFERENCES_NAME = "MyMemory";

    private static final String KEY_PROJECT_CONTAINER_CORE = "project_container_core";
    private static final String KEY_CURRENT_PROJECT_ID = "current_project_id";
    private static final String KEY_AUTHENTICATED_USER = "authenticated_user";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_GCM_REGISTRATION_TOKEN = "gcm_registration_token";
    private static final String KEY_LOCAL_PASSWORDS_CORRECTLY_ENTERED = "local_passwords_correctly_entered";
    /**
     * A prefix. Each cached response uses two keys: this prefix plus the request key holds the
     * body, and this prefix plus "date_" plus the request key holds its time.
     */
    private static final String KEY_CACHED_RESPONSE = "cached_response_";
    /**
     * A prefix followed by the row id, so every row keeps its own counter.
     */
    private static final String KEY_CUSTOM_LIST_ROW_OPENED_COUNT = "custom_list_row_opened_count_";
    private static final String KEY_LAST_CUSTOM_LIST_ROW_ARTICLE_SWIPE = "last_custom_list_row_article_swipe";
    /**
     * A prefix followed by the note header id, so each note module stores its own container.
     */
    private static final String KEY_LOCAL_NOTE_CONTAINER = "local_note_container_";
    private static final String KEY_QR_SCANNER_SCANNED_ITEMS = "qr_scanner_scanned_items";
    private static final String KEY_FORCE_REFRESH_CONVERSATIONS = "force_refresh_conversations_from_server";
    private static final String KEY_LINKEDIN_ACCESS_TOKEN = "linkedin_access_token";

    /**
     * Dates in stored JSON use this one pattern both ways. Unknown properties are ignored, so JSON
     * that has fields the class lacks still loads instead of failing.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Null until init runs, which _preferences triggers on first use.
     */
    private static SharedPreferences preferences;
    /**
     * Parsed objects keyed by preference key. A null result is stored too, so a missing or
     * unreadable entry is not parsed again until init or a setter replaces it.
     */
    private static HashMap<String, Object> objects = new HashMap<>();
    // Handed from one fragment to another, never persisted
    private static HashMap<Integer, CustomListObject> customLists = new HashMap<>();

    /****************************************************************************************
     * INIT *
     ***************************************************************************************/

    /**
     * Binds the store to the application and drops the objects read so far; they are read again
     * from the preferences when next asked for. Safe to call more than once.
     */
    public static void init() {
        // MODE_PRIVATE limits the file to this app.
        preferences = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Clearing the cache makes the next get parse the JSON again. Any instance handed out
        // earlier is no longer the shared one.
        objects.clear();
    }

    /**
     * Forgets what belongs to the loaded project container.
     */
    public static void resetProjectContainerVars() {
        // -1 is the same value getCurrentProjectId returns when nothing is stored, so the app sees
        // no current project.
        setCurrentProjectId(-1);
        customLists.clear();
    }

    /****************************************************************************************
     * PROJECT CONTAINER AND PROJECT *
     ***************************************************************************************/

    public static ProjectContainerCore getProjectContainerCore() {
        // Returns the cached instance. Changes made to it are seen by every caller, but they reach
        // the preferences only when setProjectContainerCore is called again.
        return (ProjectContainerCore) _getObject(KEY_PROJECT_CONTAINER_CORE, ProjectContainerCore.class);
    }

    public static void setProjectContainerCore(ProjectContainerCore projectContainerCore) {
        _setObject(KEY_PROJECT_CONTAINER_CORE, projectContainerCore);
    }

    /**
     * -1 stands for "no container stored", matching the project id's empty value.
     */
    public static int _getProjectContainerId() {
        ProjectContainerCore projectContainerCore = getProjectContainerCore();
        return projectContainerCore == null ? -1 : projectContainerCore.getId();
    }

    public static int getCurrentProjectId() {
        // -1 when no project id was ever stored.
        return _preferences().getInt(KEY_CURRENT_PROJECT_ID, -1);
    }

    public static void setCurrentProjectId(int projectId) {
        // commit writes synchronously, so the new id is stored before this returns.
        _preferences().edit().putInt(KEY_CURRENT_PROJECT_ID, projectId).commit();
    }

    /**
     * The project of the stored container whose id is the current project id, or null.
     */
    public static ProjectCore getCurrentProjectCore() {
        // Without a container there are no projects to search, so the result is null.
        ProjectContainerCore projectContainerCore = getProjectContainerCore();
        if (projectContainerCore == null) {
            return null;
        }
        // Compares each project with the stored id and returns the first match. While the id is
        // -1, a match happens only if some project's id is -1.
        for (ProjectCore projectCore : projectContainerCore.getProjectCores()) {
            if (projectCore.getId() == getCurrentProjectId()) {
                return projectCore;
            }
        }
        return null;
    }

    /****************************************************************************************
     * USER *
     ***************************************************************************************/

    public static AuthenticatedUser getAuthenticatedUser() {
        return (AuthenticatedUser) _getObject(KEY_AUTHENTICATED_USER, AuthenticatedUser.class);
    }

    public static void setAuthenticatedUser(AuthenticatedUser authenticatedUser) {
        _setObject(KEY_AUTHENTICATED_USER, authenticatedUser);
    }

    public static UserAuth getUserAuth() {
        AuthenticatedUser authenticatedUser = getAuthenticatedUser();
        // Null when no user is stored, instead of throwing.
        return authenticatedUser == null ? null : authenticatedUser.getUserAuth();
    }

    public static HashMap<String, String> getUserConfigValues() {
        // Expects a stored user that has a user object. Unlike getUserAuth, it does not check for
        // null.
        return getAuthenticatedUser().getUserObject().getConfigValues();
    }

    public static String getLinkedInAccessToken() {
        // "" means no token has been stored.
        return _preferences().getString(KEY_LINKEDIN_ACCESS_TOKEN, "");
    }

    public static void setLinkedInAccessToken(String accessToken) {
        _preferences().edit().putString(KEY_LINKEDIN_ACCESS_TOKEN, accessToken).commit();
    }

    /****************************************************************************************
     * DEVICE *
     ***************************************************************************************/

    public static String getDeviceId() {
        return _preferences().getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(String deviceId) {
        _preferences().edit().putString(KEY_DEVICE_ID, deviceId).commit();
    }

    /**
     * "-1" until a token was asked for, "-2" when asking failed.
     */
    public static String getGcmRegistrationToken() {
        // Unlike the other string keys, the default here is "-1", not "".
        return _preferences().getString(KEY_GCM_REGISTRATION_TOKEN, "-1");
    }

    public static void setKeyGcmRegistrationToken(String token) {
        _preferences().edit().putString(KEY_GCM_REGISTRATION_TOKEN, token).commit();
    }

    /**
     * The local passwords entered correctly so far, comma separated.
     */
    public static String getLocalPasswordsCorrectlyEntered() {
        return _preferences().getString(KEY_LOCAL_PASSWORDS_CORRECTLY_ENTERED, "");
    }

    public static void addLocalPasswordCorrectlyEntered(String password) {
        // Appends to the stored list with a comma between entries: "" plus "a" gives "a", then
        // adding "b" gives "a,b". A password entered twice is appended twice.
        String entered = getLocalPasswordsCorrectlyEntered();
        _preferences().edit().putString(KEY_LOCAL_PASSWORDS_CORRECTLY_ENTERED, entered.isEmpty() ? password : entered + "," + password).commit();
    }

    /****************************************************************************************
     * REQUEST CACHE *
     ***************************************************************************************/

    public static MyResponse getMyRequestCachedResponse(MyRequest myRequest) {
        // Null means this request was never cached. The date key is not checked in that case.
        String responseString = _preferences().getString(KEY_CACHED_RESPONSE + myRequest.toKey(), null);
        if (responseString == null) {
            return null;
        }
        MyResponse myResponse = new MyResponse();
        myResponse.setMyRequest(myRequest);
        // If the date key is missing, getLong returns 0, so the response is dated at the epoch.
        myResponse.setResponseDate(new Date(_preferences().getLong(KEY_CACHED_RESPONSE + "date_" + myRequest.toKey(), 0)));
        myResponse.setResponseString(responseString);
        return myResponse;
    }

    public static void setMyRequestCachedResponse(MyRequest myRequest, MyResponse myResponse) {
        // Both keys are written in one edit and one commit, so body and date are saved together.
        // myResponse must carry a non-null response date.
        _preferences().edit()
                .putString(KEY_CACHED_RESPONSE + myRequest.toKey(), myResponse.getResponseString())
                .putLong(KEY_CACHED_RESPONSE + "date_" + myRequest.toKey(), myResponse.getResponseDate().getTime())
                .commit();
    }

    /****************************************************************************************
     * MODULES *
     ***************************************************************************************/

    public static CustomListObject getCustomList(int customListId) {
        // Null for an id that was never set. The map is emptied by resetProjectContainerVars.
        return customLists.get(customListId);
    }

    public static void setCustomList(int customListId, CustomListObject customListObject) {
        customLists.put(customListId, customListObject);
    }

    public static int getCustomListRowOpenedCount(int customListRowId) {
        // 0 for a row that was never opened.
        return _preferences().getInt(KEY_CUSTOM_LIST_ROW_OPENED_COUNT + customListRowId, 0);
    }

    public static void incrementCustomListRowOpenedCount(int customListRowId) {
        // Reads the current count and stores it plus one, so a new row goes from 0 to 1.
        _preferences().edit().putInt(KEY_CUSTOM_LIST_ROW_OPENED_COUNT + customListRowId, getCustomListRowOpenedCount(customListRowId) + 1).commit();
    }

    /**
     * The epoch until an article was swiped.
     */
    public static Date getLastCustomListRowArticleSwipe() {
        // With no stored value, getLong returns 0, which is the epoch.
        return new Date(_preferences().getLong(KEY_LAST_CUSTOM_LIST_ROW_ARTICLE_SWIPE, 0));
    }

    public static void setLastCustomListRowArticleSwipe(Date date) {
        _preferences().edit().putLong(KEY_LAST_CUSTOM_LIST_ROW_ARTICLE_SWIPE, date.getTime()).commit();
    }

    public static NoteContainer getLocalNoteContainer(int pmnhId) {
        // The key includes the id: pmnhId 7 uses "local_note_container_7".
        return (NoteContainer) _getObject(KEY_LOCAL_NOTE_CONTAINER + pmnhId, NoteContainer.class);
    }

    public static void setLocalNoteContainer(NoteContainer noteContainer, int pmnhId) {
        _setObject(KEY_LOCAL_NOTE_CONTAINER + pmnhId, noteContainer);
    }

    /**
     * Never null: an empty list until something was scanned.
     */
    public static ArrayList<QrScannerScannedItem> getQrScannerScannedItems() {
        // A collection JavaType is used so Jackson builds QrScannerScannedItem elements. With only
        // the raw ArrayList class it would build maps.
        ArrayList<QrScannerScannedItem> items = (ArrayList<QrScannerScannedItem>) _getObject(KEY_QR_SCANNER_SCANNED_ITEMS,
                mapper.getTypeFactory().constructCollectionType(ArrayList.class, QrScannerScannedItem.class));
        // The new empty list goes into the cache, so later calls return this same list and
        // additions to it are seen. It is persisted only through setQrScannerScannedItems.
        if (items == null) {
            items = new ArrayList<>();
            objects.put(KEY_QR_SCANNER_SCANNED_ITEMS, items);
        }
        return items;
    }

    public static void setQrScannerScannedItems(ArrayList<QrScannerScannedItem> items) {
        _setObject(KEY_QR_SCANNER_SCANNED_ITEMS, items);
    }

    public static boolean getForceRefreshConversationsFromServer() {
        // false when the flag was never set.
        return _preferences().getBoolean(KEY_FORCE_REFRESH_CONVERSATIONS, false);
    }

    public static void setForceRefreshConversationsFromServer(boolean forceRefresh) {
        _preferences().edit().putBoolean(KEY_FORCE_REFRESH_CONVERSATIONS, forceRefresh).commit();
    }

    /****************************************************************************************
     * HELPERS *
     ***************************************************************************************/

    private static SharedPreferences _preferences() {
        // This lazy init is why no getter or setter needs init to have been called first.
        if (preferences == null) {
            init();
        }
        return preferences;
    }

    private static Object _getObject(String key, Class<?> type) {
        // Wraps a plain class as a JavaType so both lookups share one path.
        return _getObject(key, mapper.getTypeFactory().constructType(type));
    }

    private static Object _getObject(String key, JavaType type) {
        // containsKey, not a null check, so a cached null counts as already read.
        if (!objects.containsKey(key)) {
            String json = _preferences().getString(key, null);
            Object object = null;
            if (json != null) {
                try {
                    // If parsing fails, the error is logged and null is cached for this key.
                    object = mapper.readValue(json, type);
                } catch (Exception e) {
                    MyLog.quickLog("MyMemory could not read " + key + ": " + e.toString());
                }
            }
            objects.put(key, object);
        }
        return objects.get(key);
    }

    private static void _setObject(String key, Object object) {
        // The cache is updated first, so memory holds the new value even if serializing it then
        // fails.
        objects.put(key, object);
        try {
            // In SharedPreferences, putString with null removes the key. A null object therefore
            // clears the entry, and the next fresh read yields null.
            _preferences().edit().putString(key, object == null ? null : mapper.writeValueAsString(object)).commit();
        } catch (Exception e) {
            MyLog.quickLog("MyMemory could not store " + key + ": " + e.toString());
        }
    }
}
