/*
 * Stores the running Application in a static field when onCreate runs. Code that has no Context of
 * its own, such as SocketManager, can then reach resources through getInstance.
 */
package com.garlalio.livevideocallgirls;

import android.app.Activity;
import android.app.Application;

public class AppController extends Application {
    private static AppController instance;
    public Activity currentActivity;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
