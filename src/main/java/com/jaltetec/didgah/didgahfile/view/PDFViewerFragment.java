/*
 * Shows a PDF file, given as a file Uri, as swipeable pages with a page slider and a watermark,
 * and offers download and edit actions in the menu. The arguments supply the Uri and file details.
 * For a smart file without a Uri, loadDocument first downloads the document through a
 * DocumentFileHandler with a SaveFileTask bound to this fragment. loadPdf builds the
 * PDFPagerAdapter, whose bitmaps and renderer onDestroy releases. fileUri survives recreation in
 * saved state, and a PDFDownloadAction handles results sent under key_ckeditor_smart_file_saved.
 */
package com.jaltetec.didgah.didgahfile.view;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.logging.MultiCallback;

import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.BaseFragment;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.slider.Slider;

import ea.BitmapContainer;
import ea.PDFPagerAdapter;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import app.permission.ConfirmDialog;
import app.permission.ConfirmDialogListener;

import java.util.ArrayList;

import file.DocumentFileHandler;

import res.Ids;
import res.Layouts;
import res.Menus;

import commonres.StringResources;

import session.AccountUtils;

import viewer.PDFDownloadAction;
import viewer.PageChangeListener;
import viewer.SaveFileTask;
import viewer.SliderChangeListener;

public class PDFViewerFragment extends BaseFragment
{
    /**
     * Lowercase extensions, without the dot, for which the download item may be shown;
     * onCreateOptionsMenu compares them with the end of fileName.
     */
    public static final ArrayList<String> supportedExtensions;

    static
    {
        supportedExtensions = new ArrayList<>();
        supportedExtensions.add("tif");
        supportedExtensions.add("tiff");
    }

    public PDFViewPager pdfViewPager;
    public PDFPagerAdapter pdfAdapter;
    public CircularProgressIndicator progressBar;
    public WatermarkView watermarkView;
    public Slider slider;
    public Uri fileUri;
    public String fileName;
    public String pdfFileName;
    public View divider;
    public View container;
    public Configuration.AccessResult accessResult;
    public Command command;
    /**
     * False from onViewCreated until onDestroyView and true after it, so code that runs later can
     * tell the view is gone.
     */
    public boolean isViewDestroyed;

