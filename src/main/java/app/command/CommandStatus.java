/*
 * Lists the four command states, each with a fixed model value from 3 to 6, and looks up a display
 * title by ordinal.
 */
package app.command;

import android.content.Context;

import com.jaltetec.didgah.mobileassetcollector.R;

public enum CommandStatus {
    READY_TO_DO(3),
    IN_PROGRESS(4),
    FINISHED(5),
    EXPORTED(6);

    private final int mModelValue;

    CommandStatus(final int value) {
        mModelValue = value;
    }

    public int getModelValue() {
        return mModelValue;
    }

    public String getTitle(final Context context) {
        if (context == null) {
            return "";
        } else {
            // Indexes the array by ordinal, so the array must follow declaration order.
            return context.getResources().getStringArray(R.array.command_statuses)[ordinal()];
        }
    }
}
