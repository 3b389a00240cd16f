package com.rentefen.huantaionline;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the helpers that have none of their own (ToastUtils,
 * PrefsHelper).
 */
public class App extends Application {

    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
