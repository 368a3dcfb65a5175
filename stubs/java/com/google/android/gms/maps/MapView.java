package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Maps' MapView (the real one needs the Play services app and tiles from
 * Google). It keeps one GoogleMap, hands it to onMapReady from the main looper, and draws each
 * marker as its icon at its place for the current camera (Web Mercator, 256 dp world at zoom 0),
 * with no map tiles behind. Tapping an icon is a marker tap.
 */
public class MapView extends FrameLayout {

    private final GoogleMap googleMap = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty, as are the other lifecycle calls here; the real MapView needs them forwarded to
     * create and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(googleMap);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeMarkers();
    }

    /**
     * Puts the bottom centre of each marker icon on the marker's position.
     */
    void placeMarkers() {
        CameraPosition camera = googleMap.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
        for (Marker marker : googleMap.markers) {
            View icon = googleMap.markerViews.get(marker);
            icon.setTranslationX((float) ((x(marker.getPosition()) - x(camera.target)) * scale + getWidth() / 2 - icon.getWidth() / 2));
            icon.setTranslationY((float) ((y(marker.getPosition()) - y(camera.target)) * scale + getHeight() / 2 - icon.getHeight()));
        }
    }

    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
