/*
 * Shows and edits the queue of one booth. onCreate decodes the booth and its booking system from
 * the intent extras, builds the screen, then asks for the booth's bookings. Loading, joining,
 * cancelling and a manager's status change all go through _sendBookingsRequest, whose reply
 * refills the shared bookings list and redraws it through BookingAdapter. The adapter calls back
 * into _sendCancelBookingRequest and setBookingStatus. Manager mode is fixed once from
 * manager_pcu_ids when the screen is built.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseActivity;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The line of one booth: its bookings in order, a button to join it, the user's cancel button and,
 * for the users named in the booking system's manager_pcu_ids, the notify / success / no show
 * buttons. Every booking request answers with the booth's refreshed bookings.
 */
public class BookingBoothActivity extends BaseActivity {

    /**
     * Decoded from the boothJson extra. Its id keys the booth requests, and its name and colours
     * style the bar and the join button.
     */
    BookingBooth booth;
    /**
     * Decoded from the bookingSystemJson extra and read only for manager_pcu_ids.
     */
    BookingSystem bookingSystem;

    /**
     * The adapter is built on this very list, so it must be refilled in place and never
     * reassigned, or the RecyclerView would keep showing the old list.
     */
    ArrayList<BookingObject> bookings = new ArrayList<>();
    BookingAdapter bookingAdapter;

