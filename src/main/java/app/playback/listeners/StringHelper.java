package app.playback.listeners;

import strings.StringCipher;

/** Puts a hidden text in front of a name. */
public final class StringHelper {
    public static String concat(String hidden, String key, StringBuilder builder, String text) {
        return builder.append(StringCipher.decode(hidden, key)).append(text).toString();
    }
}
