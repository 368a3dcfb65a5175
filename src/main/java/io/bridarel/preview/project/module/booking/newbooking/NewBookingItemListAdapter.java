/*
 * Shows a list of booths as rows, each with a name, a description, an optional icon, a queue count
 * and the user's own place in the line. onCreateViewHolder inflates a row and wraps it in a
 * BoothItemViewHolder, whose constructor binds its views and sets fonts and colours once.
 * onBindViewHolder fills a row from the booth at that position and attaches a click handler. The
 * handler sends the booth and the shared booking system, as JSON, to BookingBoothActivity through
 * the owning fragment's activity.
 */
package io.bridarel.preview.project.module.booking.newbooking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.booking.BookingBooth;
import io.bridarel.preview.project.module.booking.BookingSystem;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class NewBookingItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is used as given and not copied, so a later change to it shows up only when the
     * adapter is told to redraw.
     */
    ArrayList<BookingBooth> booths;
    BookingSystem bookingSystem;
    Fragment fragment;

    /**
     * The fragment is kept only to reach its activity when a row is tapped.
     */
    public NewBookingItemListAdapter(ArrayList<BookingBooth> booths, BookingSystem bookingSystem, Fragment fragment) {
        this.booths = booths;
        this.bookingSystem = bookingSystem;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return booths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_booth_list_item, parent, false);
        return new BoothItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BookingBooth booth = booths.get(position);
        final BoothItemViewHolder boothHolder = (BoothItemViewHolder) holder;

        // Set fields
        boothHolder.tv_name.setText(booth.getName());
        // Rows are recycled, so every field set in this method is set on both branches, and no
        // value from a previous booth is left behind.
        boothHolder.tv_short_description.setText(booth.getDescription());

        // Load image
        if (!booth.getIcon().isEmpty()) {
            // An empty icon string hides the image with GONE, so the text takes up that space
            // instead of a blank box.
            boothHolder.iv_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(booth.getIcon(), boothHolder.iv_image);
        }
        else
            boothHolder.iv_image.setVisibility(View.GONE);

        // Open BookingBoothActivity when clicked
        boothHolder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // booth and bookingSystem are turned into JSON at tap time, so the activity gets
                // their values as they are at that moment.
                Gson gson = new Gson();

                // The application context builds the intent, but it is started from the fragment's
                // activity. That call fails if the fragment has been detached by the time of the
                // tap.
                Intent intent = new Intent(BaseApplication.getAppContext(), BookingBoothActivity.class);
                // The receiving activity must read these two extras under exactly the same key
                // names.
                intent.putExtra("boothJson", gson.toJson(booth));
                intent.putExtra("bookingSystemJson", gson.toJson(bookingSystem));

                fragment.getActivity().startActivity(intent);
            }
        });

        // Set green person icon using drawable
        Drawable d = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.ic_people_black_36dp);
        // SRC_ATOP paints the green only over the icon's opaque pixels, so the people shape keeps
        // its outline. A fresh drawable is fetched on every bind before it is tinted.
        d.setColorFilter(Color.parseColor("#27ae60"), PorterDuff.Mode.SRC_ATOP);
        boothHolder.iv_queue_indicator.setImageDrawable(d);
        // The count is converted to a String first, because setText with a bare int would be taken
        // as a string resource id.
        boothHolder.tv_queue_indicator.setText(Integer.toString(booth.getNumberInQueue()));

        // User position in queue
        if (booth.getUserPositionInQueue() != -1) {
            // -1 marks a user who is not in this booth's line, and that case hides the text. Any
            // other value is passed to MyMiscUtil.getOrdinal to build the sentence.
            boothHolder.tv_user_position_in_queue.setVisibility(View.VISIBLE);
            boothHolder.tv_user_position_in_queue.setText("You are " + MyMiscUtil.getOrdinal(booth.getUserPositionInQueue()) + " in this line.");
        }
        else {
            boothHolder.tv_user_position_in_queue.setVisibility(View.GONE);
        }

    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor, so they are null until that
     * call has run.
     */
    public static class BoothItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_container)
        RelativeLayout rl_container;
        @InjectView(R.id.tv_name)
        TextView tv_name;
        @InjectView(R.id.tv_short_description)
        TextView tv_short_description;
        @InjectView(R.id.iv_image)
        ImageView iv_image;
        @InjectView(R.id.ll_queue_indicator)
        LinearLayout ll_queue_indicator;
        @InjectView(R.id.tv_queue_indicator)
        TextView tv_queue_indicator;
        @InjectView(R.id.iv_queue_indicator)
        ImageView iv_queue_indicator;
        @InjectView(R.id.tv_user_position_in_queue)
        TextView tv_user_position_in_queue;

        public BoothItemViewHolder(View v) {
            super(v);
            // This must come before the styling below, because every line after it dereferences
            // the injected fields.
            ButterKnife.inject(this, v);

            Typeface contentTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface primaryHeaderTypeface = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            tv_name.setTypeface(primaryHeaderTypeface);
            tv_short_description.setTypeface(contentTypeface);

            tv_queue_indicator.setTypeface(primaryHeaderTypeface);
            tv_user_position_in_queue.setTypeface(contentTypeface);

            tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
            tv_queue_indicator.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#27ae60", 87)));
            tv_user_position_in_queue.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));

            // The queue indicator is made visible once at creation and never hidden again during
            // binding.
            ll_queue_indicator.setVisibility(View.VISIBLE);
        }
    }
}
