/*
 * A RemoteSessionManager is built from an activity, a SharedPreferences and an int limit; the
 * constructor keeps none of them and the class has no other members, so an instance holds no
 * state.
 */
package com.welnevel.videodownloader.util;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * What a remote session is made from: the activity showing it, the settings it reads
 * (AppPreferences.getRemoteSessionConfig()) and the number ModeRemoteFragment passes (3). The remote
 * session is not part of the free version (ModeRemoteFragment shows its not-free state), so
 * nothing here starts one.
 */
public class RemoteSessionManager {
    public RemoteSessionManager(Activity activity, SharedPreferences config, int limit) {
    }
}
