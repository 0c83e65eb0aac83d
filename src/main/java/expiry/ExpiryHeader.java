/*
 * Writes and reads a text header placed before cached bytes. create stamps the current time in
 * milliseconds, padded to 13 digits, then a dash, a lifetime in seconds and a space. parts reads
 * at most the first 40 bytes back and splits the two numbers, or gives null when the shape does
 * not match; hasHeader and isExpired are both built on parts.
 */
package expiry;

import java.nio.charset.StandardCharsets;

/** The header a cached entry starts with: the time it was stored (13 digits), '-', its lifetime in seconds, ' '. */
public final class ExpiryHeader {

    public static String create(int seconds) {
        StringBuilder now = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        // Padding keeps the dash at index 13, where parts looks for it; a time already 13 digits
        // long is left as it is.
        while (now.length() < 13) {
            now.insert(0, '0');
        }
        return now + "-" + seconds + ' ';
    }

    public static boolean hasHeader(byte[] data) {
        return parts(data) != null;
    }

    public static boolean isExpired(byte[] data) {
        String[] parts = parts(data);
        // Example: stored 1000000000000 with lifetime 60 expires once now passes 1000000060000;
        // data without a header never counts as expired.
        return parts != null && System.currentTimeMillis() > Long.parseLong(parts[0]) + Long.parseLong(parts[1]) * 1000L;
    }

    static String[] parts(byte[] data) {
        String head = new String(data, 0, Math.min(data.length, 40), StandardCharsets.ISO_8859_1);
        int space = head.indexOf(' ');
        // A space at index 14 or less leaves no digit for the lifetime, and a missing space gives
        // -1, so both fail, as does any dash not at index 13.
        if (space <= 14 || head.charAt(13) != '-') {
            return null;
        }
        String[] parts = head.substring(0, space).split("-");
        return parts.length == 2 && parts[0].matches("\\d+") && parts[1].matches("\\d+") ? parts : null;
    }
}
