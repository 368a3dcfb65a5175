package io.bridarel.util;

/**
 * Build-time switches read through the getters below, not through the fields directly.
 */
public class MySwitches {

    /* Logging levels */
    public static int LOG_LEVEL_OFF = 2;
    public static int LOG_LEVEL_ON = 1;

    /* Environment types */
    public static int ENVIRONMENT_DEVELOPMENT = 1;
    public static int ENVIRONMENT_PRODUCTION = 2;

    // Use this to change default environment
    public static int getEnvironmentType() {
        // Hardcoded, so the field values only matter for comparison, for example 2 means
        // production.
        return ENVIRONMENT_PRODUCTION;
    }

    // Use this to change default logging level
    public static int getLoggingLevel() {
        return LOG_LEVEL_OFF;
    }
    
    /**
     * A non-empty id makes the demo start screen open that entry automatically.
     */
    public static String autoOpenIdOrCodeFromDemoInitialActivity = "296";
}
