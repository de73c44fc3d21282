/*
 * Starts FileChooserActivity on a temporary folder, passed as a file Uri in the intent data, and
 * drives it as a user would. The test taps rows to enter folders, presses Back to climb out, and
 * taps OK or Cancel. The path TextView shows the folder currently listed, and OK returns that
 * folder as the result data.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileChooserActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The intent data names the starting folder, and setup runs create, start and resume so the
     * list is filled before the test reads it.
     */
    private FileChooserActivity start(File dir) {
        Intent intent = new Intent().setData(Uri.fromFile(dir));
        return Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
    }

    @Test
    public void walksIntoASubfolderAndBackThenReturnsTheFolderShown() throws Exception {
        File root = folder.getRoot();
        // Created as b before a, so a list that follows creation order would put b at row 1;
        // finding b at row 2 shows the folders are sorted by name.
        new File(root, "b").mkdir();
        new File(root, "a").mkdir();
        // A plain file, which must not add a row to the three counted below.
        new File(root, "file.txt").createNewFile();
        FileChooserActivity activity = start(root);

        ListView list = activity.getListView();
        // "../" then the folders in order; files are not listed
        assertEquals(3, list.getAdapter().getCount());
        // The rows are "../", "a", "b", so position 2 enters b.
        shadowOf(list).performItemClick(2);
        TextView path = (TextView) activity.findViewById(R.id.path);
        assertEquals(new File(root, "b").getPath(), path.getText().toString());

        // Back climbs one level instead of finishing, as the path going back to the root shows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(root.getPath(), path.getText().toString());

        activity.findViewById(R.id.button_ok).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result is the folder shown when OK is tapped, not the subfolder visited earlier.
        assertEquals(Uri.fromFile(root), shadow.getResultIntent().getData());
    }

    @Test
    public void cancelReturnsNothing() {
        FileChooserActivity activity = start(folder.getRoot());
        activity.findViewById(R.id.button_cancel).performClick();
        // Only the result code is checked; Cancel must not report RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
