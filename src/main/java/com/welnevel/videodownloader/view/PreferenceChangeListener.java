package com.welnevel.videodownloader.view;

import android.content.SharedPreferences;

import com.welnevel.videodownloader.preferences.AppPreferences;

import java.lang.ref.WeakReference;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private WeakReference tabRef;
    public PreferenceChangeListener(Tab parent) {
        tabRef = new WeakReference(parent);
    }

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Tab tab = (Tab)tabRef.get();
        if(tab != null && tab.settings != null) {
            boolean pc = tab.isDesktopMode();
            AppPreferences.apply(tab.settings);
            tab.setDesktopMode(pc);
            tab.setPopups(!tab.isBlockingPopups());
        }
	}
}
