/*
 * Shows two import buttons and, during an import, a scroll view of labelled circular progress
 * bars, one per ExportDataType. onViewCreated binds views, resets the state a retained instance
 * keeps, and runs initViews unless told to wait; initViews fills progressBars and wires the
 * buttons once per view. A file picked under request code 1 is opened in onActivityResult as a
 * LocalZipAssetLoader and wrapped in a TaskRunnable for startProgress, which zeroes the bars and
 * runs it once the progress view has faded in. checkSignIn, when SettingsHelper has no account,
 * runs a ResponseHandler and swaps the buttons for the spinner.
 */
package lanvimex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.compat.CompatWrapper;
import app.configuration.ResponseHandler;
import app.error.ServerErrorDisplay;
import app.export.ExportDataType;
import app.export.FileReadException;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import app.export.LocalZipAssetLoader;
import app.export.NotZipException;
import app.logging.AppLogger;
import app.tasks.TaskRunnable;

import com.jaltetec.didgah.finishcircularprogressbar.FinishCircularProgressBar;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.settings.SettingsHelper;

import java.util.HashMap;

/**
 * A {@link Fragment} used to start an import operation.<br>
 * This fragment contains two start buttons, for offline and online importing, and shows the
 * progress of the import.
 */
public class ImportFragment extends Fragment
{
    /**
     * View references are rebound in each onViewCreated, so they point only at the current view.
     */
    public Button onlineImportButton;
    public Button offlineImportButton;
    public CircularProgressIndicator progressIndicator;
    public View importContainer;
    public ScrollView progressScrollView;

    /**
     * Pixel height derived in initViews; of its two assignments there, the later half-height one
     * is the value that remains.
     */
    public int itemHeight;

    /**
     * Guards initViews so the rows are registered once per view; onViewCreated and checkSignIn
     * clear it so a later initViews call rebuilds.
     */
    public boolean initialized;
    /**
     * Set by startProgress; cleared when the chosen file cannot be read or is not a zip.
     */
    public boolean importing;

    /**
     * Reset to 0 with each new view.
     */
    public int scrollOffset;

    /**
     * Stays null, or keeps an earlier activity, when the current host activity is not a
     * MainActivity, because onViewCreated only ever assigns it.
     */
    public MainActivity callback;
    public final ServerErrorDisplay importHelper = new ServerErrorDisplay();
    public final CommandCallback resultHandler = new CommandCallback(this, 1);

    /**
     * Maps each import data type to its row's progress bar; initViews adds eleven entries, and
     * putting an existing key replaces the old bar rather than adding one.
     */
    public final HashMap<ExportDataType, FinishCircularProgressBar> progressBars = new HashMap<>();
    /**
     * Cleared by both onViewCreated and startProgress.
     */
    public boolean progressVisible;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, across activity recreation; the view is still
        // rebuilt, which is why onViewCreated resets the view-related state.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        importContainer = view.findViewById(R.id.fragment_main__view_import_container);

        progressIndicator = view.findViewById(R.id.fragment_main__progress_bar);

        onlineImportButton = view.findViewById(R.id.fragment_main__button_import_online);
        offlineImportButton = view.findViewById(R.id.fragment_main__button_import_offline);

        progressScrollView = view.findViewById(R.id.fragment_main__scroll_view_progress);
        // A retained instance arrives here with the previous view's flags and bar references, so
        // they are reset first; without clearing progressBars, a deferred initViews would leave
        // startProgress touching bars of a discarded view.
        initialized = false;
        progressVisible = false;
        importing = false;
        progressBars.clear();
        scrollOffset = 0;
        // Posted so MainRefreshRunnable runs later on the UI thread, once the scroll view is
        // attached.
        progressScrollView.post(new MainRefreshRunnable(this, 0));

        // Passing key_wait_for_init as true defers setup to a later initViews call, and until then
        // the buttons have no listeners; no arguments, or false, sets up at once.
        if (getArguments() == null || !getArguments().getBoolean("key_wait_for_init", false))
        {
            initViews();
        }

