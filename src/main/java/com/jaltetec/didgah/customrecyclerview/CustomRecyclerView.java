package com.jaltetec.didgah.customrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import recycler.RecyclerActionListener;

/**
 * A RecyclerView whose state view has an action button; a click on it reaches actionListener
 * (OnboardingClickListener case 10).
 */
public class CustomRecyclerView extends RecyclerView {
    public static final int DEFAULT_STATE = 0;

    public RecyclerActionListener actionListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
