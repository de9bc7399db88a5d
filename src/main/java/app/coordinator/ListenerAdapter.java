/*
 * Routes many unrelated framework callbacks through one class: the constructor fixes an integer
 * kind and a target object, and each callback casts the target to the type it needs. An adapter is
 * therefore only usable for the callbacks that match its kind; any other callback fails the cast
 * with ClassCastException. A few methods branch on kind and the rest assume it. The consent flow
 * has kind 28 keep an EnumMap keyed by ConsentType that setStatusFromCode and setStatus fill and
 * toString serialises. correctErrors runs Reed-Solomon decoding over a GaloisField target.
 */
package app.coordinator;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.MenuItemHoverCallback;
import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.Insets;
import app.misc.internal.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.media.h_2;

import lanvimex.LanviMexFragment;
import app.network2.ExceptionListener;
import app.network2.OperationException;
import command.ViewCommand;
import app.concurrent.TaskExecutor;
import connection.HelperConnection;
import consent.ConsentCodes;
import consent.ConsentSource;
import consent.ConsentStatus;
import consent.ConsentType;
import delivery.DeliveryRunnable;
import driver.DatabaseConnection;
import driver.DatabaseDriver;
import flow.ValueFlow;
import functions.Transform;
import helper.OpenHelper;
import inspection.InspectionFragment;
import app.logging.AppLogger;
import menu.CascadingMenuInfo;
import menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import app.network.BaseNetworkHandler;
import reedsolomon.DecodeException;
import reedsolomon.GaloisField;
import request.NetworkRequest;
import resources.StringResources;
import response.RequestResult;
import store.UpdatableStore;
import store.UpdateTask;
import app.tasks.TaskRunnable;
import text.TextViewHelper;
import viewcompat.InsetsSource;
import viewcompat.OnApplyInsetsListener;
import viewcompat.WindowInsetsCompat;

import com.jaltetec.didgah.mobileassetcollector.inspection.SelectInspectionInitialDataFragment;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;
import com.google.android.material.internal.OnApplyWindowInsetsListener;
import com.google.android.material.internal.RelativePadding;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared callback adapter; {@code kind} selects which behaviour applies to {@code target}.
 */
