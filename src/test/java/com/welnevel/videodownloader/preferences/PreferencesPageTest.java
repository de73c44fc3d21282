/*
 * Exercises the preference screen and AppPreferences through the default SharedPreferences. One
 * test clicks from the header list into General and follows the download-folder row to
 * FileChooserActivity. It picks a subfolder there and hands the chooser's result back to the page,
 * which must store it. The other test checks that AppPreferences gives the public downloads
 * directory, the default user agent and enabled WebView options until the keys are written, and
 * that apply then copies the new values onto a WebSettings.
 */
package com.welnevel.videodownloader.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.ui.FileChooserActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesPageTest {
    /**
     * A fresh directory for each test, removed afterwards, so the chooser lists only what the test
     * creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clicks a row by position with a throwaway view. It then idles the main looper so fragment
     * changes and activity starts posted by the click have run before the caller looks.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(new View(list.getContext()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderChosenThroughFileChooserBecomesTheDownloadFolder() throws Exception {
        File videos = folder.newFolder("videos");
        // Seeding the folder key with the temporary root makes the chooser open there, which gives
        // the known rows the next comment relies on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppPreferences.KEY_DOWNLOAD_FOLDER, folder.getRoot().getPath()).commit();
        PreferencesPage page = Robolectric.setupActivity(PreferencesPage.class);

        // the "General" header, then its download folder setting
        click(page.getListView(), 0);
        // After the header click the settings fragment is the first one in the manager, its list
        // uses the standard android.R.id.list, and row 0 is the download-folder setting.
        click((ListView) page.getFragmentManager().getFragments().get(0).getView().findViewById(android.R.id.list), 0);
        Intent request = shadowOf(page).getNextStartedActivity();
        assertEquals(FileChooserActivity.class.getName(), request.getComponent().getClassName());

        // the chooser opens at the current folder: row 0 is "../", row 1 "videos"; then OK
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, request).setup().get();
        click(chooser.getListView(), 1);
        chooser.findViewById(R.id.button_ok).performClick();
        // The chooser's result is not routed back automatically, so it is delivered to the page by
        // hand, paired with the original request intent.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        // The stored path must be the subfolder picked, which shows the page reads the result data
        // and writes it under the folder key.
        assertEquals(videos.getPath(), AppPreferences.getDownloadDirectory());
    }

    @Test
    public void settingsReadDefaultsUntilChanged() {
        // Nothing has been written to preferences yet in this test, so every getter returns its
        // default.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(),
                AppPreferences.getDownloadDirectory());
        WebSettings settings = new WebView(RuntimeEnvironment.getApplication()).getSettings();
        AppPreferences.apply(settings);
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertEquals(WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication()), AppPreferences.getUserAgent());

        // commit writes synchronously, so the apply call right after sees all three changed
        // values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(AppPreferences.KEY_JAVASCRIPT, false).putBoolean(AppPreferences.KEY_AUTOFIT, false)
                .putString(AppPreferences.KEY_USER_AGENT, "Agent/1.0").commit();
        AppPreferences.apply(settings);
        assertFalse(settings.getJavaScriptEnabled());
        // Turning autofit off is checked through getLoadWithOverviewMode, while the default check
        // above looked at getUseWideViewPort.
        assertFalse(settings.getLoadWithOverviewMode());
        assertEquals("Agent/1.0", settings.getUserAgentString());
    }
}
