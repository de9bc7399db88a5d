/*
 * Opens a single-choice dialog for an AssetResultFragment that offers two candidates: in mode 0
 * the command's responsible and the asset's own responsible, and in any other mode the command's
 * location and the asset's location. The preselected row comes from responsibleIndex or
 * locationIndex, and the choice goes to a DialogClickListener of kind 4 for responsible or 3 for
 * location, together with the same array. Nothing opens while the fragment has no activity.
 */
package lanvimex;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import app.asset.Location;
import app.asset.Responsible;
import app.command.CommandResponsibleAssetEntry;
import app.onboarding.DialogClickListener;

import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

public final class AssetResultPickerListener implements View.OnClickListener
{
    public final int mode; // 0=responsible, 1=location

    public final AssetResultFragment fragment;

    public AssetResultPickerListener(AssetResultFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AssetResultFragment fragment = this.fragment;
        switch (this.mode)
        {
            case 0:
                if (fragment.getActivity() == null)
                    break;
                CommandResponsibleAssetEntry command = fragment.command;
                Responsible[] responsibles = new Responsible[]{command.responsible, command.asset.responsible};
                AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
                // responsibleIndex is 0, 1 or -1 when the chip matches neither. Its 0/1 values
                // index the responsibles array.
                alert.setSingleChoiceItems(new ArrayAdapter<>(fragment.getActivity(), fragment.dropDownLayout, responsibles), fragment.responsibleIndex, new DialogClickListener(4, fragment, responsibles));
                alert.show();
                break;
            default: // 1
                if (fragment.getActivity() == null)
                    break;
                CommandResponsibleAssetEntry command1 = fragment.command;
                // Order matters: index 0 is the command's location and 1 is the asset's, matching
                // the locationIndex values FragmentActionHandler sets. A value of -1 shows no row
                // checked.
                Location[] locations = new Location[]{command1.location, command1.asset.location};
                AlertDialog.Builder alert1 = new AlertDialog.Builder(fragment.getActivity());
                alert1.setSingleChoiceItems(new ArrayAdapter<>(fragment.getActivity(), fragment.dropDownLayout, locations), fragment.locationIndex, new DialogClickListener(3, fragment, locations));
                alert1.show();
                break;
        }
    }
}
