package com.jaltetec.didgah.common.onboarding;

import java.io.Serializable;

import session.SubscriptionType;

/**
 * Serializable, so each field type, SubscriptionType included, must be serializable too.
 */
public final class OnboardingPage implements Serializable {

    public int imageResId;
    public String title;
    public String description;
    public int titleResId;
    public int colorResId;
    public boolean isSelected;
    public SubscriptionType attachment;
}
