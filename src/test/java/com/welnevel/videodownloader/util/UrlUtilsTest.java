/*
 * Checks how UrlUtils.fixUrl turns typed text into a URL and which URLs UrlBlocklist.isBlocked
 * rejects.
 */
package com.welnevel.videodownloader.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void fixUrlTurnsWhatIsTypedIntoALoadableUrl() {
        assertEquals("http://example.com/", UrlUtils.fixUrl("example.com"));
        assertEquals("https://example.com/a?b=1", UrlUtils.fixUrl(" https://example.com/a?b=1 "));
        assertEquals("https://www.google.com/search?q=funny+cats", UrlUtils.fixUrl("funny cats"));
    }

    @Test
    public void blocklistMatchesListedHostsAndTheirSubdomainsOnly() {
        // Host matching ignores case and covers subdomains, but not a longer name ending in a
        // listed one, a listed name in the path, or a URL with no host.
        assertTrue(UrlBlocklist.isBlocked("https://www.youtube.com/watch?v=1"));
        assertTrue(UrlBlocklist.isBlocked("http://M.YouTube.com/"));
        assertTrue(UrlBlocklist.isBlocked("https://youtu.be/abc"));
        assertFalse(UrlBlocklist.isBlocked("https://notyoutube.com/"));
        assertFalse(UrlBlocklist.isBlocked("https://example.com/youtube.com"));
        assertFalse(UrlBlocklist.isBlocked("about:blank"));
    }
}
