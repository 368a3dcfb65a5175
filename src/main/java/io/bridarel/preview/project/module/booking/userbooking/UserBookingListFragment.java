/*
 * Loads and shows one user's bookings and handles cancelling them. onCreate restores the
 * BookingSystem and user id from the arguments written by newInstance. onCreateView binds the
 * views, then calls sendRequest, which posts the user id, parses the JSON reply into
 * BookingObjects and passes them to updateBookings. updateBookings orders them and creates or
 * refreshes the adapter. _sendCancelBookingRequest, called from the adapter's dialog, posts a
 * booking id and shows the returned list the same way, and a resume that follows a pause reloads
 * the list.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyAdvancedJSONParseCallback;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserBookingListFragment extends BaseFragment {

    /**
     * ButterKnife binds these in setInitialScreen. They are null until onCreateView runs, so
     * sendRequest and startLoading must not be called earlier.
     */
    RecyclerView rv_list;
    CircularProgressBar cpb_loading;
    TextView tv_empty_list;

    /**
     * Created on the first non-empty result and reused for later results.
     */
    UserBookingItemListAdapter userBookingItemListAdapter;

    BookingSystem bookingSystem;

    /**
     * Sent as pcuId; stays 0 when the fragment has no arguments.
     */
    int userId;

    /**
     * Set in onPause, so only a resume that follows a pause reloads. The first onResume skips the
     * reload because onCreateView has already sent a request.
     */
    Boolean paused = false;

    private View rootView;

    public void refresh(){
        this.sendRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be stored before setInitialScreen injects views from it. The views must be
        // bound before sendRequest calls startLoading.
        this.rootView=inflater.inflate(R.layout.fragment_booking_user_list, container, false);
        this.setInitialScreen();
        this.sendRequest();
        return rootView;
    }

    protected void setInitialScreen(){
        ButterKnife.inject(this, this.rootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());
        this.rv_list.setLayoutManager(linearLayoutManager);
        this.rv_list.setHasFixedSize(true);

        // Spinner drawn in black with a rounded 2dp stroke, converted to pixels for the screen
        // density.
        CircularProgressDrawable circularProgressDrawableLoading = new CircularProgressDrawable.Builder(this.getActivity())
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2f, this.getActivity()))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build();

        this.cpb_loading.setIndeterminateDrawable(circularProgressDrawableLoading);

        Typeface tf_robotoMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        this.tv_empty_list.setTypeface(tf_robotoMedium);
        this.tv_empty_list.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        // Shown only when updateBookings receives an empty list.
        this.tv_empty_list.setText("You haven't made any bookings yet!");
    }

    protected void sendRequest(){
        this.startLoading();

        Map<String, String> post = new HashMap<String, String>();
        post.put("pcuId", Integer.toString(this.userId));

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_USER_BOOKINGS))
                .setPostPairs(post)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        UserBookingListFragment.this.stopLoading();
                        MyLog.quickToast("Something went wrong loading your bookings.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseString) {
                        // Loading stops only after parsing ends, whether it succeeds or fails.
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsed) {
                                UserBookingListFragment.this.stopLoading();
                                ArrayList<BookingObject> bookings = (ArrayList<BookingObject>)parsed;
                                UserBookingListFragment.this.updateBookings(bookings);
                            }

                            @Override
                            public void onParseFailed(Exception e) {
                                UserBookingListFragment.this.stopLoading();
                                MyLog.quickToast("Something went wrong loading your bookings.");
                            }
                        });
                    }
                });
    }

    protected void _sendCancelBookingRequest(int bookingId){
        this.startLoading();

        Map<String, String> post = new HashMap<String, String>();
        // The reply is parsed as a booking list and shown through updateBookings, just as in
        // sendRequest.
        post.put("pmbbbId", Integer.toString(bookingId));
        post.put("typeOfBookingsToReturn", "user");

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.CANCEL_BOOKING))
                .setPostPairs(post)
                .request(new MyRequestCallback() {
                    @Override
                    public void onFailure(MyResponse myResponse, IOException e) {
                        UserBookingListFragment.this.stopLoading();
                        MyLog.quickToast("Could not cancel booking. Something went wrong.");
                    }

                    @Override
                    public void onSuccess(MyResponse myResponse, final String responseString) {
                        // Unlike sendRequest, loading stops before parsing starts, so the old list
                        // reappears during the parse.
                        UserBookingListFragment.this.stopLoading();
                        MyJSONParse.asyncParseToArrayList(responseString, BookingObject.class, new MyAdvancedJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object parsed) {
                                ArrayList<BookingObject> bookings = (ArrayList<BookingObject>)parsed;
                                UserBookingListFragment.this.updateBookings(bookings);
                            }

                            @Override
                            public void onParseFailed(Exception e) {
                                // A reply that does not parse as a booking list is read as a
                                // single JSON string and shown as the error text.
                                String error = new Gson().fromJson(responseString, String.class);
                                MyLog.quickToast(error);
                            }
                        });
                    }
                });
    }

    /**
     * An empty list shows the empty text and leaves the adapter and its rows untouched.
     */
    protected void updateBookings(ArrayList<BookingObject> newBookings){
        if(newBookings.isEmpty()){
            this.rv_list.setVisibility(View.GONE);
            this.tv_empty_list.setVisibility(View.VISIBLE);
        }else{
            this.rv_list.setVisibility(View.VISIBLE);
            this.tv_empty_list.setVisibility(View.GONE);

            ArrayList<BookingObject> tmp = new ArrayList<BookingObject>();
            ArrayList<BookingObject> tmp2 = new ArrayList<BookingObject>();

            // Open (0) and called (4) bookings go first, all others after them.
            for(BookingObject booking:newBookings){
                if(booking.getStatus() == 0 || booking.getStatus() == 4){
                    tmp.add(booking);
                }else{
                    tmp2.add(booking);
                }
            }
            // Appending tmp2 after tmp keeps the server's order within each group. For example,
            // statuses [1,0,2,4] become [0,4,1,2].
            tmp.addAll(tmp2);

            // The adapter takes tmp itself, not a copy, so it reads from that list from now on.
            if(this.userBookingItemListAdapter == null){
                this.userBookingItemListAdapter = new UserBookingItemListAdapter(tmp, this.bookingSystem, this);
                this.rv_list.setAdapter(this.userBookingItemListAdapter);
            }else{
                this.userBookingItemListAdapter.setBookings(tmp);
                this.userBookingItemListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * BookingSystem goes into the Bundle as Gson JSON, so onCreate rebuilds a separate object
     * instead of getting the one passed here.
     */
    public static UserBookingListFragment newInstance(BookingSystem bookingSystem, int pcuId) {
        UserBookingListFragment fragment = new UserBookingListFragment();
        Bundle args = new Bundle();
        args.putString("bookingSystemJson", new Gson().toJson(bookingSystem));
        args.putInt("userId", pcuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, bookingSystem stays null and userId stays 0.
        if (getArguments() != null) {
            String json = getArguments().getString("bookingSystemJson");
            this.bookingSystem = new Gson().fromJson(json, BookingSystem.class);
            this.userId = getArguments().getInt("userId");
        }
    }

    protected void startLoading(){
        // Hides both the list and the empty text so only the spinner shows.
        this.rv_list.setVisibility(View.GONE);
        this.tv_empty_list.setVisibility(View.GONE);
        this.cpb_loading.setVisibility(View.VISIBLE);
    }

    protected void stopLoading(){
        // Shows the list but leaves the empty text hidden. updateBookings then picks between them
        // when it gets a result.
        this.rv_list.setVisibility(View.VISIBLE);
        this.cpb_loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing the flag first means a second onResume without a pause in between does not
        // reload again.
        if(this.paused){
            this.paused = false;
            this.sendRequest();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        this.paused = true;
    }

}
