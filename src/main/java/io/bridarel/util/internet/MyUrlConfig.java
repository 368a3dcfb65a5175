/*
 * Maps string keys to backend, CDN and MQTT broker addresses. During class initialization the code
 * fixes an API root, a CDN root and a broker address, each taken from a system property or from a
 * default chosen by environment type, and joins the API root with fixed paths into private
 * endpoint strings. Callers pass one of the public key constants to getMyURL, which compares it
 * against each key in turn and wraps the matching address in a new MyUrl, adding the two cache
 * constants for some endpoints. Only the project-container asset root is assembled at call time,
 * from the CDN root and the current project container id.
 */
package io.bridarel.util.internet;

import io.bridarel.util.MyMemory;
import io.bridarel.util.MySwitches;

public class MyUrlConfig {

    /**
     * The public key constants are the only values getMyURL recognizes. Their text need not follow
     * one pattern, but each key must differ from all the others: getMyURL returns on the first
     * equals match, so a duplicate value would hide the later branch. The fields are not final, so
     * reassigning one changes which string selects its address.
     */
    public static String MOSQUITTO_BROKER = "URL_MOSQUITTO_BROKER";

    public static String SUBMIT_PROFILE_DETAILS = "URL_KEY_SUBMIT_PROFILE_DETAILS";
    public static String UPLOAD = "URL_KEY_UPLOAD";
    public static String VALIDATE = "URL_KEY_VALIDATE";

    public static String LOGIN_NEW_ANONYMOUS_USER = "URL_KEY_LOGIN_NEW_ANONYMOUS_USER";
    public static String COMMIT_USER_INPUTS = "URL_KEY_COMMIT_USER_INPUTS";

    public static String CHECK_IN = "URL_KEY_CHECK_IN";

    public static String PROJECT_CONTAINER_ASSET_ROOT = "URL_KEY_PROJECT_CONTAINER_ASSET_ROOT";
    public static String PUBLIC_ASSET_ROOT = "URL_KEY_PUBLIC_ASSET_ROOT";

    // The system properties bridarel.api.root, bridarel.cdn.root and bridarel.broker point the app
    // at another backend, CDN or broker.
    static String URL_ROOT = System.getProperty("bridarel.api.root", getUrlRootRoot() + "app/");
    private static String URL_PUBLIC_ASSET_ROOT = System.getProperty("bridarel.cdn.root", "http://cdn.backend.example/");

    /**
     * Every endpoint below reads URL_ROOT once, while the class is initialized, so later changes
     * to the system property or to the environment type do not reach them. These declarations must
     * stay below URL_ROOT, because referring to a static field by its simple name before its
     * declaration does not compile.
     */
    private static String URL_GET_PROJECT_CONTAINER_CORE = URL_ROOT + "main/getProjectContainerCore";
    private static String URL_TEST = URL_ROOT + "main/test";
    private static String URL_COMMIT_USER_CONFIG_VALUES = URL_ROOT + "user/commitUserConfigValues";

    private static String URL_GET_CUSTOM_HEADER = URL_ROOT + "modules/custom/getCustomHeader";

    private static String URL_GET_CONVERSATION_SYSTEM = URL_ROOT + "modules/conversation/getConversationSystem";

    private static String URL_GET_CHECK_IN = URL_ROOT + "modules/checkIn/getCheckInSystem";

    private static String URL_GET_NOTE = URL_ROOT + "modules/note/getNoteHeader";
    private static String URL_GET_TWITTER_FEED = URL_ROOT + "modules/twitterFeed/getTwitterFeedContainer";
    private static String URL_GET_FLOOR_PLAN = URL_ROOT + "modules/floorPlan/getFloorPlanContainer";
    private static String URL_GET_SURVEY = URL_ROOT + "modules/survey/getSurveys";
    private static String URL_GET_MAP = URL_ROOT + "modules/map/getMap";
    private static String URL_GET_FAVORITE_LIST = URL_ROOT + "modules/favoriteList/getFavoriteList";
    private static String URL_GET_FAQ = URL_ROOT + "modules/faq/getFaq";
    private static String URL_GET_PORTAL = URL_ROOT + "modules/portal/getPortal";
    private static String URL_GET_GALLERY = URL_ROOT + "modules/gallery/getGalleries";
    private static String URL_GET_CUSTOM_LIST = URL_ROOT + "modules/customList/getCustomListContainer";

