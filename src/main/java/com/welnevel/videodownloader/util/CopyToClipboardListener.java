/*
 * Long-click handler that puts a fixed, labelled text on the system clipboard and gives long-press
 * haptic feedback. When a toast value was given, it also shows the standard copied message.
 */
package com.welnevel.videodownloader.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Toast;

import com.mp4video.downloader.free.R;

public class CopyToClipboardListener implements View.OnLongClickListener {
    private String showToast;
    private final String text;
    private final String label;

    public CopyToClipboardListener(@NonNull String label, @NonNull String text,
                                   @Nullable String showToast) {
        this.label = label;
        this.text = text;
        this.showToast = showToast;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            ClipboardManager clipboard = (ClipboardManager) v.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // ClipData.newPlainText pairs the user-visible label with the text, and the new clip
            // replaces whatever was on the clipboard.
            clipboard.setPrimaryClip(ClipData.newPlainText(this.label, text));
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            if (this.showToast != null) {
                Toast.makeText(v.getContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT)
                        .show();
            }

            // Returning true consumes the long click. Any exception, such as a null clipboard
            // service, falls through to false, so the view goes on to handle the click normally.
            return true;
        } catch (Exception e) {
        }

        return false;
    }
}
