package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (the real one needs the Play services app); the stand-in
 * map draws no my-location button, it only keeps the setting.
 */
public class UiSettings {

    private boolean myLocationButtonEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
