/*
 * Reapplies the app preferences to a tab's WebSettings whenever any shared preference changes. The
 * tab is held only weakly, so a registered listener does not keep a closed tab alive, and it does
 * nothing once the tab or its settings are gone.
 */
package com.welnevel.videodownloader.view;

import android.content.SharedPreferences;

import com.welnevel.videodownloader.preferences.AppPreferences;

import java.lang.ref.WeakReference;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private WeakReference tabRef;
    public PreferenceChangeListener(Tab tab) {
        tabRef = new WeakReference(tab);
    }

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Tab tab = (Tab)tabRef.get();
        if(tab != null && tab.settings != null) {
            // Read before apply and restored afterwards, so the tab keeps its current desktop-mode
            // state whatever apply writes.
            boolean desktopMode = tab.isDesktopMode();
            AppPreferences.apply(tab.settings);
            tab.setDesktopMode(desktopMode);
            // setPopups takes an allow flag, hence the negated blocking state.
            tab.setPopups(!tab.isBlockingPopups());
        }
	}
}
