/*
 * A WebView that can hide its text-selection menu. When the caller turns the menu off,
 * setShowActionModeMenu makes startActionMode empty every action mode's menu.
 */
package com.jaltetec.didgah.common.ckeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

/**
 * Web view of the smart-file editor; its text-selection menu can be turned off.
 */
public class CKEditorWebView extends WebView {

    /**
     * Defaults to true, so the menu shows until a caller turns it off.
     */
    private boolean showActionModeMenu = true;

    public CKEditorWebView(Context context) {
        super(context);
    }

    public CKEditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowActionModeMenu(boolean show) {
        this.showActionModeMenu = show;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode mode = super.startActionMode(callback, type);
        // The mode is still returned, so text stays selectable and only the menu items are gone.
        if (!showActionModeMenu && mode != null) mode.getMenu().clear();
        return mode;
    }
}
