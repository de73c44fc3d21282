/*
 * Static helpers around downloads: free space, readable sizes, file names that don't clash,
 * choosers and short toasts. None of them keeps state; each works only from its arguments.
 */
package com.welnevel.videodownloader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StatFs;
import android.widget.Toast;

import java.io.File;

public class DownloadUtils {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /**
     * Bytes free to this app on the file system holding path.
     */
    public static long getAvailableSpace(File path) {
        // Uses StatFs.getAvailableBytes, which counts the blocks open to apps rather than every
        // free block.
        return new StatFs(path.getPath()).getAvailableBytes();
    }

    /**
     * Whole bytes below 1 KB ("512 B"), otherwise one decimal of the largest unit ("1.5 MB").
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        // Divides by 1024 at each step and stops at TB. Example: 1,572,864 bytes becomes 1536.0
        // KB, then 1.5 MB. Very large sizes stay in TB, for example 2048.0 TB.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %s", size, UNITS[unit]);
    }

    /**
     * fileName itself when folder holds no such file, else the first free "name-N.ext".
     */
    public static String uniqueFileName(File folder, String fileName) {
        String base = fileName;
        String ext = "";
        int dot = fileName.lastIndexOf('.');
        // Requiring dot > 0 gives a leading-dot name like ".nomedia" no extension. Example: if
        // "clip.mp4" is taken, "clip-1.mp4" is tried next, then "clip-2.mp4".
        if (dot > 0) {
            base = fileName.substring(0, dot);
            ext = fileName.substring(dot);
        }
        String name = fileName;
        for (int i = 1; new File(folder, name).exists(); i++) {
            name = base + "-" + i + ext;
        }
        return name;
    }

    /**
     * Shows a chooser titled titleRes for intent, which may already be a chooser.
     */
    public static void startChooser(int titleRes, Context context, Intent intent) {
        String title = context.getString(titleRes);
        Intent chooser;
        // An existing chooser only gets its title, since putExtra returns that same intent.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            chooser = intent.putExtra(Intent.EXTRA_TITLE, title);
        } else {
            chooser = Intent.createChooser(intent, title);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static Toast makeToast(Context context, int textRes) {
        return Toast.makeText(context, textRes, Toast.LENGTH_SHORT);
    }
}
