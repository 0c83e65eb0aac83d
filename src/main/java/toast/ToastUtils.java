/*
 * Builds a toast, taking duration before text, and does not show it; callers must call show().
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Makes the app's toasts. */
public final class ToastUtils {
    public static Toast makeText(Context context, int duration, CharSequence text) {
        return Toast.makeText(context, text, duration);
    }
}
