package com.tvbus.engine;

/** Stand-in for the tvbus P2P engine's listener: each event comes with a JSON text. */
public interface TVListener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
