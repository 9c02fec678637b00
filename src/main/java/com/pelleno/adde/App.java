package com.pelleno.adde;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application: keeps its context for code that has no screen at hand, and opens the local
 * database.
 */
public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
    }
}
