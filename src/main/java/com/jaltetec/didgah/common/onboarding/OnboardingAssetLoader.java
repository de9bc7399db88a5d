package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;

import app.util.TextUtilsExt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class OnboardingAssetLoader {

    /**
     * Parses a UTF-8 JSON asset into the page list, localized with a flag that is true only for
     * the fa/IR default locale. Returns null if the asset cannot be opened or read.
     */
    public static ArrayList loadOnboardingPages(Activity activity, String assetFileName) {
        try {
            InputStream inputStream = activity.getAssets().open(assetFileName);
            Type type = new TypeToken<List<OnboardingItem>>() {}.getType();
            Gson gson = new Gson();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            Object parsed = gson.fromJson(inputStreamReader, type);
            List onboardings = (List) parsed;
            inputStream.close();
            return TextUtilsExt.exchangeAll(onboardings, activity, Locale.getDefault().equals(new Locale("fa", "IR")));
        } catch (IOException e) {
            return null;
        }
    }
}
