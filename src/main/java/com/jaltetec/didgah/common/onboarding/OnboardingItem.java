package com.jaltetec.didgah.common.onboarding;

import android.content.Context;

import app.util.Exchanger;

import session.SubscriptionType;

/**
 * One entry of an onboarding asset (on_boarding.json, trial_on_boarding.json). exchange(context,
 * persian) gives the page in the user's language, with image the name of a drawable.
 */
public final class OnboardingItem implements Exchanger<OnboardingPage> {
    public String image;
    public String title;
    public String titleFa;
    public String description;
    public String descriptionFa;
    public boolean html;
    public SubscriptionType subscriptionType;

    @Override
    public OnboardingPage exchange(Object... additionalParameters) {
        Context context = (Context) additionalParameters[0];
        boolean persian = (Boolean) additionalParameters[1];
        OnboardingPage page = new OnboardingPage();
        page.imageResId = image == null ? 0 : context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        page.title = persian && titleFa != null ? titleFa : title;
        page.description = persian && descriptionFa != null ? descriptionFa : description;
        page.isSelected = html;
        page.attachment = subscriptionType;
        return page;
    }
}