    private static String URL_UPLOAD = URL_ROOT + "upload/upload";
    private static String URL_VALIDATE = URL_ROOT + "validator/validate";
    private static String URL_SUBMIT_PROFILE_DETAILS = URL_ROOT + "profile/submitProfileDetails";

    private static String URL_CHECK_IN = URL_ROOT + "modules/checkIn/attemptCheckIn";
    private static String URL_LOGIN_NEW_ANONYMOUS_USER = URL_ROOT + "user/loginNewAnonymousUser";
    private static String URL_COMMIT_USER_INPUTS = URL_ROOT + "user/commitUserInputs";
    private static String URL_SEND_CONVERSATION_USER_INPUT = URL_ROOT + "modules/conversation/sendConversationUserInput";
    private static String URL_GET_CONVERSATION_USER_INPUTS = URL_ROOT + "modules/conversation/getConversationUserInputs";
    private static String URL_GET_CONVERSATIONS = URL_ROOT + "modules/conversation/getConversations";
    private static String URL_SEND_INITIAL_MESSAGE = URL_ROOT + "modules/conversation/sendInitialMessage";
    private static String URL_QUERY_USERS = URL_ROOT + "modules/conversation/queryUsers";
    private static String URL_GET_NEW_MESSAGE_USER_SUGGESTIONS = URL_ROOT + "modules/conversation/getNewMessageUserSuggestions";
    private static String URL_GET_CHANNEL = URL_ROOT + "modules/conversation/getChannel";
    private static String URL_CREATE_CHANNEL = URL_ROOT + "modules/conversation/createChannel";
    private static String URL_SUBSCRIBE_TO_CHANNEL = URL_ROOT + "modules/conversation/subscribeToChannel";

    private static String URL_GET_BOOKING_SYSTEM = URL_ROOT + "modules/booking/getBookingSystem";
    private static String URL_GET_BOOTHS = URL_ROOT + "modules/booking/getBooths";
    private static String URL_GET_BOOTH_BOOKINGS = URL_ROOT + "modules/booking/getBoothBookings";
    private static String URL_GET_USER_BOOKINGS = URL_ROOT + "modules/booking/getUserBookings";
    private static String URL_CREATE_BOOKING = URL_ROOT + "modules/booking/createBooking";
    private static String URL_CANCEL_BOOKING = URL_ROOT + "modules/booking/cancelBooking";
    private static String URL_MARK_BOOKING = URL_ROOT + "modules/booking/markBooking";
    private static String URL_SEND_ALERT = URL_ROOT + "modules/booking/sendAlert";

    private static String URL_GET_WEB_VIEW = URL_ROOT + "modules/webview/getWebView";

    private static String URL_GET_QR_SCANNER = URL_ROOT + "modules/qrScanner/getQrScanner";

    /**
     * This field does not depend on the endpoint strings. As with the roots, getMosquittoUrl runs
     * even when bridarel.broker is set, because Java evaluates the default argument before
     * getProperty is called. Both default tcp addresses carry the port explicitly.
     */
    public static String URL_MOSQUITTO_BROKER = System.getProperty("bridarel.broker", getMosquittoUrl());

    public static String GET_PROJECT_CONTAINER_CORE = "URL_KEY_GET_PROJECT_CONTAINER_CORE";
    public static String TEST = "URL_KEY_TEST";
    public static String GET_CUSTOM_HEADER = "URL_KEY_GET_CUSTOM_HEADER";
    public static String COMMIT_USER_CONFIG_VALUES = "URL_COMMIT_USER_CONFIG_VALUES";

    public static String GET_CONVERSATION_SYSTEM = "URL_KEY_GET_CONVERSATION_SYSTEM";

    public static String SEND_CONVERSATION_USER_INPUT = "URL_KEY_SEND_CONVERSATION_USER_INPUT";
    public static String GET_CONVERSATION_USER_INPUTS = "URL_KEY_GET_CONVERSATION_USER_INPUTS";
    public static String GET_CONVERSATIONS = "URL_KEY_GET_CONVERSATIONS";
    public static String SEND_INITIAL_MESSAGE = "URL_KEY_SEND_INITIAL_MESSAGE";
    public static String QUERY_USERS = "URL_KEY_QUERY_USERS";
    public static String GET_NEW_MESSAGE_USER_SUGGESTIONS = "URL_KEY_GET_NEW_MESSAGE_USER_SUGGESTIONS";
    public static String GET_CHANNEL = "URL_KEY_GET_CHANNEL";
    public static String SUBSCRIBE_TO_CHANNEL = "URL_KEY_SUBSCRIBE_TO_CHANNEL";
    public static String CREATE_CHANNEL = "URL_KEY_CREATE_CHANNEL";

