/*
 * Shows a module's check-in screen: the view is inflated and bound, a loading indicator starts,
 * and the module's pmId is posted to the GET_CHECK_IN endpoint. The JSON reply is parsed into a
 * CheckInSystem, wrapped in checkInModule and passed to start, which applies the system's colors
 * and picks a frame by how many locations the system holds. With one location, a
 * CheckInLocationView is added whose button posts that location's id and the last known
 * coordinates to CHECK_IN. newInstance packs the ModuleHeader as JSON into the fragment's
 * arguments.
 */
package io.bridarel.preview.project.module.checkin;

import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.LocationHelper;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckInFragment extends ModuleFragment {

    /**
     * Keys for setFrame; only these two values change visibility there.
     */
    public static final int KEY_FRAME_SINGLE_CHECK_IN = 1;
    public static final int KEY_FRAME_UNSUPPORTED = 3;

    /**
     * Null until the GET_CHECK_IN reply is parsed; setSingleCheckInLocation reads its system for
     * the card.
     */
    private CheckInModule checkInModule;
    private View rootView;

    @InjectView(R.id.rl_root) RelativeLayout rl_root;
    @InjectView(R.id.rl_frame_check_in) RelativeLayout rl_frame_check_in;
    @InjectView(R.id.rl_frame_unsupported) RelativeLayout rl_frame_unsupported;

    @InjectView(R.id.tv_frame_unsupported) TextView tv_frame_unsupported;

    /**
     * Found by id rather than injected; start recolors it once the system's colors are known.
     */
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = layoutInflater.inflate(R.layout.fragment_check_in, container, Boolean.FALSE);
        init();
        return rootView;
    }

    private void init() {
        // Views are bound before sendRequest because its success path ends in start, which uses
        // rl_root, tv_frame_unsupported and the toolbar.
        setInitialScreen();
        sendRequest();
    }

    private void setInitialScreen() {
        ButterKnife.inject(this, rootView);
        // Either request callback stops this indicator.
        projectActivity.startLoading(0);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_check_in);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(moduleHeader.getName());
        projectActivity.setToolbar(toolbar);
    }

    private void sendRequest() {
        // On failure only the indicator stops, with a message; on success the body is parsed with
        // asyncParse and start runs inside its callback.
        final MyRequestCallback myRequestCallback = new MyRequestCallback() {
            @Override
            public void onFailure(MyResponse myResponse, IOException e) {
                projectActivity.stopLoading("Something went wrong.");
            }

            @Override
            public void onSuccess(MyResponse myResponse, String jsonString) {
                MyJSONParse.asyncParse(jsonString, CheckInSystem.class, new MyJSONParseCallback() {
                    @Override
                    public void onParseFinished(final Object checkInSystemObject) {
                        final CheckInSystem checkInSystem = (CheckInSystem) checkInSystemObject;
                        checkInModule = new CheckInModule();
                        checkInModule.setCheckInSystem(checkInSystem);
                        start(checkInModule);
                    }
                });
                // Called right after asyncParse is started rather than in onParseFinished, so the
                // indicator can clear before start has colored the screen.
                projectActivity.stopLoading();
            }
        };

        final Map<String, String> postPairs = new HashMap<>();
        // The id goes as a decimal string, e.g. pmId 42 is sent as "42".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        new MyRequestHelper()
            .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_CHECK_IN))
            .setPostPairs(postPairs)
            .request(myRequestCallback);
    }

    private void start(final CheckInModule checkInModule) {
        final CheckInSystem checkInSystem = checkInModule.getCheckInSystem();

        // Color.parseColor throws IllegalArgumentException for a string it does not recognize,
        // which would end start before any frame is chosen.
        rl_root.setBackgroundColor(Color.parseColor(checkInSystem.getBgColor()));

        tv_frame_unsupported.setTextColor(Color.parseColor(checkInSystem.getTextColor()));

        toolbar.setBackgroundColor(Color.parseColor(checkInSystem.getBgColor()));
        toolbar.setTitleTextColor(Color.parseColor(checkInSystem.getTextColor()));

        final Typeface mediumTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        tv_frame_unsupported.setTypeface(mediumTypeface);
        tv_frame_unsupported.setText("Functionality for more than 1 check-in location is not yet supported. Contact ACMEAPPS if you don't understand why you're seeing this screen.");

        // Two or more locations go to the unsupported frame. A single location is shown in its
        // card, and an empty list shows neither frame.
        if (checkInSystem.getCheckInLocations().size() >= 2) {
            setFrame(KEY_FRAME_UNSUPPORTED);
        } else if (checkInSystem.getCheckInLocations().size() == 1) {
            final CheckInLocation checkInLocation = checkInSystem.getCheckInLocations().get(0);
            setSingleCheckInLocation(checkInLocation);
        }
    }

    // To be inflated when checkInSystem has only a single location.
    private void setSingleCheckInLocation(final CheckInLocation checkInLocation) {
        setFrame(KEY_FRAME_SINGLE_CHECK_IN);
        // The card calls this listener from its button and passes itself back, so the code below
        // can toggle its spinner and checked-in label.
        final CheckInLocationView checkInLocationView = new CheckInLocationView(checkInLocation, checkInModule.getCheckInSystem(), new OnCheckInClickedListener() {
            @Override
            public void onClick(final CheckInLocation checkInLocation, final CheckInLocationView checkInLocationView) {
                // Perform check-in
                if (checkInLocation.getCheckedIn() != 1) {
                    // The spinner replaces the button label until either callback calls
                    // setLoading(false).
                    checkInLocationView.setLoading(true);
                    final android.location.Location lastKnownLocation = LocationHelper.getLastKnownLocation();

                    final Map<String, String> postPairs = new HashMap<String, String>();
                    // pmcilId is the location's id as a decimal string.
                    postPairs.put("pmcilId", Integer.toString(checkInLocation.getId()));
                    // Without a cached fix the coordinates go empty, as in MyRequest.addGlobalParams.
                    postPairs.put("lat", lastKnownLocation == null ? "" : Double.toString(lastKnownLocation.getLatitude()));
                    postPairs.put("long", lastKnownLocation == null ? "" : Double.toString(lastKnownLocation.getLongitude()));

                    MyRequestCallback myRequestCallback = new MyRequestCallback() {
                        @Override
                        public void onFailure(MyResponse myResponse, IOException e) {
                            checkInLocationView.setLoading(false);
                            MyLog.quickToast("Something went wrong checking in.");
                        }

                        @Override
                        public void onSuccess(MyResponse myResponse, String jsonString) {
                            // Loading ends before the body is parsed, so the label shows again
                            // while the result is still being read.
                            checkInLocationView.setLoading(false);
                            MyJSONParse.asyncParse(jsonString, Integer.class, new MyJSONParseCallback() {
                                @Override
                                public void onParseFinished(Object successObject) {
                                    // The cast unboxes the parsed Integer, so a null result
                                    // throws; 1 is the only success, e.g. 0 shows the
                                    // wrong-location toast.
                                    int success = (int) successObject;
                                    if (success == 1) {
                                        checkInLocationView.setCheckedIn();
                                        // Marking the model too means a second click takes the
                                        // already-checked-in branch without another request.
                                        checkInLocation.setCheckedIn(1);
                                    } else {
                                        MyLog.quickToast("Failed to check in. Are you at the right location?");
                                    }
                                }
                            });
                        }
                    };

                    new MyRequestHelper()
                            .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CHECK_IN))
                            .setPostPairs(postPairs)
                            .request(myRequestCallback);
                } else {
                    MyLog.quickToast("You've already checked in to this location.");
                }
            }
        });

        rl_frame_check_in.addView(checkInLocationView);
    }

    /**
     * One frame becomes VISIBLE and the other GONE, so the hidden one takes no layout space; keys
     * other than the two constants change nothing.
     */
    private void setFrame(int frameKey) {
        switch (frameKey) {
            case KEY_FRAME_SINGLE_CHECK_IN:
                rl_frame_check_in.setVisibility(View.VISIBLE);
                rl_frame_unsupported.setVisibility(View.GONE);
                break;
            case KEY_FRAME_UNSUPPORTED:
                rl_frame_check_in.setVisibility(View.GONE);
                rl_frame_unsupported.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static CheckInFragment newInstance(ModuleHeader moduleHeader) {
        CheckInFragment checkInFragment = new CheckInFragment();
        Bundle arguments = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The header is written as pretty-printed JSON under the key moduleHeaderString.
            String moduleHeaderString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            arguments.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            Log.e("JSON Parsing Error 1", e.toString());
        }
        checkInFragment.setArguments(arguments);
        return checkInFragment;
    }


}
