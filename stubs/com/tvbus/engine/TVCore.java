package com.tvbus.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the tvbus native P2P engine (not served by a registry). It relays instead of joining a swarm:
 * start(url) takes an http source and hands it back as the address to play (onPrepared's "http" and "hls"),
 * then reports onInfo each second until stop(); any other source stops with errno -1. Events come on the
 * main thread.
 */
public final class TVCore {
    static TVCore instance;
    final Handler handler = new Handler(Looper.getMainLooper());
    TVListener listener;
    String source;

    public static synchronized TVCore getInstance() {
        if (instance == null) instance = new TVCore();
        return instance;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public String getVersion(int code) {
        return "stand-in " + code;
    }

    public void init(Context context) {
        handler.post(() -> listener.onInited("{\"tvcore\":0}"));
    }

    public void start(String url) {
        stop();
        source = url;
        handler.post(() -> {
            listener.onStart("{\"url\":\"" + url + "\"}");
            if (!url.startsWith("http")) {
                source = null;
                listener.onStop("{\"errno\":-1}");
                return;
            }
            listener.onPrepared("{\"http\":\"" + url + "\",\"hls\":\"" + url + "\"}");
            handler.postDelayed(this::info, 1000);
        });
    }

    void info() {
        if (source == null) return;
        listener.onInfo("{\"buffer\":100,\"download_rate\":" + 64 * 1024 + "}");
        handler.postDelayed(this::info, 1000);
    }

    public void stop() {
        if (source == null) return;
        source = null;
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> listener.onStop("{\"errno\":0}"));
    }

    public void quit() {
        stop();
        handler.post(() -> listener.onQuit("{}"));
    }
}
