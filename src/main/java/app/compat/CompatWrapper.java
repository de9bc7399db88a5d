/*
 * Adapts one target object to many callback interfaces: kind records which role an instance plays,
 * and target holds the object that each role's methods cast and delegate to. Most constructors set
 * both fields together, and a method only works when target has the type that method casts to, so
 * calling a member of one role on a wrapper built for another fails at its cast. The roles include
 * building and reading content info, swipe-to-dismiss, insets handling for a navigation rail and a
 * bottom sheet dialog, a view-model factory, an export runner, a one-shot latch, leveled logging
 * and session tracking. The session methods A, C and D work through a shared LocalStore, whose
 * startNewSession flag, lastActivityTime and sessionId they read and update.
 */
package app.compat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.OverScroller;

import androidx.core.graphics.Insets;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import app.command.CommandCallback;
import app.export.ExportRunner;
import app.export.FileReadException;
import app.export.AssetCollectingUploadTask;
import app.export.JsonExportTask;
import app.export.NotZipException;
import app.logging.AppLogger;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import app.permission.DismissListener;
import app.permission.ErrorDialogFragment;
import lanvimex.ImportFragment;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.mobileassetcollector.MainActivity;
import com.jaltetec.didgah.mobileassetcollector.command.model.CommandResponsibleAssetModel;
import com.google.android.material.behavior.SwipeDismissBehavior.OnDismissListener;
import app.compat.internal.SwipeDismissBehavior;
import app.compat.internal.BottomSheetBehavior;
import app.compat.internal.NavigationRailView;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

