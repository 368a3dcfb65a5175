/*
 * Couples the inherited Module data with one BookingSystem, which is read and replaced through a
 * plain getter and setter.
 */
package io.bridarel.preview.project.module.booking;

import io.bridarel.core.Module;

/**
 * Booking module: the header with its booking system.
 */
public class BookingModule extends Module {
	/**
	 * Starts null, and getBookingSystem returns it unchecked, so callers must handle a module that
	 * has no booking system.
	 */
	private BookingSystem bookingSystem;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public BookingSystem getBookingSystem() {
		return bookingSystem;
	}

	public void setBookingSystem(BookingSystem bookingSystem) {
		this.bookingSystem = bookingSystem;
	}
}
