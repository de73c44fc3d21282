/*
 * Checks PatternFilter's wildcards: an empty filter matches nothing, patterns are trimmed, *
 * stands for any run of characters, a pattern must cover the whole value, null never matches and
 * clear removes every pattern.
 */
package com.welnevel.videodownloader.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PatternFilterTest {

    @Test
    public void wildcardsMatchWholeValues() {
        PatternFilter filter = new PatternFilter();
        assertFalse(filter.matchesAny("a.mp4"));

        filter.addPatterns("*.mp4", " abc*def.webm ");
        assertTrue(filter.matchesAny("clip.mp4"));
        assertTrue(filter.matchesAny("abcXYZdef.webm"));
        // The query string makes the value longer than the pattern covers.
        assertFalse(filter.matchesAny("clip.mp4?x=1"));
        // the dot is literal, not any character
        assertFalse(filter.matchesAny("/getmp4"));
        assertFalse(filter.matchesAny(null));

        filter.clear();
        assertFalse(filter.matchesAny("clip.mp4"));
    }
}
