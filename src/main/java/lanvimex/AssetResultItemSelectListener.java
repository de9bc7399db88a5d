/*
 * Applies a single-choice dialog pick to an AssetResultFragment. Mode 0 stores the conflict
 * status, 1 the command's cost center and any other mode its asset group. Each is looked up by the
 * clicked position in the matching fragment list and shown in its text view, and the dialog is
 * dismissed after every pick.
 */
package lanvimex;

import android.content.DialogInterface;

import app.asset.AssetGroup;
import app.asset.ConflictStatusItem;
import app.asset.CostCenter;

import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

public final class AssetResultItemSelectListener implements DialogInterface.OnClickListener
{
    public final int mode; // 0=conflict selection, 1=cost center, 2=asset group

    public final AssetResultFragment fragment;

    public AssetResultItemSelectListener(AssetResultFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position)
    {
        switch (this.mode)
        {
            case 0:
                // FragmentActionHandler reads conflictStatus to decide whether chip picks may
                // change the conflict flags.
                ConflictStatusItem choice = fragment.conflictStatus = (ConflictStatusItem) fragment.conflictStatuses.get(position);
                fragment.conflictStatusText.setText(choice.title);
                break;
            case 1:
                fragment.command.costCenter = (CostCenter) fragment.costCenters.get(position);
                fragment.costCenterText.setText(fragment.command.costCenter.title);
                break;
            default: // 2
                fragment.command.assetGroup = (AssetGroup) fragment.assetGroups.get(position);
                fragment.assetGroupText.setText(fragment.command.assetGroup.title);
                break;
        }
        dialog.dismiss();
    }
}
