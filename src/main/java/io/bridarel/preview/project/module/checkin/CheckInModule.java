/*
 * Couples the inherited Module data with one CheckInSystem, which is read and replaced through a
 * plain getter and setter.
 */
package io.bridarel.preview.project.module.checkin;

import io.bridarel.core.Module;

/**
 * Check-in module: the header with its check-in system.
 */
public class CheckInModule extends Module {
	/**
	 * Starts null, and getCheckInSystem returns it unchecked, so callers must handle a module that
	 * has no check-in system.
	 */
	private CheckInSystem checkInSystem;

	/****************************************************************************************
	* GETTERS AND SETTERS *
	***************************************************************************************/

	public CheckInSystem getCheckInSystem() {
		return checkInSystem;
	}

	public void setCheckInSystem(CheckInSystem checkInSystem) {
		this.checkInSystem = checkInSystem;
	}
}
