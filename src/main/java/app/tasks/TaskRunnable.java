/*
 * Packs an integer opcode with two untyped objects so that many small callbacks can share one
 * Runnable class. When run() is called, it switches on the opcode and casts target and argument to
 * the types that branch expects, so whoever builds an instance must pair each opcode with matching
 * objects or a ClassCastException follows. The branches cover work dispatch and scheduling, serial
 * task queues, network results and errors, chip text views, date and time pickers, fragment and
 * menu updates, list filtering and building an HTML editor page. Two branches hand a provider to a
 * shared holder under that holder's monitor, through helper methods. Any opcode outside 0 to 28,
 * negatives included, falls into the default branch, which notifies work-completion listeners.
 */
package app.tasks;

import app.configuration.ImportTask;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;

import app.checks.Preconditions;

import android.util.SparseArray;

import app.components.DeferredProvider;
import app.components.LazyValueSet;

import app.dispatch.WorkDispatcher;

import app.editor.EditorChromeClient;
import smarthtml.SmartHtmlRequest;

import app.executor.TaskQueue;

import app.fonts.FontCallback;

import app.network.BaseNetworkHandler;

import app.network2.AsyncOperation;
import app.network2.BackgroundThread;
import app.network2.OperationException;

import app.coordinator.ListenerAdapter;

import app.export.ExportDataType;
import app.export.LocalZipAssetLoader;

import app.logging.MultiCallback;

import app.observers.ValueObserver;

import app.permission.AppWebViewClient;
import app.permission.ErrorDialogFragment;

import app.providers.ValueProvider;

import app.queries.QueryBlock;

import app.requests.JsonBaseRequest;
import app.requests.RequestQueue;

import app.resources.MaterialStrings;

import app.scheduling.SchedulingUtils;

import app.text.MessageFormatter;

import app.threads.ResultFuture;
import app.threads.ThreadConfig;

import app.timepicker.TimePickerController;

import app.values.ObservedValue;

import app.views.ViewTagger;

import app.work.CompletionListener;
import app.work.SchedulerSet;
import app.work.WorkEntry;
import app.work.WorkRunner;

import app.workspec.WorkDao;
import app.workspec.WorkId;

import lanvimex.LanviMexFragment;
import lanvimex.ImportFragment;
import lanvimex.CommandCallback;
import lanvimex.ReadableObjectAdapter;
import lanvimex.TrackedItem;

