/*
 * Shows a MapObject on an embedded Google MapView, with a row of buttons for its camera frames,
 * one marker per map item, and a details panel with two floating buttons for the selected item.
 * The object arrives as Gson JSON in the arguments, written by newInstance and read in onCreate.
 * onCreateView styles the panel in init and then starts the asynchronous map setup in initMap. All
 * frame buttons, markers and click handling are set up inside onMapReady, so googleMap and markers
 * stay empty until the map has loaded. The lifecycle overrides pass their calls on to the MapView.
 */
package io.bridarel.preview.project.module.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MapMapFragment extends Fragment {

    private MapObject mapObject;

    MapView mapView;
    GoogleMap googleMap;

    /**
     * Holds every marker added in onMapReady, so a marker click can dim all of them before it
     * highlights the selected one.
     */
    ArrayList<Marker> markers = new ArrayList<>();

    private View rootView;

    /**
     * Kept from onCreate so that initMap can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceState;

    private TextView tv_name;
    private TextView tv_short_description;
    private LinearLayout ll_map_frame_buttons;

    private FloatingActionButton fab_info;
    private FloatingActionButton fab_navigate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        String jsonMapObject = getArguments().getString("mapObject");
        Gson gson = new Gson();
        mapObject = gson.fromJson(jsonMapObject, MapObject.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_map, container, false);

        // init has to run before initMap, because the marker click handler writes to the text
        // views and floating buttons that init looks up.
        init();

        initMap();

        return rootView;
    }

    private void init() {
        tv_name = (TextView)rootView.findViewById(R.id.tv_name);
        tv_short_description = (TextView)rootView.findViewById(R.id.tv_short_description);
        fab_navigate = (FloatingActionButton)rootView.findViewById(R.id.fab_navigate);
        fab_info = (FloatingActionButton)rootView.findViewById(R.id.fab_info);
        ll_map_frame_buttons = (LinearLayout)rootView.findViewById(R.id.ll_map_frame_buttons);

        Typeface headerTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
        Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);

        tv_name.setTypeface(headerTypeface);
        tv_short_description.setTypeface(contentTypeface);

        tv_name.setTextColor(
                Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87))
        );
        tv_short_description.setTextColor(
                Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54))
        );

        // Initial prompt, shown until the first marker tap replaces it with that marker's title
        // and snippet.
        tv_name.setText("Select a location.");
        tv_short_description.setText("Details will appear here.");

    }

    private void initMap() {
        mapView = (MapView)rootView.findViewById(R.id.mapview);
        // The MapView gets onCreate before getMapAsync, and onResume, onDestroy and onLowMemory
        // below are passed on to it as well, as the Maps API requires.
        mapView.onCreate(savedInstanceState);

        // The callback runs later, once the map is ready; until then googleMap is null and no
        // markers or frame buttons exist.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                MapMapFragment.this.googleMap = googleMap;

                // Hide the my-location button
                MapMapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

                try {
                    // A failure here is only printed and shown as a toast; the rest of the setup
                    // continues either way.
                    MapsInitializer.initialize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.quickToast(e.toString());
                }

                // GO TO FIRST FRAME!!!
                final MapFrame mapFrame = mapObject.getMapFrames().get(0);
                // The opening view comes from the first frame, fetched just above with get(0), so
                // getMapFrames() must have at least one entry or that call throws
                // IndexOutOfBoundsException.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mapFrame.getLat(), mapFrame.getLongi()),
                        mapFrame.getZoom()
                );
                MapMapFragment.this.googleMap.animateCamera(cameraUpdate);


                // Map Frame Buttons
                for (final MapFrame inputMapFrame : mapObject.getMapFrames()) {
                    // Adds one small, half-transparent button per frame to ll_map_frame_buttons,
                    // in list order; each click animates the camera to that frame's latitude,
                    // longitude and zoom, captured through the final loop variable.
                    Button btn = new Button(getActivity());
                    btn.setText(inputMapFrame.getName());
                    btn.setTextSize(10);
                    btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    btn.setMinWidth(0);
                    btn.setMinHeight(0);
                    btn.setAlpha(0.5f);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MapFrame mapFrame = mapObject.getMapFrames().get(0);
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(inputMapFrame.getLat(), inputMapFrame.getLongi()),
                                    inputMapFrame.getZoom()
                            );
                            MapMapFragment.this.googleMap.animateCamera(cameraUpdate);
                        }
                    });
                    ll_map_frame_buttons.addView(btn);
                }



                // ADDING MARKERS!!!
                final Map<String, MapItem> markerIdToMapItem = new HashMap();
                // markerIdToMapItem maps the id that addMarker returns to its MapItem, because the
                // click listener receives only the Marker.
                for (MapItem mapItem:mapObject.getMapItems()) {
                    // Markers start at alpha 0.5 so that the selected one, raised to 1, stands
                    // out; title and snippet carry the name and short description that the panel
                    // shows later.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .title(mapItem.getName())
                            .snippet(mapItem.getShortDescription())
                            .alpha(0.5f)
                            .position(new LatLng(mapItem.getLat(), mapItem.getLongi()));
                    Marker newMarker = MapMapFragment.this.googleMap.addMarker(markerOptions);

                    // An icon is loaded only when the item's URL is non-empty; otherwise the
                    // marker keeps the default icon.
                    if (!mapItem.getIconUrl().isEmpty()) {
                        MyImageParser.urlToMarker(mapItem.getIconUrl(), newMarker);
                    }

                    markers.add(newMarker);
                    markerIdToMapItem.put(newMarker.getId(), mapItem);
                }


                // MARKER CLICK HANDLING!!!
                MapMapFragment.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {

                        tv_name.setText(marker.getTitle());
                        tv_short_description.setText(marker.getSnippet());

                        // Every marker is dimmed first, so after marker.setAlpha(1) below only the
                        // tapped marker is fully opaque.
                        for (Marker inputMarker : markers) {
                            inputMarker.setAlpha(0.5f);
                        }

                        // Animate fab
                        final MapItem mapItem = markerIdToMapItem.get(marker.getId());

                        // The floating buttons slide up only while they are still GONE, which is
                        // the first selection; later taps find them visible and skip the
                        // animation.
                        if (fab_info.getVisibility() == View.GONE) {

                        Animation fabAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_up);
                        fabAnim.setInterpolator(new MaterialInterpolator());
                        fab_info.setVisibility(View.VISIBLE);
                        fab_navigate.setVisibility(View.VISIBLE);
                        fab_info.startAnimation(fabAnim);
                        fab_navigate.startAnimation(fabAnim);
                        }

                        // Both listeners are replaced on every marker tap, so they act on the
                        // MapItem of the most recent selection.
                        fab_navigate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Builds a navigation URI such as google.navigation:q=48.1,11.5
                                // from the item's float coordinates and addresses it to the Google
                                // Maps app package.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q="+ Float.toString(mapItem.getLat())+","+Float.toString(mapItem.getLongi()));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                startActivity(mapIntent);
                            }
                        });

                        fab_info.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MapItemActivity.class);
                                // On Lollipop and later, sends the centre of the info button in
                                // window coordinates: a 112×112 button at (900, 1600) gives (956,
                                // 1656).
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    int[] screenLocation = new int[2];
                                    fab_info.getLocationInWindow(screenLocation);
                                    Point epicenterPoint = new Point(screenLocation[0] + fab_info.getMeasuredWidth() / 2, screenLocation[1] + fab_info.getMeasuredHeight() / 2);
                                    intent.putExtra(MapItemActivity.EXTRA_EPICENTER, epicenterPoint);
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    ObjectWriter objectWriter = objectMapper.writer().withDefaultPrettyPrinter();
                                    // Jackson writes the item and the whole MapObject as
                                    // pretty-printed JSON; if a write throws, the error is logged
                                    // and the activity still starts with whatever extras were
                                    // already set.
                                    intent.putExtra("mapItemString", objectWriter.writeValueAsString(mapItem));
                                    intent.putExtra("mapObjectString", objectWriter.writeValueAsString(mapObject));
                                } catch (Exception e) {
                                    Log.e("JSON Error MapItem", e.toString());
                                }
                                getActivity().startActivity(intent);
                            }
                        });


                        // Highlight the selected marker
                        marker.setAlpha(1);

                        // Returning true consumes the click, so the map skips its default marker
                        // behaviour of centring on the marker and opening its info window.
                        return true;
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        // The MapView is resumed before the fragment's own onResume runs.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * onCreate and onMapReady both depend on the JSON argument stored here, so create the fragment
     * through this factory.
     */
    public static MapMapFragment newInstance(MapObject mapObject) {
        MapMapFragment myFragment = new MapMapFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String jsonMapObject = gson.toJson(mapObject, MapObject.class);
        args.putString("mapObject", jsonMapObject);
        myFragment.setArguments(args);
        return myFragment;
    }

}
