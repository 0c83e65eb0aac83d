/*
 * Builds and shows the message popup. It inflates a layout, sizes its width in proportion to the
 * screen width, puts the text in the body view and shows it near the top-right corner. The
 * PopupWindow is stored on the instance so MessageCallback can tell one is showing; anchor must be
 * set before show is called.
 */
package app.api;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import app.playback.listeners.DeviceInfo;
import app.strings.Localizer;
import org.bitspark.android.Spark;

public final class MessagePopup {

    public static final String TAG = Localizer.text("", "");

    public FrameLayout anchor;
    public PopupWindow popupWindow;

    public static void show(MessagePopup popup, String str, Spark activity) {
        View inflate = View.inflate(activity, R.layout.layout_bsmessage1, null);
        // Scales a 530 px width from a 1920 px-wide design, e.g. a 1280 px screen gives
        // 1280*530/1920 = 353 after integer division.
        int i = (DeviceInfo.screenWidth * 530) / 1920;
        Log.i(Localizer.text("", ""), Localizer.text("", "") + i);
        // -2 is WRAP_CONTENT, so the height follows the message length.
        popup.popupWindow = new PopupWindow(inflate, i, -2);
        TextView textView = (TextView) popup.popupWindow.getContentView().findViewById(R.id.message_title);
        TextView textView2 = (TextView) popup.popupWindow.getContentView().findViewById(R.id.message_body);
        textView.setTextSize(15.0f);
        textView2.setTextSize(14.0f);

        textView2.setText(str);
        popup.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popup.popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        int[] iArr = new int[2];
        popup.anchor.getLocationOnScreen(iArr);
        // 53 = top | right
        popup.popupWindow.showAtLocation(popup.anchor, 53, 20, 60);
    }

}
