/*
 * An AlertDialog with an extra setButton overload that takes a string resource for the button
 * text.
 */
package com.welnevel.videodownloader.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The quit prompt MainActivity shows from its menu.
 */
public class ExitDialog extends AlertDialog {
    public ExitDialog(Context context) {
        super(context);
    }

    /**
     * Resolves textRes with getText, which keeps any styling, and hands the result to
     * AlertDialog's CharSequence overload.
     */
    public void setButton(int which, int textRes, DialogInterface.OnClickListener listener) {
        setButton(which, getContext().getText(textRes), listener);
    }
}
