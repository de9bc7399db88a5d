package com.jaltetec.didgah.common.onboarding;

import java.io.Serializable;

import session.Attachment;

/**
 * Serializable, so each field type, Attachment included, must be serializable too.
 */
public final class OnboardingPage implements Serializable {

    public int imageResId;
    public String title;
    public String description;
    public int titleResId;
    public int colorResId;
    public boolean isSelected;
    public Attachment attachment;
}
