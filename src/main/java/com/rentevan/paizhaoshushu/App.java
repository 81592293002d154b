/*
 * Runs once when the process starts, before any screen. It prepares the local database holder, the
 * Paper store and the FileDownloader so screens can use them without setting them up.
 */
package com.rentevan.paizhaoshushu;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import data.db.DatabaseHolder;
import io.paperdb.Paper;

/**
 * The app's process: starts what the screens expect to be ready once per process.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseHolder.getInstance().init(this);
        Paper.init(this);
        FileDownloader.setup(this);
    }
}
