/*
 * Replaces a run of text with a chip. getSize tells the layout how wide the chip is, and draw
 * paints the token's background drawable and then its title. Both derive padding from the paint's
 * text size, so chips scale with the font.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.core.content.ContextCompat;

/**
 * Draws one token of a TokenCompleteTextView as a chip: its background and title over the text it
 * covers.
 */
public class TokenSpan extends ReplacementSpan {

    public final ChipItem token;
    public final Drawable background;

    public TokenSpan(Context context, ChipItem token) {
        this.token = token;
        // A background resource of 0 means no drawable, and draw then paints only the title.
        this.background = token.getBackgroundRes() != 0 ? ContextCompat.getDrawable(context, token.getBackgroundRes()) : null;
    }

    private int padding(Paint paint) {
        // Half the text size, for example 20px text gives 10px of padding.
        return (int) (paint.getTextSize() / 2);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A null title is measured and drawn as empty, so the chip still has padding width.
        String title = token.getTitle() != null ? token.getTitle() : "";
        // Reserves one padding more than draw fills. With a 60px title and 10px padding, the width
        // is 90 while the background covers 80, leaving space after the chip.
        return (int) paint.measureText(title) + 3 * padding(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String title = token.getTitle() != null ? token.getTitle() : "";
        int width = (int) paint.measureText(title) + 2 * padding(paint);
        if (background != null) {
            // The background spans the line's full top to bottom, not just the text height.
            background.setBounds((int) x, top, (int) x + width, bottom);
            background.draw(canvas);
        }
        // The title starts one padding in from the chip's left edge, on the text baseline y.
        canvas.drawText(title, x + padding(paint), y, paint);
    }
}
