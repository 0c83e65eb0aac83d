/*
 * Handles the response to a message request. On success it parses the body as a JSON array of
 * MessageInfo, joins each entry's content.init text with newlines and, if no popup is already up,
 * shows the joined text through MessagePopup and posts a ScrollTask 20 seconds later. The finally
 * block sends 50 to Spark.handler after every success callback, and onError sends 651 instead.
 */
package app.api;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.List;

import app.common.ScrollTask;
import app.strings.Localizer;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.MessageInfo;

public final class MessageCallback extends StringCallback {

    /**
     * Shared with MessagePopup.show, which stores the created PopupWindow here; a non-null
     * popupWindow stops a second popup from being shown.
     */
    public final MessagePopup popup;
    public final Spark activity;

    public MessageCallback(MessagePopup popup, Spark activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public final void onError(Response<String> response) {
        Spark.handler.sendEmptyMessage(651);
    }

    @Override
    public final void onSuccess(Response<String> response) {
        // Stays null for an empty array, so nothing is shown; for entries "a" and "b" the loop
        // ends with "a\nb".
        String str = null;
        try {
            List parseArray = JSON.parseArray(response.body(), MessageInfo.class);
            int size = parseArray.size();
            if (size > 0) {
                // join all message texts, one per line
                for (int i = 0; i < size; i++) {
                    if (str == null) {
                        str = ((MessageInfo) parseArray.get(i)).content.init;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        sb.append(str);
                        sb.append("\n");
                        sb.append(((MessageInfo) parseArray.get(i)).content.init);
                        str = sb.toString();
                    }
                }
                if (str != null && popup.popupWindow == null) {
                    Log.i(Localizer.text("", ""), str);
                    MessagePopup.show(popup, str, activity);
                    // The Handler is bound to the Looper of the thread running this callback, and
                    // the task runs 20000 ms (20 s) after the popup appears.
                    new Handler().postDelayed(new ScrollTask(18, this), 20000);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a malformed body or an entry with null content, is logged and
            // dropped without rethrowing.
            Log.i(Localizer.text("", ""), Localizer.text("", ""));
        } finally {
            Spark.handler.sendEmptyMessage(50);
        }
    }

}
