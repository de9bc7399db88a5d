/*
 * Shows the result of an asset check and, in mode 0, lets the user edit and save it. In mode 0,
 * populateView fills the location and responsible chips, conflict status, asset group, cost
 * center, old plaque number, price, nature and beneficiary date from the
 * CommandResponsibleAssetEntry, or from its asset while the command is unmodified. The save menu
 * item then validates those widgets, copies them into the command and runs an AssetInsertTask that
 * reports to saveCallback. In any other mode the same widgets show an InspectionItem read-only,
 * and a move action opens PriroLiaFragment. populateView reads the lists and the editable flag, so
 * these must be set before it runs. Picker dialogs report back through
 * AssetResultItemSelectListener, and the date picker reports back through onActivityResult.
 */
package com.jaltetec.didgah.mobileassetcollector.tracking;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.asset.Asset;
import app.asset.AssetGroup;
import app.asset.AssetInsertTask;
import app.asset.AssetNature;
import app.asset.ConflictStatus;
import app.asset.ConflictStatusItem;
import app.asset.CostCenter;
import app.asset.Location;
import app.asset.Responsible;

import lanvimex.AssetResultItemSelectListener;
import lanvimex.AssetResultPickerListener;
import lanvimex.FragmentActionHandler;

import calendar.CalendarHelper;
import calendar.GregorianCalendarHelper;

import app.coordinator.ListenerAdapter;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.ChipsAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.command.CommandResponsibleAssetEntry;

import datepicker.DatePickerDialog;

import app.calendar.CalendarType;
import app.calendar.CalendarException;
import app.calendar.Calendars;

import app.error.ServerErrorDisplay;

import inspection.InspectionItem;

import app.logging.AppLogger;

import app.picker.PersianCalendar;

