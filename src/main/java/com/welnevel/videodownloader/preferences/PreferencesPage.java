/*
 * Builds the settings screen from the preference_headers list, and every header opens
 * SettingsFragment with the name of an XML preference file in its "resource" argument. The
 * fragment loads that file and shows the current download folder as its summary. Clicking the
 * folder opens FileChooserActivity at that folder, and the chosen path is committed to the default
 * shared preferences, where AppPreferences reads it. Because onActivityResult runs before
 * onResume, the summary shows the new folder as soon as the screen is back.
 */
package com.welnevel.videodownloader.preferences;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.ui.FileChooserActivity;

import java.io.File;
import java.util.List;

/**
 * The settings screen: one header per preference file in preference_headers.
 */
public class PreferencesPage extends PreferenceActivity {

    @Override
    public void onBuildHeaders(List<Header> target) {
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only SettingsFragment may be created from a header; any other fragment name is refused.
        return SettingsFragment.class.getName().equals(fragmentName);
    }

    /**
     * Shows the preference file its header names in the "resource" extra. The download folder is
     * picked with FileChooserActivity.
     */
    public static class SettingsFragment extends PreferenceFragment {
        static final int REQUEST_DOWNLOAD_FOLDER = 1;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String resource = getArguments().getString("resource");
            // getIdentifier looks the XML resource up by its name in this app's package at run
            // time.
            addPreferencesFromResource(getResources().getIdentifier(resource, "xml", getActivity().getPackageName()));
        }

        @Override
        public void onResume() {
            super.onResume();
            // Null when the loaded file has no folder preference.
            Preference folder = findPreference(AppPreferences.KEY_DOWNLOAD_FOLDER);
            if (folder != null) {
                folder.setSummary(AppPreferences.getDownloadDirectory());
            }
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
            if (AppPreferences.KEY_DOWNLOAD_FOLDER.equals(preference.getKey())) {
                // The chooser opens at the current folder, with the external storage root passed
                // as its home.
                Intent intent = new Intent(getActivity(), FileChooserActivity.class)
                        .setData(Uri.fromFile(new File(AppPreferences.getDownloadDirectory())))
                        .putExtra("EXTRA_HOME", Environment.getExternalStorageDirectory().getPath());
                startActivityForResult(intent, REQUEST_DOWNLOAD_FOLDER);
                // Returning true consumes the click, so no default handling follows.
                return true;
            }
            return super.onPreferenceTreeClick(screen, preference);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_DOWNLOAD_FOLDER && resultCode == Activity.RESULT_OK) {
                // commit() writes synchronously, so the onResume that follows reads the new
                // folder.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putString(AppPreferences.KEY_DOWNLOAD_FOLDER, data.getData().getPath()).commit();
            }
        }
    }
}
