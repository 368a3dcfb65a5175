/*
 * Binds a list of BookingObject entries to RecyclerView cards for one booth's booking line,
 * styling each card by the booking's status and by whether it belongs to the signed-in user.
 * onCreateViewHolder inflates a card, and BookingItemViewHolder injects its views and sets their
 * fonts once. onBindViewHolder then restyles the card on every bind, attaches the cancel and
 * manager listeners, and may start a slide-up animation through setAnimation. Taps are passed back
 * to BookingBoothActivity, which sends the cancel or status-change request. managerMode and
 * assignAnimations are read on each bind, so changing them only affects cards bound afterwards.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.profile.ProfileSystem;
import io.bridarel.preview.R;
import io.bridarel.preview.model.ProfileModel;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingObject;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type; every item is a BookingItemViewHolder, so the cast in onBindViewHolder
 * holds as long as onCreateViewHolder is the only source of holders.
 */
public class BookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Booking manager mode -- true when you have control over the lines
     */
    private boolean managerMode = false;

    /**
     * Should animations be assigned?
     */
    Boolean assignAnimations = true;

    /**
     * Backing list for the adapter; getBookings hands out this same reference, so edits made
     * through it change what is bound.
     */
    ArrayList<BookingObject> bookings;

    /**
     * Used as the dialog context for the cancel confirmation and as the receiver of cancel and
     * status-change requests.
     */
    BookingBoothActivity bookingBoothActivity;

    RecyclerView recyclerView;

    /**
     * Supplies the text and background colours used for the user's own card and the manager
     * buttons, and the name shown in the cancel dialog.
     */
    BookingBooth booth;

    /**
     * Highest adapter position animated so far; starting at -1 lets position 0 animate on the
     * first bind.
     */
    private int lastPosition = -1;

    ProfileSystem profileSystem;

    public BookingAdapter(List<BookingObject> bookings, BookingBoothActivity bookingBoothActivity, RecyclerView recyclerView, BookingBooth booth)
    {
        // Callers must pass an ArrayList, because any other List implementation makes this cast
        // throw ClassCastException.
        this.bookings = (ArrayList<BookingObject>)bookings;
        this.bookingBoothActivity = bookingBoothActivity;
        this.recyclerView = recyclerView;
        this.booth = booth;

        // The profile system is fetched once here and reused for name lookups on every bind.
        profileSystem = MyMemory.getProjectContainerCore().getProfileSystem();
    }

    public boolean isManagerMode()
    {
        return managerMode;
    }

    public void setManagerMode(boolean managerMode)
    {
        this.managerMode = managerMode;
    }

    public ArrayList<BookingObject> getBookings()
    {
        return bookings;
    }

    public void setBookings(ArrayList<BookingObject> bookings)
    {
        // Only swaps the reference; nothing here notifies the RecyclerView, so the caller must
        // trigger any refresh.
        this.bookings = bookings;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        final BookingObject booking = bookings.get(i);
        final BookingItemViewHolder viewHolder = (BookingItemViewHolder) holder;

        // Positions shown to the user are one-based, so adapter index 0 is displayed as "1".
        int pos = i+1;

        // The name is rewritten on every bind, which is why the " (You)" suffix added below never
        // piles up on a recycled card.
        viewHolder.tv_name.setText(ProfileModel.getName(booking.getUser().getProfileObject(), profileSystem));
        viewHolder.tv_position.setText(Integer.toString(pos));

        // Default settings
        viewHolder.tv_notes.setVisibility(View.GONE);
        // Holders are recycled, so the notes and cancel button are hidden first and only the
        // branches below that need them make them visible again.
        viewHolder.rl_cancel_button_container.setVisibility(View.GONE);

        // Set booking notes
        switch (booking.getStatus())
        {
            // Statuses 1 to 3 only get their note text here; the past-booking branch below is what
            // makes the note visible. Status 4 text may be replaced later for the user's own
            // booking.
            case 1:
                viewHolder.tv_notes.setText("This booking has already happened.");
                break;
            case 2:
                viewHolder.tv_notes.setText("This booking was cancelled.");
                break;
            case 3:
                viewHolder.tv_notes.setText("This booking was a no show.");
                break;
            case 4:
                viewHolder.tv_notes.setText("This booking has been called!");
                break;
        }

        Typeface font_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
        // The notes typeface is reset on every bind because the user's own called booking switches
        // it to the bold face, and a recycled card would otherwise keep it.
        viewHolder.tv_notes.setTypeface(font_light);

        // Future booking (includes called booking)
        if (booking.getStatus() == 0 || booking.getStatus() == 4)
        {
            // Bookings are matched to the signed-in user by comparing the booking's pcu id with
            // the authenticated user's id.
            if (booking.getPcuId() == MyMemory.getAuthenticatedUser().getUserObject().getId())
            {
                // Current user's booking is highlighted
                if (booking.getStatus() == 0)
                {
                    // Own waiting booking: the card takes the booth's background colour, and the
                    // text uses the booth's text colour at three different alpha levels.
                    viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87));
                    viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 54));
                    viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 24));

                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor(booth.getBgColor()));

                    // Suffix name with (You)
                    viewHolder.tv_name.setText(viewHolder.tv_name.getText().toString() + " (You)");

                    // Show booking line position notes
                    viewHolder.tv_notes.setText("You are " + MyMiscUtil.getOrdinal(pos) + " in the line");
                    // The note reports the place in line; for example index 2 gives pos 3 and "You
                    // are " + getOrdinal(3) + " in the line".
                    viewHolder.tv_notes.setVisibility(View.VISIBLE);

                    // Show cancel button
                    viewHolder.rl_cancel_button_container.setVisibility(View.VISIBLE);
                    // The drawable is mutated on each bind so the tint applied here does not
                    // carry over to the icon on other cards.
                    Drawable imgDrawable = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_delete_grey_600_36dp).mutate();
                    imgDrawable.setColorFilter(MyMiscUtil.getColorWithAlpha(booth.getTextColor(), 87), PorterDuff.Mode.SRC_ATOP);
                    viewHolder.iv_cancel_button.setImageDrawable(imgDrawable);

                    // selectableItemBackground is resolved to a resource id from the application
                    // theme so the cancel area shows touch feedback; below Honeycomb the
                    // background is left unchanged.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    {
                        TypedValue typedValue = new TypedValue();
                        BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                        viewHolder.rl_cancel_button_container.setBackgroundResource(typedValue.resourceId);
                    }
                }
                else if (booking.getStatus() == 4)
                {
                    // Own called booking: a fixed highlight card with dark text and a bold note,
                    // and no cancel button, since the container stays hidden from the default
                    // step.
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#f1c40f"));

                    viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                    viewHolder.tv_notes.setTextColor(Color.BLACK);
                    Typeface font_condensed_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_BOLD);
                    viewHolder.tv_notes.setTypeface(font_condensed_medium);

                    // Suffix name with (You)
                    viewHolder.tv_name.setText(viewHolder.tv_name.getText().toString() + " (You)");

                    // Show called notice
                    viewHolder.tv_notes.setText("You have been called! Go to the appropriate booth immediately!");
                    viewHolder.tv_notes.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // Someone else's waiting or called booking sits on a white card; only a called one
                // (status 4) shows a note.
                viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 87));
                viewHolder.tv_position.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 54));
                viewHolder.cv_main.setCardBackgroundColor(Color.WHITE);

                if (booking.getStatus() == 4)
                {
                    // Show notification

                    viewHolder.tv_notes.setVisibility(View.VISIBLE);
                    viewHolder.tv_notes.setText("This booking has been called!");
                    viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#000000", 24));
                }
            }
        }
        else
        {
            // Past/invalid booking lines

            viewHolder.tv_name.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 87));
            // Past or unrecognised status (anything but 0 or 4): the position number is blanked
            // and the status note is shown on a grey card.
            viewHolder.tv_position.setText("");
            viewHolder.tv_notes.setVisibility(View.VISIBLE);
            viewHolder.tv_notes.setTextColor(MyMiscUtil.getColorWithAlpha("#FFFFFF", 54));

            viewHolder.cv_main.setCardBackgroundColor(Color.parseColor("#bdc3c7"));
        }

        // Button Click Events

        // Cancel my booking

        viewHolder.rl_cancel_button_container.setOnClickListener(new View.OnClickListener()
        {
            // The listener is attached on every bind, but it is only reachable when the container
            // is visible, which happens only for the user's own status 0 booking. It captures this
            // bind's booking, so a recycled card cancels the booking it currently shows.
            @Override
            public void onClick(View view)
            {
                // Confirm cancellation
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Yes and No share one listener; only the positive button sends the cancel
                        // request, and No simply closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        {
                            // Cancel booking
                            bookingBoothActivity._sendCancelBookingRequest(booking.getId());
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(bookingBoothActivity);
                builder.setMessage("Are you sure you want to cancel your current booking with " + booth.getName() + "?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });

        // Setup manager buttons

        if (managerMode)
        {
            // Manager buttons take the booth's background colour so they match the booth's own
            // cards.
            int color = Color.parseColor(booth.getBgColor());

            viewHolder.tv_notify.setTextColor(color);
            viewHolder.tv_success.setTextColor(color);
            viewHolder.tv_no_show.setTextColor(color);

            // Setup ripple
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            {
                TypedValue typedValue = new TypedValue();
                BaseApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                viewHolder.rl_notify_container.setBackgroundResource(typedValue.resourceId);
                viewHolder.rl_success_container.setBackgroundResource(typedValue.resourceId);
                viewHolder.rl_no_show_container.setBackgroundResource(typedValue.resourceId);
            }

            // Setup content
            viewHolder.tv_notify.setText("NOTIFY");
            viewHolder.tv_success.setText("SUCCESS");
            viewHolder.tv_no_show.setText("NO SHOW");

            // Show container
            viewHolder.ll_manager_buttons.setVisibility(View.VISIBLE);

            // Click event
            View.OnClickListener managerButtonListener = new View.OnClickListener()
            {
                // One listener serves all three buttons and tells them apart by view id. Notify
                // sets status 4 (called), success sets 1 (already happened) and no show sets 3,
                // matching the notes in the status switch above.
                @Override
                public void onClick(View v)
                {
                    // Falls back to 0 if the clicked view matches none of the ids, but the
                    // listener is only attached to the three containers below.
                    int newStatus = 0;

                    if (v.getId() == viewHolder.rl_notify_container.getId())
                    {
                        // Notify
                        newStatus = 4;
                    }
                    else if (v.getId() == viewHolder.rl_success_container.getId())
                    {
                        // User has successfully gone through the line
                        newStatus = 1;
                    }
                    else if (v.getId() == viewHolder.rl_no_show_container.getId())
                    {
                        // User didn't turn up
                        newStatus = 3;
                    }

                    // Update booking status
                    bookingBoothActivity.setBookingStatus(booking.getId(), newStatus);
                }
            };

            viewHolder.rl_notify_container.setOnClickListener(managerButtonListener);
            viewHolder.rl_success_container.setOnClickListener(managerButtonListener);
            viewHolder.rl_no_show_container.setOnClickListener(managerButtonListener);
        }
        else
        {
            // Hidden explicitly because a recycled card may come from a bind made while manager
            // mode was on.
            viewHolder.ll_manager_buttons.setVisibility(View.GONE);
        }

        // Once stopAssigningAnimations has been called, no later bind animates, including newly
        // reached positions.
        if (assignAnimations)
        {
            setAnimation(viewHolder.rl_container, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because the RecyclerView attaches the item view itself; the parent
        // is still passed so the layout parameters resolve.
        return new BookingItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.misc_booking_list_item, viewGroup, false));
    }

    @Override
    public int getItemCount()
    {
        return bookings.size();
    }

    /**
     * One-way switch: nothing in this class sets the flag back to true.
     */
    public void stopAssigningAnimations()
    {
        assignAnimations = false;
    }

    /**
     * Because lastPosition only grows, scrolling back up never re-animates rows that were already
     * shown.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_slide_up);
            // The delay grows with position: position 3 starts after 300 ms and position 10 after
            // 1000 ms, which staggers the first rows as the list appears.
            animation.setStartOffset(100 * position);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Clears any running slide-up on a card leaving the window, so a recycled card does not carry
     * a half-finished animation into its next position.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BookingItemViewHolder)
        {
            ((BookingItemViewHolder)holder).rl_container.clearAnimation();
        }
    }

    /**
     * Holds the injected card views; fonts are set once here, and only the notes typeface is
     * changed again per bind.
     */
    public static class BookingItemViewHolder extends RecyclerView.ViewHolder
    {
        // Main content
        @InjectView(R.id.rl_container)
        RelativeLayout rl_container;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_position)
        TextView tv_position;
        @InjectView(R.id.cv_main)
        CardView cv_main;
        @InjectView(R.id.tv_notes)
        TextView tv_notes;

        // Cancel button
        @InjectView(R.id.iv_cancel_button)
        ImageView iv_cancel_button;
        @InjectView(R.id.rl_cancel_button_container)
        RelativeLayout rl_cancel_button_container;

        // Manager buttons
        @InjectView(R.id.ll_manager_buttons)
        LinearLayout ll_manager_buttons;
        @InjectView(R.id.rl_notify_container)
        RelativeLayout rl_notify_container;
        @InjectView(R.id.rl_success_container)
        RelativeLayout rl_success_container;
        @InjectView(R.id.rl_no_show_container)
        RelativeLayout rl_no_show_container;
        @InjectView(R.id.tv_notify)
        TextView tv_notify;
        @InjectView(R.id.tv_success)
        TextView tv_success;
        @InjectView(R.id.tv_no_show)
        TextView tv_no_show;


        public BookingItemViewHolder(View itemView)
        {
            super(itemView);
            // Injection must run before the typeface calls below, because the view fields are null
            // until ButterKnife fills them.
            ButterKnife.inject(this, itemView);

            Typeface font_condensed_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface font_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            // Set fonts
            tv_name.setTypeface(font_condensed_medium);
            tv_position.setTypeface(font_light);
            tv_notes.setTypeface(font_light);

            tv_notify.setTypeface(font_condensed_medium);
            tv_success.setTypeface(font_condensed_medium);
            tv_no_show.setTypeface(font_condensed_medium);
        }

    }
}
