package com.google.android.gms.maps.model;

import android.widget.ImageView;

/**
 * Stand-in for Google Maps' Marker (the real library needs the Play services app): a marker of the
 * stand-in map, shown by the given icon view; alpha and icon changes show on it.
 */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final ImageView view;
    private float alpha;

    public Marker(String id, MarkerOptions options, ImageView view) {
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.view = view;
        setIcon(BitmapDescriptorFactory.defaultMarker());
        setAlpha(options.getAlpha());
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        view.setAlpha(alpha);
    }

    public void setIcon(BitmapDescriptor icon) {
        icon.applyTo(view);
    }
}