public final class ListenerAdapter implements OnApplyInsetsListener, ExceptionListener,
        androidx.slidingpanelayout.widget.d_2, UpdatableStore, DatabaseDriver, OnApplyWindowInsetsListener, SearchView.OnQueryTextListener, ViewCommand, MenuItemHoverCallback {

    public final int kind;
    /**
     * Every callback casts this to its expected type; it stays null after the (int, boolean)
     * constructor and for kinds other than 28 in the (int) constructor.
     */
    public Object target;

    public ListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores the flag and leaves target null, so callbacks that use target cannot work until it
     * is assigned.
     */
    public ListenerAdapter(int i, boolean flag) {
        this.kind = i;
    }

    /**
     * Kind 28 starts with an empty EnumMap of consent entries; every other kind gets a null
     * target.
     */
    public ListenerAdapter(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 28: {
                this.target = new EnumMap<>(ConsentType.class);
                break;
            }
            default: {
                this.target = null;
                break;
            }
        }
    }

    /**
     * Copies the entries into a fresh EnumMap instead of keeping the given map, so later changes
     * to either map stay separate.
     */
    public ListenerAdapter(java.util.EnumMap map) {
        this.kind = 28;
        final EnumMap enumMap = new EnumMap<>(ConsentType.class);
        this.target = enumMap;
        enumMap.putAll(map);
    }

    /**
     * Only a string of exactly one character is decoded through ConsentCodes.fromChar; null, empty
     * or longer strings such as "ab" yield UNINITIALIZED. The status becomes the target of a kind
     * 29 adapter.
     */
    public static ListenerAdapter forCharacter(String str) {
        ConsentStatus status;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            status = ConsentCodes.fromChar(str.charAt(0));
        } else {
            status = ConsentStatus.UNINITIALIZED;
        }
        return new ListenerAdapter(29, status);
    }

    /**
     * Pads a view for system insets on behalf of the DockedToolbarLayout target. For each side, a
     * flag of true takes the full inset and false takes none. A null flag takes the inset only
     * when the layout check passes and the layout fits system windows. The insets are returned
     * unconsumed.
     */
    @Override
    public final s0.WindowInsetsCompat onApplyWindowInsets(View view, s0.WindowInsetsCompat windowInsetsCompat, RelativePadding relativePadding) {
        final DockedToolbarLayout dockedToolbarLayout = (DockedToolbarLayout) this.target;
        final Boolean bottomFlag = dockedToolbarLayout.p;
        final Boolean topFlag = dockedToolbarLayout.o;
        // Both flags explicitly false means neither side can be padded, so the insets pass through
        // and the padding is left untouched.
        if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
            return windowInsetsCompat;
        }
        final Insets insets = windowInsetsCompat.impl.getInsets(143);
        final int bottom = insets.bottom;
        final int top = insets.top;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i = 0;
        // Top gravity (48) takes the top inset, bottom gravity (80) the bottom inset
        if (DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 48) && topFlag == null && dockedToolbarLayout.getFitsSystemWindows()) {
            i = top;
        }
        int i2 = 0;
        if (DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 80) && bottomFlag == null && dockedToolbarLayout.getFitsSystemWindows()) {
            i2 = bottom;
        }
        int bottomPadding;
        // Example: with a bottom inset of 63, bottomFlag true gives 63 and bottomFlag false gives
        // 0, whatever the null-case check would have allowed.
        if (bottomFlag != null) {
            bottomPadding = !bottomFlag ? 0 : bottom;
        } else {
            bottomPadding = i2;
        }
        int topPadding;
        if (topFlag != null) {
            topPadding = !topFlag ? 0 : top;
        } else {
            topPadding = i;
        }
        // The compound assignments write back into the passed RelativePadding, so applying this
        // twice to the same object adds the inset twice.
        final int paddingTop = relativePadding.b += topPadding;
        final int paddingBottom = relativePadding.d += bottomPadding;
        view.setPaddingRelative(relativePadding.a, paddingTop, relativePadding.c, paddingBottom);
        return windowInsetsCompat;
    }

    @Override
    public final ValueFlow getData() {
        return ((UpdatableStore) this.target).getData();
    }

    /**
     * Wraps the transform in a new UpdateTask with a null second argument and passes the caller's
     * task through to the target store.
     */
    @Override
    public final Object updateData(Transform transform, UpdateTask task) {
        return ((UpdatableStore) this.target).updateData(new UpdateTask(transform, null), task);
    }

    /**
     * Kind 0 treats the target as a CoordinatorLayout and any other kind as a
     * FloatingToolbarLayout; both paths return the insets without consuming them.
     */
    @Override
    public final WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        FloatingToolbarLayout floatingToolbarLayout;
        if (this.kind != 0) {
            floatingToolbarLayout = (FloatingToolbarLayout) this.target;
            // With all four flags false the toolbar ignores insets, so storing the values and the
            // follow-up call are skipped.
            if (!floatingToolbarLayout.o && !floatingToolbarLayout.q && !floatingToolbarLayout.p && !floatingToolbarLayout.r) {
                return windowInsetsCompat;
            }
            Insets insets = windowInsetsCompat.impl.getInsets(143);
            // All four sides are stored before a() is called on the toolbar, so that call sees the
            // complete new set.
            floatingToolbarLayout.t = insets.bottom;
            floatingToolbarLayout.u = insets.top;
            floatingToolbarLayout.w = insets.right;
            floatingToolbarLayout.v = insets.left;
            floatingToolbarLayout.a();
        } else {
            final InsetsSource impl = windowInsetsCompat.impl;
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
            // Equal insets skip everything, including requestLayout, so dispatching the same
            // insets again causes no new layout.
            if (!Objects.equals(coordinatorLayout.lastInsets, windowInsetsCompat)) {
                coordinatorLayout.lastInsets = windowInsetsCompat;
                // The status bar background is drawn only for a positive top inset; willNotDraw
                // stays set only when there is neither that background nor a view background to
                // paint.
                coordinatorLayout.drawStatusBarBackground = (windowInsetsCompat.getSystemWindowInsetTop() > 0);
                coordinatorLayout.setWillNotDraw(!coordinatorLayout.drawStatusBarBackground && coordinatorLayout.getBackground() == null);
                if (!impl.isConsumed()) {
                    for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                        final View child = coordinatorLayout.getChildAt(i);
                        if (child.getFitsSystemWindows()
                                && ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null
                                && impl.isConsumed()) {
                            break;
                        }
                    }
                }
                // Any change of insets forces a re-layout so the children are laid out against the
                // new values.
                coordinatorLayout.requestLayout();
            }
        }
        return windowInsetsCompat;
    }

    /**
     * Kind 11 only logs, with the operation number appended to the tag. Kinds 3 and 2 hand the
     * exception to the fragment's loader or presenter, together with the fragment's activity. Any
     * other kind must hold a FragmentActivity: its progress dialog is dismissed, then the error
     * toast is shown and the exception logged.
     */
    @Override
    public final void onExceptionOccurred(int n, OperationException ex) {
        switch (this.kind) {
            case 11: {
                AppLogger.getInstance().logException("AssetResultFragment$TrackingCallback.onExceptionOccurred():" + n, ex);
                break;
            }
            case 3: {
                SelectInspectionInitialDataFragment selectInspectionInitialDataFragment = (SelectInspectionInitialDataFragment)
                        this.target;
                selectInspectionInitialDataFragment.contentLoader.handleException(selectInspectionInitialDataFragment.getActivity(),
                    ex,
                    "SelectInspectionInitialDataFragment$OperationCenterCallback.onExceptionOccurred()");
                return;
            }
            case 2: {
                InspectionFragment inspectionFragment = (InspectionFragment) this.target;
                inspectionFragment.scanPresenter.handleException(inspectionFragment.getActivity(),
                    ex,
                    "InspectionFragment.$InspectedAssetCallback.onExceptionOccurred()");
                return;
            }
            default: {
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                BaseNetworkHandler.dismissProgressDialog(fragmentActivity);
                Toast.makeText(fragmentActivity, StringResources.activity_settings__message_create_zip_error, Toast.LENGTH_LONG)
                    .show();
                AppLogger.getInstance().logException("sendLogFiles()", ex);
                break;
            }
        }
    }

    /**
     * Reed-Solomon decoding: corrects {@code received} in place and returns the number of corrected errors.
     */
    public final int correctErrors(final int[] received, final int twoS) throws DecodeException {
        // The trimmed copy is used only to compute the syndromes; corrections are written into
        // received itself.
        int[] coefficients = received;
        final GaloisField field = (GaloisField) this.target;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        final int length = received.length;
        // Strip leading zero coefficients
        if (length > 1 && received[0] == 0) {
            // Example: {0, 0, 5, 7} becomes {5, 7}, and an all-zero array such as {0, 0} becomes
            // {0}. Index 0 holds the highest-degree coefficient, so trimming keeps the
            // polynomial's value.
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; ++firstNonZero) {
            }
            if (firstNonZero == length) {
                coefficients = new int[] { 0 };
            } else {
                final int newLength = length - firstNonZero;
                coefficients = new int[newLength];
                System.arraycopy(received, firstNonZero, coefficients, 0, newLength);
            }
        }
        // Syndromes: evaluate the received polynomial at successive powers of the generator
        final int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        for (int i = 0; i < twoS; ++i) {
            // The evaluation point is the generator raised to generatorBase + i, read from the
            // exponent table, so generatorBase shifts which powers act as roots.
            final int point = field.expTable[field.generatorBase + i];
            int evaluation;
            // At point 0 only the constant term, the last coefficient, survives. At point 1 every
            // power is 1, so the value is the XOR of all coefficients. Otherwise Horner's rule
            // runs from the highest degree down.
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                evaluation = 0;
                for (int j = 0; j < coefficients.length; ++j) {
                    evaluation ^= coefficients[j];
                }
            } else {
                evaluation = coefficients[0];
                for (int j = 1; j < coefficients.length; ++j) {
                    evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                }
            }
            // Syndromes are stored in reverse, so the one for i = 0 becomes the constant term;
            // with twoS = 4, i = 0..3 fill indices 3, 2, 1, 0.
            syndromeCoefficients[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        // All-zero syndromes mean there is nothing to correct, so received is left unchanged and 0
        // is returned.
        if (noError) {
            return 0;
        }
        final android.support.v4.media.GaloisPolynomial syndrome = new android.support.v4.media.GaloisPolynomial(field, syndromeCoefficients);
        final android.support.v4.media.GaloisPolynomial zero = field.zero;
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // This is x to the power twoS (a leading 1 followed by twoS zeros), the second starting
        // polynomial of the Euclidean loop.
        final int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        android.support.v4.media.GaloisPolynomial remainder = syndrome;
        android.support.v4.media.GaloisPolynomial divisor = new android.support.v4.media.GaloisPolynomial(field, monomialCoefficients);
        // The higher-degree polynomial must start as remainder so that the first division divides
        // it by the lower-degree one.
        if (divisor.degree() >= remainder.degree()) {
            final android.support.v4.media.GaloisPolynomial temp = divisor;
            divisor = remainder;
            remainder = temp;
        }
        // t and tLast carry the multiplier sequence of the extended algorithm, seeded with 1 and
        // 0; t ends as the unnormalised error locator.
        android.support.v4.media.GaloisPolynomial t = field.one;
        android.support.v4.media.GaloisPolynomial tLast = zero;
        // Extended Euclidean algorithm yielding the error locator and evaluator
        while (divisor.degree() * 2 >= twoS) {
            if (divisor.isZero()) {
                throw new DecodeException("r_{i-1} was zero");
            }
            final int leadingInverse = field.inverse(divisor.coefficient(divisor.degree()));
            android.support.v4.media.GaloisPolynomial quotient = zero;
            android.support.v4.media.GaloisPolynomial term;
            // Long division: each pass cancels the remainder's leading term by subtracting scale
            // times x^degreeDiff times the divisor, and adds the same monomial to the quotient,
            // until the remainder's degree drops below the divisor's.
            for (; remainder.degree() >= divisor.degree() && !remainder.isZero(); remainder = remainder.addOrSubtract(term)) {
                final int degreeDiff = remainder.degree() - divisor.degree();
                final int scale = field.multiply(remainder.coefficient(remainder.degree()), leadingInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                android.support.v4.media.GaloisPolynomial monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    final int[] scaledCoefficients = new int[degreeDiff + 1];
                    scaledCoefficients[0] = scale;
                    monomial = new android.support.v4.media.GaloisPolynomial(field, scaledCoefficients);
                }
                quotient = quotient.addOrSubtract(monomial);
                final int[] divisorCoefficients = (int[]) divisor.coefficients;
                final GaloisField divisorField = (GaloisField) divisor.field;
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                if (scale == 0) {
                    term = divisorField.zero;
                } else {
                    final int divisorLength = divisorCoefficients.length;
                    // Leaving degreeDiff zeros at the end multiplies the scaled divisor by
                    // x^degreeDiff, because coefficients run from the highest degree down.
                    final int[] product = new int[degreeDiff + divisorLength];
                    for (int k = 0; k < divisorLength; ++k) {
                        product[k] = divisorField.multiply(divisorCoefficients[k], scale);
                    }
                    term = new android.support.v4.media.GaloisPolynomial(divisorField, product);
                }
            }
            final GaloisField quotientField = (GaloisField) quotient.field;
            if (!quotientField.equals(t.field)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            android.support.v4.media.GaloisPolynomial product;
            // A plain polynomial product of quotient and t, combining each coefficient pair into
            // the slot of their total degree with XOR as the field's addition.
            if (!quotient.isZero() && !t.isZero()) {
                final int[] quotientCoefficients = (int[]) quotient.coefficients;
                final int quotientLength = quotientCoefficients.length;
                final int[] tCoefficients = (int[]) t.coefficients;
                final int tLength = tCoefficients.length;
                final int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int i = 0; i < quotientLength; ++i) {
                    final int coefficient = quotientCoefficients[i];
                    for (int j = 0; j < tLength; ++j) {
                        productCoefficients[i + j] ^= quotientField.multiply(coefficient, tCoefficients[j]);
                    }
                }
                product = new android.support.v4.media.GaloisPolynomial(quotientField, productCoefficients);
            } else {
                product = quotientField.zero;
            }
            // The next multiplier is quotient times t combined with tLast.
            final android.support.v4.media.GaloisPolynomial newT = product.addOrSubtract(tLast);
            // A remainder whose degree was not reduced below the divisor's means the division made
            // no progress, and this is reported as IllegalStateException.
            if (remainder.degree() >= divisor.degree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial? r: " + remainder + ", rLast: "
                        + divisor);
            }
            // Shifts the pair down one step: the old divisor becomes the next remainder and the
            // division's remainder becomes the next divisor.
            final android.support.v4.media.GaloisPolynomial temp = remainder;
            remainder = divisor;
            divisor = temp;
            tLast = t;
            t = newT;
        }
        // A zero constant term cannot be normalised, so decoding fails with DecodeException.
        final int sigmaTildeAtZero = t.coefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new DecodeException("sigmaTilde(0) was zero");
        }
        final int inverse = field.inverse(sigmaTildeAtZero);
        // Scaling both by the inverse of t(0) gives the locator a constant term of 1; the final
        // divisor, scaled the same way, becomes the error evaluator.
        final android.support.v4.media.GaloisPolynomial[] sigmaOmega = { t.multiply(inverse), divisor.multiply(inverse) };
        final android.support.v4.media.GaloisPolynomial errorLocator = sigmaOmega[0];
        final android.support.v4.media.GaloisPolynomial errorEvaluator = sigmaOmega[1];
        final int numErrors = errorLocator.degree();
        int[] errorLocations;
        // A degree-1 locator has its single location read directly from its degree-1 coefficient.
        // Higher degrees are solved by trying every nonzero field element as a root and storing
        // the inverse of each root found.
        if (numErrors == 1) {
            errorLocations = new int[] { errorLocator.coefficient(1) };
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < field.size && found < numErrors; ++i) {
                if (errorLocator.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i);
                    ++found;
                }
            }
            // Finding fewer roots than the locator's degree means the errors cannot all be placed,
            // so decoding fails.
            if (found != numErrors) {
                throw new DecodeException("Error locator degree does not match number of roots");
            }
        }
        // Forney's formula for the error magnitudes
        final int errorCount = errorLocations.length;
        final int[] errorMagnitudes = new int[errorCount];
        for (int i = 0; i < errorCount; ++i) {
            final int locationInverse = field.inverse(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorCount; ++j) {
                if (i != j) {
                    final int factor = field.multiply(errorLocations[j], locationInverse);
                    // The ternary flips the lowest bit, which is 1 XOR factor, so the denominator
                    // is the product of (1 + X_j / X_i) over every j other than i.
                    denominator = field.multiply(denominator, (factor & 1) == 0 ? factor | 1 : factor & ~1);
                }
            }
            final int magnitude = errorMagnitudes[i] = field.multiply(errorEvaluator.evaluateAt(locationInverse), field.inverse(denominator));
            // With a nonzero generatorBase, the magnitude takes an extra factor of the inverse
            // location.
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(magnitude, locationInverse);
            }
        }
        for (int i = 0; i < errorLocations.length; ++i) {
            final int lastIndex = received.length - 1;
            final int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            // The log of the location gives the power of x, counted back from the last element;
            // for example, length 10 and log 3 give index 6. Using received.length keeps the
            // positions independent of the leading-zero trimming above.
            final int position = lastIndex - field.logTable[location];
            if (position < 0) {
                throw new DecodeException("Bad error location");
            }
            // XOR applies the correction, since addition in this field is XOR.
            received[position] ^= errorMagnitudes[i];
        }
        return errorLocations.length;
    }

    /**
     * Cancels only the callbacks that onItemHoverEnter posted with this menu as token, so work
     * pending for other menus is kept.
     */
    @Override
    public final void onItemHoverExit(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((CascadingMenuPopup) this.target).subMenuHoverHandler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Valid only when the target is the kind 28 EnumMap; storing a key again overwrites its
     * earlier source.
     */
    public final void setStatus(ConsentType key, ConsentSource status) {
        ((EnumMap) this.target).put(key, status);
    }

    /**
     * The file name is only null-checked; each call returns a new connection over the helper's
     * writable database, whatever name is given.
     */
    @Override
    public final DatabaseConnection openDatabase(String str) {
        Intrinsics.checkNotNullParameter(str, "fileName");
        return new HelperConnection(((OpenHelper) this.target).getWritableDatabase());
    }

    /**
     * Kind 28 writes "1" followed by one code per ConsentType in declaration order, with missing
     * entries written as UNSET's code. For example, two types with none set give "1" plus UNSET's
     * code twice. Other kinds fall back to Object.toString.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 28: {
                final StringBuilder sb = new StringBuilder("1");
                for (final ConsentType key : ConsentType.values()) {
                    ConsentSource status;
                    if ((status = (ConsentSource) ((EnumMap) this.target).get(key)) == null) {
                        status = ConsentSource.UNSET;
                    }
                    sb.append(status.code());
                }
                return sb.toString();
            }
            default: {
                return super.toString();
            }
        }
    }

    /**
     * Returns true and closes the drawer with animation only when the drawer is open and its lock
     * mode is not 2; otherwise leaves it alone and returns false.
     */
    @Override
    public final boolean e(View view) {
        final DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (!drawerLayout.isDrawerOpen(view)) {
            return false;
        }
        if (drawerLayout.getDrawerLockMode(view) == 2) {
            return false;
        }
        drawerLayout.closeDrawer(view, true);
        return true;
    }

    /**
     * Kind 8 keeps the helper for openDatabase; a null helper fails the Kotlin non-null check
     * before target is set.
     */
    public ListenerAdapter(OpenHelper openHelper) {
        this.kind = 8;
        Intrinsics.checkNotNullParameter(openHelper, "openHelper");
        this.target = openHelper;
    }

    /**
     * Kind 19 holds the TaskExecutor that deliverResponse hands its work to.
     */
    public ListenerAdapter(Handler handler) {
        this.kind = 19;
        this.target = new TaskExecutor(1, handler);
    }

    public ListenerAdapter(boolean value) {
        this.kind = 6;
        this.target = new AtomicBoolean(value);
    }

    /**
     * Kinds 24 and 23 keep a helper object built from the given view.
     */
    public ListenerAdapter(TextView view) {
        this.kind = 24;
        this.target = new TextViewHelper(view);
    }

    public ListenerAdapter(EditText text) {
        this.kind = 23;
        this.target = new android.support.v4.media.GaloisPolynomial(text);
    }

    /**
     * Clears every pending hover callback and finds the hovered menu among the showing menus. It
     * then posts a callback 200 ms later with the next showing menu (or null when the hovered one
     * is last) and the item. A menu that is not showing posts nothing.
     */
    @Override
    public final void onItemHoverEnter(MenuBuilder menuBuilder, MenuItemImpl item) {
        final CascadingMenuPopup popup = (CascadingMenuPopup) this.target;
        final Handler handler = popup.subMenuHoverHandler;
        handler.removeCallbacksAndMessages(null);
        final ArrayList showingMenus = popup.showingMenus;
        final int size = showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menuBuilder == ((CascadingMenuInfo) showingMenus.get(index)).menu) {
                break;
            }
            ++index;
        }
        if (index == -1) {
            return;
        }
        ++index;
        final CascadingMenuInfo nextInfo = index < showingMenus.size() ? (CascadingMenuInfo) showingMenus.get(index) : null;
        // Using the menu as the token lets onItemHoverExit for that menu cancel this callback
        // before it runs.
        handler.postAtTime(new h_2(this, nextInfo, item, menuBuilder, 1), menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Returning false leaves submit handling to the SearchView's default action.
     */
    @Override
    public final boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Each change searches the fragment's adapter with the query trimmed, so " pump " searches
     * "pump", and reports the change as handled.
     */
    @Override
    public final boolean onQueryTextChange(String s) {
        ((LanviMexFragment) this.target).mAdapter.search(s.trim());
        return true;
    }

    /**
     * Sets the delivered flag under the request's lock, so code synchronizing on that lock sees
     * it, then adds the marker and hands the result and follow-up runnable to the kind 19
     * executor.
     */
    public final void deliverResponse(NetworkRequest request, RequestResult result, TaskRunnable taskRunnable) {
        synchronized (request.lock) {
            request.responseDelivered = true;
        }
        request.addMarker("post-response");
        ((TaskExecutor) this.target).execute(new DeliveryRunnable(request, result, taskRunnable, 1, false));
    }

    /** Maps a numeric source code to its {@link ConsentSource} and stores it for {@code type}. */
    public final void setStatusFromCode(ConsentType type, int n) {
        ConsentSource source;
        // Both -20 and 0 map to API, and any code not listed, such as 10, maps to UNSET.
        switch (n) {
            case -10: {
                source = ConsentSource.MANIFEST;
                break;
            }
            case -20: {
                source = ConsentSource.API;
                break;
            }
            case -30: {
                source = ConsentSource.TCF;
                break;
            }
            case 0: {
                source = ConsentSource.API;
                break;
            }
            case 30: {
                source = ConsentSource.INITIALIZATION;
                break;
            }
            default: {
                source = ConsentSource.UNSET;
                break;
            }
        }
        this.setStatus(type, source);
    }
}
