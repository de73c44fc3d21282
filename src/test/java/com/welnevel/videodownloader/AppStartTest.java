/*
 * Checks what App sets up when Robolectric creates it for a test, and the file App.createTempFile
 * makes when asked for a sharable one.
 */
package com.welnevel.videodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWholeAsTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, App.getContext());
        // the tracking session started, the preference defaults are stored
        assertEquals(1, app.getSharedPreferences("tracking", Context.MODE_PRIVATE).getInt("sessions", 0));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("javascript", false));
    }

    @Test
    public void sharableTempFileGetsAPaddedNameAndMode0644() throws Exception {
        File file = App.createTempFile("ab", ".mp4", true);

        // The name is expected to start with the prefix followed by 0, not with the bare prefix.
        assertTrue(file.getName().startsWith("ab0"));
        assertEquals(App.getTempDir(), file.getParentFile());
        // rw-r--r-- is octal 0644: the owner reads and writes, while group and others only read.
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath())));
    }
}