    public boolean isSmartFile;
    public String fileId;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The listener is registered with this fragment as its lifecycle owner, so it is removed
        // when the fragment is destroyed; the key must match the one the result is sent under.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("key_ckeditor_smart_file_saved",this,new PDFDownloadAction(this));

        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(Layouts.fragment_pdf_viewer, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        isViewDestroyed = false;
        watermarkView = view.findViewById(Ids.fragment_pdf_viewer__watermark_view);
        pdfViewPager = view.findViewById(Ids.fragment_pdf_viewer__pdf_view_pager);
        slider = view.findViewById(Ids.fragment_pdf_viewer__slider);
        progressBar = view.findViewById(Ids.fragment_pdf_viewer__progressBar);
        divider = view.findViewById(Ids.fragment_pdf_viewer__divider);
        container = view.findViewById(Ids.fragment_pdf_viewer__container);

        if (getArguments() != null)
        {
            // A Uri already in the field is kept, so a view rebuilt on the same instance does not
            // fall back to the argument.
            if (fileUri == null) fileUri = getArguments().getParcelable("key_uri");
            fileId = getArguments().getString("file_id");
            fileName = getArguments().getString("file_name");
            pdfFileName = getArguments().getString("pdf_file_name");
            isSmartFile = getArguments().getBoolean("is_smart_file");
            accessResult = (Configuration.AccessResult) getArguments().getSerializable("save_or_share_pdf_file_access_result");
            command = (Command) getArguments().getSerializable("save_or_share_pdf_file_command");
        }

        // After recreation the saved Uri wins over the argument, even when it is null.
        if (savedInstanceState != null)
        {
            fileUri = savedInstanceState.getParcelable("key_uri");
        }

        // The title falls back from fileName to the Uri's last path segment (e.g.
        // .../docs/report.pdf gives report.pdf), then to an empty string.
        requireActivity().setTitle(fileName != null ? fileName : fileUri != null ? fileUri.getLastPathSegment() : "");

        // loadDocument runs on the main thread after the current message, with a 1000 ms delay for
        // smart files and none otherwise; it checks for itself whether the fragment is detached.
        new Handler(Looper.getMainLooper()).postDelayed(this::loadDocument, isSmartFile ? 1000 : 0);
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_uri", fileUri);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Cleanup runs in onDestroy rather than onDestroyView, so the adapter outlives a rebuilt
        // view.
        PDFPagerAdapter pdfAdapter = this.pdfAdapter;
        if (pdfAdapter != null)
        {
            // Recycle the cached page bitmaps and close the renderer
            BitmapContainer bitmapContainer = pdfAdapter.bitmapContainer;
            if (bitmapContainer != null)
            {
                Bitmap[] bitmaps = bitmapContainer.bitmaps;
                // Only the first count slots are visited, and each recycled slot is set to null so
                // a second pass skips it.
                for (int i = 0; i < bitmapContainer.count; i++)
                {
                    Bitmap bitmap = bitmaps[i];
                    if (bitmap != null)
                    {
                        bitmap.recycle();
                        bitmaps[i] = null;
                    }
                }
            }
            PdfRenderer renderer = pdfAdapter.renderer;
            if (renderer != null)
            {
                renderer.close();
            }
        }
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
    {
        inflater.inflate(Menus.activity_pdf_viewer, menu);
        MenuItem menuItemDownloadPdfFile = menu.findItem(Ids.menu_activity_pdf_viewer__item_download_pdf_file);
        MenuItem menuItemEditPdfFile = menu.findItem(Ids.menu_activity_pdf_viewer__edit_pdf_file);

        // Editing needs a smart file that already has a Uri; loadDocument invalidates the menu
        // when it finds one, which runs this method again.
        menuItemEditPdfFile.setVisible(isSmartFile && fileUri != null);

        try
        {
            // The extension is the text after the last dot, lowercased: "scan.TIF" gives "tif" and
            // shows the item unless access is HAS_NOT_ACCESS. A name with no dot is used whole,
            // and a null fileName throws, lands in the catch and hides the item.
            String lightExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            menuItemDownloadPdfFile.setVisible(supportedExtensions.contains(lightExt) && accessResult != Configuration.AccessResult.HAS_NOT_ACCESS);
        }
        catch (Exception x)
        {
            menuItemDownloadPdfFile.setVisible(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == Ids.menu_activity_pdf_viewer__item_download_pdf_file)
        {
            BaseActivity activity = (BaseActivity) requireActivity();
            Configuration.AccessResult accessResult = this.accessResult;
            Command command = this.command;
            PDFDownloadAction downloadAction = new PDFDownloadAction(this);
            // With no access result, the tap is consumed and nothing happens.
            if (accessResult == null)
                return true;
            // Logs a command event with the command's name, except for the three names listed.
            if (command != null && !TextUtils.equals(command.getCommandName(), "SendItemRequest")
                    && !TextUtils.equals(command.getCommandName(), "ApplyItemRequest")
                    && !TextUtils.equals(command.getCommandName(), "SendDraft"))
            {
                Bundle bundle = new Bundle();
                bundle.putString("name", command.getCommandName());
                activity.logEvent("command", bundle);
            }
            switch (accessResult)
            {
                // No access: a message with a single confirm button and no listener.
                case HAS_NOT_ACCESS:
                {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.messageResId = StringResources.dialog__has_no_access;
                    dialog.title = null;
                    dialog.positiveButtonTitle = activity.getString(StringResources.dialog__positive_button_title_confirm);
                    dialog.positiveButtonListener = null;
                    dialog.show(activity.getSupportFragmentManager(), "tag_dialog_has_not_access");
                    return true;
                }
                // No subscription: a cancelable yes/no dialog whose yes button runs the activity's
                // upgradeSubscriptionListener.
                case HAS_NOT_SUBSCRIPTION:
                {
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.messageResId = StringResources.dialog__upgrade_standard_subscription_type;
                    dialog.title = null;
                    String positiveButtonTitle = activity.getString(StringResources.dialog__positive_button_title_yes);
                    ConfirmDialogListener upgradeListener = activity.upgradeSubscriptionListener;
                    dialog.positiveButtonTitle = positiveButtonTitle;
                    dialog.positiveButtonListener = upgradeListener;
                    dialog.negativeButtonTitle = activity.getString(StringResources.dialog__negative_button_title_no);
                    dialog.negativeButtonListener = null;
                    dialog.cancelable = true;
                    dialog.show(activity.getSupportFragmentManager(), "tag_dialog_register_trial");
                    return true;
                }
                case HAS_FULL_ACCESS:
                    // Full access starts the download at once; any value not listed does nothing.
                    downloadAction.onDownloadRequested();
                    return true;
            }
            return true;
        }
        else if (itemId == Ids.menu_activity_pdf_viewer__edit_pdf_file)
        {
            // Opens the editor for fileId, passed as key_draft_id, in place of the viewer in the
            // activity's container. The back stack entry lets back return to the viewer, and the
            // item still goes to super afterwards.
            Fragment fragment = new CKEditorFragment();
            Bundle arguments = new Bundle();
            arguments.putString("key_draft_id", fileId);
            fragment.setArguments(arguments);
            FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(Ids.activity_pdf_viewer__container, fragment, "tag_fragment_ck_editor");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadPdf(Uri uri)
    {
        // Needs an attached activity and a non-null Uri; only uri.getPath() reaches the adapter,
        // so the Uri must carry a usable path.
        if (uri == null || getActivity() == null) return;
        FragmentActivity activity = getActivity();
        String path = uri.getPath();
        // Set up the pager adapter for the PDF file at the given path
        PDFPagerAdapter adapter = new PDFPagerAdapter();
        adapter.errorHandler = new q8.PdfErrorHandler(6);
        adapter.pdfPath = path;
        adapter.context = activity;
        adapter.renderQuality = 2.0F;
        adapter.offScreenSize = 1;
        // The adapter's fields are filled before init() and scale after it; getCount below reads
        // the initialised adapter.
        adapter.init();
        adapter.scale = new ia.PdfScale();
        pdfAdapter = adapter;
        // Several pages: the slider runs from 1 to count while the pager is zero-based, so for 10
        // pages item 0 shows as 1 and the slider covers 1 to 10.
        if (pdfAdapter.getCount() > 1)
        {
            pdfViewPager.addOnPageChangeListener(new PageChangeListener(this));
            slider.setValueFrom(1);
            slider.setValueTo(pdfAdapter.getCount());
            slider.setValue(pdfViewPager.getCurrentItem() + 1);
            slider.addOnChangeListener(new SliderChangeListener(this));
            slider.setLabelFormatter(new MultiCallback(29));
        }
        else
        {
            // One page: the slider and divider are hidden, and the bottom margins of the pager and
            // the watermark are cleared.
            slider.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);

            ViewGroup.MarginLayoutParams pagerLayoutParams = (ViewGroup.MarginLayoutParams) pdfViewPager.getLayoutParams();
            pagerLayoutParams.bottomMargin = 0;
            pdfViewPager.setLayoutParams(pagerLayoutParams);

            ViewGroup.MarginLayoutParams watermarkViewLayoutParams = (ViewGroup.MarginLayoutParams) watermarkView.getLayoutParams();
            watermarkViewLayoutParams.bottomMargin = 0;
            watermarkView.setLayoutParams(watermarkViewLayoutParams);
        }
        // The adapter is attached last, after the listeners and the slider range are in place.
        pdfViewPager.setAdapter(pdfAdapter);
    }

    public final void loadDocument()
    {
        // The call is posted, so the fragment may have been detached in the meantime.
        if (getActivity() == null) return;

        if (!isSmartFile)
        {
            loadPdf(fileUri);
            progressBar.hide();
            container.setVisibility(View.VISIBLE);
        }
        else
        {
            // Smart file without a Uri: show the progress indicator, hide the content and download
            // the file by fileId; SaveFileTask receives this fragment and the handler.
            if (fileUri == null)
            {
                progressBar.show();
                container.setVisibility(View.INVISIBLE);
                if (getActivity() != null)
                {
                    DocumentFileHandler fileHandler = new DocumentFileHandler(fileId, fileName);
                    fileHandler.download(getActivity().getApplication(), new SaveFileTask(this, fileHandler), VersionHelper.getDownloadUrl(fileHandler.fileId));
                }
            }
            else
            {
                // Smart file with a Uri: load it, then refresh the menu so the edit item can
                // appear.
                loadPdf(fileUri);
                progressBar.hide();
                container.setVisibility(View.VISIBLE);
                getActivity().invalidateOptionsMenu();
            }
        }

        Context context = requireContext();
        String watermark;
        if (context == null)
        {
            watermark = "";
        }
        else
        {
            // The watermark is the account's key_watermark_text user data, otherwise the account
            // name, which is also used when there is no account.
            Account account = AccountUtils.getAccount(context);
            if (account != null)
            {
                watermark = AccountManager.get(context).getUserData(account, "key_watermark_text");
                if (watermark == null)
                    watermark = AccountUtils.getAccountName(context);
            }
            else
            {
                watermark = AccountUtils.getAccountName(context);
            }
        }
        watermarkView.setText(watermark);
    }
}
