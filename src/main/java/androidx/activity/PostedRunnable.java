/*
 * Runs one of several small UI or cleanup actions on the object it holds, with kind choosing the
 * action. Each case casts target to the type its kind expects, so pairing a kind with a target of
 * another type throws ClassCastException when the runnable runs.
 */
package androidx.activity;

import android.view.View;

import java.util.concurrent.CancellationException;

import app.misc.TaggedCallback;
import app.network.BaseNetworkHandler;
import app.network2.BackgroundThread;
import app.util.Action;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

import lanvimex.CommandCallback;
import lanvimex.ImportFragment;
import lanvimex.LanviMexFragment;
import lanvimex.ReadableObjectAdapter;

import kotlinx.coroutines.Job;

/**
 * Runnables the app posts to a handler; kind picks what runs on the target.
 */
public final class PostedRunnable implements Runnable {
    /**
     * Only kinds 5, 12, 15, 16, 17, 21, 22 and 25 do anything; any other value falls to the
     * default case and returns.
     */
    public final int kind;
    public final Object target;

    public PostedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                // Login was in progress: the request is sent again.
                ((BaseNetworkHandler) ((TaggedCallback) target).target).retry();
                return;
            case 12:
                ((PriroLiaFragment) target).binding.attachmentRecyclerView.setVisibility(View.VISIBLE);
                return;
            case 15: {
                LanviMexFragment fragment = (LanviMexFragment) target;
                // If the fragment has no barcode fragment, nothing happens.
                if (fragment.mBarcodeFragment != null) {
                    fragment.mBarcodeFragment.startScan();
                }
                return;
            }
            case 16: {
                ImportFragment fragment = (ImportFragment) ((CommandCallback) target).fragment;
                // Scrolls vertically by itemHeight times scrollOffset while x stays at 0; for
                // example 48 × 3 scrolls to 144.
                fragment.progressScrollView.smoothScrollTo(0, fragment.itemHeight * fragment.scrollOffset);
                return;
            }
            case 17: {
                ReadableObjectAdapter adapter = (ReadableObjectAdapter) target;
                // The adapter is notified before the empty view is updated.
                adapter.notifyDataSetChanged();
                adapter.updateEmptyView();
                return;
            }
            case 21:
                ((Action) target).perform();
                return;
            case 22:
                ((BackgroundThread) target).onPostExecute();
                return;
            case 25:
                // The future was cancelled: so is the job of its coroutine's context, if it has one.
                if (target != null) {
                    ((Job) target).cancel((CancellationException) null);
                }
                return;
            // Unlisted kinds do nothing.
            default:
                return;
        }
    }
}
