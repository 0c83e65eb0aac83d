package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the tvbus engine's service: starts the engine when created, quits it when destroyed. */
public class TVService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
