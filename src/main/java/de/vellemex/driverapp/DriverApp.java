package de.vellemex.driverapp;

import android.app.Application;

/**
 * The application. Its running instance serves the helpers that need a context outside of an
 * activity.
 */
public class DriverApp extends Application {
    private static DriverApp sInstance;

    public static DriverApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
