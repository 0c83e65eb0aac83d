package app.util;

import strings.StringCipher;

/** A name the code calls for decode(hidden, key): hands on to {@link StringCipher}. */
public final class StringDecoder {
    public static String decode(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }
}
