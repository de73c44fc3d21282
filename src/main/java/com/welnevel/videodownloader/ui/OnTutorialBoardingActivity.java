package com.welnevel.videodownloader.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;

public class OnTutorialBoardingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView; calling it later throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        addOnBoardingFragment();

        if (getActionBar() != null) {
            getActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void addOnBoardingFragment() {
        Fragment f = new OnBoardingFragment();
        // savedInstanceState is not checked, so after recreation a fresh fragment replaces the
        // restored one and the tutorial restarts.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_onboarding_container, f).commit();
    }
}
