package com.tg.net.cmutil.utils;

import android.util.Log;

/** Debug logging of the net classes, under one tag. */
public final class L {
    private static final String TAG = "TgNet";

    private L() {
    }

    /**
     * Debug level under the fixed tag TgNet; the message is passed on unchanged.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
