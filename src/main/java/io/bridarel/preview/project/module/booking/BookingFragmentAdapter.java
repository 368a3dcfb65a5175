/*
 * Supplies the booking screen's two tabs, the user's own bookings and a new-booking list, both
 * built from the same BookingSystem. It keeps references to the two tab fragments so refresh can
 * forward to whichever of them exist.
 */
package io.bridarel.preview.project.module.booking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.booking.newbooking.NewBookingListFragment;
import io.bridarel.preview.project.module.booking.userbooking.UserBookingListFragment;
import io.bridarel.util.MyMemory;

public class BookingFragmentAdapter extends FragmentStatePagerAdapter {
    BookingSystem bookingSystem;
    UserBookingListFragment userBookingListFragment;
    NewBookingListFragment newBookingListFragment;

    /**
     * Either reference may still be null if its page has not been created yet.
     */
    public void refresh() {
        if(userBookingListFragment != null) userBookingListFragment.refresh();
        if(newBookingListFragment != null) newBookingListFragment.refresh();
    }

    public BookingFragmentAdapter(FragmentManager fm, BookingSystem bookingSystem) {
        super(fm);
        this.bookingSystem = bookingSystem;
    }

    @Override
    public Fragment getItem(int position) {
        switch(position) {
            case 0: // User Bookings
                // The first tab is scoped to the signed-in user, using the id read from MyMemory.
                this.userBookingListFragment = UserBookingListFragment.newInstance(bookingSystem, MyMemory.getAuthenticatedUser().getUserObject().getId());
                return this.userBookingListFragment;
            case 1: // New Booking
                this.newBookingListFragment =  NewBookingListFragment.newInstance(bookingSystem);
                return this.newBookingListFragment;
            default:
                break;
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a state restore the base class can return a saved fragment without calling
        // getItem, so the references are also captured here; otherwise refresh would miss restored
        // tabs.
        Object fragment = super.instantiateItem(container, position);
        if(fragment instanceof UserBookingListFragment) this.userBookingListFragment = (UserBookingListFragment) fragment;
        else if(fragment instanceof NewBookingListFragment) this.newBookingListFragment = (NewBookingListFragment) fragment;
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Your Bookings";
            case 1:
                return "New Booking";
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // existing pages are destroyed and rebuilt through getItem.
        return POSITION_NONE;
    }
}
