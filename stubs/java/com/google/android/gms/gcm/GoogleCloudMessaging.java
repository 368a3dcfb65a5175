package com.google.android.gms.gcm;

/**
 * Stand-in of Google Play services' GCM (no JVM build, and the service needs the Play services
 * app): only the scope constant the app passes to InstanceID.
 */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
