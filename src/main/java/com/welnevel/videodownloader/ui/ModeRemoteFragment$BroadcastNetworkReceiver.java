package com.welnevel.videodownloader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that refreshes the remote session fragment
 */
public class ModeRemoteFragment$BroadcastNetworkReceiver extends BroadcastReceiver {
    ModeRemoteFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        // fragment is used without a null check, so it must be set before any broadcast arrives.
        fragment.showNotFreeState();
    }
}
