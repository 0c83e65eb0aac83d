package org.bitspark.android;

import android.app.Application;

import com.lzy.okgo.OkGo;

/** The Application: its instance gives the code an application context. */
public class SpkApplication extends Application {
    public static SpkApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
    }
}
