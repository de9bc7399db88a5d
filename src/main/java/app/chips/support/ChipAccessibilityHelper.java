/*
 * Provides touch-exploration accessibility for a Chip by splitting it into two virtual views: id 0
 * for the chip body and id 1 for its close icon. Hit testing, the id list, node population, clicks
 * and focus all read the chip's live drawable, close-icon listener and bounds, so the virtual tree
 * follows the chip's current state. A click on id 1 calls the close-icon listener and reports a
 * click event through the chip's own touch helper. Focus on id 1 is stored in closeIconFocused,
 * which drives the close icon's drawable state.
 */
package app.chips.support;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import app.chips.internal.Chip;

import java.util.ArrayList;

import nodeinfo.NodeAction;
import nodeinfo.NodeInfoWrapper;
import resources.StringIds;
import touchhelper.TouchExplorationHelper;

public final class ChipAccessibilityHelper extends TouchExplorationHelper {
    public final Chip chip;

    /**
     * Only chip is read by the callbacks below; chip2 is handed to the base helper.
     */
    public ChipAccessibilityHelper(Chip chip, Chip chip2) {
        super(chip2);
        this.chip = chip;
    }

    /**
     * Every point maps to some view. Points inside the close-icon area give 1 only when
     * hasCloseIcon() is true, and everything else gives the body, 0.
     */
    @Override // touchhelper.TouchExplorationHelper
    public final int findVirtualViewAt(float x, float y) {
        Chip chip = this.chip;
        // virtual view 1 is the close icon
        return (chip.hasCloseIcon() && Chip.getCloseIconTouchBounds(chip).contains(x, y)) ? 1 : 0;
    }

    @Override // touchhelper.TouchExplorationHelper
    public final void collectVirtualViewIds(ArrayList virtualViewIds) {
        // Id 0 is always listed. Id 1 is added only when the chip has a close icon, the drawable
        // exists with its close icon visible, and a close-icon listener is set. Without a
        // listener, only the body is listed, although findVirtualViewAt can still return 1 when
        // hasCloseIcon() is true.
        virtualViewIds.add(0);
        Chip chip = this.chip;
        if (chip.hasCloseIcon() && chip.chipDrawable != null && chip.chipDrawable.closeIconVisible && chip.onCloseIconClickListener != null) {
            virtualViewIds.add(1);
        }
    }

    @Override // touchhelper.TouchExplorationHelper
    public final boolean performVirtualViewAction(int virtualViewId, int action, Bundle arguments) {
        boolean handled = false;
        // Every other action returns false.
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            Chip chip = this.chip;
            if (virtualViewId == 0) {
                // A click on the body delegates to performClick and returns its result directly.
                return chip.performClick();
            }
            if (virtualViewId == 1) {
                // The sound plays even when no listener is set.
                chip.playSoundEffect(SoundEffectConstants.CLICK);
                View.OnClickListener onClickListener = chip.onCloseIconClickListener;
                // The result is true only when a close-icon listener exists to receive the click.
                handled = onClickListener != null;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                }
                if (chip.touchHelperEnabled) {
                    chip.touchHelper.sendVirtualViewEvent(1, AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
            }
        }
        return handled;
    }

    @Override // touchhelper.TouchExplorationHelper
    public final void populateHostNode(NodeInfoWrapper info) {
        Chip chip = this.chip;
        AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
        ChipContentDrawable drawable = chip.chipDrawable;
        // A missing drawable makes the host node non-checkable.
        accessibilityNodeInfo.setCheckable(drawable != null && drawable.checkable);
        accessibilityNodeInfo.setClickable(chip.isClickable());
        info.setClassName(chip.getAccessibilityClassName());
        info.setText(chip.getText());
    }

    @Override // touchhelper.TouchExplorationHelper
    public final void populateVirtualViewNode(int virtualViewId, NodeInfoWrapper info) {
        CharSequence str = "";
        // Any id other than the close icon gets an empty description and the bounds
        // Chip.EMPTY_BOUNDS.
        if (virtualViewId != 1) {
            info.setContentDescription("");
            info.setBoundsInParent(Chip.EMPTY_BOUNDS);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            info.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            int resId = StringIds.mtrl_chip_close_icon_content_description;
            Object[] formatArgs = new Object[1];
            if (!TextUtils.isEmpty(text)) {
                str = text;
            }
            formatArgs[0] = str;
            // Without a custom description, the string resource is formatted with the chip text
            // and then trimmed. If the text is empty or null, an empty string is inserted instead,
            // so any spaces left around the gap are removed.
            info.setContentDescription(context.getString(resId, formatArgs).trim());
        }
        info.setBoundsInParent(Chip.getCloseIconTouchBoundsInt(chip));
        info.addAction(NodeAction.CLICK);
        boolean enabled = chip.isEnabled();
        AccessibilityNodeInfo accessibilityNodeInfo = info.nodeInfo;
        accessibilityNodeInfo.setEnabled(enabled);
        // The close icon is announced as a button that is enabled only while the chip is enabled.
        info.setClassName(Button.class.getName());
    }

    @Override // touchhelper.TouchExplorationHelper
    public final void onVirtualViewFocusChanged(int virtualViewId, boolean hasFocus) {
        Chip chip = this.chip;
        if (virtualViewId == 1) {
            // Only close-icon focus changes closeIconFocused. For other ids the icon state is
            // still recomputed from its current value.
            chip.closeIconFocused = hasFocus;
        }
        ChipContentDrawable drawable = chip.chipDrawable;
        boolean focused = chip.closeIconFocused;
        // A focused icon gets the focused and enabled states, otherwise DEFAULT_STATE. With no
        // close icon nothing is set. The chip refreshes its drawable state only when
        // setCloseIconState returns true.
        if (drawable.closeIcon != null
                ? drawable.setCloseIconState(focused
                        ? new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}
                        : ChipContentDrawable.DEFAULT_STATE)
                : false) {
            chip.refreshDrawableState();
        }
    }
}
