package org.bitspark.android.utils;

import java.util.List;

import org.bitspark.android.beans.SubtitleMenu;

/** Finds tracks in the track menus. */
public final class TrackUtils {
    /** The place of the first track of this language, or -1. */
    public static int indexOfLanguage(List tracks, String language) {
        for (int i = 0; i < tracks.size(); i++) {
            if (language != null && language.equalsIgnoreCase(((SubtitleMenu) tracks.get(i)).getLanguage())) {
                return i;
            }
        }
        return -1;
    }
}
