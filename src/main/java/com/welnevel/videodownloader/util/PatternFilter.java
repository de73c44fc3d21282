package com.welnevel.videodownloader.util;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternFilter {
    private ArrayList<Pattern> patterns = new ArrayList<>();

    /**
     * @param patterns Patterns may include wildcards (e.g. *.mp4, abc*def.webm)
     */
    public void addPatterns(String... patterns) {
        for (String pattern : patterns) {
            // convert wildcard to regex; everything but the wildcard is matched literally
            String regex = Pattern.quote(pattern.trim()).replace("*", "\\E.*\\Q");
            this.patterns.add(Pattern.compile(regex));
        }
    }

    public void clear() {
        this.patterns.clear();
    }

    public boolean matchesAny(String value) {
        if (value == null)
            return false;

        for (Pattern pattern : this.patterns) {
            Matcher m = pattern.matcher(value);

            // matches() needs the whole value to match, so "*.mp4" rejects "a.mp4?x"; with no
            // patterns nothing matches.
            if (m.matches())
                return true;
        }

        return false;
    }
}
