/*
 * Shows the help string, parsed as HTML, in one text view below the up-navigation toolbar.
 */
package com.jaltetec.didgah.common.ui;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.jaltetec.didgah.mobileassetcollector.R;

/**
 * The help page: the app's help text, with links.
 */
public class DidgahHelpActivity extends UpNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didgah_help);
        setUpToolbar(R.id.activity_didgah_help__toolbar, R.string.activity_didgah_help__title);
        TextView text = findViewById(R.id.activity_didgah_help__text_view_content);
        // Legacy mode separates block elements such as paragraphs with blank lines.
        text.setText(HtmlCompat.fromHtml(getString(R.string.activity_didgah_help__content), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // Without a movement method the parsed links would be styled but would not react to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
