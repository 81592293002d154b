package com.rentevan.paizhaoshushu;

import android.app.Application;

import data.db.DatabaseHolder;

/**
 * The app's process: starts what the screens expect to be ready once per process.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHolder.getInstance().init(this);
    }
}
