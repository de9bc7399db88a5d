package datepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.date.DateValue;
import calendar.CalendarHelper;

/**
 * Picks a day in the given calendar (year, month and day wheels between the calendar's limits).
 * The picked day goes to the target fragment's onActivityResult as RESULT_OK with the extra
 * EXTRA_DATE: its time in milliseconds (from calendarHelper.toCalendar).
 */
public class DatePickerDialog extends DialogFragment {

    public static final String EXTRA_DATE = "key_date_picker_date";

    /** Recreates calendarHelper after the fragment is restored. */
    public String calendarClassName;
    public CalendarHelper calendarHelper;
    public int theme;
    public DateValue initialDate;
    /** When false, the positive button reports the day but leaves the dialog open. */
    public boolean autoDismiss;
    public String positiveButtonText;
    public String negativeButtonText;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            calendarClassName = savedInstanceState.getString("calendar_class_name");
            theme = savedInstanceState.getInt("theme");
            autoDismiss = savedInstanceState.getBoolean("auto_dismiss");
            positiveButtonText = savedInstanceState.getString("positive_button_text");
            negativeButtonText = savedInstanceState.getString("negative_button_text");
            int[] date = savedInstanceState.getIntArray("date");
            if (date != null) {
                initialDate = new DateValue(date[0], date[1], date[2]);
            }
        }
        if (calendarHelper == null && calendarClassName != null) {
            try {
                calendarHelper = (CalendarHelper) Class.forName(calendarClassName).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setLayoutDirection(calendarHelper.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        yearPicker = addPicker(content);
        monthPicker = addPicker(content);
        dayPicker = addPicker(content);

        DateValue min = calendarHelper.getMinDate();
        DateValue max = calendarHelper.getMaxDate();
        DateValue date = initialDate != null ? initialDate : calendarHelper.fromCalendar(java.util.Calendar.getInstance());
        yearPicker.setMinValue(min.year);
        yearPicker.setMaxValue(max.year);
        yearPicker.setFormatter(calendarHelper::toLocalizedNumber);
        yearPicker.setValue(Math.max(min.year, Math.min(max.year, date.year)));
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(calendarHelper.getMonthNames());
        monthPicker.setValue(date.month);
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(calendarHelper::toLocalizedNumber);
        updateDays(date.day);
        NumberPicker.OnValueChangeListener listener = (picker, oldValue, newValue) -> updateDays(dayPicker.getValue());
        yearPicker.setOnValueChangedListener(listener);
        monthPicker.setOnValueChangedListener(listener);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(content)
                .setPositiveButton(positiveButtonText != null ? positiveButtonText : getString(android.R.string.ok), null)
                .setNegativeButton(negativeButtonText != null ? negativeButtonText : getString(android.R.string.cancel), null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            onDatePicked();
            if (autoDismiss) {
                dismiss();
            }
        }));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("calendar_class_name", calendarClassName);
        outState.putInt("theme", theme);
        outState.putBoolean("auto_dismiss", autoDismiss);
        outState.putString("positive_button_text", positiveButtonText);
        outState.putString("negative_button_text", negativeButtonText);
        if (yearPicker != null) {
            outState.putIntArray("date", new int[]{yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()});
        }
    }

    private NumberPicker addPicker(LinearLayout content) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        content.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updateDays(int day) {
        int days = calendarHelper.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue());
        dayPicker.setMaxValue(days);
        dayPicker.setValue(Math.max(1, Math.min(days, day)));
    }

    private void onDatePicked() {
        DateValue picked = calendarHelper.clampToValidDay(new DateValue(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue()));
        Fragment target = getTargetFragment();
        if (target != null) {
            Intent data = new Intent().putExtra(EXTRA_DATE, calendarHelper.toCalendar(picked).getTimeInMillis());
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }
    }
}
