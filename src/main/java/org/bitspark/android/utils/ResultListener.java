package org.bitspark.android.utils;

/**
 * Told how a request ended.
 */
public interface ResultListener {
    void onSuccess(String result);

    void onFailure(String reason);
}
