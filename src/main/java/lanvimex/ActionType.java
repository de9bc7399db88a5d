/*
 * Defines an abstract, serializable kind of action over one TrackedItem subtype, with no state or
 * logic of its own. Subclasses supply availability, ordering numbers and display resources, link
 * to other action types through getNextType and getAlternateType, and do their work in execute for
 * one item from the UI, in runInBackground from the application, and in prepare, fillItems and
 * exportTo.
 */
package lanvimex;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.command.Command2;
import app.command.CommandResponsible;
import app.configuration.BarcodeSettings;
import app.logging.AppLogger;

import java.io.Serializable;
import java.util.List;

public abstract class ActionType<T extends TrackedItem> implements Serializable
{

    public abstract boolean isAvailable();

    public abstract int getSortOrder();

    public abstract int getColorResId();

    public abstract int getDescriptionResId();

    public abstract int getIconResId();

    public abstract int getMenuItemId();

    public abstract int getOrder();

    /**
     * Returns the raw type, so callers get an unparameterized ActionType.
     */
    public abstract ActionType getNextType();

    public abstract void execute(
            FragmentActivity activity,
            ObjectTrackerCallback callback,
            T item,
            Command2 command,
            CommandResponsible commandResponsible);

    public abstract void runInBackground(
            Application app,
            LanviMexTrackerCallback callback,
            AppLogger logger,
            CommandResponsible responsible);

    public abstract void prepare(Application app, ObjectTrackerCallback callback);

    public abstract void fillItems(AppLogger logger, List<T> items);

    public abstract void exportTo(Application app, LanviMexTrackerCallback callback, String path);

    public abstract ActionType getAlternateType();

    public abstract LanviMexFragment.TrackingMode createDialog(FragmentActivity activity);

    public abstract String describe(BarcodeSettings settings);

}