        requireActivity().setTitle(R.string.fragment_command__title);

        // Set callback if activity implements it
        if (getActivity() instanceof MainActivity)
        {
            callback = (MainActivity) getActivity();
        }
    }

    /**
     * Registers every progress row, wires both buttons and reveals the button container. Returns
     * at once when detached or already initialized, so repeated calls do nothing until initialized
     * is cleared.
     */
    public void initViews()
    {
        if (getActivity() == null || initialized)
        {
            return;
        }

        if (getActivity() != null)
        {
            TypedValue typedValue = new TypedValue();

            if (getActivity() != null)
            {
                // Resolves the theme's list item height and converts it to pixels; getDimension
                // gives a float that the cast truncates.
                getActivity().getTheme().resolveAttribute(
                        android.R.attr.listPreferredItemHeight, typedValue, true);
                itemHeight = (int) typedValue.getDimension(getResources().getDisplayMetrics());
            }

            // Import progress
            View baseInfoConflictStatusView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_conflict_status);
            // Every row reuses the same child ids, so the title and bar are looked up inside that
            // row's own view rather than in the whole layout.
            TextView conflictStatusTitle = baseInfoConflictStatusView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar conflictStatusProgressBar =
                    baseInfoConflictStatusView.findViewById(
                            R.id.list_item_progress__finish_circular_progress_bar_progress);
            conflictStatusTitle.setText(R.string.fragment_main__base_information_progress_conflict_status);
            // startProgress reaches this bar only through its entry here, keyed by the data type
            // the row shows.
            progressBars.put(ExportDataType.ConflictStatus, conflictStatusProgressBar);

            View baseInfoAssetGroupView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_asset_group);
            TextView assetGroupTitle = baseInfoAssetGroupView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar assetGroupProgressBar =
                    baseInfoAssetGroupView.findViewById(
                            R.id.list_item_progress__finish_circular_progress_bar_progress);
            assetGroupTitle.setText(R.string.fragment_main__base_information_progress_asset_group);
            progressBars.put(ExportDataType.AssetGroup, assetGroupProgressBar);

            View baseInfoItemView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_item);
            TextView itemTitle = baseInfoItemView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar itemProgressBar = baseInfoItemView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            itemTitle.setText(R.string.fragment_main__base_information_progress_item);
            progressBars.put(ExportDataType.Item, itemProgressBar);

            View baseInfoAssetGuardianView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_asset_guardian);
            TextView assetGuardianTitle = baseInfoAssetGuardianView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar assetGuardianProgressBar =
                    baseInfoAssetGuardianView.findViewById(
                            R.id.list_item_progress__finish_circular_progress_bar_progress);
            assetGuardianTitle.setText(R.string.fragment_main__base_information_progress_asset_guardian);
            progressBars.put(ExportDataType.AssetGuardian, assetGuardianProgressBar);

            View baseInfoCostCenterView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_cost_center);
            TextView costCenterTitle = baseInfoCostCenterView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar costCenterProgressBar = baseInfoCostCenterView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            costCenterTitle.setText(R.string.fragment_main__base_information_progress_cost_center);
            progressBars.put(ExportDataType.CostCenter, costCenterProgressBar);

            View baseInfoLocationView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_location);
            TextView locationTitle = baseInfoLocationView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar locationProgressBar = baseInfoLocationView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            locationTitle.setText(R.string.fragment_main__base_information_progress_location);
            progressBars.put(ExportDataType.Location, locationProgressBar);

            View baseInfoResponsibleView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_responsible);
            TextView responsibleTitle = baseInfoResponsibleView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar responsibleProgressBar = baseInfoResponsibleView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            responsibleTitle.setText(R.string.fragment_main__base_information_progress_responsible);
            progressBars.put(ExportDataType.Responsible, responsibleProgressBar);

            View baseInfoAssetView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_asset);
            TextView assetTitle = baseInfoAssetView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar assetProgressBar = baseInfoAssetView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            assetTitle.setText(R.string.fragment_main__base_information_progress_asset);
            progressBars.put(ExportDataType.Asset, assetProgressBar);

            View commandInfoLocationView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__command_information_location);
            TextView commandLocationTitle = commandInfoLocationView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar commandLocationProgressBar =
                    commandInfoLocationView.findViewById(
                            R.id.list_item_progress__finish_circular_progress_bar_progress);
            commandLocationTitle.setText(R.string.fragment_main__command_information_progress_location);
            progressBars.put(ExportDataType.CommandLocation, commandLocationProgressBar);

            View commandInfoResponsibleView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__command_information_responsible);
            TextView commandResponsibleTitle = commandInfoResponsibleView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar commandResponsibleProgressBar =
                    commandInfoResponsibleView.findViewById(
                            R.id.list_item_progress__finish_circular_progress_bar_progress);
            commandResponsibleTitle.setText(R.string.fragment_main__command_information_progress_responsible);
            progressBars.put(ExportDataType.CommandResponsible, commandResponsibleProgressBar);

            View commandInfoAssetView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__command_information_asset);
            TextView commandAssetTitle = commandInfoAssetView.findViewById(
                    R.id.list_item_progress__text_view_title);
            FinishCircularProgressBar commandAssetProgressBar = commandInfoAssetView.findViewById(
                    R.id.list_item_progress__finish_circular_progress_bar_progress);
            commandAssetTitle.setText(R.string.fragment_main__command_information_progress_asset);
            // The command asset row is keyed by CommandResponsibleAsset.
            progressBars.put(ExportDataType.CommandResponsibleAsset, commandAssetProgressBar);

            // Section headers carry only a title and no bar, so they are not added to
            // progressBars.
            View baseInfoHeaderView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__base_information_header);
            TextView baseInfoTitle = baseInfoHeaderView.findViewById(
                    R.id.list_item_progress_header__text_view_title);
            baseInfoTitle.setText(R.string.fragment_main__base_information_progress_title);

            View commandInfoHeaderView = progressScrollView.findViewById(
                    R.id.fragment_main_import_progress__command_information_header);
            TextView commandInfoTitle = commandInfoHeaderView.findViewById(
                    R.id.list_item_progress_header__text_view_title);
            commandInfoTitle.setText(R.string.fragment_main__command_information_progress_title);

            // Starts every registered bar empty.
            for (FinishCircularProgressBar progressBar : progressBars.values())
            {
                progressBar.setProgress(0.0f);
            }
        }

        if (getActivity() != null)
        {
            // Reads listPreferredItemHeight from the barcode fragment's attribute on the
            // activity's theme.
            TypedArray a = getActivity().obtainStyledAttributes(
                    new TypedValue().data,
                    new int[]{com.jaltetec.didgah.barcodefragment.R.attr.listPreferredItemHeight});
            // Half the height in whole pixels replaces the value computed above: 64 px gives 32,
            // 63 gives 31 by integer division, and an unresolved attribute gives 0.
            itemHeight = a.getDimensionPixelSize(0, 0) / 2;
            // The TypedArray must be recycled after use and not read afterwards.
            a.recycle();
        }

        // One listener class serves both buttons; mode 0 marks the online button and 1 the offline
        // one.
        onlineImportButton.setOnClickListener(
                new MainSelectFileClickListener(this, 0));
        offlineImportButton.setOnClickListener(
                new MainSelectFileClickListener(this, 1));

        // Swaps the loading spinner for the buttons; checkSignIn does the reverse.
        progressIndicator.hide();
        importContainer.setVisibility(View.VISIBLE);

        // Set last, so the early return above never marks a half-built view as ready.
        initialized = true;
    }

    // region -- IMPORT OPERATION --

    /**
     * Callback used to receive the selected file from the file selector.
     *
     * @param requestCode Request code which was passed to the file selector to identify
     *                    who is asking for file selection.
     * @param resultCode  Result code of selection operation.
     * @param data        Selected file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed selections are dropped without any message.
        if (resultCode == Activity.RESULT_OK)
        {
            // Only request code 1 is handled; any other code is ignored.
            if (requestCode == 1)
            {
                // A result with no Intent or no Uri is logged as a warning and reported by toast.
                if (data != null && data.getData() != null)
                {
                    Uri selectedFileUri = data.getData();

                    LocalZipAssetLoader assetLoader;
                    try
                    {
                        // If the fragment has been detached meanwhile, the result is dropped and
                        // no import starts.
                        if (getActivity() != null)
                        {
                            assetLoader =
                                    new LocalZipAssetLoader(getActivity(), selectedFileUri);
                        }
                        else
                        {
                            return;
                        }
                    }
                    catch (FileReadException e)
                    {
                        // A detached fragment returns here without clearing importing or showing a
                        // toast.
                        if (getActivity() == null)
                        {
                            return;
                        }

                        importing = false;
                        // Read failures and non-zip files are logged under the same tag and told
                        // apart only by the toast text.
                        AppLogger.getInstance().logError("MainFragment" + "." +
                                "importCommandOffline()", e);
                        Toast.makeText(getActivity(),
                                R.string.fragment_main__error_read_file,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    catch (NotZipException e)
                    {
                        if (getActivity() == null)
                        {
                            return;
                        }

                        importing = false;
                        AppLogger.getInstance().logError("MainFragment" + "." +
                                "importCommandOffline()", e);
                        Toast.makeText(getActivity(),
                                R.string.fragment_main__error_import_invalid_file_type,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Reached only when the loader was built; the import task runs after the
                    // progress view has faded in.
                    startProgress(new TaskRunnable(15, this, assetLoader));
                }
                else
                {
                    AppLogger.getInstance().logWarning(
                            "MainFragment.onActivityResult()",
                            "result is null.");
                    Toast.makeText(getActivity(),
                            R.string.fragment_main__error_no_importable_file,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Marks the import as running, resets the bars and fades the progress view in, then runs
     * callback. Only bars registered by initViews are reset; with an empty map that step does
     * nothing.
     */
    public void startProgress(Runnable callback)
    {
        importing = true;
        progressVisible = false;
        for (FinishCircularProgressBar progressBar : progressBars.values())
        {
            progressBar.setProgress(0f);
        }

        // The view is made visible before the alpha animation so the fade can be seen.
        progressScrollView.setVisibility(View.VISIBLE);
        // callback runs as the animation's end action, on the UI thread, after the fade to full
        // opacity finishes.
        progressScrollView.animate().alpha(1).withEndAction(callback).start();
    }

    /**
     * Returns true only when SettingsHelper has an account. Returns false when detached, or when
     * no account is stored, in which case a ResponseHandler is executed and the view goes back to
     * its loading state.
     */
    public boolean checkSignIn()
    {
        if (getActivity() == null)
        {
            return false;
        }

        // Throws ClassCastException if the host activity is not a MainActivity.
        MainActivity activity = (MainActivity) getActivity();

        if (SettingsHelper.getAccount(activity) == null)
        {
            Application application = activity.getApplication();
            CompatWrapper wrapper = new CompatWrapper(19, activity);
            ResponseHandler handler = new ResponseHandler(application, wrapper, application, 0);
            handler.execute();

            // Shows the spinner and hides the buttons, the reverse of the end of initViews.
            progressIndicator.setVisibility(View.VISIBLE);
            importContainer.setVisibility(View.INVISIBLE);

            // Cleared so the next initViews call, which otherwise returns early, runs again and
            // restores the buttons.
            initialized = false;

            return false;
        }

        return true;
    }

    // endregion

}
