/*
 * Sets a file's read, write and execute flags from an octal unix mode.
 */
package com.welnevel.videodownloader.util;

import java.io.File;

public class FileUtils {
    /**
     * Applies a unix mode such as 0644: the owner bits to the owner, the group/other bits to
     * everyone (java.io.File cannot tell group from others).
     */
    public static void setPermissions(File file, int mode) {
        // Each pair first sets the flag for everyone from the group/other bits, then again from
        // all bits, for the owner only when group/other lack it; for 0644 write is cleared for
        // everyone, then given back to the owner alone.
        file.setReadable((mode & 0044) != 0, false);
        file.setReadable((mode & 0444) != 0, (mode & 0044) == 0);
        file.setWritable((mode & 0022) != 0, false);
        file.setWritable((mode & 0222) != 0, (mode & 0022) == 0);
        file.setExecutable((mode & 0011) != 0, false);
        file.setExecutable((mode & 0111) != 0, (mode & 0011) == 0);
    }
}
