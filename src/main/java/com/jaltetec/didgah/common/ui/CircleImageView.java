/*
 * Image view clipped to the outline of ShapeOutlineProvider mode 1. On each size change,
 * onSizeChanged stores in drawableBounds the largest square that fits inside the padding, centred,
 * and invalidates the outline so it is computed again.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.chips.support.ShapeOutlineProvider;

/**
 * Image view clipped to the circle inscribed in its content bounds.
 */
public class CircleImageView extends AppCompatImageView {

    public final RectF drawableBounds = new RectF();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ShapeOutlineProvider(1, this));
        setClipToOutline(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        // Example: w=200, h=100, no padding gives side 100, left 50, top 0, bounds (50, 0, 150,
        // 100).
        float side = Math.min(width, height);
        float left = getPaddingLeft() + (width - side) / 2f;
        float top = getPaddingTop() + (height - side) / 2f;
        drawableBounds.set(left, top, left + side, top + side);
        // Without this the outline would keep the shape it had for the previous size.
        invalidateOutline();
    }
}
