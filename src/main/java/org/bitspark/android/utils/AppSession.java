/*
 * A lazily made singleton that holds one enabled flag.
 */
package org.bitspark.android.utils;

/**
 * The app's session state.
 */
public final class AppSession {
    public static AppSession instance;
    public boolean enabled;

    /**
     * Synchronized so that two first calls from different threads cannot each create an instance.
     */
    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }
}
