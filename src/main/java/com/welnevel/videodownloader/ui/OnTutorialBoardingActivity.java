/*
 * Hosts the onboarding tutorial in a window with no title: it sets the onboarding layout, places
 * an OnBoardingFragment in its container on first creation, and hides the action bar title when an
 * action bar exists.
 */
package com.welnevel.videodownloader.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;

public class OnTutorialBoardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        if (savedInstanceState == null) addOnBoardingFragment();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void addOnBoardingFragment() {
        // Added only on a first create; after recreation the restored fragment stays.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_onboarding_container, new OnBoardingFragment()).commit();
    }
}
