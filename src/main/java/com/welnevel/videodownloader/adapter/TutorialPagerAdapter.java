/*
 * Builds each tutorial page on demand from the string array loaded once in the constructor; every
 * page pairs its text with the launcher icon.
 */
package com.welnevel.videodownloader.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.ui.TutorialPageFragment;

/**
 * One TutorialPageFragment per entry of R.array.tutorial_texts. The context is the hosting
 * FragmentActivity, whose fragment manager holds the pages.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {
    private final String[] texts;

    public TutorialPagerAdapter(Context context) {
        // Any context other than a FragmentActivity fails here with a ClassCastException.
        super(((FragmentActivity) context).getSupportFragmentManager());
        texts = context.getResources().getStringArray(R.array.tutorial_texts);
    }

    @Override
    public Fragment getItem(int position) {
        TutorialPageFragment page = new TutorialPageFragment();
        page.setPage(texts[position], R.mipmap.ic_launcher);
        return page;
    }

    @Override
    public int getCount() {
        // Valid positions run from 0 to texts.length - 1, so getItem never indexes outside the
        // array.
        return texts.length;
    }
}
