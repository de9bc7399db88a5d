/*
 * Empties one chips field of an AssetResultFragment by deleting its whole text: the location field
 * for mode 0 and the responsible field otherwise. Any exception during the delete is swallowed, so
 * a failed clear leaves the field as it was.
 */
package lanvimex;

import com.jaltetec.didgah.mobileassetcollector.tracking.AssetResultFragment;

public final class AssetResultClearRunnable implements Runnable
{
    public final int mode; // 0=location, 1=responsible

    public final AssetResultFragment fragment;

    public AssetResultClearRunnable(AssetResultFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        AssetResultFragment fragment = this.fragment;
        switch (this.mode)
        {
            case 0:
                try
                {
                    fragment.locationChips.getText().delete(0, fragment.locationChips.getText().length());
                }
                catch (Exception ignored)
                {
                }
                break;
            default: // 1
                try
                {
                    fragment.responsibleChips.getText().delete(0, fragment.responsibleChips.getText().length());
                }
                catch (Exception ignored)
                {
                }
                break;
        }
    }
}