import app.util.TextUtilsExt;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class AssetResultFragment extends BaseFragment implements View.OnClickListener {

    public View rootView;
    public CircularProgressIndicator progressBar;
    public View contentView;
    public ImageView conflictStatusIcon;
    public TextView conflictStatusLabel;
    public TextView conflictStatusText;
    public TokenCompleteTextView locationChips;
    public ImageButton locationConflictButton;
    public TokenCompleteTextView responsibleChips;
    public ImageButton responsibleConflictButton;
    public TextView assetGroupLabel;
    public TextView assetGroupText;
    public TextView costCenterLabel;
    public TextView costCenterText;
    public EditText oldPlaqueNumberEdit;
    public CustomEditText priceEdit;
    public TextView assetNatureText;
    public TextView beneficiaryDateLabel;
    public TextView beneficiaryDateText;
    /**
     * Set to true only at the end of populateView, once the content is visible and the progress
     * bar is hidden.
     */
    public boolean loaded;
    /**
     * Read from the "key_mode" argument. Mode 0 edits the command and shows the save item; mode 1
     * shows the inspection item and may show the move item.
     */
    public int mode;
    public InspectionItem asset;
    public CommandResponsibleAssetEntry command;
    public ArrayList locations;
    public ArrayList responsibles;
    public ArrayList assetGroups;
    public ArrayList costCenters;
    /**
     * Assigned in populateView for mode 0 and used as the row layout by the conflict status, asset
     * group and cost center dialogs.
     */
    public int dropDownLayout;
    /**
     * When false, the chips, old plaque number and price cannot take focus, and the group, cost
     * center and date fields get no click listeners.
     */
    public boolean editable;
    public int locationIndex = 0;
    public int responsibleIndex = 0;
    public final ServerErrorDisplay formState = new ServerErrorDisplay();

    /**
     * Passed to AssetInsertTask in two argument positions, so the save result comes back through
     * this adapter.
     */
    public final ListenerAdapter saveCallback = new ListenerAdapter(11,this);

    public ArrayList conflictStatuses;
    /**
     * The status that will be saved. Save is refused while this is null.
     */
    public ConflictStatusItem conflictStatus;
    /**
     * Set when the asset's recorded location differs from the command's location. Together with
     * responsibleConflict, this picks the default conflict status.
     */
    public boolean locationConflict;
    public boolean responsibleConflict;
    /**
     * Cached on the first search of conflictStatuses, so later populateView calls reuse the found
     * item instead of scanning again.
     */
    public ConflictStatusItem movingConflictStatus;
    public ConflictStatusItem withoutConflictStatus;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps rootView, contentView and the bound widget fields across
        // configuration changes, which onCreateView and onViewCreated rely on to skip re-inflating
        // and re-binding.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_asset_result, menu);

        MenuItem saveMI = menu.findItem(R.id.menu_fragment_asset_result__item_save);
        // Save is offered only while editing a command.
        saveMI.setVisible(this.mode == 0);

        MenuItem moveMI = menu.findItem(R.id.menu_fragment_asset_result__item_move_asset);
        // Move is offered only in mode 1, and only when the inspection item is flagged.
        moveMI.setVisible(this.mode == 1 && this.asset != null && this.asset.flagged);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained instance returns its existing root view, so entered values and bound widgets
        // are kept.
        if (this.rootView == null)
            this.rootView = inflater.inflate(R.layout.fragment_asset_result, container, false);

        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden for every menu item, including ones handed on to the superclass.
        TextUtilsExt.hideKeyboard(this.getActivity());

        if (item.getItemId() == R.id.menu_fragment_asset_result__item_save) {
            if (this.getActivity() == null || this.getActivity() == null)
                return true;

            // Both chip fields are limited to one token in populateView, so the first token is the
            // user's only choice. A conflict status is also required before saving.
            if (this.locationChips.getTokens().isEmpty() || this.responsibleChips.getTokens().isEmpty() || conflictStatus == null) {
                Toast.makeText(this.getActivity(), R.string.fragment_asset_result_error_empty_fields, Toast.LENGTH_SHORT).show();
                return true;
            }

            command.location = (Location) this.locationChips.getTokens().get(0);
            command.responsible = (Responsible) this.responsibleChips.getTokens().get(0);
            command.oldPlaqueNumber = this.oldPlaqueNumberEdit.getText().toString();

            // The price must read back unchanged as a whole number. For example, "1200" parses to
            // 1200 and String.valueOf gives "1200", so it is accepted. "12.5" becomes 12, and
            // "1,200" in a grouping locale becomes 1200, which gives "12" and "1200"; these differ
            // from the input, so both are rejected.
            if (!TextUtils.isEmpty(priceEdit.getStringText())) {
                try {
                    Number num = NumberFormat.getInstance().parse(priceEdit.getStringText());
                    if (num != null) {
                        this.command.price = num.longValue();
                    }
                    if (num == null || !String.valueOf(this.command.price).equals(priceEdit.getStringText())) {
                        Toast.makeText(this.getActivity(), R.string.fragment_asset_result_error_invalid_price,
                                Toast.LENGTH_SHORT).show();

                        return true;
                    }
                } catch (ParseException e) {
                    Toast.makeText(this.getActivity(), R.string.fragment_asset_result_error_invalid_price, Toast.LENGTH_SHORT).show();
                    return true;
                }
            } else {
                // An empty price field is saved as 0.
                this.command.price = 0;
            }

            // These fields are not edited on this screen, so they are copied from the command's
            // asset and from the chosen responsible before the insert.
            this.command.originalPlaqueNumber = this.command.asset.originalPlaqueNumber;
            this.command.responsibleType = this.command.responsible.type;
            this.command.nature = this.command.asset.nature;
            this.command.conflictStatus = conflictStatus;

            // The task receives the application both as BaseApplication and as Application. The
            // cast requires the host's application to be a BaseApplication.
            Application application = this.getActivity().getApplication();
            AssetInsertTask insertAsync = new AssetInsertTask(this.command,
                    (BaseApplication) application,
                    this.saveCallback,
                    application,
                    this.saveCallback
            );

            insertAsync.execute();
            return true;
        } else if (item.getItemId() == R.id.menu_fragment_asset_result__item_move_asset) {
            Fragment priroLiaFragment = new PriroLiaFragment();
            Bundle bundle = new Bundle();
            // The move screen receives the same inspection item under "key_asset".
            bundle.putSerializable("key_asset", this.asset);
            priroLiaFragment.setArguments(bundle);

            FragmentManager fm = this.requireActivity().getSupportFragmentManager();
            FragmentTransaction trans = fm.beginTransaction();
            // Replaces this fragment in the host's content container, and the tag allows the move
            // screen to be found later.
            trans.replace(R.id.activity_asset_result__content, priroLiaFragment, "tag_moving_asset_fragment");
            // add the transaction to the back stack without a name
            trans.addToBackStack(null);
            // Because the transaction is on the back stack, pressing back returns to this
            // fragment. Its retained root view keeps its state.
            trans.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // On recreation the retained instance already holds its views and arguments, so they are
        // read only once per instance (a new one also when restored after the process was killed).
        if (this.contentView == null) {
            this.contentView = view.findViewById(R.id.fragment_asset_result__view_content);
            conflictStatusIcon = this.contentView.findViewById(R.id.fragment_asset_result__image_view_conflict_status);
            conflictStatusLabel = this.contentView.findViewById(R.id.fragment_asset_result__text_view_conflict_status_label);
            conflictStatusText = this.contentView.findViewById(R.id.fragment_asset_result__text_view_conflict_status);
            this.locationChips = this.contentView.findViewById(R.id.fragment_asset_result__chips_location);
            this.locationConflictButton = this.contentView.findViewById(R.id.fragment_asset_result__button_location_conflict);
            this.responsibleChips = this.contentView.findViewById(R.id.fragment_asset_result__chips_responsible);
            this.responsibleConflictButton = this.contentView.findViewById(R.id.fragment_asset_result__button_responsible_conflict);
            this.assetGroupLabel = this.contentView.findViewById(R.id.fragment_asset_result__text_view_asset_group_label);
            this.assetGroupText = this.contentView.findViewById(R.id.fragment_asset_result__text_view_asset_group);
            this.costCenterLabel = this.contentView.findViewById(R.id.fragment_asset_result__text_view_cost_center_label);
            this.costCenterText = this.contentView.findViewById(R.id.fragment_asset_result__text_view_cost_center);
            this.oldPlaqueNumberEdit = this.contentView.findViewById(R.id.fragment_asset_result__edit_text_old_plaque_number);
            this.priceEdit = this.contentView.findViewById(R.id.fragment_asset_result__edit_text_price);
            this.assetNatureText = this.contentView.findViewById(R.id.fragment_asset_result__text_view_asset_nature);
            this.beneficiaryDateLabel = this.contentView.findViewById(R.id.fragment_asset_result__text_view_beneficiary_date_label);
            this.beneficiaryDateText = this.contentView.findViewById(R.id.fragment_asset_result__text_view_beneficiary_date);
            // The progress bar is looked up in the root view, not inside contentView.
            this.progressBar = view.findViewById(R.id.fragment_asset_result__progress_bar);

            // Without arguments, mode stays 0 and asset and command stay null.
            if (this.getArguments() != null) {
                this.mode = this.getArguments().getInt("key_mode");
                this.asset = (InspectionItem) this.getArguments().getSerializable("key_asset");
                this.command = (CommandResponsibleAssetEntry) this.getArguments().getSerializable("key_command_Responsible_asset");
            }
        }

        // The inspection item takes precedence for the title. Otherwise the command's plaque
        // number and item title (model.code, as the asset queries fill it) are used.
        if (this.asset != null) {
            this.setActionBarTitles(this.asset.name, this.asset.label);
        } else if (this.command != null) {
            this.setActionBarTitles(this.command.asset.originalPlaqueNumber, this.command.asset.model.code);
        }
    }

    @Override
    public final void onClick(View view) {
        // The label and the value both open the same picker.
        if (view.getId() == R.id.fragment_asset_result__text_view_conflict_status_label ||
                view.getId() == R.id.fragment_asset_result__text_view_conflict_status) {
            if (this.getActivity() != null) {
                TextUtilsExt.hideKeyboard(this.getActivity());

                AlertDialog.Builder AD = new AlertDialog.Builder(this.getActivity());
                // Rows use dropDownLayout with android.R.id.text1 as the text view.
                ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), this.dropDownLayout, android.R.id.text1, conflictStatuses);
                // The checked row is the current status's position. When conflictStatus is not in
                // the list, indexOf gives -1 and no row is checked.
                AD.setSingleChoiceItems(adapter, conflictStatuses.indexOf(conflictStatus), new AssetResultItemSelectListener(this, 0));

                AD.show();
            }
        } else if (view.getId() == R.id.fragment_asset_result__text_view_asset_group_label ||
                view.getId() == R.id.fragment_asset_result__text_view_asset_group) {
            if (this.getActivity() != null) {
                TextUtilsExt.hideKeyboard(this.getActivity());

                AlertDialog.Builder AD = new AlertDialog.Builder(this.getActivity());
                ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), this.dropDownLayout, this.assetGroups);
                // The pre-checked row comes from the same lookup that populateView used to fill
                // the group field.
                AD.setSingleChoiceItems(adapter, this.getAssetGroupIndex(), new AssetResultItemSelectListener(this, 2));

                AD.show();
            }
        } else if (view.getId() == R.id.fragment_asset_result__text_view_cost_center_label ||
                view.getId() == R.id.fragment_asset_result__text_view_cost_center) {
            if (this.getActivity() != null) {
                TextUtilsExt.hideKeyboard(this.getActivity());

                AlertDialog.Builder AD = new AlertDialog.Builder(this.getActivity());
                ArrayAdapter adapter = new ArrayAdapter(this.getActivity(), this.dropDownLayout, this.costCenters);
                // The pre-checked cost center follows the command's cost center, then the asset's,
                // then the first entry.
                AD.setSingleChoiceItems(adapter, this.getCostCenterIndex(), new AssetResultItemSelectListener(this, 1));

                AD.show();
            }
        } else if (view.getId() == R.id.fragment_asset_result__text_view_beneficiary_date_label ||
                view.getId() == R.id.fragment_asset_result__text_view_beneficiary_date) {
            if (this.getActivity() != null) {
                TextUtilsExt.hideKeyboard(this.getActivity());

                CalendarHelper calendarHelper;

                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                int year;
                int month;
                int day;
                // The start date is the command's date if set, else the asset's date, else today.
                // A value of 0 or less counts as unset.
                if (this.command.beneficiaryDate > 0) {
                    cal.setTimeInMillis(this.command.beneficiaryDate);
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                } else if (this.command.asset.beneficiaryDate > 0) {
                    cal.setTimeInMillis(this.command.asset.beneficiaryDate);
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                } else {
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH);
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }

                // calendarType selects which calendar the picker shows: Persian for JALALI,
                // Gregorian otherwise.
                if (this.calendarType == CalendarType.JALALI) {
                    calendarHelper = new PersianCalendar();
                } else {
                    calendarHelper = new GregorianCalendarHelper();
                }

                DatePickerDialog datePicker = new DatePickerDialog();

                // The target fragment lets the picker deliver the chosen date to onActivityResult
                // here.
                datePicker.setTargetFragment(this, 0);
                datePicker.calendarClassName = calendarHelper.getClass().getName();
                datePicker.calendarHelper = calendarHelper;
                datePicker.theme = 1;
                // Only year, month and day are copied. The time of day stays at the current time.
                Calendar cl = Calendar.getInstance();
                cl.set(Calendar.YEAR, year);
                cl.set(Calendar.MONTH, month);
                cl.set(Calendar.DAY_OF_MONTH, day);
                // The date is converted into the helper's own calendar form, so a JALALI picker
                // opens on the matching Persian day.
                datePicker.initialDate = datePicker.calendarHelper.fromCalendar(cl);
                datePicker.autoDismiss = true;

                datePicker.show(this.getActivity().getSupportFragmentManager(), "DatePickerDialog");

                datePicker.positiveButtonText = this.getString(R.string.dialog_date_picker__button_positive);
                datePicker.negativeButtonText = this.getString(R.string.dialog_date_picker__button_negative);
            }
        }
    }

    /** The day picked in the beneficiary date picker becomes the command's date. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date is taken only on RESULT_OK with the extra present, so the default value of 0 is
        // never stored.
        if (resultCode == android.app.Activity.RESULT_OK && data != null && data.hasExtra(DatePickerDialog.EXTRA_DATE)) {
            this.command.beneficiaryDate = data.getLongExtra(DatePickerDialog.EXTRA_DATE, 0);
            // false is passed because the click listeners were already added when the field was
            // made editable.
            setupBeneficiaryDate(false, this.command.beneficiaryDate);
        }
    }

    /**
     * Returns the list position of the command's group, else the asset's group, else 0. A rowId of
     * 0 or less counts as unset. A group that is not in assetGroups also gives 0.
     */
    public final int getAssetGroupIndex() {
        if (this.command.assetGroup != null && this.command.assetGroup.rowId > 0)
            return Math.max(0, this.assetGroups.indexOf(this.command.assetGroup));
        else if (this.command.asset.assetGroup != null && this.command.asset.assetGroup.rowId > 0)
            return Math.max(0, this.assetGroups.indexOf(this.command.asset.assetGroup));
        else
            return 0;
    }

    /**
     * Works like getAssetGroupIndex but for costCenters. For example, if the command's cost center
     * has rowId 0 and the asset's is at position 3, the result is 3. If the asset's is not in the
     * list, indexOf gives -1 and max turns it into 0.
     */
    public final int getCostCenterIndex() {
        if (this.command.costCenter != null && this.command.costCenter.rowId > 0)
            return Math.max(0, this.costCenters.indexOf(this.command.costCenter));
        else if (this.command.asset.costCenter != null && this.command.asset.costCenter.rowId > 0)
            return Math.max(0, this.costCenters.indexOf(this.command.asset.costCenter));
        else
            return 0;
    }

    public final void setupBeneficiaryDate(boolean modifiable, long updatedTime) {
        // A time of 0 or less leaves the text unchanged.
        if (updatedTime > 0) {
            try {
                this.beneficiaryDateText.setText(Calendars.forType(this.calendarType).format(updatedTime, TimeZone.getDefault()));
            } catch (CalendarException e) {
                AppLogger.getInstance().logError("AssetResultFragment.setupBeneficiaryDate()", e);
            }
        }

        // This only adds listeners. Passing false never removes ones added earlier.
        if (modifiable) {
            this.beneficiaryDateLabel.setOnClickListener(this);
            this.beneficiaryDateText.setOnClickListener(this);
        }
    }

    /**
     * Note the parameter order: subtitle comes first. The title goes to the activity and the
     * subtitle to the action bar. The cast requires an AppCompatActivity host.
     */
    public final void setActionBarTitles(String subtitle, String title) {
        if (this.getActivity() != null) {
            this.getActivity().setTitle(title);
            AppCompatActivity activity = (AppCompatActivity) this.getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null)
                actionBar.setSubtitle(subtitle);
        }
    }

    public final void populateView() {
        // Nothing is filled in while detached. loaded stays false, and the progress bar keeps
        // showing.
        if (this.getActivity() == null)
            return;

        if (this.mode == 0) {
            this.dropDownLayout = R.layout.select_dialog_singlechoice_material;

            Asset asset = this.command.asset;

            this.setActionBarTitles(asset.originalPlaqueNumber, asset.model.code);

            this.conflictStatusLabel.setOnClickListener(this);
            this.conflictStatusText.setOnClickListener(this);

            // Limiting each chip field to one token is what lets save read token 0 as the choice.
            this.locationChips.setTokenLimit(1);
            this.locationChips.setAdapter(new ChipsAdapter(this.locationChips.getContext(), this.locations, false));
            // A location is shown, and a conflict flagged, only when the asset has a location on
            // record.
            if (this.command.asset.location != null) {
                if (this.command.location != null)
                    this.locationChips.addToken((ChipItem) this.locations.get(this.locations.indexOf(this.command.location)));
                // A conflict is any difference from the asset's location, including a null command
                // location, since equals(null) is false. In that case the conflict button is shown
                // and the flag picks the default status below.
                if (!this.command.asset.location.equals(this.command.location)) {
                    this.locationConflictButton.setVisibility(View.VISIBLE);
                    this.locationConflict = true;

                    // The conflict button gets AssetResultPickerListener.
                    this.locationConflictButton.setOnClickListener(new AssetResultPickerListener(this, 1));
                }
            }
            if (!this.editable)
                this.locationChips.setFocusable(false);
            this.locationChips.setTokenListener(new FragmentActionHandler(this, 0));

            this.responsibleChips.setTokenLimit(1);
            this.responsibleChips.setAdapter(new ChipsAdapter(this.responsibleChips.getContext(), this.responsibles, false));
            if (this.command.asset.responsible != null) {
                if (this.command.responsible != null)
                    this.responsibleChips.addToken((ChipItem) this.responsibles.get(this.responsibles.indexOf(this.command.responsible)));
                // This is the same rule as for location: a responsible that differs from the
                // asset's record shows the conflict button and sets responsibleConflict.
                if (!this.command.asset.responsible.equals(this.command.responsible)) {
                    this.responsibleConflictButton.setVisibility(View.VISIBLE);
                    this.responsibleConflict = true;

                    this.responsibleConflictButton.setOnClickListener(new AssetResultPickerListener(this, 0));
                }
            }
            if (!this.editable)
                this.responsibleChips.setFocusable(false);
            this.responsibleChips.setTokenListener(new FragmentActionHandler(this, 1));

            if (!TextUtilsExt.isEmpty(conflictStatuses)) {
                // A modified command keeps its own saved status. Otherwise the default is the
                // MOVING status if either field conflicts, or else the WITHOUT_CONFLICTION status.
                if (this.command.isModified()) {
                    conflictStatus = this.command.conflictStatus;
                    conflictStatusText.setText(((ConflictStatusItem) conflictStatuses
                            .get(conflictStatuses.indexOf(conflictStatus))).title);
                } else {
                    if (locationConflict || responsibleConflict) {
                        if (movingConflictStatus == null) {
                            for (Object item : conflictStatuses) {
                                if (((ConflictStatusItem) item).status == ConflictStatus.MOVING) {
                                    movingConflictStatus = (ConflictStatusItem) item;
                                    break;
                                }
                            }
                        }
                        // If no MOVING status exists, this stays null and the user must pick a
                        // status before saving.
                        conflictStatus = movingConflictStatus;
                        conflictStatusText.setText(conflictStatus != null ? conflictStatus.title : "");
                    } else {
                        if (withoutConflictStatus == null) {
                            for (Object item : conflictStatuses) {
                                if (((ConflictStatusItem) item).status == ConflictStatus.WITHOUT_CONFLICTION) {
                                    withoutConflictStatus = (ConflictStatusItem) item;
                                    break;
                                }
                            }
                        }
                        conflictStatus = withoutConflictStatus;
                        if (conflictStatus == null)
                            conflictStatus = (ConflictStatusItem) conflictStatuses.get(0);
                        conflictStatusText.setText(conflictStatus != null ? conflictStatus.title : "");
                    }
                }
            }

            // The resolved group is written back into the command, so save sends it even if the
            // picker is never opened. Position 0 is used when nothing matches, which needs a
            // non-empty assetGroups.
            this.command.assetGroup = (AssetGroup) this.assetGroups.get(this.getAssetGroupIndex());
            this.assetGroupText.setText(((AssetGroup) this.assetGroups.get(this.getAssetGroupIndex())).title);
            if (this.editable) {
                this.assetGroupLabel.setOnClickListener(this);
                this.assetGroupText.setOnClickListener(this);
            }

            // This does the same for the cost center and needs a non-empty costCenters.
            this.command.costCenter = (CostCenter) this.costCenters.get(this.getCostCenterIndex());
            this.costCenterText.setText(((CostCenter) this.costCenters.get(this.getCostCenterIndex())).title);
            if (this.editable) {
                this.costCenterLabel.setOnClickListener(this);
                this.costCenterText.setOnClickListener(this);
            }

            {
                // An unmodified command starts from the asset's values; a modified one shows what
                // was entered before.
                String str = !command.isModified() ? this.command.asset.oldPlaqueNumber : this.command.oldPlaqueNumber;
                this.oldPlaqueNumberEdit.setText(str);
                this.oldPlaqueNumberEdit.setFocusable(this.editable);

                long price = !command.isModified() ? this.command.asset.price : this.command.price;
                // Locale.US formats the price as plain digits without grouping, for example 1200
                // becomes "1200", which is the form the save check accepts unchanged.
                this.priceEdit.setText(String.format(Locale.US, "%d", price));
                this.priceEdit.setFocusable(this.editable);

                if (this.getActivity() != null) {
                    // The nature is looked up by ordinal: the command's nature when modified and
                    // set, else the asset's, else the first AssetNature.
                    AssetNature[] AN = AssetNature.values();
                    int i = this.command.isModified() && this.command.nature != null ? this.command.nature.ordinal() :
                            this.command.asset.nature != null ? this.command.asset.nature.ordinal() : 0;

                    CharSequence s = AN[i].getName(this.getActivity());
                    this.assetNatureText.setText(s);
                }

                // An unmodified command takes the asset's date, so the picker and the save start
                // from it.
                if (!this.command.isModified())
                    this.command.beneficiaryDate = this.command.asset.beneficiaryDate;

                setupBeneficiaryDate(this.editable, this.command.beneficiaryDate);
            }
        } else {
            // The same widgets are reused to show the inspection item's fields. The conflict row
            // is hidden, and the chips are made non-focusable below.
            this.setActionBarTitles(this.asset.name, this.asset.label);

            this.conflictStatusIcon.setVisibility(View.GONE);
            this.conflictStatusLabel.setVisibility(View.GONE);
            this.conflictStatusText.setVisibility(View.GONE);

            this.locationChips.setText(this.asset.type != null ? this.asset.type.title : null);
            this.responsibleChips.setText(this.asset.category != null ? this.asset.category.title : null);

            this.assetGroupText.setText(this.asset.title);

            this.costCenterText.setText(this.asset.status != null ? this.asset.status.title : null);
            this.oldPlaqueNumberEdit.setText(this.asset.description);
            this.oldPlaqueNumberEdit.setFocusable(this.editable);

            this.priceEdit.setText(String.format(Locale.US, "%d", this.asset.createdTime));
            this.priceEdit.setFocusable(this.editable);

            this.assetNatureText.setText(this.asset.location.getName(this.getActivity()));
            // false is passed, so the date here cannot be changed.
            setupBeneficiaryDate(false, this.asset.updatedTime);
            locationChips.setFocusable(false);
            responsibleChips.setFocusable(false);
        }
        // The content is revealed only after every field is filled.
        this.contentView.setVisibility(View.VISIBLE);
        this.progressBar.hide();
        this.loaded = true;
    }
}
