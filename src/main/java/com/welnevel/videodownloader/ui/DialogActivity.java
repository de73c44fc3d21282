/*
 * Inflates view_dialog with no window title, keeps the title and message views, then applies any
 * extras from the starting intent. The activity title is copied into the layout by onTitleChanged,
 * so setTitle works for extras and subclasses alike. Buttons stay as the layout has them until
 * they are set. Intent buttons start their target and finish the activity, while setter buttons
 * run only the listener they are given. AlertDialogBuilder also uses buttonId and shares this
 * layout.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

/**
 * An activity shown as a dialog: title, message, icon, image and up to three buttons. Subclasses
 * fill it through the setters; a starter fills it through the extras (Intent.EXTRA_TITLE,
 * Intent.EXTRA_TEXT, EXTRA_ICON and the text and intent of the positive and negative buttons),
 * where each button starts its intent and closes the dialog.
 */
public class DialogActivity extends Activity {
    public static final String EXTRA_ICON = "extra_icon";
    public static final String EXTRA_POSITIVE_TEXT = "extra_positive_text";
    public static final String EXTRA_POSITIVE_INTENT = "extra_positive_intent";
    public static final String EXTRA_NEGATIVE_TEXT = "extra_negative_text";
    public static final String EXTRA_NEGATIVE_INTENT = "extra_negative_intent";

    private TextView titleView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog);
        // These lookups must happen before the extras are read, because setTitle reaches the title
        // view through onTitleChanged.
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);

        Intent intent = getIntent();
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            messageView.setText(text);
        }
        // 0 is the "no icon" default, so the icon view keeps its layout state unless a resource id
        // is passed.
        int icon = intent.getIntExtra(EXTRA_ICON, 0);
        if (icon != 0) {
            setIcon(icon);
        }
        // A button appears only when its text extra is present; its intent extra may be absent.
        // The neutral button has no extras.
        setIntentButton(DialogInterface.BUTTON_POSITIVE, intent.getStringExtra(EXTRA_POSITIVE_TEXT),
                intent.getParcelableExtra(EXTRA_POSITIVE_INTENT));
        setIntentButton(DialogInterface.BUTTON_NEGATIVE, intent.getStringExtra(EXTRA_NEGATIVE_TEXT),
                intent.getParcelableExtra(EXTRA_NEGATIVE_INTENT));
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Skips title changes made before onCreate has found the view; those titles never reach
        // the layout.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setIntentButton(int which, String text, final Intent target) {
        // Without text the button is left as the layout has it and gets no listener.
        if (text == null) {
            return;
        }
        Button button = getButton(which);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target != null) {
                    startActivity(target);
                }
                finish();
            }
        });
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setIcon(int resId) {
        ImageView icon = (ImageView) findViewById(R.id.dialog_icon);
        icon.setImageResource(resId);
        icon.setVisibility(View.VISIBLE);
    }

    public void setImage(int resId) {
        ImageView image = (ImageView) findViewById(R.id.dialog_image);
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, textRes, listener);
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, textRes, listener);
    }

    public void setNeutralButton(int textRes, View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, textRes, listener);
    }

    /**
     * Unlike intent buttons, the listener here is the button's whole behaviour. Nothing finishes
     * the activity unless the listener does, as RateMeClickListener does.
     */
    private void setButton(int which, int textRes, View.OnClickListener listener) {
        Button button = getButton(which);
        button.setText(textRes);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
     */
    public Button getButton(int which) {
        return (Button) findViewById(buttonId(which));
    }

    /**
     * Example: BUTTON_NEUTRAL, or any unknown value such as 0, returns R.id.dialog_neutral.
     */
    static int buttonId(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return R.id.dialog_positive;
            case DialogInterface.BUTTON_NEGATIVE:
                return R.id.dialog_negative;
            default:
                return R.id.dialog_neutral;
        }
    }
}
