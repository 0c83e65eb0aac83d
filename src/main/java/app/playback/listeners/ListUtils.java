package app.playback.listeners;

import java.util.List;

/**
 * String and list helpers.
 */
public final class ListUtils {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, StringBuilder builder, String value) {
        return builder.append(first).append(second).append(value).toString();
    }

    public static String concat(String first, String second, StringBuilder builder, String value) {
        return join(first, second, builder, value);
    }

    /** The element at this place counted from the end (1 is the last). */
    public static Object getFromEnd(int place, List list) {
        return list.get(list.size() - place);
    }
}
