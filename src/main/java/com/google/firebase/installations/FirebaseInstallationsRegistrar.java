package com.google.firebase.installations;

import androidx.emoji2.text.y_2;

/** Declaration only (Firebase, not served). */
public final class FirebaseInstallationsRegistrar {
    public static Object a(y_2 container) {
        return null;
    }
}