    public static String GET_CHECK_IN = "URL_KEY_GET_CHECK_IN";

    public static String GET_GALLERY = "URL_KEY_GET_GALLERY";
    public static String GET_PORTAL = "URL_KEY_GET_PORTAL";
    public static String GET_CUSTOM_LIST = "URL_KEY_GET_CUSTOM_LIST";

    public static String GET_NOTE = "URL_KEY_GET_NOTE";
    public static String GET_TWITTER_FEED = "URL_KEY_GET_TWITTER_FEED";
    public static String GET_FLOOR_PLAN = "URL_KEY_GET_FLOOR_PLAN";
    public static String GET_SURVEY = "URL_KEY_GET_SURVEY";
    public static String GET_MAP = "URL_KEY_GET_MAP";
    public static String GET_FAVORITE_LIST = "URL_KEY_GET_FAVORITE_LIST";
    public static String GET_FAQ = "URL_KEY_GET_FAQ";

    public static String GET_BOOKING_SYSTEM = "URL_KEY_GET_BOOKING_SYSTEM";
    public static String SEND_ALERT = "URL_KEY_SEND_ALERT";
    public static String MARK_BOOKING = "URL_KEY_MARK_BOOKING";
    public static String CANCEL_BOOKING = "URL_KEY_CANCEL_BOOKING";
    public static String CREATE_BOOKING = "URL_KEY_CREATE_BOOKING";
    public static String GET_USER_BOOKINGS = "URL_KEY_GET_USER_BOOKINGS";
    public static String GET_BOOTH_BOOKINGS = "URL_KEY_GET_BOOTH_BOOKINGS";
    public static String GET_BOOTHS = "URL_KEY_GET_BOOTHS";

    public static String GET_WEB_VIEW = "URL_KEY_GET_WEB_VIEW";

    public static String GET_QR_SCANNER = "URL_KEY_GET_QR_SCANNER";