import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.chipsview.ChipItem;
import com.jaltetec.didgah.chipsview.ChipsFilter;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ckeditor.CKEditorFragment;
import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.history.ChangeHistoryActivity;
import com.jaltetec.didgah.common.ui.DidgahHelpActivity;
import com.jaltetec.didgah.common.version.VersionHelper;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.R;
import com.jaltetec.didgah.mobileassetcollector.preferences.AssetCollectorSettingsActivity;
import com.jaltetec.didgah.mobileassetcollector.tracking.CommandFragment;
import com.google.android.material.datepicker.UtcCalendars;
import com.google.android.material.datepicker.DateTextWatcher;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs one of several small tasks, chosen by the opcode given at construction.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); it never changes after construction, so one instance always
     * performs the same task.
     */
    public final int opcode;
    /**
     * The object acted on, cast in run() to the type the chosen branch needs.
     */
    public final Object target;
    /**
     * The second value for the branch, cast like target; some branches read it as a payload and
     * others as a collaborator.
     */
    public final Object argument;

    /**
     * Only stores the three values; nothing is checked until run() casts them.
     */
    public TaskRunnable(final int opcode, final Object target, final Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Installs a provider into a DeferredProvider exactly once, then takes the holder's pending
     * handler.
     */
    private void completeProvide() {
        final DeferredProvider panel = (DeferredProvider) target;
        final ValueProvider provider = (ValueProvider) argument;
        // The NO_PROVIDER sentinel marks "not yet provided", so a second call finds a real
        // provider here and throws.
        if (panel.provider != DeferredProvider.NO_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        final MultiCallback callback;
        // Swaps the handler out and the provider in under the holder's monitor, so code
        // synchronizing on the same holder sees both changes together.
        synchronized (panel) {
            callback = panel.handler;
            panel.handler = null;
            panel.provider = provider;
        }
        // Dereferences the taken handler, so a null handler raises NullPointerException only after
        // the provider has already been stored.
        callback.getClass();
    }

    /**
     * Adds a provider's value to a LazyValueSet, or parks the provider when the set has no value
     * list yet.
     */
    private void queueOrDeliver() {
        final LazyValueSet panel = (LazyValueSet) target;
        final ValueProvider provider = (ValueProvider) argument;
        // Holding the holder's monitor makes the null test and the add one step with respect to
        // other code locked on the same holder.
        synchronized (panel) {
            // A null list means values are not collected yet, so the provider waits in
            // pendingProviders instead of being resolved now.
            if (panel.values == null) {
                panel.pendingProviders.add(provider);
            } else {
                // Resolves the provider immediately with get() and stores the value itself, not
                // the provider.
                panel.values.add(provider.get());
            }
        }
    }

    // Filter.FilterResults is protected, so only a Filter subclass may name it.
    private abstract static class FilterAccess extends Filter {
        /**
         * Casts results to FilterResults, so any other object type passed as the argument fails
         * here with ClassCastException.
         */
        static void publish(ChipsFilter filter, CharSequence constraint, Object results) {
            filter.publishResults(constraint, (FilterResults) results);
        }
    }

    /**
     * Runs the single branch chosen by opcode; every branch ends after one action, and none return
     * a value.
     */
    @Override
    public void run() {
        switch (opcode) {
            case 0: {
                final DispatchRequest request = (DispatchRequest) target;
                final WorkEntry entry = (WorkEntry) argument;
                final WorkDispatcher dispatcher = (WorkDispatcher) request.dispatcher;
                // Hands the entry to the request's dispatcher with the fixed value 3 as the second
                // argument.
                dispatcher.dispatch(entry, 3);
                break;
            }
            case 1: {
                final TaskQueue lock = (TaskQueue) target;
                final Runnable command = (Runnable) argument;

                lock.getClass();
                try {
                    // The finally block schedules the next queued task even when the command
                    // throws, so one failing command does not stall the queue.
                    command.run();

                } finally {
                    lock.scheduleNext();
                }

                break;
            }
            case 2: {
                final BaseNetworkHandler handler = (BaseNetworkHandler) target;
                final Object result = argument;

                // The progress indicator is hidden before the success handler runs, so the handler
                // sees the view without it.
                handler.hideProgress();
                handler.handleSuccess(result);
                break;
            }
            case 3: {
                final ChipsFilter filter = (ChipsFilter) target;
                final Object results = argument;
                // Results are published with the adapter's constraint as it is when this runs.
                FilterAccess.publish(filter, filter.adapter.constraint, results);
                break;
            }
            case 4: {
                final TokenCompleteTextView textView = (TokenCompleteTextView) target;
                final String text = (String) argument;
                // Appends the text at the end of the view's current text.
                textView.append(text);
                break;
            }
            case 5: {
                final TokenCompleteTextView textView = (TokenCompleteTextView) target;
                final SparseArray stateToRestore = (SparseArray) argument;
                // Puts each saved text back at its saved position.
                for (int i = 0; i < stateToRestore.size(); i++) {
                    // SparseArray keys come back in ascending order, so earlier inserts shift
                    // later text; for keys 0 and 5, the text at 5 lands at position 5 of the text
                    // already rebuilt.
                    textView.getText().insert(stateToRestore.keyAt(i),
                            (CharSequence) stateToRestore.get(stateToRestore.keyAt(i)));
                }
                break;
            }
            case 6: {
                final TokenCompleteTextView textView = (TokenCompleteTextView) target;
                final Editable text = (Editable) argument;
                try {
                    // Puts the caret at the end of the given text; if that length exceeds the
                    // view's own text, setSelection throws IndexOutOfBoundsException, which is
                    // swallowed here.
                    textView.setSelection(text.length());
                } catch (final Exception ignored) {
                }
                break;
            }
            case 7: {
                final TokenCompleteTextView textView = (TokenCompleteTextView) target;
                final List<ChipItem> savedTokens = (List<ChipItem>) argument;
                // Skips restoring when there are no saved tokens or the view already holds exactly
                // tokenLimit tokens.
                if (savedTokens != null && textView.tokens.size() != textView.tokenLimit) {
                    int count = textView.tokens.size();
                    for (ChipItem token : savedTokens) {
                        textView.addToken(token);
                        // Stops once the view reaches the limit; with a limit of 3, one existing
                        // token and five saved ones, two are added (counts 2 and 3) and the loop
                        // breaks.
                        if (count + 1 == textView.tokenLimit) {
                            break;
                        }
                        count++;
                    }
                }
                break;
            }
            case 8: {
                final DateTextWatcher picker = (DateTextWatcher) target;
                final String inputText = (String) argument;
                final TextInputLayout layout = picker.textInputLayout;
                final DateFormat dateFormat = picker.dateFormat;

                final Context context = layout.getContext();
                // Today's date in the picker's format serves as the example, with ordinary spaces
                // turned into non-breaking spaces (char 160) so the date is not split across
                // lines.
                final String dateString = dateFormat.format(new Date(UtcCalendars.getTodayCalendar().getTimeInMillis())).replace(' ', (char) 160);
                // Builds a three-line message: the invalid-format notice, the format to use with
                // the user's input, and the example date.
                final String error = context.getString(MaterialStrings.mtrl_picker_invalid_format) + "\n" + String.format(context.getString(MaterialStrings.mtrl_picker_invalid_format_use), inputText.replace(' ', (char) 160)) + "\n" + String.format(context.getString(MaterialStrings.mtrl_picker_invalid_format_example), dateString);

                layout.setError(error);
                // The error is shown on the layout before the picker's invalid-date hook runs.
                picker.onInvalidDate();
                break;
            }
            case 9: {
                // Does the same as opcode 1, but the command is the target and the queue is the
                // argument.
                final Runnable command = (Runnable) target;
                final TaskQueue lock = (TaskQueue) argument;

                try {
                    command.run();
                } finally {
                    lock.scheduleNext();
                }
                break;
            }
            case 10: {
                final List<ValueObserver> query = (List<ValueObserver>) target;
                final ObservedValue event = (ObservedValue) argument;
                // Delivers the same value to each observer in list order; an exception from one
                // observer stops delivery to the rest.
                for (final ValueObserver tracker : query) {
                    tracker.onChanged(event.value);
                }
                break;
            }

            case 11: {
                final ErrorDialogFragment fragment = (ErrorDialogFragment) target;
                final FragmentActivity activity = (FragmentActivity) argument;
                try {
                    final String dialogTag = "server_error_handler_tag_error_dialog";
                    // The fixed tag names the dialog in the fragment manager; failures such as
                    // showing after state is saved are swallowed, so the dialog may simply not
                    // appear.
                    fragment.show(activity.getSupportFragmentManager(), dialogTag);
                } catch (final Exception ignored) {
                }
                break;
            }

            case 12: {
                final WorkDatabase database = (WorkDatabase) target;
                final SchedulerSet schedulers = (SchedulerSet) argument;
                final WorkDao dao = database.v();
                dao.getClass();
                Preconditions.checkParameter(null, "name");
                // Runs query block 8 on the DAO's database and waits for its list of work ids,
                // then schedules each id on the given schedulers in the order returned.
                for (String id : (List<String>) QueryBlock.performBlocking(dao.database, true, false, new QueryBlock(8))) {
                    SchedulingUtils.schedule(schedulers, id);
                }
                break;
            }

            case 13: {
                final LanviMexFragment fragment = (LanviMexFragment) target;
                final int[] menuItemIds = (int[]) argument;

                fragment.getClass();
                // Every id must exist in the bottom navigation menu, because findItem returns null
                // for an unknown id and the chained setEnabled would then throw.
                for (final int menuItemId : menuItemIds) {
                    fragment.mBottomNavigation.getMenu().findItem(menuItemId).setEnabled(true);
                }
                break;
            }

            case 14: {
                final LanviMexFragment fragment = (LanviMexFragment) target;
                final String barcode = (String) argument;

                // Acts only if the barcode still equals the edit field's current text, so a run
                // queued for text that has since changed does nothing.
                if (barcode.equals(fragment.mBarcodeEditText.getText().toString())) {
                    fragment.onBarcodeRead(barcode);
                }
                break;
            }

            case 15: {
                final ImportFragment importFragment = (ImportFragment) target;
                final LocalZipAssetLoader assetLoader = (LocalZipAssetLoader) argument;

                // Does nothing once the fragment is detached, because getActivity() then returns
                // null.
                if (importFragment.getActivity() != null) {
                    final Application application = importFragment.getActivity().getApplication();
                    final CommandCallback resultHandler = importFragment.resultHandler;
                    // Reports progress at step 0 with -1.0F before the import starts.
                    resultHandler.onProgress(0, ExportDataType.ConflictStatus, -1.0F);
                    // The application is passed both as BaseApplication and as itself, and the
                    // result handler twice; the cast fails if the application is not a
                    // BaseApplication.
                    new ImportTask(
                            assetLoader,
                            (BaseApplication) application,
                            resultHandler,
                            application,
                            resultHandler,
                            23).execute();
                }
                break;
            }

            case 16: {
                final ReadableObjectAdapter readableObjectAdapter = (ReadableObjectAdapter) target;
                final String filterText = (String) argument;

                // TextUtils.isEmpty treats null as empty. An empty filter, or objects cleared
                // meanwhile, gives a fresh copy of all objects, or null when objects is null.
                if (!TextUtils.isEmpty(filterText) && readableObjectAdapter.objects != null) {
                    // Lowercases the query and maps the Arabic kaf and yeh forms to their Persian
                    // forms, so the query uses one spelling of these letters.
                    final String query = filterText.toLowerCase().replace("ك", "ک").replace("ي", "ی");
                    // Starts a fresh result list, so matches never mix with an earlier filter's
                    // results.
                    readableObjectAdapter.allItems = new ArrayList<>();
                    for (final TrackedItem obj : readableObjectAdapter.objects) {
                        // Stops filtering if allItems becomes null meanwhile, leaving it null.
                        if (readableObjectAdapter.allItems != null) {
                            // An item matches when its lowercased title or code contains the
                            // query; for query "ab", the code "XAB1" matches.
                            if (obj.getTitle().toLowerCase().contains(query) || obj.getCode().toLowerCase().contains(query)) {
                                readableObjectAdapter.allItems.add(obj);
                            }
                        } else {
                            break;
                        }
                    }

                } else {
                    if (readableObjectAdapter.objects == null) {
                        readableObjectAdapter.allItems = null;
                    } else {
                        readableObjectAdapter.allItems = new ArrayList<>();
                        readableObjectAdapter.allItems.addAll(readableObjectAdapter.objects);
                    }
                }

                // Lists are refreshed from the new allItems before the follow-up task is posted to
                // the main looper of the adapter's context.
                readableObjectAdapter.refreshLists(true, true);
                new Handler(readableObjectAdapter.getActivityContext().getMainLooper()).post(new androidx.activity.PostedRunnable(17, readableObjectAdapter));
                break;
            }
            case 17: {
                final FontCallback fontsCompat = (FontCallback) target;
                final Typeface typeface = (Typeface) argument;
                // Passes the loaded typeface to the callback unchanged.
                fontsCompat.onTypefaceLoaded(typeface);
                break;
            }

            case 18: {
                final RequestQueue queue = (RequestQueue) target;
                final JsonBaseRequest request = (JsonBaseRequest) argument;
                try {
                    // put may block until the queue takes the request; if the thread is
                    // interrupted first, the request is not queued.
                    queue.pendingRequests.put(request);

                } catch (final InterruptedException e) {
                    final Thread thread = Thread.currentThread();
                    // Restores the interrupt status that catching InterruptedException cleared, so
                    // code further up the thread still sees the interrupt.
                    thread.interrupt();
                }
                break;
            }

            case 19:
                completeProvide();
                break;

            case 20:
                queueOrDeliver();
                break;

            case 21: {
                final ThreadConfig poolAffinity = (ThreadConfig) target;
                final Runnable command = (Runnable) argument;
                // The priority and StrictMode policy are set on the current thread and stay in
                // force after the command returns.
                android.os.Process.setThreadPriority(poolAffinity.priority);
                final StrictMode.ThreadPolicy policy = poolAffinity.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                command.run();
                break;
            }

            case 22: {
                final Callable callableResult = (Callable) target;
                final ResultFuture task = (ResultFuture) ((ListenerAdapter) argument).target;
                try {
                    // A normal result completes the future, and any Exception from call() fails it
                    // instead; the future behind the adapter's target gets exactly one of the two.
                    task.complete(callableResult.call());
                } catch (final Exception e) {
                    task.fail(e);
                }
                break;
            }
            case 23: {
                final RadialPickerLayout layout = (RadialPickerLayout) target;
                final Boolean[] arrayOfBoolean = (Boolean[]) argument;
                // The flag is set before the value is computed and reported, so it is already true
                // when the listener is called.
                layout.selectionApplied = true;
                // Computes the value from the stored touch position and the first flag in the
                // array, stores it as the selected value, and reports it for the item currently
                // showing.
                final int i = layout.selectedValue = layout.computeValue(layout.touchPosition, arrayOfBoolean[0], false, true);
                ((TimePickerController) layout.listener).onValueSelected(layout.getCurrentItemShowing(), false, i);
                break;
            }

            case 24: {
                final AsyncOperation operation = (AsyncOperation) target;
                final Exception error = (Exception) argument;
                // An OperationException is passed on as is; any other exception is wrapped once,
                // so the listener always receives an OperationException.
                OperationException operationException = error instanceof OperationException ?
                        (OperationException) error :
                        new OperationException(error);
                operation.listener.onExceptionOccurred(operation.errorCode, operationException);
                break;
            }

            case 25: {
                final BackgroundThread thread = (BackgroundThread) target;
                final Exception error = (Exception) argument;
                // Unlike opcode 24, the error is always wrapped, even when it is already an
                // OperationException.
                thread.listener.onExceptionOccurred(thread.code, new OperationException(error));
                break;
            }

            case 26: {
                final CKEditorFragment fragment = (CKEditorFragment) target;
                final String content = ((SmartHtmlRequest) argument).html;
                // Escaped so the content stays inside the script's single-quoted string.
                final String htmlString = content != null ?
                        content
                                .replace("\\", "\\\\")
                                .replace("\r", "\\r")
                                .replace("\n", "\\n")
                                .replace("'", "\\'")
                                .replace("</", "<\\/") :
                        "";

                final String currentVersion = VersionHelper.currentVersion;
                // The editor script URL is the server address followed by the fixed static-file
                // path.
                final String ckeditorPath = MessageFormatter.build(new StringBuilder(), VersionHelper.serverAddress,
                        "/kernel/core/staticfile/GetCKEditor");

                // The page loads its stylesheet from the app's assets and the editor script from
                // the server, creates the editor in #editor and sets the escaped content as its
                // data.
                final String html = "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "    <meta charset=\"utf-8\">\n" +
                        "    <link rel=\"stylesheet\" href=\"file:///android_asset/styles.css\">\n" +
                        "</head>\n" +
                        "<body>\n" +
                        "    <div id=\"editor\">\n" +
                        "    </div>\n" +
                        "    \n" +
                        "    <script src=\"" + ckeditorPath + "\"></script>\n" + " \n" +
                        " <script>\n" +
                        " var editor;\n" +
                        " ClassicEditor.create(document.querySelector('#editor'),{...ClassicEditor.smartEditorConfig})\n" +
                        " .then(newEditor => {\n" +
                        "          editor = newEditor;\n" +
                        "          editor.setData('" + (htmlString) + "')\n" +
                        "          }).catch(error => {console.error(error)});\n" +
                        "                \n" +
                        "    function blobToBase64(blob) {\n" +
                        "        return new Promise((resolve, _) => {\n" +
                        "            const reader = new FileReader();\n" +
                        "            reader.onloadend = () => resolve(reader.result);\n" +
                        "            reader.readAsDataURL(blob);\n" +
                        "        });\n" +
                        "    }\n" +
                        "                \n" +
                        "    function getOutput() {\n" +
                        "        const editorData = editor.getData();\n" +
                        "        const blob=window.htmlDocx.asBlob(editorData);\n" +
                        "        blobToBase64(blob).then(base64String => {window.bridge.onOutput(base64String)});\n" +
                        "    }\n" +
                        "</script>\n" +
                        "</body>\n" +
                        "</html>";
                new String(html.getBytes(), StandardCharsets.UTF_8).replaceAll("#", "#");

                ((CKEditorWebView) fragment.mBinding.webView).setWebChromeClient(new EditorChromeClient(fragment, ckeditorPath));
                ((CKEditorWebView) fragment.mBinding.webView).loadDataWithBaseURL("", html, "text/html; charset=utf-8", null, null);
                ((CKEditorWebView) fragment.mBinding.webView).setWebViewClient(new AppWebViewClient(fragment, 1));
                break;
            }

            case 27: {
                final MainActivity activity = (MainActivity) target;
                final MenuItem item = (MenuItem) argument;
                // Handles a navigation drawer selection; each item is compared with a menu id, and
                // unknown ids do nothing.
                if (item.getItemId() == R.id.menu_navigation_drawer__item_asset_tracking) {
                    // Asset tracking reacts only while currentPage is 0.
                    if (activity.currentPage == 0) {
                        if (activity.lanviMexFragment instanceof CommandFragment) {
                            final Fragment fragment = (CommandFragment) activity.lanviMexFragment;
                            try {
                                Bundle arguments = fragment.getArguments();
                                if (arguments == null) {
                                    arguments = new Bundle();
                                }
                                // Clears key_wait_for_init in the fragment's arguments, creating a
                                // Bundle if it had none; any failure, for example setArguments on
                                // a fragment whose state is saved, is swallowed and the fragment
                                // is still shown.
                                arguments.putBoolean("key_wait_for_init", false);
                                fragment.setArguments(arguments);
                            } catch (final Exception ignored) {
                            }
                        } else if (activity.lanviMexFragment instanceof ImportFragment) {
                            final Fragment fragment = (ImportFragment) activity.lanviMexFragment;
                            try {
                                Bundle arguments = fragment.getArguments();
                                if (arguments == null) {
                                    arguments = new Bundle();
                                }
                                arguments.putBoolean("key_wait_for_init", false);
                                fragment.setArguments(arguments);
                            } catch (final Exception ignored) {
                            }
                        }
                        activity.showLanviMexFragment();
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_inspection) {
                    if (activity.currentPage == 1) {
                        // Inspection opens only while currentPage is 1 and only when
                        // confirmDiscardChanges(1) returns false.
                        if (!activity.confirmDiscardChanges(1)) {
                            activity.openInspection();
                        }
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_changes_history) {
                    // Change history always opens, with no confirmDiscardChanges check.
                    activity.startActivity(new Intent(activity, ChangeHistoryActivity.class));
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_settings) {
                    // Settings and help open only when confirmDiscardChanges returns false for
                    // their values 2 and 3.
                    if (!activity.confirmDiscardChanges(2)) {
                        activity.startActivity(new Intent(activity, AssetCollectorSettingsActivity.class));
                    }
                } else if (item.getItemId() == R.id.menu_navigation_drawer__item_help) {
                    if (!activity.confirmDiscardChanges(3)) {
                        activity.startActivity(new Intent(activity, DidgahHelpActivity.class));
                    }
                }
                break;
            }
            case 28: {
                final ViewTagger base = ((ViewTagger) target);
                final View[] views = (View[]) argument;
                // A tag id of -1 turns off that step; the timestamp is read separately for each
                // view, so views may get slightly different times.
                if (base.timestampTagId != -1) {
                    for (View v: views) {
                        v.setTag(base.timestampTagId, System.nanoTime());
                    }
                }
                // The clear step runs after the timestamp step, so if both ids are equal the tag
                // ends up null.
                if (base.clearTagId != -1) {
                    for (View v: views) {
                        v.setTag(base.clearTagId, null);
                    }
                }
                break;
            }
            default: {
                final WorkRunner data = ((WorkRunner) target);
                final WorkId event = (WorkId) argument;
                // Every listener is told the id completed with false while data.lock is held, and
                // the size is read once before the loop.
                synchronized (data.lock) {
                    final ArrayList arrayList = data.listeners;
                    final int length = arrayList.size();
                    for (int i = 0; i < length; i++) {
                        ((CompletionListener) arrayList.get(i)).onCompleted(event, false);
                    }
                }
            }
        }
    }
}
