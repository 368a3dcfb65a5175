/*
 * Shows a booking module as a two-tab pager under a colored toolbar. Creating the view inflates
 * the layout, binds the views and sets up the toolbar, then posts the module's pmId to the
 * booking-system endpoint. A successful answer is parsed in the background into a BookingSystem,
 * which start uses to color the toolbar, tabs and refresh button and to attach the pager adapter.
 * The refresh button forwards to the adapter, which refreshes both tab fragments.
 */
package io.bridarel.preview.project.module.booking;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melnykov.fab.FloatingActionButton;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.ModuleFragment;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BookingFragment extends ModuleFragment{
    private View rootView;
    /**
     * Null until start runs, so refresh must not be called before a BookingSystem has arrived.
     */
    protected BookingFragmentAdapter bookingFragmentAdapter;

    // Views, bound by BookingFragment$$ViewInjector
    RelativeLayout rl_root;
    RelativeLayout rl_top_container;
    Toolbar toolbar_booking;
    PagerSlidingTabStrip psts_main;
    ViewPager vp_main;
    FloatingActionButton fab_refresh;

    private BookingModule bookingModule;


    // override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must exist before setInitialScreen binds fields into it, and those fields must
        // be bound before the request's answer reaches start; attachToRoot is false because the
        // fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_booking, container, false);

        // UI
        setInitialScreen();

        // Data Loading
        sendRequest();
        return rootView;
    }


    // public methods
    public void refresh() {
        // Reached from the refresh button, which start shows and wires only after it has created
        // the adapter.
        bookingFragmentAdapter.refresh();
    }

    public void setInitialScreen() {
        // Binding must come first, because _initToolbar and start both use the bound fields.
        ButterKnife.inject(this, rootView);
        // The loading indicator stays up until one of the request callbacks calls stopLoading.
        projectActivity.startLoading(0);
        _initToolbar();

        // check for user object before letting the user in
        if (MyMemory.getAuthenticatedUser().getUserObject().getProfileObject() == null) {
            // This check does not return early, so the booking request is still sent after the
            // module is blocked; its answer is dropped, as the fragment is gone by then.
            projectActivity.blockCurrentModule("Module Currently Blocked.",
                    "You must create a profile before accessing this module. Open the drawer to the left, and click the banner at the top to create a profile.",
                    true);
        }
    }

    public void sendRequest() {
        Map<String, String> postPairs = new HashMap<>();
        // The only post field is the module's pmId as decimal text; for example, pmId 12 is sent
        // as "12".
        postPairs.put("pmId", Integer.toString(moduleHeader.getPmId()));

        MyRequestHelper myRequestHelper = new MyRequestHelper();
        myRequestHelper.setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_BOOKING_SYSTEM))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        // On a network or I/O failure only the loading indicator is stopped with a
                        // message; start is not called, so the pager gets no adapter.
                        projectActivity.stopLoading("Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String resultJson) {
                        // Parsing runs asynchronously, so the callback below may fire after the
                        // fragment has been removed.
                        MyJSONParse.asyncParse(resultJson, BookingSystem.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsedJson) {
                                BookingSystem bookingSystem = (BookingSystem) parsedJson;
                                bookingModule = new BookingModule();
                                bookingModule.setBookingSystem(bookingSystem);
                                // isAdded guards start, which touches views and
                                // getChildFragmentManager, against a fragment detached while
                                // parsing ran; bookingModule is set either way.
                                if (isAdded()) start(bookingSystem);

                            }
                        });
                        // Runs right after parsing is started, not after it finishes.
                        projectActivity.stopLoading();
                    }
                });
    }

    public void start(BookingSystem bookingSystem) {
        // Every config value read in start must be a color string Color.parseColor accepts, such
        // as "#3F51B5"; an unparseable string throws IllegalArgumentException.
        toolbar_booking.setBackgroundColor( Color.parseColor((String) bookingSystem.getConfigValues().get("toolbar_background_color")) );
        toolbar_booking.setTitleTextColor( Color.parseColor((String) bookingSystem.getConfigValues().get("toolbar_text_color")) );
        psts_main.setBackgroundColor( Color.parseColor((String) bookingSystem.getConfigValues().get("toolbar_background_color")) );
        psts_main.setTextColor( Color.parseColor((String) bookingSystem.getConfigValues().get("toolbar_text_color")) );

        // The child fragment manager is used because the tab fragments live inside this fragment.
        bookingFragmentAdapter = new BookingFragmentAdapter(getChildFragmentManager(), bookingSystem);
        vp_main.setAdapter(bookingFragmentAdapter);
        // The tab strip is attached after the pager has its adapter, since it reads the page count
        // and titles from it.
        psts_main.setViewPager(vp_main);


        fab_refresh.setVisibility(View.VISIBLE);

        MyMiscUtil.setFabColor(fab_refresh, Color.parseColor((String) bookingSystem.getConfigValues().get("fab_background_color")));
        Drawable drawable = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_refresh_white_24dp);
        // SRC_ATOP tints the white icon's opaque pixels with the configured color while keeping
        // its transparent areas.
        drawable.setColorFilter(Color.parseColor((String) bookingSystem.getConfigValues().get("fab_icon_color")), PorterDuff.Mode.SRC_ATOP);
        fab_refresh.setImageDrawable(drawable);

        // View onClickEvents
        fab_refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                refresh();
            }
        });
    }

    public void _initToolbar() {
        toolbar_booking.setTitle("Booking");
        // Top padding equal to the status bar height pushes the toolbar's content down so it does
        // not sit under the status bar.
        toolbar_booking.setPadding(0, MyMiscUtil.getStatusBarHeight(), 0, 0);
        projectActivity.setToolbar(toolbar_booking);
    }


    // static methods
    public static BookingFragment newInstance(ModuleHeader moduleHeader) {
        BookingFragment authenticationFragment = new BookingFragment();
        Bundle args = new Bundle();
        try {
            ObjectMapper mapper = new ObjectMapper();
            // The header is passed as pretty-printed JSON under the key "moduleHeaderString",
            // because a Bundle holds it as a plain string.
            String moduleHeaderString = mapper.writer().withDefaultPrettyPrinter().writeValueAsString(moduleHeader);
            args.putString("moduleHeaderString", moduleHeaderString);
        } catch (Exception e) {
            // On a serialization failure the error is only logged, and the fragment is still
            // returned with arguments that lack that key.
            Log.e("JSON Parsing Error 1", e.toString());
        }
        authenticationFragment.setArguments(args);
        return authenticationFragment;
    }
}
