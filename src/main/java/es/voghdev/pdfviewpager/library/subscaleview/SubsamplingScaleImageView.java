package es.voghdev.pdfviewpager.library.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the PDF pager library, with only the long-click members its handler uses: the
 * pending long-click listener (s0), the touch count (a0_3), and setting (b) or clearing (c) the
 * view's long-click listener around performLongClick.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    public View.OnLongClickListener s0;
    public int a0_3;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void b(SubsamplingScaleImageView view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    public static void c(SubsamplingScaleImageView view) {
        view.setOnLongClickListener(null);
    }
}
