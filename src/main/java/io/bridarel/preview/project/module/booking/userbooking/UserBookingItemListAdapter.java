/*
 * Shows a user's bookings in a RecyclerView, one card per BookingObject, and lets the user cancel
 * any booking whose status is 0. onCreateViewHolder inflates a row, and BookingItemViewHolder
 * binds its views and fonts once. onBindViewHolder then fills the row from the booking and its
 * booth, styling it by status. The list is shared with UserBookingListFragment, which replaces it
 * through setBookings and notifies the adapter. A confirmed cancel calls back into that fragment's
 * _sendCancelBookingRequest.
 */
package io.bridarel.preview.project.module.booking.userbooking;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class UserBookingItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; getItemCount calls size() on it, so it must not be null while the
     * adapter is attached.
     */
    ArrayList<BookingObject> bookings;

    BookingSystem bookingSystem;

    /**
     * Owning fragment, used to build the confirm dialog from its activity and to send the cancel
     * request.
     */
    UserBookingListFragment userBookingListFragment;

    public ArrayList<BookingObject> getBookings() {
        return this.bookings;
    }

    /**
     * Swaps the list without telling the RecyclerView, so the caller must call
     * notifyDataSetChanged afterwards, as updateBookings does.
     */
    public void setBookings(ArrayList<BookingObject> bookings) {
        this.bookings = bookings;
    }

    @Override
    public int getItemCount() {
        return this.bookings.size();
    }

    public UserBookingItemListAdapter(ArrayList<BookingObject> bookings, BookingSystem bookingSystem, UserBookingListFragment userBookingListFragment) {
        this.bookings = bookings;
        this.bookingSystem = bookingSystem;
        this.userBookingListFragment = userBookingListFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_booking_list_item, parent, false);

        BookingItemViewHolder holder = new BookingItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listener below captures this row's booking and booth.
        final BookingObject booking = bookings.get(position);
        final BookingBooth booth = booking.getBooth();

        final BookingItemViewHolder h = (BookingItemViewHolder) holder;

        h.tv_name.setText("Booking with " + booth.getName());
        h.tv_position.setText(Integer.toString(booth.getUserPositionInQueue()));

        // Notes text shows the place in line when the position is not -1, and is cleared at -1.
        h.tv_notes.setVisibility(View.VISIBLE);
        if (booth.getUserPositionInQueue() != -1)
            h.tv_notes.setText("You are " + MyMiscUtil.getOrdinal(booth.getUserPositionInQueue()) + " in line.");
        else
            h.tv_notes.setText("");

        // Every bind first resets colours, card background and notes font to the open-booking
        // look. A recycled holder may still carry the styling of a row with another status.
        h.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
        h.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        h.cv_main.setCardBackgroundColor(Color.WHITE);
        h.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
        Typeface tf_robotoRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        h.tv_notes.setTypeface(tf_robotoRegular);

        // Status 0 keeps that look and shows the cancel button. Any other status hides the button,
        // blanks the position and switches to light text, and statuses 1 to 4 then pick a card
        // colour and message. A status outside 0 to 4 keeps the white card and the queue note set
        // above.
        if (booking.getStatus() == 0) {
            h.rl_cancel_button_container.setVisibility(View.VISIBLE);
        } else {
            h.rl_cancel_button_container.setVisibility(View.GONE);
            h.tv_position.setText("");
            h.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
            h.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 54));
            switch(booking.getStatus()){
                case 1:
                    h.cv_main.setCardBackgroundColor(Color.parseColor("#2ecc71"));
                    h.tv_notes.setText("This booking went successfully.");
                    break;
                case 3:
                    h.cv_main.setCardBackgroundColor(Color.parseColor("#e74c3c"));
                    h.tv_notes.setText("This booking was a no show.");
                    break;
                case 2:
                    h.cv_main.setCardBackgroundColor(Color.parseColor("#bdc3c7"));
                    h.tv_notes.setText("This booking was cancelled.");
                    break;
                case 4:
                    // Status 4 replaces the light text with dark text and a bold notes font. This
                    // is why the notes typeface goes back to regular on each bind.
                    Typeface tf_robotoMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
                    h.tv_notes.setTypeface(tf_robotoMedium);
                    h.cv_main.setCardBackgroundColor(Color.parseColor("#f1c40f"));
                    h.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    h.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    h.tv_notes.setTextColor(Color.BLACK);
                    h.tv_notes.setText("You have been called! Go to the appropriate booth immediately!");
                    break;
            }
        }

        // SRC_ATOP tints the icon's visible pixels with the given colour and keeps its shape.
        Drawable d = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_delete_grey_600_36dp);
        d.setColorFilter(MyMiscUtil.getColorWithAlpha("#000000", 87), PorterDuff.Mode.SRC_ATOP);

        h.iv_cancel_button.setImageDrawable(d);
        h.rl_cancel_button_container.setClickable(true);

        // Resolves the theme's selectableItemBackground to give the button touch feedback. Below
        // Honeycomb the background is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            h.rl_cancel_button_container.setBackgroundResource(outValue.resourceId);
        }

        // A new listener replaces the one set on an earlier bind, so a recycled row always cancels
        // the booking it currently shows.
        h.rl_cancel_button_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only Yes sends the request, using the booking id captured at bind time;
                        // No just closes the dialog.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                UserBookingItemListAdapter.this.userBookingListFragment._sendCancelBookingRequest(booking.getId());
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(userBookingListFragment.getActivity());
                builder.setMessage("Are you sure you want to cancel your current booking with " + booth.getName() + "?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }

    /**
     * Holds one row's views. ButterKnife.inject fills the fields in the constructor, so they are
     * usable only after it has run.
     */
    public static class BookingItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_name;
        TextView tv_position;
        CardView cv_main;
        TextView tv_notes;
        ImageView iv_cancel_button;
        RelativeLayout rl_cancel_button_container;

        public BookingItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);

            // Name and position fonts are set only here, since onBindViewHolder never changes
            // them. onBindViewHolder does reset the notes font on every bind.
            Typeface tf_robotoMedium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_robotoRegular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            this.tv_name.setTypeface(tf_robotoMedium);
            this.tv_position.setTypeface(tf_robotoRegular);

            this.tv_notes.setTypeface(tf_robotoRegular);
        }
    }
}