    public static MyUrl getMyURL(String key){

        if(key.equals(TEST)) return new MyUrl(URL_TEST);
        if(key.equals(GET_PROJECT_CONTAINER_CORE)) return new MyUrl(URL_GET_PROJECT_CONTAINER_CORE);
        if(key.equals(COMMIT_USER_CONFIG_VALUES)) return new MyUrl(URL_COMMIT_USER_CONFIG_VALUES);
        // Branches passing MyUrl.DEFAULT_CACHE_WITH_POST and
        // MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST cover the gallery, portal, custom list, FAQ,
        // map, survey, floor plan, feed, note, check-in system, conversation system, custom header
        // and booking system endpoints, plus the user-suggestion and channel endpoints. The
        // remaining branches use the one-argument constructor.
        if(key.equals(GET_GALLERY)) return new MyUrl(URL_GET_GALLERY, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_PORTAL)) return new MyUrl(URL_GET_PORTAL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_CUSTOM_LIST)) return new MyUrl(URL_GET_CUSTOM_LIST, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_FAQ)) return new MyUrl(URL_GET_FAQ, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_FAVORITE_LIST)) return new MyUrl(URL_GET_FAVORITE_LIST);
        if(key.equals(GET_MAP)) return new MyUrl(URL_GET_MAP, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_SURVEY)) return new MyUrl(URL_GET_SURVEY, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_FLOOR_PLAN)) return new MyUrl(URL_GET_FLOOR_PLAN, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_TWITTER_FEED)) return new MyUrl(URL_GET_TWITTER_FEED, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_NOTE)) return new MyUrl(URL_GET_NOTE, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);

        if(key.equals(GET_CHECK_IN)) return new MyUrl(URL_GET_CHECK_IN, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);

        if(key.equals(GET_CONVERSATION_SYSTEM)) return new MyUrl(URL_GET_CONVERSATION_SYSTEM, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_CUSTOM_HEADER)) return new MyUrl(URL_GET_CUSTOM_HEADER, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);

        if(key.equals(SEND_CONVERSATION_USER_INPUT)) return new MyUrl(URL_SEND_CONVERSATION_USER_INPUT);
        if(key.equals(GET_CONVERSATIONS)) return new MyUrl(URL_GET_CONVERSATIONS);

        if(key.equals(GET_BOOKING_SYSTEM)) return new MyUrl(URL_GET_BOOKING_SYSTEM, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_BOOTHS)) return new MyUrl(URL_GET_BOOTHS);
        if(key.equals(GET_BOOTH_BOOKINGS)) return new MyUrl(URL_GET_BOOTH_BOOKINGS);
        if(key.equals(GET_USER_BOOKINGS)) return new MyUrl(URL_GET_USER_BOOKINGS);
        if(key.equals(CREATE_BOOKING)) return new MyUrl(URL_CREATE_BOOKING);
        if(key.equals(CANCEL_BOOKING)) return new MyUrl(URL_CANCEL_BOOKING);
        if(key.equals(MARK_BOOKING)) return new MyUrl(URL_MARK_BOOKING);
        if(key.equals(SEND_ALERT)) return new MyUrl(URL_SEND_ALERT);

        if(key.equals(SEND_INITIAL_MESSAGE)) return new MyUrl(URL_SEND_INITIAL_MESSAGE);
        if(key.equals(QUERY_USERS)) return new MyUrl(URL_QUERY_USERS);
        if(key.equals(GET_NEW_MESSAGE_USER_SUGGESTIONS)) return new MyUrl(URL_GET_NEW_MESSAGE_USER_SUGGESTIONS, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(GET_CHANNEL)) return new MyUrl(URL_GET_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(SUBSCRIBE_TO_CHANNEL)) return new MyUrl(URL_SUBSCRIBE_TO_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);
        if(key.equals(CREATE_CHANNEL)) return new MyUrl(URL_CREATE_CHANNEL, MyUrl.DEFAULT_CACHE_WITH_POST, MyUrl.DEFAULT_RETRIEVE_FROM_CACHE_WITH_POST);

        if(key.equals(SUBMIT_PROFILE_DETAILS)) return new MyUrl(URL_SUBMIT_PROFILE_DETAILS);
        if(key.equals(UPLOAD)) return new MyUrl(URL_UPLOAD);
        if(key.equals(VALIDATE)) return new MyUrl(URL_VALIDATE);

        if(key.equals(LOGIN_NEW_ANONYMOUS_USER)) return new MyUrl(URL_LOGIN_NEW_ANONYMOUS_USER);
        if(key.equals(CHECK_IN)) return new MyUrl(URL_CHECK_IN);
        if(key.equals(COMMIT_USER_INPUTS)) return new MyUrl(URL_COMMIT_USER_INPUTS);

        // Unlike every other branch, this one builds its address on each call, so it reflects the
        // project container id that MyMemory holds at that moment.
        if(key.equals(PROJECT_CONTAINER_ASSET_ROOT)) return new MyUrl(_getProjectContainerAssetRoot());
        if(key.equals(PUBLIC_ASSET_ROOT)) return new MyUrl(URL_PUBLIC_ASSET_ROOT);
        if(key.equals(MOSQUITTO_BROKER)) return new MyUrl(URL_MOSQUITTO_BROKER);

        if(key.equals(GET_CONVERSATION_USER_INPUTS)) return new MyUrl(URL_GET_CONVERSATION_USER_INPUTS);

        if(key.equals(GET_WEB_VIEW)) return new MyUrl(URL_GET_WEB_VIEW);
        if(key.equals(GET_QR_SCANNER)) return new MyUrl(URL_GET_QR_SCANNER);

        // Reached when no key matched. This includes keys that differ only in letter case, since
        // equals is case-sensitive.
        return null;
    }



    private static String _getProjectContainerAssetRoot(){
        return URL_PUBLIC_ASSET_ROOT + "core/projectcontainers/" + MyMemory._getProjectContainerId() + "/";
    }

    /**
     * Calls MySwitches.getEnvironmentType up to twice and compares the result with == to pick the
     * development or production host. Any other environment type returns the literal message text.
     * That text then prefixes URL_ROOT and every endpoint built from it, so TEST would resolve to
     * Invalid Development Typeapp/main/test.
     */
    private static String getUrlRootRoot(){
        if(MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT) return "http://dev.backend.example/";
        else if(MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_PRODUCTION) return "http://backend.example/";
        else return "Invalid Development Type";
    }

    /**
     * Makes the same environment choice as getUrlRootRoot, but for the MQTT broker. The result is
     * used only when bridarel.broker is absent. Any other environment type makes the literal
     * message text the broker address.
     */
    private static String getMosquittoUrl(){

        if(MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_DEVELOPMENT) return "tcp://dev.backend.example:1883";
        else if(MySwitches.getEnvironmentType() == MySwitches.ENVIRONMENT_PRODUCTION) return "tcp://mqtt.backend.example:1883";
        else return "Invalid Development Type";

    }
}
