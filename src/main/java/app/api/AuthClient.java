/*
 * Authenticates the device against the login service, stores the parsed reply in the shared static
 * authInfo, and builds the service addresses that the rest of the app requests. restoreSession
 * picks stored or file-based credentials and calls postAuthRequest, which posts device details to
 * the primary login address, or to the backup address once attempt reaches 1. The reply is handed
 * to ResponseCallback. handleAuthResponse parses it into authInfo and signals the Spark handler:
 * message 15 on code 0, message 10 on any failure. getUrl and appendToken then read authInfo, so
 * every service address other than login, backup and register stays empty until authentication has
 * succeeded.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import app.playback.listeners.ListUtils;
import app.playback.listeners.DeviceInfo;
import app.playback.listeners.PlayerConfig;
import app.playback.listeners.PlayerConstants;

import device.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.Utils;
import org.bitspark.android.beans.AuthInfo;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.LogFileUtils;

import strings.StringCipher;

/**
 * 鉴权请求客户端
 */
public final class AuthClient {
    /**
     * Parsed authentication reply shared by all instances. It is replaced on every call to
     * handleAuthResponse and read by getUrl and appendToken. While it or its service is null, only
     * the login, backup and register addresses resolve.
     */
    public static AuthInfo authInfo;
    public static final String TAG = StringCipher.decode("", "");
    public static long timestamp = 0L;

    /**
     * 上下文对象
     */
    public final Context context;

    /**
     * 重试次数
     */
    public int attempt;

    /**
     * Retry counting starts at 0, which makes postAuthRequest use the primary login address.
     */
    public AuthClient(Context paramContext) {
        this.context = paramContext;
        this.attempt = 0;
    }

    /**
     * 记录原因并增加重试次数
     */
    public static void nextAttempt(AuthClient client, String reason) {
        String message = StringCipher.decode("", "") + reason + StringCipher.decode("", "")
                + client.attempt;
        Log.i(AuthClient.TAG, message);
        // The count is raised after logging, so the log shows the value from before this retry.
        client.attempt++;
    }

    /**
     * 第一次重试且备用地址可用时返回 true
     */
    public static boolean canRetry(AuthClient client) {

        boolean result = false;
        // Starting from 0, one nextAttempt call makes this true when a backup address exists, and
        // postAuthRequest then switches to it. A second call raises the count to 2 and ends
        // retries.
        if (client.attempt == 1 && !TextUtils.isEmpty(getUrl(ApiUrls.login_backup))) {
            result = true;
        }
        Log.i(TAG, StringCipher.decode("", "") + client.attempt + " " + result);
        return result;
    }

