package org.bitspark.android.beans;

/**
 * The update check's answer, kept as the server sends it.
 */
public final class UpdateInfo {
}
