package com.google.android.gms.maps;

import android.content.Context;

/**
 * Stand-in for Google Maps' MapsInitializer (the real one needs the Play services app): the
 * stand-in map needs no setup, so it always succeeds (0).
 */
public final class MapsInitializer {

    public static int initialize(Context context) {
        return 0;
    }
}
