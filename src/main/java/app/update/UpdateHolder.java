package app.update;

import com.jaltetec.didgah.common.ui.BaseActivity;

/**
 * The update shown by UpdateDialogFragment (p) and the activity it was shown on (q_3).
 */
public final class UpdateHolder {
    public final AppUpdateInfo p;
    public final BaseActivity q_3;

    public UpdateHolder(AppUpdateInfo updateInfo, BaseActivity activity) {
        this.p = updateInfo;
        this.q_3 = activity;
    }
}
