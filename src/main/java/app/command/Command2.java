/*
 * Holds one command as a Serializable record and turns it into ContentValues for a database row.
 * The CommandModel constructor copies a downloaded command, parses its two date strings into long
 * values and marks it READY_TO_DO.
 */
package app.command;

import android.content.ContentValues;

import app.util.TextUtilsExt;

import com.jaltetec.didgah.mobileassetcollector.command.model.CommandModel;

import java.io.Serializable;

public final class Command2 implements Serializable {
    public long id;
    public String guid;
    public String assetGuardianGuid;
    public long startDate;
    public long endDate;
    public String title;
    public CommandStatus status;

    public Command2(final String guid) {
        this.guid = guid;
    }

    public static ContentValues toContentValues(final Command2 command) {
        final ContentValues values = new ContentValues();
        values.put("guid", command.guid);
        values.put("asset_guardian_id", command.assetGuardianGuid);
        values.put("start_date", command.startDate);
        values.put("end_date", command.endDate);
        values.put("title", command.title);
        // Writes every field except id. Status is stored as its ordinal, so IN_PROGRESS becomes 1,
        // not its model value 4. A command made with the guid-only or empty constructor has a null
        // status, and this line then throws a NullPointerException.
        values.put("commandStatus", command.status.ordinal());
        return values;
    }

    public Command2(final CommandModel model) {
        guid = model.Guid;
        assetGuardianGuid = model.AssetGuardianGuid;
        startDate = TextUtilsExt.parseDateTime(model.StartDate, "Command.Command():startDate");
        endDate = TextUtilsExt.parseDateTime(model.EndDate, "Command.Command():endDate");
        title = model.Title;
        status = CommandStatus.READY_TO_DO;
    }

    public Command2() {
    }
}
