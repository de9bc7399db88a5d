/*
 * Routes a dialog click to one of several handlers, chosen by the action code given at
 * construction, and casts target and data to the types that code expects. One class serves the
 * trial onboarding opt-out checkbox, a link-opening dialog, an update download spinner, a
 * text-entry keyboard dialog, and list pickers for inspections, tracked items, locations,
 * responsibles and departments. Each creator must pair an action with the matching target and data
 * types, or onClick throws a ClassCastException. The list cases use which as the tapped position,
 * so they only work on item lists and not on buttons.
 */
package app.onboarding;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.asset.Location;
import app.asset.Responsible;
import app.configuration.DepartmentItem;
import app.configuration.ConfigurationLoadTask;
import app.error.AssetGuardianCallback;
import app.picker.KeyboardDialogFragment;
import app.tasks.SelectionRunnable;
import app.update.AppUpdateInfo;
import app.update.DownloadItem;
import app.update.UpdateDialogFragment;
import app.update.UpdateHolder;

import lanvimex.AssetResultClearRunnable;
import lanvimex.LanviMexFragment;
import lanvimex.TrackedItem;

import com.jaltetec.didgah.chipsview.TokenActionRunnable;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

import inspection.InspectionFragment;
import inspection.InspectionItem;

import java.util.ArrayList;
import java.util.List;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch in onClick: 0 to 7 pick specific handlers, and any other value falls to
     * the department-loading branch.
     */
    public final int action;

    /**
     * Object the chosen branch acts on, such as a fragment or an activity; its runtime type must
     * match the action.
     */
    public final Object target;

    /**
     * Payload for the branch: a checkbox, list, array, URI string, spinner or text field,
     * depending on the action.
     */
    public final Object data;

    public DialogClickListener(int action, Object target, Object data)
    {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (action)
        {
            case 0:
                TrialOnBoardingFragment fragment = (TrialOnBoardingFragment) target;
                CheckBox checkBox = (CheckBox) data;
                final Context context = fragment.getActivity();
                final boolean trialOnBoardingCanceled = checkBox.isChecked();

                if (context != null)
                {
                    SharedPreferences preferences;
                    // The name is a non-empty literal, so the named private file is used and the
                    // default preferences branch is not taken.
                    if (TextUtils.isEmpty("client_config"))
                    {
                        preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    }
                    else
                    {
                        preferences = context.getSharedPreferences(
                                "client_config", Context.MODE_PRIVATE);
                    }

                    // commit writes synchronously, so the flag is stored before onboarding
                    // finishes; a detached fragment skips the write, but finishOnBoarding still
                    // runs.
                    preferences.edit().putBoolean("key_trial_on_boarding_canceled", trialOnBoardingCanceled).commit();
                }

                fragment.finishOnBoarding();
                break;
            case 1:
                // which is the tapped row and is used directly as a list index.
                ArrayList<InspectionItem> inspectionItems = (ArrayList<InspectionItem>) data;
                ((InspectionFragment) target).showResult(inspectionItems.get(which));
                break;
            case 2:
                BaseActivity activity = (BaseActivity) target;
                String uri = (String) data;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                // The activity finishes right after handing off the URI, so this click ends its
                // screen.
                activity.finish();
                break;
            case 3:
                AssetResultFragment assetResultFragment = (AssetResultFragment) target;
                Location[] locations = (Location[]) data;

                // Tapping the location that is already selected changes nothing, and the dialog is
                // only dismissed.
                if (which != assetResultFragment.locationIndex)
                {
                    // Position 0 is always accepted, while any other choice must be among the
                    // fragment's department locations; e.g. which 3 goes ahead only if
                    // locations[3] is in that list.
                    if (which == 0 || assetResultFragment.locations.contains(locations[which]))
                    {
                        // Posting queues the three runnables on the chip view, so they run in this
                        // order on the UI thread after the click returns: token action, clearing
                        // of results, then the new selection.
                        assetResultFragment.locationChips.post(new TokenActionRunnable(assetResultFragment.locationChips, 2));
                        assetResultFragment.locationChips.post(new AssetResultClearRunnable(assetResultFragment, 0));
                        assetResultFragment.locationChips.post(new SelectionRunnable(which, 2, assetResultFragment, locations));
                    }
                    else
                    {
                        Toast.makeText(assetResultFragment.getActivity(), R.string.fragment_asset_result__error_selected_location_not_in_department, Toast.LENGTH_LONG).show();
                    }
                }

                // Dismissed on every path, including the unchanged and rejected ones.
                dialog.dismiss();

                break;
            case 4:
                AssetResultFragment assetResultFragment2 = (AssetResultFragment) target;
                Responsible[] responsibles = (Responsible[]) data;

                if (which != assetResultFragment2.responsibleIndex)
                {
                    // Same rules as the location branch, but the clear and selection runnables get
                    // different type codes.
                    if (which == 0 || assetResultFragment2.responsibles.contains(responsibles[which]))
                    {
                        assetResultFragment2.responsibleChips.post(new TokenActionRunnable(assetResultFragment2.responsibleChips, 2));
                        assetResultFragment2.responsibleChips.post(new AssetResultClearRunnable(assetResultFragment2, 1));
                        assetResultFragment2.responsibleChips.post(new SelectionRunnable(which, 1, assetResultFragment2, responsibles));
                    }
                    else
                    {
                        Toast.makeText(assetResultFragment2.getActivity(), R.string.fragment_asset_result__error_selected_responsible_not_in_department, Toast.LENGTH_LONG).show();
                    }
                }

                dialog.dismiss();

                break;
            case 5:
                ((LanviMexFragment) target).onTrackableSelected(((List<TrackedItem>) data).get(which));
                break;
            case 6:
                UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) target;
                Spinner spinner = (Spinner) data;
                UpdateHolder holder = updateDialogFragment.holder;

                // Without an update holder the click does nothing.
                if (holder != null)
                {
                    // The URL comes from the spinner row that is currently selected, not from
                    // which.
                    DownloadItem downloadItem = (DownloadItem) spinner.getAdapter().getItem(spinner.getSelectedItemPosition());
                    BaseActivity activity2 = ((BaseActivity) holder.q_3);

                    // For a forced update the activity is finished before the download link is
                    // opened, so the user cannot go back to it; otherwise it stays open.
                    if (((AppUpdateInfo) holder.p).forceUpdate)
                    {
                        activity2.finish();
                    }
                    activity2.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadItem.url)));
                }
                break;
            case 7:
                KeyboardDialogFragment keyboardDialogFragment = (KeyboardDialogFragment) target;
                EditText editText = (EditText) data;
                String value = editText.getText().toString();

                // With empty text or no listener nothing happens: the keyboard stays up and no
                // text is delivered.
                if (keyboardDialogFragment.listener == null || TextUtils.isEmpty(value))
                    return;

                // Hides the soft keyboard before the text is passed on; a null service skips only
                // the hiding.
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                keyboardDialogFragment.listener.onTextEntered(value);
                break;
            default:
                // Any action code outside 0 to 7 lands here: which picks a department, and its
                // configuration is loaded in the background with the activity's callback receiving
                // the result.
                MainActivity activity3 = (MainActivity) target;
                List<DepartmentItem> chipItems = (ArrayList<DepartmentItem>) data;

                DepartmentItem chipItem = chipItems.get(which);
                Application application = activity3.getApplication();
                AssetGuardianCallback callback = activity3.lanviMexAction;
                new ConfigurationLoadTask(application, application, chipItem, callback, 1).execute();
                break;
        }
    }
}
