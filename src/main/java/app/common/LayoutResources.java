package app.common;

import com.jaltetec.didgah.mobileassetcollector.R;

/** Resource ids of the app's R.layout under the names the code uses. */
public final class LayoutResources {
    public static final int list_item_trial_on_boarding = R.layout.list_item_trial_on_boarding;
    public static final int list_item_trial_on_boarding_header = R.layout.list_item_trial_on_boarding_header;
    public static final int list_item_trial_on_boarding_page_header = R.layout.list_item_trial_on_boarding_page_header;
    public static final int list_item_trial_on_boarding_subscription_type = R.layout.list_item_trial_on_boarding_subscription_type;
}
