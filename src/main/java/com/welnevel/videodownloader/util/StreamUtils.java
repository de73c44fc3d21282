/*
 * Reads a stream into one String and drops the line breaks, so two lines a and b give ab. A read
 * error yields the text read so far.
 */
package com.welnevel.videodownloader.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
    public static String readStream(InputStream is) {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder b = new StringBuilder();

        try {
            while ((line = br.readLine()) != null) {
                b.append(line);
            }
        } catch (IOException e) {
        }

        return b.toString();
    }
}
