/*
 * Shows a circular progress wheel with a centered percentage or custom label, and optionally a
 * finished icon that fades in when progress reaches 1. initialize builds the children once from
 * each constructor: it colors the wheel from the theme's accent color, reads whether to show the
 * finished state, and stacks wheel, label and icon. Every setProgress overload ends in the
 * three-argument SpannableString form. That form resets the fades, treats negative values as
 * indeterminate spinning, updates the text and wheel, and on completion fades the wheel and label
 * out while the icon fades in.
 */
package com.jaltetec.didgah.finishcircularprogressbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;
import com.pnikosis.materialishprogress.ProgressWheel;

import progressresources.DrawableResources;
import progressresources.FinishDimenResources;
import progressresources.FinishStyleable;
import progressresources.LayoutResources;
import progressresources.StringResources;
import progressresources.ThemeAttributes;

public class FinishCircularProgressBar extends RelativeLayout {

    public ProgressWheel             progressWheel;
    public MaterialTextView          progressText;
    public AppCompatImageView        finishedIcon;
    /**
     * Read once in initialize; when false, finishedIcon is never created and stays null, so every
     * use of it is guarded by this flag.
     */
    public boolean                   showFinishedState;

    public FinishCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize(attrs);
    }

    public FinishCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(attrs);
    }

    public FinishCircularProgressBar(Context context) {
        super(context);

        initialize(null);
    }

    public final void initialize(AttributeSet attributeSet) {
        this.progressWheel = (ProgressWheel) View.inflate(getContext(), LayoutResources.finish_circular_progress, null);

        // Only colorAccent is requested, so index 0 below holds its value; a theme without it
        // gives color 0.
        TypedArray a = getContext().obtainStyledAttributes(new TypedValue().data, new int[]{ThemeAttributes.colorAccent});
        int color = a.getColor(0, 0);
        a.recycle();

        progressWheel.setBarColor(color);
        // The rim keeps the bar's RGB at 30 percent of its alpha: an opaque bar (alpha 255) gives
        // a rim alpha of (int) 76.5 = 76.
        progressWheel.setRimColor(Color.argb((int) (.3 * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color)));

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attributeSet, FinishStyleable.FinishCircularProgressBar, 0, 0);
        try {
            // Defaults to true when the attribute is not set.
            showFinishedState = ta.getBoolean(FinishStyleable.FinishCircularProgressBar_show_finished_state, true);
        } finally {
            ta.recycle();
        }

        progressText = new MaterialTextView(getContext());
        LayoutParams progressLPs = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressLPs.addRule(CENTER_IN_PARENT);

        LayoutParams finishLPs = null;

        if (showFinishedState) {
            finishedIcon = new AppCompatImageView(getContext());
            finishedIcon.setImageResource(DrawableResources.ic_progress_finished);
            finishLPs = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            final int margin = getResources().getDimensionPixelSize(FinishDimenResources.finish_circular_progress_bar__image_view_finish_margin);
            finishLPs.setMargins(margin, margin, margin, margin);
            // Starts fully transparent; setProgress fades it in only when progress reaches 1.
            finishedIcon.setImageAlpha(0);
        }

        // Children are added in this order so the icon, added last, is drawn over the wheel and
        // label.
        addView(progressWheel, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(progressText, progressLPs);
        if (showFinishedState)
            addView(finishedIcon, finishLPs);
    }

    public void setProgress(float progress, String progressDescription) {
        setProgress(progress, false, (progressDescription != null ? new SpannableString(progressDescription) : null));
    }

    public void setProgress(float progress, SpannableString progressDescription) {
        setProgress(progress, false, progressDescription);
    }

    public void setProgress(float progress, boolean fromAnimation, String progressDescription) {
        setProgress(progress, fromAnimation, (progressDescription != null ? new SpannableString(progressDescription) : null));
    }

    public void setProgress(float progress) {
        setProgress(progress, false);
    }

    public void setProgress(float progress, boolean fromAnimation) {
        // The cast selects the String overload, since a bare null would match both the String and
        // the SpannableString forms.
        setProgress(progress, fromAnimation, (String) null);
    }

    public void setProgress(float progress, boolean fromAnimation, SpannableString progressDescription) {
        // Every call restores full opacity and hides the icon, undoing the fades left by an
        // earlier completion so a reused bar shows progress again.
        this.progressWheel.setAlpha(1);
        this.progressText.setAlpha(1);
        if (showFinishedState)
            this.finishedIcon.setImageAlpha(0);

        if (progress < 0) {
            // Negative progress puts the wheel into indeterminate spinning
            this.progressWheel.spin();
            this.progressText.setText("");
            return;
        }

        // With no description, the label shows the truncated percentage, so 0.456 gives 45; it
        // stays blank while the wheel is spinning and progress is at least 1.
        if (progressDescription == null)
            this.progressText.setText(this.progressWheel.isSpinning() && progress >= 1.0f ? "" : getResources().getString(StringResources.finish_circular_progress_bar_text, (int) (100 * progress)));
        else
            this.progressText.setText(progressDescription);

        if (fromAnimation)
            this.progressWheel.setProgress(progress);
        else
            this.progressWheel.setInstantProgress(progress);

        if (showFinishedState) {
            // Any value of 1 or more counts as finished. The icon fades in over 300 ms through its
            // imageAlpha property, from 0 to 255, while the wheel and label fade out over 500 ms.
            if (progress >= 1.0f) {
                final ObjectAnimator imageViewFadeIn = ObjectAnimator.ofInt(this.finishedIcon, "imageAlpha", 0, 255);
                imageViewFadeIn.setDuration(300);
                imageViewFadeIn.start();

                this.progressWheel.animate().alpha(0f).setDuration(500).start();
                this.progressText.animate().alpha(0f).setDuration(500).start();
            }
        }
    }

}
