/*
 * Hosts a PDFViewerFragment in its container, under a toolbar whose up arrow acts as back. On
 * first creation it copies the intent's data Uri and extras into the fragment's arguments under
 * the same keys, except that the Uri goes under key_uri.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;

import res.Drawables;
import res.Ids;
import res.Layouts;

public class PDFViewerActivity extends BaseActivity
{
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_pdf_viewer);

        setSupportActionBar(findViewById(Ids.toolbar));
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(Drawables.ic_back);
        }

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again here would show two viewers.
        if (savedInstanceState == null)
        {
            Uri uri = getIntent().getData();
            String fileId = getIntent().getStringExtra("file_id");
            String fileName = getIntent().getStringExtra("file_name");
            String pdfFileName = getIntent().getStringExtra("pdf_file_name");
            // Defaults to false when the extra is missing.
            boolean isSmartFile = getIntent().getBooleanExtra("is_smart_file", false);
            // Serializable extras that are absent come back as null and are passed on as null.
            Configuration.AccessResult accessResult = (Configuration.AccessResult) getIntent().getSerializableExtra("save_or_share_pdf_file_access_result");
            Command command = (Command) getIntent().getSerializableExtra("save_or_share_pdf_file_command");


            // The fragment reads these arguments in onViewCreated, so they must be set before the
            // transaction runs.
            Fragment fragment = new PDFViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_uri", uri);
            bundle.putString("file_id", fileId);
            bundle.putString("file_name", fileName);
            bundle.putString("pdf_file_name", pdfFileName);
            bundle.putBoolean("is_smart_file", isSmartFile);
            bundle.putSerializable("save_or_share_pdf_file_access_result", accessResult);
            bundle.putSerializable("save_or_share_pdf_file_command", command);
            fragment.setArguments(bundle);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Lookups by tag must use this exact string, including its last character.
            fragmentTransaction.add(
                    Ids.activity_pdf_viewer__container
                    , fragment
                    , "tag_pdf_viewer_fragment;");

            // commit schedules the transaction, so the fragment attaches after onCreate returns,
            // not at once.
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
