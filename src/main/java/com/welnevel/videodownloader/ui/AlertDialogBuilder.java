/*
 * Builds a Dialog from the view_dialog layout and fills its parts by view id, making each part
 * visible as it is set. setButton turns a BUTTON_* value into a view id through
 * DialogActivity.buttonId, so both classes share one layout.
 */
package com.welnevel.videodownloader.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

/**
 * A dialog with DialogActivity's look (icon, title, message, image, up to three buttons) whose
 * setters return it, so a chain of them ends in the dialog itself. A button calls its listener
 * with its DialogInterface.BUTTON_* value, then dismisses the dialog.
 */
public class AlertDialogBuilder extends Dialog {

    public AlertDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        setContentView(R.layout.view_dialog);
    }

    /**
     * Writes into the layout's own title view, not the window title. As an override it returns
     * void, so it cannot sit in a chain of setters.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
    }

    public AlertDialogBuilder setIcon(int resId) {
        ImageView icon = (ImageView) findViewById(R.id.dialog_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        return this;
    }

    public AlertDialogBuilder setImage(int resId) {
        ImageView image = (ImageView) findViewById(R.id.dialog_image);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialogBuilder setButton(final int which, int textRes, final DialogInterface.OnClickListener listener) {
        // Any value of which other than positive or negative lands on the neutral button.
        Button button = (Button) findViewById(DialogActivity.buttonId(which));
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before the dismiss, so it still sees the dialog open. With
                    // a null listener the button only closes the dialog.
                    listener.onClick(AlertDialogBuilder.this, which);
                }
                dismiss();
            }
        });
        return this;
    }
}
