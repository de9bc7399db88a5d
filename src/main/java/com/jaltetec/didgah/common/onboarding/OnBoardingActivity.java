package com.jaltetec.didgah.common.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts OnBoardingFragment, the intro that MainActivity opens on the app's first start, before
 * sign-in.
 */
public class OnBoardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new OnBoardingFragment()).commit();
        }
    }
}
