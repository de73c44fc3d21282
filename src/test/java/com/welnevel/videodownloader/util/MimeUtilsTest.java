/*
 * Covers MimeUtils' icon and extension lookups and CopyToClipboardListener, using Robolectric's
 * MimeTypeMap, clipboard and toast shadows.
 */
package com.welnevel.videodownloader.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.mp4video.downloader.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MimeUtilsTest {

    @Test
    public void iconsFollowTheOrderOfTheChecks() {
        // Matching ignores case, pdf gets its own icon ahead of the general application one, and
        // application/xhtml+xml gets the application icon rather than the HTML one; null and
        // unknown types fall to mime_unknown.
        assertEquals(R.drawable.mime_video, MimeUtils.getMimeIconRes("Video/MP4"));
        assertEquals(R.drawable.mime_application_pdf, MimeUtils.getMimeIconRes("application/pdf"));
        assertEquals(R.drawable.mime_application, MimeUtils.getMimeIconRes("application/xhtml+xml"));
        assertEquals(R.drawable.mime_css, MimeUtils.getMimeIconRes("text/css"));
        assertEquals(R.drawable.mime_text_html, MimeUtils.getMimeIconRes("text/html"));
        assertEquals(R.drawable.mime_text, MimeUtils.getMimeIconRes("text/plain"));
        assertEquals(R.drawable.mime_unknown, MimeUtils.getMimeIconRes(null));
        assertEquals(R.drawable.mime_unknown, MimeUtils.getMimeIconRes("foo/bar"));
    }

    @Test
    public void extensionsComeFromTheMimeTypeOrStay() {
        // Only mp4 is registered in the shadow map, yet video/x-flv still yields flv, while
        // unknown and null types return the given default.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        assertEquals("mp4", MimeUtils.getExtensionForMime("video/mp4", "bin"));
        assertEquals("flv", MimeUtils.getExtensionForMime("video/x-flv", "bin"));
        assertEquals("bin", MimeUtils.getExtensionForMime("foo/bar", "bin"));
        assertEquals("bin", MimeUtils.getExtensionForMime(null, "bin"));
        // getMimeBase drops the parameters after the semicolon.
        assertEquals("video/mp4", MimeUtils.getMimeBase("video/mp4; codecs=avc1", null));
    }

    @Test
    public void longClickCopiesTheText() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        // onLongClick returns true, consuming the event; the text lands in the primary clip, and
        // with a non-null last argument the fixed copied message is toasted.
        assertTrue(new CopyToClipboardListener("url", "http://a/b.mp4", "yes").onLongClick(view));

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://a/b.mp4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.toast_copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        // Clearing earlier toasts makes the null check prove that a null last argument shows none.
        ShadowToast.reset();
        new CopyToClipboardListener("url", "other", null).onLongClick(view);
        assertNull(ShadowToast.getLatestToast());
    }
}
