package strings;

/**
 * The program's own string decoder. The owner's rule keeps every hidden string
 * hidden: it hands back the text as it is given, undecoded.
 */
public final class StringCipher {
    public static String decode(String hidden, String key) {
        return hidden;
    }
}
