/*
 * Runs three Robolectric tests on the library's view classes inside a plain Application. Every
 * test builds its view through newView. The first reads the view's settings and clients. The
 * second wraps the view in a listener and checks the order of pause and resume calls. The third
 * feeds key maps to a handler and records which client method each map reaches.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.overlay.zzg;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import android.app.Application;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The library stands apart from the app, so a plain Application hosts it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWebViewTest {
    private static mx newView() {
        // The view is made from a default-constructed AdSizeParcel and VersionInfoParcel and the
        // two flags true and false, so the checks below see the settings this construction path
        // applies.
        return new nd().a(RuntimeEnvironment.getApplication(), new AdSizeParcel(), true, false, new ao(), new VersionInfoParcel());
    }

    @Test
    public void ndMakesAdWebViewSetUpByTheHelper() {
        mx view = newView();

        WebSettings settings = view.getSettings();
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getDatabaseEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertFalse(settings.getDisplayZoomControls());
        assertFalse(settings.getMediaPlaybackRequiresUserGesture());
        // Robolectric's shadow exposes the clients set on the view, so their exact classes can be
        // compared, not just their presence.
        assertEquals(nj.class, shadowOf(view).getWebChromeClient().getClass());
        assertEquals(ni.class, shadowOf(view).getWebViewClient().getClass());
    }

    @Test
    public void nbTellsTheDelegateFirstThenPausesAndResumesTheView() {
        mx view = newView();
        List<String> events = new ArrayList<>();
        // Each delegate callback records whether the view's shadow had already seen onPause or
        // onResume at the moment the delegate ran.
        nb listener = new nb(view, new zzg() {
            @Override
            public void zzaV() {
                events.add("paused delegate, view paused " + shadowOf(view).wasOnPauseCalled());
            }

            @Override
            public void zzaW() {
                events.add("resumed delegate, view resumed " + shadowOf(view).wasOnResumeCalled());
            }
        });

        listener.zzaV();
        assertTrue(shadowOf(view).wasOnPauseCalled());
        listener.zzaW();
        assertTrue(shadowOf(view).wasOnResumeCalled());
        // Both entries end in false while the asserts above see true, so the expected order is the
        // delegate first, then the view's own onPause or onResume.
        assertEquals("[paused delegate, view paused false, resumed delegate, view resumed false]", events.toString());
    }

    @Test
    public void ncMapsTheFirstKeyToTheClient() {
        List<String> calls = new ArrayList<>();
        // The overrides only record a word, so the calls list shows which of the three methods
        // each map reached.
        my client = new my(newView(), false) {
            @Override
            public void h() {
                calls.add("start");
            }

            @Override
            public void i() {
                calls.add("stop");
            }

            @Override
            public void j() {
                calls.add("cancel");
            }
        };
        nc handler = new nc(client);
        Map<String, String> startAndStop = new HashMap<>();
        startAndStop.put("stop", "");
        startAndStop.put("start", "");
        Map<String, String> stopAndCancel = new HashMap<>();
        stopAndCancel.put("cancel", "");
        stopAndCancel.put("stop", "");

        handler.zza(null, startAndStop);
        handler.zza(null, stopAndCancel);
        handler.zza(null, Collections.singletonMap("cancel", ""));
        handler.zza(null, Collections.emptyMap());

        // The expected list has one entry per non-empty map: start for the start-and-stop map,
        // stop for stop-and-cancel, and cancel for cancel alone; the empty map adds nothing.
        assertEquals("[start, stop, cancel]", calls.toString());
    }
}
