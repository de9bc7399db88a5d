package app.timepicker;

/** Declaration only: hears a time picker's selected value. */
public interface TimePickerController {
    void onValueSelected(int index, boolean autoAdvance, int value);
}
