/*
 * Handles the two buttons of the trial onboarding screen. Action 0 navigates back. Any other value
 * subscribes, either by sending a standard-version request, answered by TrialRegistrationCallback,
 * or by registering a user trial through the activity's own callback.
 */
package app.onboarding;

import android.view.View;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.didgah.common.ui.BaseActivity;

public final class TrialOnBoardingClickListener implements View.OnClickListener
{
    public final TrialOnBoardingFragment fragment;

    public final int action;

    public TrialOnBoardingClickListener(TrialOnBoardingFragment fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        switch (action)
        {
            case 0:
                onClickReturn();
                break;
            default:
                onClickSubscribe();
                break;
        }
    }

    private void onClickReturn()
    {
        // getActivity returns null once the fragment is detached, so each handler checks it first.
        if (fragment.getActivity() != null)
            fragment.getActivity().onBackPressed();
    }

    private void onClickSubscribe()
    {
        if (fragment.getActivity() == null)
            return;

        // The fragment's flag chooses between requesting the standard version and registering a
        // trial.
        if (fragment.requestStandardVersion)
        {
            sendStandardVersionRequest();
        }
        else
        {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            Configuration.registerUserTrial(1, activity, activity.registerTrialCallback,
                    ((BaseApplication) activity.getApplication()).getAppModule());
        }
    }

    private void sendStandardVersionRequest()
    {
        if (fragment.getActivity() == null)
            return;

        // With action 0 the callback treats its target as this fragment: it toasts the outcome
        // and, on success, finishes onboarding.
        Configuration.sendStandardVersionRequest(0, fragment.getActivity(),
                new TrialRegistrationCallback(0, fragment));
    }
}
