package util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The system's own user agent, added to the app's.
 */
public final class ClientInfo {
    public static String describe(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
