/*
 * A plain AppCompatTextView subclass with no behaviour of its own. Its three constructors only
 * forward, so layouts can inflate it by class name with or without a default style attribute.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the common screens' content (titles, descriptions, list rows).
 */
public class ContentTextView extends AppCompatTextView {

    public ContentTextView(Context context) {
        super(context);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
