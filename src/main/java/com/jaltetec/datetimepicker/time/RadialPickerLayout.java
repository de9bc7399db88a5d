package com.jaltetec.datetimepicker.time;

/** Declaration only: the members of the time picker's radial layout that its copied code uses. */
public class RadialPickerLayout {
    public boolean selectionApplied;
    public int selectedValue;
    public int touchPosition;
    public Object listener;

    public int computeValue(int degrees, boolean isInnerCircle, boolean forceToVisibleValue, boolean forceDrawDot) {
        return 0;
    }

    public int getCurrentItemShowing() {
        return 0;
    }
}
