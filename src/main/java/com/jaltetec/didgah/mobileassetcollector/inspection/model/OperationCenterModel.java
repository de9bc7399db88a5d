/*
 * Converts an operation-center record into a LocationChip, taking Guid as its value and Title as
 * its title, and falling back to Value and Label when those are null.
 */
package com.jaltetec.didgah.mobileassetcollector.inspection.model;

import app.util.Exchanger;

import inspection.LocationChip;

public class OperationCenterModel implements Exchanger {

	public String Guid;
	public String Title;
	public String Label;
	public String Value;
	public String DepartmentGuid;

	@Override
	public LocationChip exchange(Object... args) {
		LocationChip chip = new LocationChip();

		chip.value = Guid == null ? Value : Guid;
		chip.title = Title == null ? Label : Title;

		return chip;
	}
}
