/*
 * Posts work to the main thread's Looper, so socket callbacks that run on background threads can
 * update views.
 */
package com.garlalio.livevideocallgirls.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class RxScheduler {
    /** Runs the action on the main thread. */
    public static void runOnUi(Consumer<Object> action) {
        // The action always receives null. It runs later, even if the caller is already on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> action.accept(null));
    }
}
