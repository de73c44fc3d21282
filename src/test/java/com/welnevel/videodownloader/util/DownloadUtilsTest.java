/*
 * Checks DownloadUtils' file-name, size-text and chooser helpers. The name tests create real files
 * in a JUnit TemporaryFolder that is emptied after each test, and the chooser test reads started
 * intents from Robolectric shadows.
 */
package com.welnevel.videodownloader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mp4video.downloader.free.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uniqueFileNameSkipsNamesTakenInTheFolder() throws Exception {
        // uniqueFileName keeps a free name as it is and otherwise inserts -N before the extension,
        // counting up past taken numbers: clip.mp4 and clip-1.mp4 exist, so the result is
        // clip-2.mp4.
        folder.newFile("clip.mp4");
        folder.newFile("clip-1.mp4");

        assertEquals("clip-2.mp4", DownloadUtils.uniqueFileName(folder.getRoot(), "clip.mp4"));
        assertEquals("other.mp4", DownloadUtils.uniqueFileName(folder.getRoot(), "other.mp4"));
    }

    @Test
    public void uniqueFileNameNumbersNamesWithoutExtension() throws Exception {
        // Without a dot the number goes at the end; a name that only starts with a dot, such as
        // .nomedia, is numbered the same way, so that dot is not taken as an extension.
        folder.newFile("README");
        folder.newFile(".nomedia");

        assertEquals("README-1", DownloadUtils.uniqueFileName(folder.getRoot(), "README"));
        assertEquals(".nomedia-1", DownloadUtils.uniqueFileName(folder.getRoot(), ".nomedia"));
    }

    @Test
    public void formatSizeSwitchesUnitAt1024() {
        // Values under 1024 print as whole bytes; from 1024 up, the size is divided by powers of
        // 1024 and shown with one decimal: 1536 × 1024 = 1,572,864 bytes is 1.5 MB, and 5 << 30 is
        // 5.0 GB.
        assertEquals("1023 B", DownloadUtils.formatSize(1023));
        assertEquals("1.0 KB", DownloadUtils.formatSize(1024));
        assertEquals("1.5 MB", DownloadUtils.formatSize(1536 * 1024));
        assertEquals("5.0 GB", DownloadUtils.formatSize(5L << 30));
    }

    @Test
    public void startChooserTitlesPlainIntentsAndReadyChoosers() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent send = new Intent(Intent.ACTION_SEND).setType("video/mp4");

        // A plain intent is wrapped in ACTION_CHOOSER with the string resource as EXTRA_TITLE and
        // the original intent as EXTRA_INTENT.
        DownloadUtils.startChooser(R.string.send_as, activity, send);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(activity.getString(R.string.send_as), started.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(send, started.getParcelableExtra(Intent.EXTRA_INTENT));

        // a chooser made by the caller is retitled, not wrapped again; outside an activity it needs a new task
        Intent chooser = Intent.createChooser(send, null);
        DownloadUtils.startChooser(R.string.open_as, RuntimeEnvironment.getApplication(), chooser);
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(send, started.getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(activity.getString(R.string.open_as), started.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