    /**
     * Only runs when PlayerConfig.debugMode is on and a log file path exists. The file is uploaded
     * with a header that combines param2 and the package name. The request is tagged with the
     * client, so the cancelTag call in postAuthRequest also cancels an upload still in flight.
     */
    public static void uploadDebugLog(AuthClient client, String param2) {
        if (PlayerConfig.debugMode) {
            String str = LogFileUtils.getFilePath();
            if (str != null) {
                Log.i(TAG, StringCipher.decode("", "").concat(str));
                ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(StringCipher.decode("", ""))
                        .tag(client))
                        .headers(StringCipher.decode("", ""),
                                StringCipher.decode("", "") + param2 + StringCipher.decode("", "")
                                        + DeviceInfo.packageName + StringCipher.decode("", "")))
                        .upFile(new File(str)))
                        .execute(new UpdateCallback(2));
            }
        }
    }

    /**
     * Converts the raw reply text into authInfo and tells the Spark handler the outcome. param2 is
     * only appended to the error texts. Code 0 sends message 15 and returns. Every other outcome,
     * including a parse exception, shows a message and sends 10.
     */
    public static void handleAuthResponse(AuthClient client, String param, int param2) {
        try {

            // The stored code is cleared before parsing, so a reply that fails to parse leaves no
            // code from an earlier login behind.
            AppLogUtils.remove(PlayerConstants.firstLabel);

            authInfo = JSON.parseObject(param, AuthInfo.class);

            //解析鉴权请求返回结果
            String errStr = "";
            if (authInfo != null) {
                // The code is stored for every parsed reply. Failures remove it again further
                // down, so a stored code survives only after success.
                AppLogUtils.putInt(authInfo.code, PlayerConstants.firstLabel);
                if (authInfo.code == 0) {
                    Spark.handler.sendEmptyMessage(15);
                    return;
                }
                // Codes -11 and -10 map to localized account and password texts. Any other nonzero
                // code shows the server's result text together with the code and param2.
                if (authInfo.code == -11) {
                    errStr = client.context.getString(R.string.no_such_accout_err);
                } else if (authInfo.code == -10) {
                    errStr = client.context.getString(R.string.password_err);
                } else {
                    errStr = authInfo.result + StringCipher.decode("", "") + authInfo.code
                            + StringCipher.decode("", "") + param2;
                }
                Spark.showMessage(1, errStr);
            } else {
                // The parser returned null, for example for an empty reply. Message type 0 is
                // shown here, where parsed errors use type 1.
                Spark.showMessage(0, "" + StringCipher.decode("", "") + param2);
            }

            AppLogUtils.remove(PlayerConstants.firstLabel);
            Spark.handler.sendEmptyMessage(10);
        } catch (Exception e) {
            Log.i(TAG, StringCipher.decode("", ""));
            Spark.showMessage(1, StringCipher.decode("", "") + param2);
            Spark.handler.sendEmptyMessage(10);
        }

    }


    /**
     * Adds the session token to an address. If there is no token, the address is returned
     * unchanged, even when null. A null or empty address with a token becomes "".
     */
    public static String appendToken(String paramString) {
        if (authInfo == null || authInfo.service == null || authInfo.service.token == null)
            return paramString;
        if ((paramString == null) || (paramString.isEmpty())) {
            paramString = "";
        } else {
            StringBuilder localStringBuilder;
            // A match at index 0 counts as not found (the test is > 0), so the other separator is
            // used in that case. Either separator is followed by the token.
            if (paramString.indexOf(StringCipher.decode("", "")) > 0) {
                localStringBuilder = ListUtils.newBuilder(paramString).append(StringCipher.decode("", ""));
            } else {
                localStringBuilder = ListUtils.newBuilder(paramString).append(StringCipher.decode("", ""));
            }
            paramString = localStringBuilder.append(authInfo.service.token).toString();
        }
        return paramString;
    }


    /**
     * 获取请求地址
     */
    public static String getUrl(ApiUrls param) {
        String str = "";
        // The login, register and backup addresses come from PlayerConfig and can be resolved
        // before authentication. All other constants need authInfo.service, and without it they
        // return "".
        if ((authInfo != null && authInfo.service != null) || param == ApiUrls.login || param == ApiUrls.register || param == ApiUrls.login_backup) {
            // 按枚举序号取对应地址
            switch (param.ordinal()) {
                case 0:
                    str = PlayerConfig.registerUrl;
                    break;
                case 1:
                    str = PlayerConfig.primaryText;
                    break;
                case 2:
                    str = authInfo.service.auth_url;
                    break;
                case 3:
                    str = authInfo.service.brand_url;
                    break;
                case 4:
                    // Only the cases that call appendToken carry the token. Cases 9 and 11 both
                    // read vod_tag_url, but only case 9 adds the token. An added or reordered
                    // ApiUrls constant shifts these ordinals and changes which address each
                    // constant gets.
                    str = appendToken(authInfo.service.ch_url);
                    break;
                case 5:
                    str = appendToken(authInfo.service.vod_url);
                    break;
                case 6:
                    str = appendToken(authInfo.service.epg_url);
                    break;
                case 7:
                    str = appendToken(authInfo.service.update_url);
                    break;
                case 8:
                    str = appendToken(authInfo.service.message_url);
                    break;
                case 9:
                    str = appendToken(authInfo.service.vod_tag_url);
                    break;
                case 10:
                    str = authInfo.service.vod_search_url;
                    break;
                case 11:
                    str = authInfo.service.vod_tag_url;
                    break;
                case 12:
                    str = appendToken(authInfo.service.event_url);
                    break;
                case 13:
                    str = appendToken(authInfo.service.wsguard_url);
                    break;
                case 14:
                    str = PlayerConfig.secondaryText;
                    break;
                default:
                    break;
            }
            // When a nonzero value is stored under this key, it replaces the first regex match in
            // the address. It is wrapped in the two decoded strings. A value of 0 leaves the
            // address untouched.
            int tz = AppLogUtils.getInt(0, StringCipher.decode("", ""));
            if (tz != 0)
                str = str.replaceFirst(StringCipher.decode("", ""), StringCipher.decode("", "") + tz + StringCipher.decode("", ""));
        }

        return str;
    }

    /**
     * Sends the login request only for stored login type 1 or 2. Any other type skips the network
     * call and sends message 10 straight away.
     */
    public final void postAuthRequest() {
        HttpParams params = new HttpParams();
        params.put(StringCipher.decode("", ""), StringCipher.decode("", ""), new boolean[0]);
        int loginType = AppLogUtils.getInt(0, PlayerConstants.secondLabel);
        if ((loginType == 2) || (loginType == 1)) {
            String account = AppLogUtils.getString(PlayerConstants.fourthLabel, "");
            if (!account.isEmpty()) {
                // Tags crash reports with the account name, but only when one is stored.
                CrashReport.setUserId(this.context, account);
            }
            params.put(StringCipher.decode("", ""), account, new boolean[0]);
            params.put(StringCipher.decode("", ""), AppLogUtils.getString(PlayerConstants.fifthLabel, ""), new boolean[0]);
            params.put(StringCipher.decode("", ""), DeviceUtils.getDeviceId(this.context), new boolean[0]);
            params.put(StringCipher.decode("", ""), DeviceInfo.packageName, new boolean[0]);
            params.put(StringCipher.decode("", ""), DeviceInfo.appName, new boolean[0]);
            params.put(StringCipher.decode("", ""), DeviceInfo.versionCode, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.BRAND, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.PRODUCT, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.BOARD, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.CPU_ABI, new boolean[0]);
            // An integer setting read from storage, 0 if absent, is sent along with the build and
            // device fields.
            int storedValue = AppLogUtils.getInt(0, StringCipher.decode("", ""));
            params.put(StringCipher.decode("", ""), storedValue, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.DISPLAY, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.MODEL, new boolean[0]);
            params.put(StringCipher.decode("", ""), Build.VERSION.RELEASE, new boolean[0]);
            String access = getUrl(ApiUrls.login);
            // Only attempt 1 selects the backup address. Every other count, including 2 and above,
            // uses the primary login address.
            if (attempt == 1) {
                access = getUrl(ApiUrls.login_backup);
            }
            // The password is never logged. A fixed mask stands in for it.
            Log.i(TAG, StringCipher.decode("", "") + attempt + StringCipher.decode("", "") + access + StringCipher.decode("", "") + AppLogUtils.getString(PlayerConstants.fourthLabel, "") + StringCipher.decode("", "") + "***");
            // Cancels any earlier request tagged with this client, whether auth, register or log
            // upload, so only this login request stays pending.
            OkGo.getInstance().cancelTag(this);
            ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(access)
                    .removeHeader(StringCipher.decode("", "")))
                    .headers(StringCipher.decode("", ""), DeviceInfo.userAgent))
                    .params(params))
                    .tag(this))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                    .cacheTime(259200000L))
                    .cacheKey(StringCipher.decode("", "") + access + StringCipher.decode("", "")
                            + AppLogUtils.getString(PlayerConstants.fourthLabel, "")))
                    .execute(new ResponseCallback(1, this));
            return;
        }
        Spark.handler.sendEmptyMessage(10);
    }

    /**
     * Sends a hardware identifier to the register address. It takes the value stored under
     * thirdLabel, or DeviceInfo.macAddress when nothing is stored, or a random ID when both are
     * empty. Whatever is chosen is saved so later calls send the same value.
     */
    public final void registerDevice() {
        String mac = PlayerConstants.thirdLabel;
        String mac_address = AppLogUtils.getString(mac, "");
        String message;
        if (mac_address.equals("")) {
            mac_address = DeviceInfo.macAddress;
            // Saved even when empty. The empty check below then replaces an empty value with a
            // random one and saves that.
            AppLogUtils.putString(mac, mac_address);
        }
        if (mac_address.equals("")) {
            mac_address = UUID.randomUUID().toString();
            System.out.println(mac_address);
            // Occurrences of the decoded string are removed from the 36-character UUID, and then
            // the first 12 characters are kept in upper case.
            mac_address = mac_address.replace(StringCipher.decode("", ""), "").substring(0, 12).toUpperCase();
            AppLogUtils.putString(mac, mac_address);
        }
        message = ListUtils.join("", "", new StringBuilder(), mac_address);
        Log.i(TAG, message);
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(getUrl(ApiUrls.register))
                .params(StringCipher.decode("", ""), mac_address, new boolean[0]))
                .tag(this))
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new UpdateCallback(1));
    }

    /**
     * Picks the credentials for login. Type 2 needs a stored device identifier, and type 1 needs a
     * stored account. Otherwise it reads an account and password from a properties file in the
     * app's private files. Each path that logs in resets attempt to 0, so the first try always
     * uses the primary address.
     */
    public final void restoreSession() {
        if ((AppLogUtils.getInt(0, PlayerConstants.secondLabel) == 2) && (!AppLogUtils.getString(PlayerConstants.thirdLabel, "").equals(""))) {
            this.attempt = 0;
            postAuthRequest();
        } else if ((AppLogUtils.getInt(0, PlayerConstants.secondLabel) == 1) && (!AppLogUtils.getString(PlayerConstants.fourthLabel, "").equals(""))) {
            this.attempt = 0;
            postAuthRequest();
        } else {
            Properties properties = new Properties();
            Log.i(TAG, StringCipher.decode("", ""));
            try {
                // postAuthRequest still checks the stored login type, so without the file this
                // ends in message 10 unless a type 1 or 2 is already stored.
                if (!this.context.getFileStreamPath(StringCipher.decode("", "")).exists()) {
                    // 文件不存在时直接发起鉴权
                    this.attempt = 0;
                    postAuthRequest();
                    return;
                }
                try (FileInputStream localFileInputStream = this.context.openFileInput(StringCipher.decode("", ""))) {
                    properties.load(localFileInputStream);
                }
                String str = "";
                if (properties.getProperty(StringCipher.decode("", "")) != null) {
                    str = properties.getProperty(StringCipher.decode("", ""));
                    // Values of 16 characters or more are passed through Utils.enc with mode 0.
                    // Shorter values are used as stored.
                    if (str.length() >= 16) {
                        str = Utils.enc(0, str);
                    }
                }
                String str2 = "";
                if (properties.getProperty(StringCipher.decode("", "")) != null) {
                    str2 = properties.getProperty(StringCipher.decode("", ""));
                    if (str2.length() >= 16) {
                        str2 = Utils.enc(0, str2);
                    }
                }
                // Both values must be non-empty. They are then saved as login type 1 with account
                // and password, so later calls to restoreSession take the stored-account branch
                // without reading the file again.
                if ((!str.equals("")) && (!str2.equals(""))) {
                    Log.i(TAG, StringCipher.decode("", "") + str + StringCipher.decode("", "") + "***");
                    AppLogUtils.putInt(1, PlayerConstants.secondLabel);
                    AppLogUtils.putString(PlayerConstants.fourthLabel, str);
                    AppLogUtils.putString(PlayerConstants.fifthLabel, str2);
                    this.attempt = 0;
                    postAuthRequest();
                    return;
                }
            } catch (FileNotFoundException localFileNotFoundException) {
                localFileNotFoundException.printStackTrace();
                Log.i(TAG, StringCipher.decode("", ""));
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
            // Reached when the file lacks either value or could not be read.
            Spark.handler.sendEmptyMessage(10);
        }
    }
}
