package strings;

/** A name the code calls for decode(hidden, key): hands on to {@link StringCipher}. */
public final class Localizer {
    public static String get(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }

    public static String localize(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }

    public static String text(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }
}
