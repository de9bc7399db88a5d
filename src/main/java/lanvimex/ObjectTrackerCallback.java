/*
 * Tracker callback for AddObjectFragment. Loaded items go to the fragment's adapter. A successful
 * add shows a toast, returns the object to the calling activity with RESULT_OK and finishes that
 * activity. Failures are logged and reported by toast. Any step that needs the activity is skipped
 * once the fragment is detached.
 */
package lanvimex;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.logging.AppLogger;
import app.network2.OperationException;

import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AddObjectFragment;
import com.google.android.gms.internal.measurement.TrackerCallback;

import java.util.List;

public final class ObjectTrackerCallback extends TrackerCallback
{
    public ObjectTrackerCallback(AddObjectFragment fragment)
    {
        this.fragment = fragment;
    }

    public final AddObjectFragment fragment;

    @Override
    public final void onItemsLoaded(int changeId, List objects)
    {
        this.fragment.adapter.setItems(objects, true);
    }

    @Override
    public final void onItemAdded(TrackedItem object)
    {
        AddObjectFragment fragment = this.fragment;
        if (fragment.getActivity() == null)
            return;
        // The toast text is the string resource id returned by the fragment objectTracker's
        // getColorResId.
        Toast.makeText(fragment.getActivity(), fragment.objectTracker.getColorResId(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent().putExtra("key_added_object", object);
        // The added object is returned under "key_added_object".
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

    @Override
    public final void onExceptionOccurred(int id, OperationException exception)
    {
        AppLogger.getInstance().logException("AddObjectFragment$ObjectTrackerCallback.onExceptionOccurred():" + id, exception);
        Fragment fragment = this.fragment;
        if (fragment.getActivity() == null)
            return;
        // Ids 0 to 2 show a read-failure toast and ids 3 to 5 an add-failure toast; any other id
        // is only logged.
        if (id != 0 && id != 1 && id != 2)
        {
            if (id == 3 || id == 4 || id == 5)
                Toast.makeText(fragment.getActivity(), R.string.fragment_add_object__error_add_failed, Toast.LENGTH_LONG).show();
        }
        else
            Toast.makeText(fragment.getActivity(), R.string.fragment_add_object__error_read_failed, Toast.LENGTH_LONG).show();
    }
}
