package u7;

import android.content.Context;

import androidx.core.content.ContextCompat;

import strings.StringCipher;

/** The obfuscator's name for decode(hidden, key), with a colour look-up merged in. */
public final class d {
    public static String t(String hidden, String key) {
        return StringCipher.decode(hidden, key);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
