/*
 * Bundles several unrelated small callbacks in one class: executor lookups, error and transition
 * listeners, window inset padding, corner size clamping, an enabled check and a slider label
 * format. Each instance is built with a kind number that some of the methods switch on. A caller
 * must pick a kind that fits the interface it uses the instance through, since unlisted kinds fall
 * to each method's default branch.
 */
package app.logging;

import android.view.View;

import androidx.emoji2.text.y_2;
import androidx.transition.Transition;

import com.jaltetec.didgah.chipsview.SelectTokenActivity;
import com.jaltetec.didgah.common.ui.VoiceRecorderActivity;
import com.jaltetec.didgah.didgahfile.view.ImageViewerActivity;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.textfield.x_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import app.components.InstanceFactory;
import app.components.LazyValue;
import app.executors.MainThreadExecutor;
import androidx.core.graphics.Insets;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import app.shape.AbsoluteCornerValue;
import app.shape.ClampedCornerValue;
import app.shape.CornerTransform;
import app.shape.CornerValue;
import app.support.EnabledCheck;
import app.transition.TransitionCallbacks;
import app.transition.TransitionNotifier;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shared implementation of several small callbacks; {@code kind0} selects which behaviour is used.
 */
public final class MultiCallback implements ExceptionListener, CornerTransform, OnApplyWindowInsetsListener, x_2, InstanceFactory, EnabledCheck, TransitionNotifier, LabelFormatter {

    /**
     * get, onApplyWindowInsets and onTransition depend on it; transform, isEnabled and
     * getFormattedValue behave the same for every kind.
     */
    public final int kind0;

    public MultiCallback(int kind) {
        this.kind0 = kind;
    }

    @Override
    public Object get(y_2 container) {
        // Kinds 14 to 16 each return the value held by a different lazy field of
        // ExecutorsRegistrar, cast to a scheduled executor; 17 returns the main-thread executor;
        // any other kind passes the container to FirebaseInstallationsRegistrar.
        switch (this.kind0) {
            case 14:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 15:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 17: {
                LazyValue lazy = ExecutorsRegistrar.a;
                return MainThreadExecutor.INSTANCE;
            }
            default:
                return FirebaseInstallationsRegistrar.a(container);
        }
    }

    @Override
    public void onExceptionOccurred(int requestCode, OperationException error) {
        // No branch acts on the request code or the error, so every kind ignores it.
        switch (this.kind0) {
            case 0:
                break;
            default: {
                ArrayList arrayList = ImageViewerActivity.supportedExtensions;
                break;
            }
        }
    }

    @Override
    public CornerValue transform(CornerValue cornerSize) {
        // Absolute sizes are rewrapped as clamped values of the same size; any other corner value
        // is returned as is.
        if (cornerSize instanceof AbsoluteCornerValue) {
            AbsoluteCornerValue absolute = (AbsoluteCornerValue) cornerSize;
            return new ClampedCornerValue(absolute.size);
        }
        return cornerSize;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Each branch pads the view's start, end and bottom from the requested inset types and
        // sets the top padding to 0; kind 12 requests a different type mask than the others. The
        // insets are returned unchanged.
        switch (this.kind0) {
            case 2: {
                List list = SelectTokenActivity.allTokens;
                Insets bounds = insets.getInsets(143);
                view.setPaddingRelative(bounds.left, 0, bounds.right, bounds.bottom);
                return insets;
            }
            case 12: {
                int requestCode = VoiceRecorderActivity.requestCode;
                Insets bounds = insets.getInsets(7);
                view.setPaddingRelative(bounds.left, 0, bounds.right, bounds.bottom);
                return insets;
            }
            default: {
                ArrayList arrayList = ImageViewerActivity.supportedExtensions;
                Insets bounds = insets.getInsets(143);
                view.setPaddingRelative(bounds.left, 0, bounds.right, bounds.bottom);
                return insets;
            }
        }
    }

    @Override
    public void onTransition(TransitionCallbacks transitionSet, Transition transition) {
        // Kinds 21 to 24 map to started, ended, cancelled and paused; every other kind resumes.
        switch (this.kind0) {
            case 21:
                transitionSet.onTransitionStarted(transition);
                return;
            case 22:
                transitionSet.onTransitionEnded(transition);
                return;
            case 23:
                transitionSet.onTransitionCancelled(transition);
                return;
            case 24:
                transitionSet.onTransitionPaused();
                return;
            default:
                transitionSet.onTransitionResumed();
                return;
        }
    }

    @Override
    public boolean isEnabled() {
        // Always reports disabled, whatever the kind.
        return false;
    }

    private final void onError(int requestCode, OperationException error) {
    }

    /**
     * Slider labels (kind 29: PDF page) show the value as a whole number.
     */
    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero: 3.7 shows as 3 and -2.5 as -2.
        return String.valueOf((int) value);
    }
}