public class CompatWrapper implements EventListener, com.google.android.material.internal.OnApplyWindowInsetsListener, s0.ContentInfoBuilderCompat, s0.f, t6.a_2,
        androidx.lifecycle.ViewModelFactory, ExceptionListener, t0.AccessibilityViewCommand, ExportRunner, s0.OnApplyWindowInsetsListener {
    // Selects which of the wrapped behaviours this instance provides.
    public final int kind;
    /**
     * The type of this field must match the kind chosen by the constructor. It is not final, and
     * the (int, boolean) constructor leaves it null.
     */
    public Object target;

    /**
     * Always returns null, whatever the id.
     */
    public AccessibilityNodeInfoCompat t(int id) {
        return null;
    }

    /**
     * Always returns null, whatever the id.
     */
    public AccessibilityNodeInfoCompat u(int id) {
        return null;
    }

    /**
     * Only an empty or null origin is accepted. Any other origin throws IllegalStateException
     * before anything is logged. Accepted events are logged as "_err" under "auto" with the given
     * params and the current wall-clock time in milliseconds.
     */
    @Override
    public void onEvent(String origin, String name, Bundle params) {
        EventLogger eventLogger = (EventLogger) this.target;
        if (!TextUtils.isEmpty(origin)) {
            eventLogger.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((MeasurementCore) eventLogger.o).clock.getClass();
        eventLogger.logEvent("auto", "_err", params, true, true, System.currentTimeMillis());
    }

    @Override
    public s0.ContentInfoCompat build() {
        // Builds the platform ContentInfo from the kind 6 builder, wraps it in a new kind 7
        // wrapper through the ContentInfo constructor, and hands that wrapper to
        // s0.ContentInfoCompat.
        return new s0.ContentInfoCompat(new CompatWrapper((ContentInfo) ((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public ClipData d() {
        // Needs a kind 7 wrapper, because only that kind holds a ContentInfo as target.
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public boolean perform(View v) {
        // If the behaviour refuses the view, this returns false and leaves the view untouched.
        // Otherwise the view is moved a full width sideways and made fully transparent. Then the
        // listener, if one is set, is told of the dismissal.
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = swipeDismissBehavior.canSwipeDismissView(v);
        if (canDismiss) {
            boolean isRtl = v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int i = swipeDismissBehavior.swipeDirection;
            // With swipe direction 0 in RTL or 1 in LTR the view slides by minus its width,
            // otherwise by plus its width. For example, a 300 px view with direction 0 in LTR
            // moves by +300.
            int direction = (i == 0 && isRtl) || (i == 1 && !isRtl) ? -1 : 1;
            int offset = v.getWidth() * direction;
            WeakHashMap viewMap = s0.v0_2.a;
            v.offsetLeftAndRight(offset);
            v.setAlpha(0.0f);
            OnDismissListener dismissListener = swipeDismissBehavior.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss(v);
            }
            return true;
        }
        return false;
    }

    @Override
    public androidx.lifecycle.ViewModelBase create(Class modelClass) {
        // This always throws. Creation must go through create with extras.
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override // app.export.ExportRunner
    public void runExport(int id, Application app2, CommandCallback callback, String filter, ArrayList serials) {
        // Kind 14 (the dashboard's send action) uploads the results under the command guid.
        if (this.kind == 14) {
            // The toArray call requires every element of serials to be a
            // CommandResponsibleAssetModel. Any other element type makes it throw
            // ArrayStoreException.
            new AssetCollectingUploadTask(this, app2, callback, id, 1, (CommandResponsibleAssetModel[]) serials.toArray(new CommandResponsibleAssetModel[0]), app2, filter).execute();
            return;
        }
        // Every kind other than 14 exports through a JsonExportTask. This path needs app2 to be a
        // BaseApplication, or the cast throws ClassCastException.
        JsonExportTask task = new JsonExportTask(this, (BaseApplication) app2, callback, id, serials, callback, id);
        task.execute();
    }

    @Override // java.lang.Object
    public String toString() {
        // For kind 7 the text is the wrapped ContentInfo inside ContentInfoCompat{...}. Every
        // other kind returns Object's default form, the class name plus hash.
        switch (this.kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The kind 12 latch starts at a count of one. So the first call releases every waiter, and
     * later calls leave it at zero with no effect.
     */
    @Override
    public void k() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Picks one channel of the core's logger from eventType and the two flags, and then logs
     * message on it. Every branch makes sure the logger is ready before it reads a channel.
     */
    public void B(int eventType, String message, List args, boolean monitored, boolean isStream) {
        LoggingComponent component = (LoggingComponent) this.target;
        // eventType is 1-based. 1 selects debug, 2 selects errorMonitored, errorNotMonitored or
        // error by monitored and isStream, 4 selects verbose, and 5 selects warningMonitored,
        // warningNotMonitored or warning the same way. Any other value, including 3, falls through
        // to info.
        int i = eventType - 1;
        Logger logger;
        Logger.Channel logChannel;
        // Within the error and warning groups, monitored is checked before isStream. For example,
        // eventType 5 with monitored false and isStream true gives i = 4 and passes the monitored
        // and not-stream tests. It logs on warning.
        if (i != 0) {
            if (i != 1) {
                if (i != 3) {
                    if (i != 4) {
                        logger = ((MeasurementCore) component.o).logger;
                        MeasurementCore.ensureLoggerReady(logger);
                        logChannel = logger.info;
                    } else if (monitored) {
                        logger = ((MeasurementCore) component.o).logger;
                        MeasurementCore.ensureLoggerReady(logger);
                        logChannel = logger.warningMonitored;
                    } else if (!isStream) {
                        logger = ((MeasurementCore) component.o).logger;
                        MeasurementCore.ensureLoggerReady(logger);
                        logChannel = logger.warningNotMonitored;
                    } else {
                        logger = ((MeasurementCore) component.o).logger;
                        MeasurementCore.ensureLoggerReady(logger);
                        logChannel = logger.warning;
                    }
                } else {
                    logger = ((MeasurementCore) component.o).logger;
                    MeasurementCore.ensureLoggerReady(logger);
                    logChannel = logger.verbose;
                }
            } else if (monitored) {
                logger = ((MeasurementCore) component.o).logger;
                MeasurementCore.ensureLoggerReady(logger);
                logChannel = logger.errorMonitored;
            } else if (!isStream) {
                logger = ((MeasurementCore) component.o).logger;
                MeasurementCore.ensureLoggerReady(logger);
                logChannel = logger.errorNotMonitored;
            } else {
                logger = ((MeasurementCore) component.o).logger;
                MeasurementCore.ensureLoggerReady(logger);
                logChannel = logger.error;
            }
        } else {
            logger = ((MeasurementCore) component.o).logger;
            MeasurementCore.ensureLoggerReady(logger);
            logChannel = logger.debug;
        }
        // Only one to three args are forwarded. An empty list, or more than three, logs the
        // message alone and drops the args.
        switch (args.size()) {
            // With one or two args, the args come before the message in the call. With three args,
            // the message comes first.
            case 1:
                logChannel.log(args.get(0), message);
                return;
            case 2:
                logChannel.log(args.get(0), args.get(1), message);
                return;
            case 3:
                logChannel.log(message, args.get(0), args.get(1), args.get(2));
                return;
            default:
                logChannel.log(message);
                return;
        }
    }

    /**
     * Runs only when the stored session has timed out at the current wall-clock time. It then
     * marks a new session as pending. If the process is in the foreground, it also starts that
     * session at once through D.
     */
    public void A() {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.k();
        MeasurementCore core = (MeasurementCore) tracker.o;
        LocalStore store = core.store;
        MeasurementCore.ensureStoreReady(store);
        g6.Clock clock = core.clock;
        clock.getClass();
        // Nothing happens unless the session has timed out at the current time. startNewSession is
        // set before the foreground check, so a background process still leaves a session pending.
        if (!store.isSessionTimedOut(System.currentTimeMillis())) {
            return;
        }
        LocalStore store2 = core.store;
        MeasurementCore.ensureStoreReady(store2);
        store2.startNewSession.set(true);
        ActivityManager.RunningAppProcessInfo runningProcess = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the given RunningAppProcessInfo for this process, so importance
        // reflects the app's current state.
        ActivityManager.getMyMemoryState(runningProcess);
        // A session starts here only while in the foreground.
        if (runningProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return;
        }
        Logger logger = core.logger;
        MeasurementCore.ensureLoggerReady(logger);
        logger.verbose.log("Detected application was in foreground");
        clock.getClass();
        D(System.currentTimeMillis());
    }

    /**
     * The menu update, the pending-refresh flag and the exception log happen before any dialog
     * check. So they run even when no dialog ends up shown.
     */
    @Override
    public void onExceptionOccurred(int requestCode, OperationException exception) {
        MainActivity activity = (MainActivity) this.target;
        MainActivity.updateMenuVisibility(activity);
        activity.pendingFragmentRefresh = true;
        AppLogger.getInstance().logException("MainActivity.getDepartmentsForTwoStepsLogin()", exception);
        ErrorDialogFragment block;
        // No dialog is shown if one with this tag is already attached, or if createErrorDialog
        // returns null. The tag check stops repeated errors from stacking dialogs.
        if ((ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog") != null || (block = activity.serverErrorDisplay.createErrorDialog(activity, exception)) == null) {
            return;
        }
        // When an operation center is set, an ImportFragment has its views rebuilt and the dialog
        // gets no dismiss listener. Otherwise a kind 4 DismissListener holding this wrapper is
        // attached before showing.
        if (activity.inspectionStatus != null && activity.inspectionStatus.operationCenterSet) {
            if (activity.lanviMexFragment instanceof ImportFragment) {
                ((ImportFragment) activity.lanviMexFragment).initViews();
            }
        } else {
            block.dismissListener = new DismissListener(4, this);
        }
        // Any exception from show is caught and dropped, so a failure to display the dialog does
        // not propagate out of this callback.
        try {
            block.show(activity.getSupportFragmentManager(), "server_error_handler_tag_error_dialog");
        } catch (Exception e) {
        }
    }

    /**
     * Records activity at the newValues timestamp. A timed-out session first sets startNewSession,
     * and lastActivityTime is then overwritten with newValues. The pending flag, whether set now
     * or left from an earlier call such as A in the background, makes D start the session.
     */
    public void C(long newValues) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.k();
        tracker.o();
        MeasurementCore core = (MeasurementCore) tracker.o;
        LocalStore store = core.store;
        MeasurementCore.ensureStoreReady(store);
        // newValues is a millisecond timestamp. D runs only if startNewSession is set, either
        // earlier or just now.
        if (store.isSessionTimedOut(newValues)) {
            MeasurementCore.ensureStoreReady(store);
            store.startNewSession.set(true);
            core.sessionTracker().p();
        }
        MeasurementCore.ensureStoreReady(store);
        store.lastActivityTime.set(newValues);
        if (!store.startNewSession.getBoolean()) {
            return;
        }
        D(newValues);
    }

    /**
     * Starts a session at the given millisecond timestamp. One session id is written to the user
     * property _sid, the store's sessionId and an _s event.
     */
    public void D(long timestamp) {
        SessionTracker tracker = (SessionTracker) this.target;
        tracker.k();
        MeasurementCore core = (MeasurementCore) tracker.o;
        // When the core is not enabled, neither the timestamp nor the session id is stored.
        if (core.isEnabled()) {
            LocalStore store = core.store;
            MeasurementCore.ensureStoreReady(store);
            store.lastActivityTime.set(timestamp);
            core.clock.getClass();
            // elapsedRealtime is used only in the log message. Every stored value and event uses
            // the timestamp argument.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger logger = core.logger;
            MeasurementCore.ensureLoggerReady(logger);
            logger.verbose.log(elapsedRealtime, "Session started, time");
            // Integer division drops the milliseconds, so a timestamp of 12,345 gives session id
            // 12.
            long sessionId = timestamp / 1000L;
            Long boxedSessionId = sessionId;
            EventLogger eventLogger = core.eventLogger;
            MeasurementCore.ensureEventLoggerReady(eventLogger);
            eventLogger.setUserProperty(timestamp, boxedSessionId, "auto", "_sid");
            MeasurementCore.ensureStoreReady(store);
            store.sessionId.set(sessionId);
            // Clearing startNewSession after a session starts stops C from starting another until
            // a timed-out session sets it again.
            store.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            MeasurementCore.ensureEventLoggerReady(eventLogger);
            eventLogger.logEvent(timestamp, bundle, "auto", "_s");
            // An _ssr event with the referrer under _ffr follows only when the stored referrer is
            // non-empty. A null referrer counts as empty and is skipped.
            String referrer = store.referrer.getString();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                MeasurementCore.ensureEventLoggerReady(eventLogger);
                eventLogger.logEvent(timestamp, referrerBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Performs no action and returns false for every id and action.
     */
    public boolean v(int id, int action, Bundle args) {
        return false;
    }

    /**
     * Adds system insets to the padding record and applies it with setPaddingRelative. Here a is
     * start, b is top, c is end and d is bottom, and c passes through unchanged. Top and bottom
     * come from the mask 7 insets. Start takes the larger of the mask 7 and mask 128 insets on the
     * start side.
     */
    @Override
    public s0.WindowInsetsCompat onApplyWindowInsets(View parent, s0.WindowInsetsCompat insets, com.google.android.material.internal.RelativePadding params) {
        int startPadding;
        int startInset;
        Insets insetTypes = insets.insetsImpl.getInsets(7);
        Insets insetTypes2 = insets.insetsImpl.getInsets(128);
        NavigationRailView navigationRailView = (NavigationRailView) this.target;
        // Each nullable Boolean overrides the view's fitsSystemWindows, and null falls back to it.
        boolean paddingTop = navigationRailView.paddingTopSystemWindowInsets != null ? navigationRailView.paddingTopSystemWindowInsets.booleanValue() : navigationRailView.getFitsSystemWindows();
        if (paddingTop) {
            params.b += insetTypes.top;
        }
        boolean paddingBottom = navigationRailView.paddingBottomSystemWindowInsets != null ? navigationRailView.paddingBottomSystemWindowInsets.booleanValue() : navigationRailView.getFitsSystemWindows();
        if (paddingBottom) {
            params.d += insetTypes.bottom;
        }
        boolean paddingStart = navigationRailView.paddingStartSystemWindowInsets != null ? navigationRailView.paddingStartSystemWindowInsets.booleanValue() : navigationRailView.getFitsSystemWindows();
        // For example, in LTR with params.a = 16, a mask 7 left inset of 0 and a mask 128 left
        // inset of 24, start becomes 16 + max(0, 24) = 40. In RTL the right insets are used
        // instead.
        if (paddingStart) {
            if (com.google.android.material.internal.ViewUtils.isLayoutRtl(parent)) {
                startPadding = params.a;
                startInset = insetTypes.right;
                params.a = startPadding + Math.max(startInset, insetTypes2.right);
            } else {
                startPadding = params.a;
                startInset = insetTypes.left;
                params.a = startPadding + Math.max(startInset, insetTypes2.left);
            }
        }
        parent.setPaddingRelative(params.a, params.b, params.c, params.d);
        return insets;
    }

    @Override
    public ContentInfo n() {
        // Returns the wrapped ContentInfo itself, so this works only on a kind 7 wrapper.
        return (ContentInfo) this.target;
    }

    /**
     * extras is never read. Only modelClass and the kind 13 initializer array decide whether a
     * SavedStateHandlesVM is returned or the call throws.
     */
    @Override
    public androidx.lifecycle.ViewModelBase create(Class modelClass, u1.CreationExtras extras) {
        androidx.lifecycle.SavedStateHandlesVM result = null;
        // There is no break, so every matching entry is checked, and each match builds a fresh
        // SavedStateHandlesVM. With no match the method throws IllegalArgumentException.
        for (u1.ViewModelInitializer mapping : (u1.ViewModelInitializer[]) this.target) {
            if (mapping.clazz.equals(modelClass)) {
                result = new androidx.lifecycle.SavedStateHandlesVM();
            }
        }
        if (result != null) {
            return result;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }

    @Override
    public s0.WindowInsetsCompat onApplyWindowInsets(View v, s0.WindowInsetsCompat insets) {
        z6.BottomSheetDialog dialog = (z6.BottomSheetDialog) this.target;
        // The previous callback is removed before replacing it, so old insets callbacks do not
        // pile up in callbacks.
        if (dialog.edgeToEdgeCallback != null) {
            dialog.behavior.callbacks.remove(dialog.edgeToEdgeCallback);
        }
        // Each call builds a new EdgeToEdgeCallback from the current bottom sheet and insets, and
        // binds it to the dialog's window before registering it.
        dialog.edgeToEdgeCallback = new z6.EdgeToEdgeCallback(dialog.bottomSheet, insets);
        dialog.edgeToEdgeCallback.setWindow(dialog.getWindow());
        BottomSheetBehavior behavior = dialog.behavior;
        ArrayList callbacks = behavior.callbacks;
        if (!callbacks.contains(dialog.edgeToEdgeCallback)) {
            callbacks.add(dialog.edgeToEdgeCallback);
        }
        return insets;
    }

    @Override
    public int m() {
        // Reads the flags from the kind 7 ContentInfo.
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Stores both values as given and does not check that they match. Each kind must be paired
     * with the target type its methods cast to.
     */
    public CompatWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10 wraps a new OverScroller for the context. No method in this class casts target to
     * OverScroller.
     */
    public CompatWrapper(Context context) {
        this.kind = 10;
        this.target = new OverScroller(context);
    }

    /**
     * Kind 23 opens the picked document for writing and keeps a buffered writer over it. The
     * writer uses the platform default charset. A missing display name throws FileReadException,
     * and a name that does not end in .jsn, ignoring case, throws NotZipException. Both checks
     * happen before any stream is opened.
     */
    public CompatWrapper(FragmentActivity activity, Uri uri) throws FileNotFoundException, NotZipException, FileReadException {
        this.kind = 23;
        DocumentFile mediaFile = DocumentFile.fromSingleUri(activity, uri);
        if (mediaFile.getName() == null) {
            throw new FileReadException();
        } else if (!mediaFile.getName().toLowerCase().endsWith(".jsn")) {
            throw new NotZipException();
        } else {
            ContentResolver contentResolver = activity.getContentResolver();
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            this.target = new BufferedWriter(new OutputStreamWriter(outputStream));
        }
    }

    public CompatWrapper(View v) {
        this.kind = 9;
        Object target;
        // API 30 and above wraps the view in s0.WindowInsetsControllerImpl30, and older versions use s0.WindowInsetsControllerImpl20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            s0.WindowInsetsControllerImpl30 controller = new s0.WindowInsetsControllerImpl30(v);
            controller.view = v;
            target = controller;
        } else {
            target = new s0.WindowInsetsControllerImpl20(v);
        }
        this.target = target;
    }

    /**
     * Kind 9 built from a platform controller. It creates the impl with a null view and then sets
     * the controller field directly.
     */
    public CompatWrapper(WindowInsetsController controller) {
        this.kind = 9;
        this.target = new s0.WindowInsetsControllerImpl30(null);
        ((s0.WindowInsetsControllerImpl30) this.target).insetsController = controller;
    }

    /**
     * Kind 7 requires a non-null ContentInfo. A null throws NullPointerException here rather than
     * at first use.
     */
    public CompatWrapper(ContentInfo payload) {
        this.kind = 7;
        Objects.requireNonNull(payload);
        this.target = payload;
    }

    /**
     * Kind 6 holds a builder made from clip and source. setFlags, setExtras, setLinkUri and build
     * all cast target to ContentInfo.Builder.
     */
    public CompatWrapper(ClipData clip, int source) {
        this.kind = 6;
        this.target = b3.ContentInfoApi31.createBuilder(clip, source);
    }

    public CompatWrapper(int kind) {
        this.kind = kind;
        // Kind 12 gets a latch for k to release. Kind 22 takes the static field y9.a_2.e.
        switch (kind) {
            case 12:
                this.target = new CountDownLatch(1);
                return;
            case 22:
                this.target = y9.a_2.e;
                return;
            default:
                // API 26 and above uses t0.AccessibilityNodeProviderApi26, and older versions use t0.AccessibilityNodeProviderApi19. Both receive this
                // wrapper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.target = new t0.AccessibilityNodeProviderApi26(this);
                    return;
                } else {
                    this.target = new t0.AccessibilityNodeProviderApi19(this);
                    return;
                }
        }
    }

    /**
     * Sets only kind. target stays null until assigned, so any method that dereferences target
     * throws NullPointerException before then.
     */
    public CompatWrapper(int kind, boolean ignored) {
        this.kind = kind;
    }

    public CompatWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 17;
        // API 25 and above uses w0.InputContentInfoApi25, and older versions use AppLogger with 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new w0.InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.target = new AppLogger(uri, clipDescription, uri2, 26);
        }
    }

    /**
     * The array itself is kept, not a copy. Later changes to its elements change what create
     * matches.
     */
    public CompatWrapper(u1.ViewModelInitializer[] mappings) {
        this.kind = 13;
        Objects.requireNonNull(mappings, "initializers");
        this.target = mappings;
    }

    @Override
    public int p() {
        // Reads the source from the kind 7 ContentInfo.
        return ((ContentInfo) this.target).getSource();
    }

    /**
     * These three setters need a kind 6 wrapper. Each writes straight to the builder, so build
     * reflects the last value set by each.
     */
    @Override
    public void setFlags(int i) {
        b3.ContentInfoApi31.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public void setExtras(Bundle bundle) {
        b3.ContentInfoApi31.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        b3.ContentInfoApi31.setLinkUri((ContentInfo.Builder) this.target, linkUri);
    }
}
