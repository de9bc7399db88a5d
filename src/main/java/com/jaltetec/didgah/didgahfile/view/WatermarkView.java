/*
 * Draws a tiled watermark: one text string repeated over a grid and slanted 45 degrees. The
 * constructor reads color, font size, spacing and text from layout attributes, falling back to
 * resource defaults, then sets up the paint and measures the text. setText measures the text again
 * and redraws. onSizeChanged stores the view size and sets the rotation matrix that onDraw uses to
 * place each tile. Until a size change happens, width and height stay 0 and no rows are drawn.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import fileresources.ColorResources;
import fileresources.WatermarkDimenResources;
import fileresources.WatermarkStyleable;

public class WatermarkView extends View {

    /**
     * Rotates by +45 degrees about the view center, which is the inverse of the canvas rotation in
     * onDraw.
     */
    public final Matrix  matrix;
    public final Paint   paint;
    public       int     viewWidth;
    public       int     viewHeight;
    public       String  text;
    public       int     textWidth;
    public       int     textHeight;
    /**
     * How far the slanted text rises from start to end: textWidth divided by the square root of 2,
     * so a width of 200 gives 141.
     */
    public       int     rotatedOffset;
    public       int     horizontalSpacing;
    public       int     verticalSpacing;

    private static final float ROTATED_ANGLE = -45;

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int colorValue = ContextCompat.getColor(getContext(), ColorResources.watermark_default_color);
        int fontSize = getResources().getDimensionPixelSize(WatermarkDimenResources.watermark_default_font_size);
        this.horizontalSpacing = getResources().getDimensionPixelSize(WatermarkDimenResources.watermark_default_horizontal_spacing);
        this.verticalSpacing = getResources().getDimensionPixelSize(WatermarkDimenResources.watermark_default_vertical_spacing);

        // Each attribute overrides its resource default only when the layout sets it; if no text
        // is set, text stays null and nothing is drawn until setText.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, WatermarkStyleable.WatermarkView, 0, 0);
        try {
            if (a.hasValue(WatermarkStyleable.WatermarkView_watermarkColor)) {
                ColorStateList colorStateList = a.getColorStateList(WatermarkStyleable.WatermarkView_watermarkColor);
                if (colorStateList != null)
                    colorValue = colorStateList.getDefaultColor();
            }

            if (a.hasValue(WatermarkStyleable.WatermarkView_watermarkFontSize)) {
                fontSize = a.getDimensionPixelSize(WatermarkStyleable.WatermarkView_watermarkFontSize, fontSize);
            }
            if (a.hasValue(WatermarkStyleable.WatermarkView_watermarkHorizontalSpacing)) {
                horizontalSpacing = a.getDimensionPixelSize(WatermarkStyleable.WatermarkView_watermarkHorizontalSpacing, horizontalSpacing);
            }
            if (a.hasValue(WatermarkStyleable.WatermarkView_watermarkVerticalSpacing)) {
                verticalSpacing = a.getDimensionPixelSize(WatermarkStyleable.WatermarkView_watermarkVerticalSpacing, verticalSpacing);
            }

            if (a.hasValue(WatermarkStyleable.WatermarkView_watermarkText))
                text = a.getString(WatermarkStyleable.WatermarkView_watermarkText);
        } finally {
            a.recycle();
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorValue);
        paint.setTextSize(fontSize);

        matrix = new Matrix();

        // Must run after the paint is configured, because the text bounds depend on its text size.
        measureText();
    }

    public final void measureText() {
        // Empty or null text zeroes the size but leaves rotatedOffset unchanged; onDraw returns
        // before it reads that value.
        if (TextUtils.isEmpty(this.text)) {
            this.textWidth = 0;
            this.textHeight = 0;
            return;
        }

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        this.textWidth = bounds.width();
        this.textHeight = bounds.height();

        this.rotatedOffset = (int) (this.textWidth / Math.sqrt(2));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text))
            return;

        canvas.save();
        canvas.rotate(ROTATED_ANGLE, viewWidth >> 1, viewHeight >> 1);

        // The matrix undoes the canvas rotation, so each tile starts at screen point (x, y) and
        // climbs rotatedOffset pixels by its end. Starting y at rotatedOffset + textHeight + 50
        // keeps the first row's top on screen. Running y up to viewHeight + rotatedOffset keeps
        // rows that start below the bottom edge but whose ends still show.
        for (int y = this.rotatedOffset + this.textHeight + 50; y < (this.viewHeight + this.rotatedOffset); y += this.textHeight + this.verticalSpacing) {
            for (int x = 50; x < this.viewWidth; x += this.textWidth + this.horizontalSpacing) {
                // Map the grid point through the opposite rotation so the tiles cover the rotated canvas
                float[] points = new float[]{x, y};
                this.matrix.mapPoints(points);
                canvas.drawText(text, points[0], points[1], paint);
            }
        }

        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        viewWidth = w;
        viewHeight = h;
        // Recomputed on every resize because the pivot is the view center.
        matrix.setRotate(-ROTATED_ANGLE, w >> 1, h >> 1);
    }

    public void setText(String text) {
        this.text = text;
        measureText();
        invalidate();
    }
}
