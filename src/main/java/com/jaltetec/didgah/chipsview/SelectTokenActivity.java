/*
 * Hosts a token picker screen. onCreate reads the view id, tab titles, select mode and token limit
 * from the launching Intent. It shows the page title in the toolbar with a TitleClickSpan over it.
 * On first creation it adds a ChipsViewHost fragment whose arguments carry those values plus the
 * static allTokens list. The toolbar's up arrow behaves like the back button.
 */
package com.jaltetec.didgah.chipsview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;

import app.logging.MultiCallback;

import androidx.appcompat.app.ActionBar;

import com.jaltetec.didgah.mobileassetcollector.R;

import java.io.Serializable;
import java.util.List;

public class SelectTokenActivity extends AppCompatActivity {

    /**
     * Read in onCreate instead of arriving through the Intent, so the launcher must assign it
     * before starting the activity. It is put into the fragment bundle as Serializable, so a
     * non-serializable list fails with ClassCastException, while null passes through.
     */
    public static List allTokens;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_token);

        // Missing extras fall back to -1 here and for token_limit; the string extras default to
        // null.
        int viewId = getIntent().getIntExtra("view_id", -1);
        String pageTitle = getIntent().getStringExtra("page_title");

        Toolbar toolbar = findViewById(R.id.activity_select_token__toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_chips_view_back);
        }

        Typeface typeface = TitleClickSpan.typeface;
        SpannableString title;
        if (pageTitle == null) {
            title = null;
        } else {
            title = new SpannableString(pageTitle);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and the span covers the whole title;
            // with no page_title extra, the title is set to null.
            title.setSpan(new TitleClickSpan(this), 0, title.length(), 33);
        }
        setTitle(title);

        // Runs only on first creation. After recreation, the FragmentManager restores the existing
        // ChipsViewHost with its state, which a new replace would discard.
        if (savedInstanceState == null) {
            List tokens = allTokens;
            String singleTabTitle = getIntent().getStringExtra("single_tab_title");
            String groupTabTitle = getIntent().getStringExtra("group_tab_title");
            SelectMode mode = (SelectMode) getIntent().getSerializableExtra("select_mode");
            int tokenLimit = getIntent().getIntExtra("token_limit", -1);
            FragmentManager fm = getSupportFragmentManager();
            ChipsViewHost chipsViewHost = new ChipsViewHost();
            Bundle args = new Bundle();
            args.putSerializable("all_tokens", (Serializable) tokens);
            args.putInt("view_id", viewId);
            args.putString("single_tab_title", singleTabTitle);
            args.putString("group_tab_title", groupTabTitle);
            args.putSerializable("select_mode", mode);
            args.putInt("token_limit", tokenLimit);
            chipsViewHost.setArguments(args);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.activity_select_token__fragment_container, chipsViewHost, null);
            ft.commit();
        }

        View root = findViewById(android.R.id.content);
        MultiCallback callback = new MultiCallback(2);
        ViewCompat.setOnApplyWindowInsetsListener(root, callback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; it is routed to onBackPressed so it
        // behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
