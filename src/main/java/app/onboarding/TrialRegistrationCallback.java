/*
 * Reacts to the results of trial registration and standard-version requests, with the action code
 * deciding how target is cast: 0 as the onboarding fragment, 1 as a FragmentActivity, and 2 as a
 * BaseActivity for trial registration. A successful trial records the STANDARD subscription for
 * the app module, both in the account's stored module JSON and in the application, then offers a
 * restart. A successful request shows a toast. Codes a method does not handle go to the wrapper's
 * default, except in onExceptionOccurred, which handles every code itself.
 */
package app.onboarding;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.AppModule;
import app.common.StringResources;
import errors.ServerErrorHandler;
import app.json.JsonConverter;
import app.logging.AppLogger;
import app.message.MessageBar;
import app.network2.OperationException;
import app.permission.ConfirmDialog;
import app.permission.DialogCallback;
import app.util.TextUtilsExt;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseActivity;

import java.util.HashMap;

import session.AccountUtils;
import session.SubscriptionType;

public final class TrialRegistrationCallback
extends ConfigurationCallbackWrapper
{
	/**
	 * Chooses the branch and the cast applied to target in each callback.
	 */
	public final int action;

	public final Object target;

    public TrialRegistrationCallback(int action, Object target)
	{
		this.action = action;
		this.target = target;
	}

	// ---------------------------- registerUserTrial callback
	@Override
	public void onUserTrialRegistered(int requestId, boolean success)
	{
		// Only action 2 handles trial registration; other codes defer to the base wrapper.
		switch (action)
		{
            case 2:
			    BaseActivity activity = (BaseActivity) target;

                if (success)
                {
                    activity.logEvent("register_trial", null);

                    // The app module is the key under which the new subscription type is stored.
                    AppModule app = ((BaseApplication) activity.getApplication()).getAppModule();
                    SubscriptionType type = SubscriptionType.STANDARD;

                    // With no account name, empty stored data, or JSON that yields no holder, the
                    // account copy is left as it is, but the in-memory type is still set below.
                    String accountName = AccountUtils.getAccountName(activity);
                    if (!TextUtils.isEmpty(accountName))
                    {
                        final Account account = new Account(accountName, "ir.jaltetec.didgah");
                        String s = AccountManager.get(activity).getUserData(account, "availableModules");

                        if (!TextUtils.isEmpty(s))
                        {
                            AvailableMobileModulesHolder m = (AvailableMobileModulesHolder) new JsonConverter().fromJson(AvailableMobileModulesHolder.class, s);
                            if (m != null)
                            {
                                // Stored JSON may lack the map, so it is created before the entry
                                // is added and the whole holder is written back.
                                if (m.subscriptionTypes == null)
                                    m.subscriptionTypes = new HashMap<>();
                                m.subscriptionTypes.put(app, type);
                                AccountManager.get(activity).setUserData(account, "availableModules", new JsonConverter().toJson(m));
                            }
                        }
                    }

                    ((BaseApplication) activity.getApplication()).subscriptionType = type;

                    // The restart button runs the activity's restart callback, while the return
                    // button has no callback and only closes the dialog.
                    DialogCallback restartCallback = activity.restartDialogCallback;
                    ConfirmDialog dialog = new ConfirmDialog();
                    dialog.message = activity.getString(StringResources.dialog__register_trial_complete);
                    dialog.requestCode = 0;
                    dialog.positiveButtonTitle = activity.getString(StringResources.dialog__positive_button_title_restart_now);
                    dialog.positiveCallback = restartCallback;
                    dialog.negativeButtonTitle = activity.getString(StringResources.dialog__negative_button_title_return);
                    dialog.negativeCallback = null;
                    dialog.show(activity.getSupportFragmentManager(), "tag_dialog_register_trial_complete");
                }
                else
                {
                    // On failure a message bar appears on the activity's content view and nothing
                    // is stored.
                    View v = activity.findViewById(android.R.id.content);
                    MessageBar.make(StringResources.trial_register_failed, v).show();
                }
                break;
            default:
                super.onUserTrialRegistered(requestId, success);
                break;
		}
	}

	// ---------------------------- sendStandardVersionRequest callback
	@Override
	public void onStandardRequestSent(int requestId)
	{
		switch (action)
		{
			case 0:
				TrialOnBoardingFragment fragment =
						(TrialOnBoardingFragment) target;
				// If the fragment is detached, no toast is shown and onboarding is not finished.
				if (fragment.getActivity() != null)
				{
					Toast.makeText(fragment.getActivity(),
							StringResources
									.light_version_request_successful,
							Toast.LENGTH_SHORT).show();
					fragment.finishOnBoarding();
				}
				break;
            case 1:
			    FragmentActivity context = (FragmentActivity) target;
                Toast.makeText(context, StringResources.light_version_request_successful, Toast.LENGTH_SHORT).show();
				break;
            default:
                super.onStandardRequestSent(requestId);
                break;
		}
	}

    @Override
    public final void onExceptionOccurred(int requestId,
                                    OperationException exception)
    {
        // There is no super call here, so every code other than 0 and 1 reaches the default branch
        // and casts target to BaseActivity.
        switch (action)
        {
            case 0:
                AppLogger.getInstance().logException("TrialOnBoardingFragment.sendStandardVersionRequest()", exception);

                TrialOnBoardingFragment fragment = (TrialOnBoardingFragment) target;
                if (fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(), StringResources.light_version_request_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                AppLogger.getInstance().logException("AsyncOperationException.sendStandardVersionRequest()", exception);

                FragmentActivity context = (FragmentActivity) target;
                Toast.makeText(context, StringResources.light_version_request_fail, Toast.LENGTH_SHORT).show();
                break;
            default:
                BaseActivity activity = (BaseActivity) target;

                // One specific server error reference with code 39 is also logged as a
                // trial_expired event; every error is then passed to ServerErrorHandler.
                if (exception.serverError != null
                        && TextUtilsExt.equalsIgnoreCase(exception.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")
                        && exception.serverError.referenceCode == 39)
                {
                    activity.logEvent("trial_expired", null);
                }

                new ServerErrorHandler().handleException(activity, exception, "BaseActivityregisterUserTrialCallback().onExceptionOccurred");
                break;
        }
    }
}
