/*
 * Sends error text and exceptions to the Android log at error level under one fixed tag, through a
 * single shared instance created on first use.
 */
package com.welnevel.videodownloader.util;

import android.util.Log;

/**
 * Reports errors and the details around them to the log.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";
    private static ErrorLogger instance;

    /**
     * synchronized so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        return instance;
    }

    public void log(String message) {
        Log.e(TAG, message);
    }

    public void logException(Throwable e) {
        // String.valueOf turns a missing message into the text "null", so the stack trace is still
        // logged.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
