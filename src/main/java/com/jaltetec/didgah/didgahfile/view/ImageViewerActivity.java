/*
 * Shows one image file, named by the key_file_path intent extra, under a toolbar with a back arrow
 * and with the account's watermark text laid over it. onCreate wires up the views and the
 * watermark. It then passes the activity, the application, the path and the watermark view to a
 * LoadOperation and starts it. presenter, when set, is released in onDestroy.
 */
package com.jaltetec.didgah.didgahfile.view;

import app.logging.MultiCallback;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import image.ImagePresenter;

import java.io.File;
import java.util.ArrayList;

import res.Ids;
import res.Layouts;
import res.Mipmaps;

import androidx.core.view.ViewCompat;

import session.AccountUtils;

import viewer.LoadOperation;

public class ImageViewerActivity extends AppCompatActivity
{
    /**
     * Lowercase image extensions without the dot, filled once when the class loads.
     */
    public static final ArrayList<String> supportedExtensions;
    static
    {
        supportedExtensions = new ArrayList<>();
        supportedExtensions.add("png");
        supportedExtensions.add("jpg");
        supportedExtensions.add("jpeg");
        supportedExtensions.add("gif");
    }

    public ImagePresenter presenter;
    public CircularProgressIndicator mProgressBar;
    public ImageView imageView;
    public TextView textView;
    public boolean isOutOfMemory;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_image_viewer);

        View root = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(root, new MultiCallback(27));

        setSupportActionBar((Toolbar) findViewById(Ids.toolbar));
        // If no action bar results, the up arrow setup is skipped.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(Mipmaps.ic_back);
        }

        imageView = findViewById(Ids.activity_image_viewer__image_view);
        mProgressBar = findViewById(Ids.activity_image_viewer__progress_bar);
        textView = findViewById(Ids.activity_image_viewer__text_view);
        WatermarkView watermarkView = findViewById(Ids.activity_image_viewer__watermark_view);
        Account account = AccountUtils.getAccount(this);
        String watermark = null;
        // The watermark is the account's key_watermark_text user data; when there is no account or
        // that value is null, the account name from AccountUtils is used.
        if(account != null){
            AccountManager accountManager= AccountManager.get(this);
            watermark = accountManager.getUserData(account, "key_watermark_text");
        }
        if (watermark == null)
        {
            watermark = AccountUtils.getAccountName(this);
        }
        watermarkView.setText(watermark);

        String filePath = getIntent().getStringExtra("key_file_path");
        // Without a path there is nothing to show, so the activity closes before any loading
        // starts.
        if(filePath == null)
        {
            finish();
            return;
        }
        File file = new File(filePath);

        // A file_name extra wins as the title, otherwise the last path segment is used, e.g.
        // /data/x/photo.jpg gives photo.jpg; an extra that is present but null gives a null title.
        setTitle(getIntent().hasExtra("file_name") ? getIntent().getStringExtra("file_name"): file.getName());

        LoadOperation viewer = new LoadOperation(this, (BaseApplication) getApplication(), new MultiCallback(28), filePath, watermarkView);
        viewer.execute();

    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // The presenter exists only once an image has loaded.
        if (presenter != null)
            presenter.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // The toolbar arrow acts as back, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
