/*
 * Handles two buttons on the import screen, and neither does anything unless checkSignIn returns
 * true. Kind 0 passes startProgress a MainRefreshRunnable of kind 1, which starts the local
 * import. Any other kind opens the system document picker for a single local file of a zip or
 * binary type.
 */
package lanvimex;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.logging.AppLogger;
import com.jaltetec.didgah.mobileassetcollector.R;

public final class MainSelectFileClickListener implements View.OnClickListener {

    public final int kind;
    public final ImportFragment importFragment;

    public MainSelectFileClickListener(ImportFragment fragment, int kind) {
        this.kind = kind;
        importFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (importFragment.checkSignIn())
                    importFragment.startProgress(new MainRefreshRunnable(importFragment, 1));
                break;
            default:
                if (importFragment.checkSignIn() && importFragment.getActivity() != null) {
                    Intent fileIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    fileIntent.setType("application/*");
                    // setType alone would accept any application type; EXTRA_MIME_TYPES narrows
                    // the choice to the four listed types.
                    fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/zip", "application/octet-stream", "application/x-zip-compressed", "multipart/x-zip"});
                    fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                    fileIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // Request code 1 lets the fragment recognise the picked file. If no app
                        // can handle the intent, the failure is logged and reported in a long
                        // toast.
                        importFragment.startActivityForResult(fileIntent, 1);
                    } catch (Exception e) {
                        AppLogger.getInstance().logError("MainFragment.selectFile()", e);
                        Toast.makeText(importFragment.getActivity(), R.string.fragment_main__error_cannot_select_file, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
