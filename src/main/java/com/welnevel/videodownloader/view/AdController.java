package com.welnevel.videodownloader.view;

import android.content.Context;
import android.view.View;

import com.welnevel.videodownloader.ui.AppStoreActivity;
import com.welnevel.videodownloader.util.IntentUtils;

/**
 * The BuyMe button's click: hides the button's balloon and opens the app's store page.
 */
public class AdController implements View.OnClickListener {
    private final BuyMeImageButton button;

    public AdController(BuyMeImageButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.getPopup().isShowing()) button.getPopup().dismiss();
        Context context = v.getContext();
        IntentUtils.startActivitySafely(context, AppStoreActivity.createIntent(context, context.getPackageName()));
    }
}
