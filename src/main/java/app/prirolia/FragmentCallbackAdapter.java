/*
 * FragmentHolder subclass that only keeps a final reference to a PriroLiaFragment, set once in the
 * constructor.
 */
package app.prirolia;

import filehost.FragmentHolder;

import com.jaltetec.didgah.mobileassetcollector.prirolia.PriroLiaFragment;

public final class FragmentCallbackAdapter extends FragmentHolder {

    public final PriroLiaFragment fragment;

    public FragmentCallbackAdapter(PriroLiaFragment assetFragment) {
        fragment = assetFragment;
    }
}
