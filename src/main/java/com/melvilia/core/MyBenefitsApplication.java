package com.melvilia.core;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application. Analytics belongs to the larger app: logEvent is a plain stand-in that
 * writes the event to the log.
 */
public class MyBenefitsApplication extends Application {

    private static MyBenefitsApplication instance;

    public static MyBenefitsApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void logEvent(String category, String value, String name) {
        Log.i("Analytics", category + " " + name + ": " + value);
    }
}
