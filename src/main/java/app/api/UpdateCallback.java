/*
 * Handles OkGo string responses for two request kinds, chosen by the integer given to the
 * constructor, and reports each outcome as a message to Spark.handler. Type 0 is the update check:
 * it stores the parsed UpdateInfo in UpdateChecker.updateInfo and sends 60, or sends 61 on any
 * failure. Type 1 is registration: it saves account values through AppLogUtils and sends 11 or 12.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.RegisterInfo;
import org.bitspark.android.beans.UpdateInfo;
import org.bitspark.android.utils.AppLogUtils;

import app.playback.listeners.PlayerConstants;
import app.util.StringDecoder;

public final class UpdateCallback extends StringCallback {

    /**
     * Selects the branch in both callbacks: 0 is update, 1 is registration, and 2 to 4 are silent
     * on error.
     */
    public final int type;

    public UpdateCallback(int i) {
        this.type = i;
    }

    /**
     * Responses are handled per type; any other type ignores success.
     */
    @Override
    public final void onSuccess(Response<String> response) {
        RegisterInfo registerInfo;
        switch (this.type) {
            case 0:
                if (response.isSuccessful()) {
                    try {
                        // A parse failure falls into the catch and becomes message 61, the same as
                        // an unsuccessful HTTP response.
                        UpdateChecker.updateInfo = JSON.parseObject(response.body(), UpdateInfo.class);

                        Spark.handler.sendEmptyMessage(60);
                        Log.i(StringDecoder.decode("", ""), response.body());
                    } catch (Exception e) {
                        Log.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        Spark.handler.sendEmptyMessage(61);
                    }
                }else {
                    Spark.handler.sendEmptyMessage(61);
                }
                return;
            case 1:
                if (response.isSuccessful()) {
                    registerInfo = JSON.parseObject(response.body(), RegisterInfo.class);
                    // Codes 0 and -20 both count as registered: the user name, a second string and
                    // the int 2 are saved before message 11. Any other code shows a message and
                    // sends 12. An unsuccessful response sends nothing.
                    if(registerInfo.code==0||registerInfo.code==-20){
                        AppLogUtils.putString(PlayerConstants.fourthLabel, registerInfo.user_name);
                        AppLogUtils.putString(PlayerConstants.fifthLabel, StringDecoder.decode("", ""));
                        AppLogUtils.putInt(2, PlayerConstants.secondLabel);
                        Spark.handler.sendEmptyMessage(11);
					return;
					}else {
                		Spark.showMessage(0, StringDecoder.decode("", ""));
                		Spark.handler.sendEmptyMessage(12);
                	return;
                	}
                }
                return;
            default:
                break;
        }
    }

    /**
     * Type 0 sends 61 so the update flow learns of the failure, types 2 to 4 are ignored, and
     * every other type, including 1, falls back to the superclass handling.
     */
    @Override
    public void onError(Response<String> response) {
        switch (this.type) {
            case 0:
                Spark.handler.sendEmptyMessage(61);
                return;
            case 2:
            case 3:
            case 4:
                break;
            default:
                super.onError(response);
                break;
        }
    }
}
