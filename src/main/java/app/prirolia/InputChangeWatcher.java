/*
 * Turns each text change on a PriroLiaFragment into a background RequestTask that reports to the
 * fragment's confirmCallback. The mode given at construction picks the request code and the
 * payload. Modes 0, 1 and the default send the typed text paired with the selected operation
 * center. Mode 2 sends the text alone. Every mode does nothing while the fragment has no activity.
 */
package app.prirolia;

import app.configuration.RequestTask;
import app.text.TextWatcherBase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

public final class InputChangeWatcher extends TextWatcherBase {

    /**
     * 0 sends code 3, 1 sends code 4, 2 sends code 2 and any other value sends code 0.
     */
    public final int mode;
    public final PriroLiaFragment fragment;

    public InputChangeWatcher(PriroLiaFragment assetFragment, int mode) {
        this.mode = mode;
        fragment = assetFragment;
    }

    /** The voucher screen opens the token picker and takes its result (1000). */
    @Override
    public final Fragment getFragment() {
        return fragment;
    }

    @Override
    public final void onInputChanged(CharSequence charSequence) {
        switch (mode) {
            case 0:

                // The change is ignored while the fragment is detached, since RequestTask needs
                // the activity.
                if (fragment.getActivity() == null) return;

                final String charSeq = charSequence.toString();
                // With no operation center selected, an empty string is sent in its place.
                final String operationCenterValue = fragment.operationCenter != null ? fragment.operationCenter.value : "";
                final SearchParams params = new SearchParams();
                // Mode 0 puts the typed text first and the operation center second, the reverse of
                // mode 1 and the default.
                params.first = charSeq;
                params.second = operationCenterValue;
                final FragmentActivity activity = fragment.getActivity();

                new RequestTask(activity, activity, params, fragment.confirmCallback, 3).execute();

                break;

            case 1:

                if (fragment.getActivity() == null) return;

                final FragmentActivity activity0 = fragment.getActivity();
                final String operationCenterString = fragment.operationCenter != null ? fragment.operationCenter.value : "";
                final String charSeqs = charSequence.toString();
                final SearchParams params0 = new SearchParams();
                params0.first = operationCenterString;
                // Mode 1 and the default build identical params and differ only in request code, 4
                // against 0.
                params0.second = charSeqs;

                new RequestTask(activity0, activity0, params0, fragment.confirmCallback, 4).execute();

                break;

            case 2:

                if (fragment.getActivity() == null) return;

                final FragmentActivity activity1 = fragment.getActivity();
                final String input = charSequence.toString();

                // Mode 2 passes the raw string as the payload instead of SearchParams.
                new RequestTask(activity1, activity1, input, fragment.confirmCallback, 2).execute();

                break;

            default:

                if (fragment.getActivity() == null) return;

                final FragmentActivity activity2 = fragment.getActivity();
                final String operationCenterString0 = fragment.operationCenter != null ? fragment.operationCenter.value : "";
                final String charSeqs0 = charSequence.toString();
                final SearchParams params2 = new SearchParams();
                params2.first = operationCenterString0;
                params2.second = charSeqs0;

                new RequestTask(activity2, activity2, params2, fragment.confirmCallback, 0).execute();
                break;
        }
    }
}
