package es.voghdev.pdfviewpager.library.subscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the PDF pager library, with only the long-click members its handler uses: the
 * pending long-click listener (onLongClickListener), the touch count (maxTouchCount), and setting
 * (setLongClickListener) or clearing (clearLongClickListener) the view's long-click listener around
 * performLongClick.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    public View.OnLongClickListener onLongClickListener;
    public int maxTouchCount;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLongClickListener(SubsamplingScaleImageView view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    public static void clearLongClickListener(SubsamplingScaleImageView view) {
        view.setOnLongClickListener(null);
    }
}