    RecyclerView rv_list;
    CircularProgressBar cpb_loading;
    TextView tv_empty_list;
    RelativeLayout rl_join_button;
    TextView tv_join_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_booth);

        Gson gson = new Gson();
        // Both extras must hold valid JSON. _initScreen dereferences booth and bookingSystem at
        // once, so a missing extra leaves a null field and building the screen fails there.
        booth = gson.fromJson(getIntent().getStringExtra("boothJson"), BookingBooth.class);
        bookingSystem = gson.fromJson(getIntent().getStringExtra("bookingSystemJson"), BookingSystem.class);

        // Views and the adapter must exist before the first request, because its reply writes to
        // them.
        _initScreen();
        _sendBoothBookingsRequest();
    }

    /****************************************************************************************
     * SCREEN *
     ***************************************************************************************/

    private void _initScreen() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        cpb_loading = (CircularProgressBar) findViewById(R.id.cpb_loading);
        tv_empty_list = (TextView) findViewById(R.id.tv_empty_list);
        rl_join_button = (RelativeLayout) findViewById(R.id.rl_join_button);
        tv_join_button = (TextView) findViewById(R.id.tv_join_button);

        setTitle(booth.getName());
        if (getSupportActionBar() != null) {
            // Color.parseColor throws on a string it cannot read, so the booth's bgColor must be a
            // colour string such as #RRGGBB; the join button below uses the same value.
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(booth.getBgColor())));
        }

        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable.Builder(this)
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2, this))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());

        tv_empty_list.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_empty_list.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        tv_empty_list.setText("Nobody is in this line yet.");

        rl_join_button.setBackgroundColor(Color.parseColor(booth.getBgColor()));
        tv_join_button.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_join_button.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87));
        tv_join_button.setText("JOIN THIS LINE");
        rl_join_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _sendCreateBookingRequest();
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets this activity, which it calls back through _sendCancelBookingRequest
        // and setBookingStatus.
        bookingAdapter = new BookingAdapter(bookings, this, rv_list, booth);
        // Decided once, before the first load, so a later change to manager_pcu_ids is not seen on
        // this screen.
        bookingAdapter.setManagerMode(_isManager());
        rv_list.setAdapter(bookingAdapter);
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                bookingAdapter.stopAssigningAnimations();
            }
        });
    }

    /**
     * Shows the line, or the empty text; the join button only while the user holds no open or
     * called booking in it.
     */
    private void _updateBookings(ArrayList<BookingObject> newBookings) {
        bookings.clear();
        bookings.addAll(newBookings);
        bookingAdapter.notifyDataSetChanged();

        // Example: with the user's id 7, the bookings [pcuId 7 status 1, pcuId 9 status 0] leave
        // inLine false, so the join button shows. If the first booking had status 4, the user is
        // called and the button hides.
        boolean inLine = false;
        for (BookingObject booking : bookings) {
            if ((booking.getStatus() == 0 || booking.getStatus() == 4)
                    && booking.getPcuId() == MyMemory.getAuthenticatedUser().getUserObject().getId()) {
                inLine = true;
            }
        }
        rl_join_button.setVisibility(inLine ? View.GONE : View.VISIBLE);
        // An empty reply shows this text and, since inLine stays false, also the join button.
        tv_empty_list.setVisibility(bookings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean _isManager() {
        String managerIds = bookingSystem.getConfigValues().get("manager_pcu_ids");
        if (managerIds == null) return false;
        String userId = Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId());
        // Ids are compared as exact strings after splitting on commas. "3,7" matches user 7, but
        // "3, 7" yields " 7" and does not. An empty value matches nobody.
        return Arrays.asList(managerIds.split(",")).contains(userId);
    }

    private void _startLoading() {
        cpb_loading.setVisibility(View.VISIBLE);
    }

    private void _stopLoading() {
        cpb_loading.setVisibility(View.GONE);
    }

    /****************************************************************************************
     * REQUESTS *
     ***************************************************************************************/

    private void _sendBoothBookingsRequest() {
        Map<String, String> postPairs = new HashMap<>();
        // pmbbId is the booth id; joining sends the same key.
        postPairs.put("pmbbId", Integer.toString(booth.getId()));
        _sendBookingsRequest(MyUrlConfig.GET_BOOTH_BOOKINGS, postPairs, "Something went wrong loading this line.");
    }

    private void _sendCreateBookingRequest() {
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("pmbbId", Integer.toString(booth.getId()));
        // Joins as the signed-in user. Once the returned list holds a status 0 or 4 booking for
        // this user, _updateBookings hides the join button.
        postPairs.put("pcuId", Integer.toString(MyMemory.getAuthenticatedUser().getUserObject().getId()));
        _sendBookingsRequest(MyUrlConfig.CREATE_BOOKING, postPairs, "Could not join this line. Something went wrong.");
    }

    /**
     * Called from the confirmation dialog of BookingAdapter.
     */
    void _sendCancelBookingRequest(int bookingId) {
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        // A booking is addressed by pmbbbId, unlike a booth (pmbbId). typeOfBookingsToReturn asks
        // for this booth's list as the reply, the shape that _sendBookingsRequest parses.
        postPairs.put("typeOfBookingsToReturn", "booth");
        _sendBookingsRequest(MyUrlConfig.CANCEL_BOOKING, postPairs, "Could not cancel booking. Something went wrong.");
    }

    /**
     * Manager buttons of BookingAdapter: 4 notify, 1 success, 3 no show. A notified user is also
     * sent an alert.
     */
    void setBookingStatus(final int bookingId, final int newStatus) {
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));
        postPairs.put("status", Integer.toString(newStatus));
        _sendBookingsRequest(MyUrlConfig.MARK_BOOKING, postPairs, "Could not update the booking. Something went wrong.");

        // The alert is sent straight after the status request rather than from its callback. Both
        // run at once, and the alert does not wait for the status change to succeed.
        if (newStatus == 4) {
            _sendAlertRequest(bookingId);
        }
    }

    private void _sendAlertRequest(int bookingId) {
        Map<String, String> postPairs = new HashMap<>();
        postPairs.put("pmbbbId", Integer.toString(bookingId));

        // Has its own callback instead of using _sendBookingsRequest. Its answer is not a list, so
        // it only shows a toast and leaves the spinner and the list alone.
        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.SEND_ALERT))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        MyLog.quickToast("Could not alert the user.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, String responseString) {
                        MyLog.quickToast("The user has been alerted.");
                    }
                });
    }

    /**
     * The answer is the booth's bookings, or a JSON string holding the error to show.
     */
    private void _sendBookingsRequest(String urlKey, Map<String, String> postPairs, final String failureMessage) {
        // Each of the three outcomes below hides this spinner again.
        _startLoading();

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(urlKey))
                .setPostPairs(postPairs)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        _stopLoading();
                        MyLog.quickToast(failureMessage);
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseString) {
                        // A successful HTTP reply may still carry an error. The body is first
                        // parsed as a BookingObject list, and only if that fails is it read as a
                        // message.
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsed) {
                                _stopLoading();
                                _updateBookings((ArrayList<BookingObject>) parsed);
                            }

                            @Override
                            public void onParseFailed(Exception e) {
                                _stopLoading();
                                // The error body is a JSON string, so Gson strips the surrounding
                                // quotes and unescapes it: a body of "text" with quotes toasts
                                // text without them.
                                MyLog.quickToast(new Gson().fromJson(responseString, String.class));
                            }
                        });
                    }
                });
    }
}
