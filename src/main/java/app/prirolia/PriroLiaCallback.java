/*
 * Error listener that sends every failed request to the fragment's dataHolder, whatever its
 * requestId, along with the fragment's current activity and a fixed label.
 */
package app.prirolia;

import app.network2.ExceptionListener;
import app.network2.OperationException;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

public final class PriroLiaCallback implements ExceptionListener {

    public final PriroLiaFragment fragment;

    public PriroLiaCallback(PriroLiaFragment assetFragment) {
        fragment = assetFragment;
    }

    @Override
    public void onExceptionOccurred(int requestId, OperationException exception) {
        fragment.dataHolder.handleException(fragment.getActivity(), exception, "AssetResultFragment$PriroLiaCallback.onExceptionOccurred()");
    }
}
