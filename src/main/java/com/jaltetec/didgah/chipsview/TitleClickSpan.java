/*
 * Applies a bold default typeface to the text it spans, for both measuring and drawing, so the
 * measured width matches the drawn text.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Title style of the app's screens: the shared bold title typeface.
 */
public class TitleClickSpan extends MetricAffectingSpan {

    public static Typeface typeface;

    public TitleClickSpan(Context context) {
        // Created by the first instance and shared by all later ones.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
