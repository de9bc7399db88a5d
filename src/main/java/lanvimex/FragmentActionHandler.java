/*
 * Reacts to chip selection and clearing for one of three fragments, chosen by mode. Modes 0 and 1
 * record which candidate location or responsible an AssetResultFragment's chip matches, and mode 2
 * enables or disables the select button of SelectInspectionInitialDataFragment. For modes 0 and 1
 * the match is stored as an index into the two-item list that AssetResultPickerListener builds. A
 * conflict flag is updated only while the fragment's conflict status is unset, WITHOUT_CONFLICTION
 * or MOVING.
 */
package lanvimex;

import androidx.fragment.app.Fragment;

import app.asset.ConflictStatus;
import app.asset.ConflictStatusItem;
import app.text.TextWatcherBase;

import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.mobileassetcollector.inspection.SelectInspectionInitialDataFragment;
import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

public final class FragmentActionHandler extends TextWatcherBase
{
    public final int mode; // 0: location chips, 1: responsible chips, 2: inspection initial data

    public final BaseFragment fragment;

    public FragmentActionHandler(BaseFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChipSelected(ChipItem chip)
    {
        switch (this.mode)
        {
            case 0:
                AssetResultFragment fragment = (AssetResultFragment) this.fragment;
                ConflictStatusItem conflictStatus = fragment.conflictStatus;
                // statusResult gates every write to locationConflict. Under any other conflict
                // status the flag keeps its previous value, while the index still updates.
                boolean statusResult = conflictStatus == null || conflictStatus.status == ConflictStatus.WITHOUT_CONFLICTION || conflictStatus.status == ConflictStatus.MOVING;
                fragment.locationIndex = -1;
                if (chip.equals(fragment.command.location))
                {
                    fragment.locationIndex = 0;
                    if (statusResult)
                        fragment.locationConflict = true;
                }
                // Both checks run, so a chip equal to both locations ends with the asset's: index
                // 1 and no conflict. Example: a chip equal only to command.location gives index 0
                // and conflict true; a chip equal to neither gives -1 and conflict true.
                if (chip.equals(fragment.command.asset.location))
                {
                    fragment.locationIndex = 1;
                    if (statusResult)
                        fragment.locationConflict = false;
                }
                if (fragment.locationIndex == -1 && statusResult)
                    fragment.locationConflict = true;
                break;
            case 1:
                AssetResultFragment fragment1 = (AssetResultFragment) this.fragment;
                ConflictStatusItem conflictStatus2 = fragment1.conflictStatus;
                boolean statusResult1 = conflictStatus2 == null || conflictStatus2.status == ConflictStatus.WITHOUT_CONFLICTION || conflictStatus2.status == ConflictStatus.MOVING;
                fragment1.responsibleIndex = -1;
                if (chip.equals(fragment1.command.responsible))
                {
                    fragment1.responsibleIndex = 0;
                    if (statusResult1)
                        fragment1.responsibleConflict = true;
                }
                if (chip.equals(fragment1.command.asset.responsible))
                {
                    fragment1.responsibleIndex = 1;
                    if (statusResult1)
                        fragment1.responsibleConflict = false;
                }
                if (fragment1.responsibleIndex == -1 && statusResult1)
                    fragment1.responsibleConflict = true;
                break;
            default: // 2
                ((SelectInspectionInitialDataFragment) this.fragment).selectButton.setEnabled(true);
        }
    }

    @Override
    public final void clearSelection()
    {
        // Clearing resets only the index and leaves the conflict flag as last set.
        switch (this.mode)
        {
            case 0:
                ((AssetResultFragment) this.fragment).locationIndex = -1;
                break;
            case 1:
                ((AssetResultFragment) this.fragment).responsibleIndex = -1;
                break;
            default: // 2
                ((SelectInspectionInitialDataFragment) this.fragment).selectButton.setEnabled(false);
        }
    }

    @Override
    public Fragment getFragment()
    {
        switch (this.mode)
        {
            // Only mode 2 returns its own fragment; modes 0 and 1 defer to TextWatcherBase.
            case 2:
                return (SelectInspectionInitialDataFragment) this.fragment;
            default:
                return super.getFragment();
        }
    }
}
