/*
 * Holds a PDFViewerFragment given at construction; it has no other behavior.
 */
package viewer;

import com.jaltetec.didgah.didgahfile.view.PDFViewerFragment;

public final class FragmentHolder {
    public final PDFViewerFragment fragment;

    public FragmentHolder(PDFViewerFragment fragment) {
        this.fragment = fragment;
    }
}
