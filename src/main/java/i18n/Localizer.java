package i18n;

import strings.StringCipher;

/** A name the code calls for decode(hidden, key): hands on to {@link StringCipher}. */
public final class Localizer {
    public static String t(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }
}
