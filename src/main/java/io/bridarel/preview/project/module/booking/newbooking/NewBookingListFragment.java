/*
 * Loads the booths of one booking system from the server and lists them with
 * NewBookingItemListAdapter. newInstance stores the system as JSON in the arguments, and onCreate
 * reads it back. onCreateView binds the views and sends the first request. The request shows a
 * spinner, posts the system id, and on success parses the JSON off the main thread before
 * installing a new adapter. After the fragment has been paused, the next onResume sends the
 * request again, and refresh can trigger it at any time.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.florent37.materialviewpager.Utils;
import com.google.gson.Gson;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import io.bridarel.base.BaseFragment;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyJSONParse;
import io.bridarel.util.MyJSONParseCallback;
import io.bridarel.util.MyLog;
import io.bridarel.util.internet.MyRequestCallback;
import io.bridarel.util.internet.MyRequestHelper;
import io.bridarel.util.internet.MyResponse;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBookingListFragment extends BaseFragment {

    /**
     * Stays null if the fragment was built without arguments, and then sendRequest throws when it
     * reads the id.
     */
    BookingSystem bookingSystem;

    private View rootView;
    @InjectView(R.id.rv_list)
    RecyclerView rv_list;
    @InjectView(R.id.cpb_loading)
    CircularProgressBar cpb_loading;

    /**
     * Starts false, so the first onResume after creation does not repeat the request already sent
     * from onCreateView.
     */
    Boolean paused = false;

    public void refresh() {
        this.sendRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_booking_new_list, container, false);
        // setInitialScreen has to run first, because sendRequest calls startLoading, which touches
        // rv_list and cpb_loading.
        this.setInitialScreen();
        this.sendRequest();

        return rootView;
    }

    protected void setInitialScreen() {
        ButterKnife.inject(this, rootView);

        // Set list to use linear layout
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(llm);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rv_list.setHasFixedSize(true);

        // Set loading drawable style
        cpb_loading.setIndeterminateDrawable(new CircularProgressDrawable
                .Builder(getActivity())
                .color(Color.BLACK)
                .sweepSpeed(1f)
                .strokeWidth(Utils.dpToPx(2, getActivity()))
                .style(CircularProgressDrawable.Style.ROUNDED)
                .build());
    }

    protected void sendRequest() {
        // Hides the list and shows the spinner until one of the callbacks below calls stopLoading.
        startLoading();

        Map<String, String> params = new HashMap<>();
        // The server finds the booths by this id, sent as a POST field.
        params.put("pmbsId", Integer.toString(bookingSystem.getId()));

        new MyRequestHelper()
                .setMyUrl(MyUrlConfig.getMyURL(MyUrlConfig.GET_BOOTHS))
                .setPostPairs(params)
                .request(new MyRequestCallback() {

                    @Override
                    public void onFailure(MyResponse response, IOException e) {
                        // On failure the list becomes visible again, but it keeps whatever adapter
                        // it had before, or none on the first load.
                        stopLoading();
                        MyLog.quickToast("Something went wrong loading the booths.");
                    }

                    @Override
                    public void onSuccess(MyResponse response, String json) {
                        // The JSON body is parsed into a list of BookingBooth objects, and the
                        // result comes back through onParseFinished.
                        MyJSONParse.asyncParseToArrayList(json, BookingBooth.class, new MyJSONParseCallback() {
                            @Override
                            public void onParseFinished(Object result) {
                                stopLoading();
                                // The cast is unchecked, so it relies on asyncParseToArrayList
                                // returning an ArrayList of the requested class.
                                ArrayList<BookingBooth> booths = (ArrayList<BookingBooth>) result;
                                start(booths);
                            }
                        });
                    }
                });
    }

    protected void start(ArrayList<BookingBooth> booths) {
        // Each successful load builds a new adapter and replaces the old one, instead of changing
        // the existing list in place.
        NewBookingItemListAdapter mAdapter = new NewBookingItemListAdapter(
                booths, bookingSystem, this);
        rv_list.setAdapter(mAdapter);
    }

    public static NewBookingListFragment newInstance(BookingSystem bookingSystem) {
        NewBookingListFragment fragment = new NewBookingListFragment();
        Bundle args = new Bundle();
        // The system is passed as JSON text, so it survives in the arguments Bundle when the
        // fragment is recreated.
        String json = new Gson().toJson(bookingSystem);
        args.putString("bookingSystemJson", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String json = getArguments().getString("bookingSystemJson");
            Gson gson = new Gson();
            bookingSystem = gson.fromJson(json, BookingSystem.class);
        }
    }

    /**
     * This and stopLoading always swap the two views, so exactly one of the list and the spinner
     * is visible.
     */
    protected void startLoading() {
        // Show ProgressBar
        rv_list.setVisibility(View.GONE);
        cpb_loading.setVisibility(View.VISIBLE);
    }

    protected void stopLoading() {
        // Hide ProgressBar
        rv_list.setVisibility(View.VISIBLE);
        cpb_loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request is sent, so each pause leads to just one reload.
        if (paused) {
            paused = false;
            sendRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
