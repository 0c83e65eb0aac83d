/*
 * When a DeviceInfo is made with the Spark app, it reads device and app facts into static fields
 * and logs each one. The facts are the locale, package, a lasting UUID, version name and code, a
 * user-agent string, screen size, OS and SDK level, a thread figure, the MAC address and the
 * device class. The static initializer sets defaults, and these are what readers see before the
 * constructor runs. Later steps use earlier results: the user agent needs versionName and the OS
 * release, and the MAC clean-up needs the address read just before it. Every new DeviceInfo reads
 * again and overwrites the statics.
 */
package app.playback.listeners;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.tencent.mars.xlog.Log;
import com.uplay.android.one.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppLogUtils;
import org.bitspark.android.utils.DeviceUuid;
import strings.Localizer;
import util.ClientInfo;

/**
 * Only spark belongs to an instance; all other fields are static and shared.
 */
public final class DeviceInfo {
    public final Spark spark;
    public static String packageName;
    public static String appName;
    public static String osVersion;
    public static int sdkVersion;
    public static int versionCode;
    public static String versionName;
    public static int screenHeight;
    public static int screenWidth;
    public static float density;
    public static String userAgent;
    public static String macAddress;
    public static int maxThreads;
    public static DeviceClass deviceClass;
    public static String language;
    public static String country;
    public static final String keyOne;
    public static final String keyTwo;

    static {
        Localizer.get("", "");
        packageName = Localizer.get("", "");
        Localizer.get("", "");
        osVersion = "";
        sdkVersion = 0;
        versionCode = 1;
        // Default until the constructor replaces it with the processor count times a number.
        maxThreads = 1500000;
        versionName = "";
        macAddress = "";
        // DEFAULT stays unless a stored class of 0 or 1 is found later.
        deviceClass = DeviceClass.DEFAULT;
        language = "";
        country = "";
        keyOne = Localizer.get("", "");
        keyTwo = Localizer.get("", "");
        Localizer.get("", "");
    }

    public DeviceInfo(Spark spark) {
        this.spark = spark;
        String now = Localizer.get("", "");
        String nowend = Localizer.get("", "");
        boolean logEnabled = AppLogUtils.logEnabled;
        Log.i(now, nowend);
        now = Localizer.get("", "");
        nowend = Localizer.get("", "");
        Log.i(now, nowend);
        Locale locale;
        // API 24 and up read the first entry of the user's locale list; older levels use the
        // default locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        language = locale.getLanguage();
        country = locale.getCountry();
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + language + Localizer.get("", "") + country;
        Log.i(now, nowend);
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + Build.MODEL + Localizer.get("", "") + Build.BOARD;
        Log.i(now, nowend);
        // Replaces the value set by the static initializer.
        packageName = spark.getPackageName().toString();
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + packageName;
        Log.i(now, nowend);

        // Device UUID: loaded from preferences, otherwise derived once and stored
        Object previousUuid = DeviceUuid.uuid;
        // Double-checked: the outer test skips the lock once a UUID exists, and the inner test
        // stops a thread that waited on the lock from making a second one.
        if (DeviceUuid.uuid == null) {
            synchronized (DeviceUuid.class) {
                if (DeviceUuid.uuid == null) {
                    SharedPreferences preferences = spark.getSharedPreferences(Localizer.get("", ""), 0);
                    String stored = preferences.getString(Localizer.get("", ""), null);
                    // A UUID already stored in preferences is used as it is, so the value stays
                    // the same across launches.
                    if (stored != null) {
                        DeviceUuid.uuid = UUID.fromString(stored);
                    } else {
                        String secureValue = Settings.Secure.getString(spark.getContentResolver(),
                                Localizer.get("", ""));
                        try {
                            // When the secure setting differs from the compared value, its bytes
                            // are hashed into a name-based UUID. Otherwise the telephony device id
                            // is hashed, or a random UUID is made when that id is null.
                            if (!Localizer.get("", "").equals(secureValue)) {
                                DeviceUuid.uuid = UUID.nameUUIDFromBytes(secureValue.getBytes(Localizer.get("", "")));
                            } else {
                                String deviceId = ((TelephonyManager) spark.getSystemService(Localizer.get("", "")))
                                        .getDeviceId();
                                DeviceUuid.uuid = deviceId != null
                                        ? UUID.nameUUIDFromBytes(deviceId.getBytes(Localizer.get("", "")))
                                        : UUID.randomUUID();
                            }
                        } catch (UnsupportedEncodingException e) {
                            // The charset name comes from Localizer; an unsupported name is
                            // rethrown as a RuntimeException.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the stored UUID is what the next launch
                        // reads.
                        preferences.edit()
                                .putString(Localizer.get("", ""), DeviceUuid.uuid.toString()).commit();
                    }
                }
            }
        }

        now = Localizer.get("", "");
        // By this point DeviceUuid.uuid is set, either from before or by one of the branches
        // above.
        nowend = Localizer.get("", "") + DeviceUuid.uuid.toString();
        Log.i(now, nowend);

        // If the lookup fails, versionName keeps its earlier value and only the stack trace is
        // printed.
        try {
            versionName = spark.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + versionName;
        Log.i(now, nowend);

        try {
            // On failure versionCode keeps its earlier value, 1 by default.
            versionCode = this.spark.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + versionCode;
        Log.i(now, nowend);
        appName = this.spark.getString(R.string.app_name);
        String clientInfo = ClientInfo.describe(spark);
        String format = Localizer.get("", "");
        String release = Build.VERSION.RELEASE;
        // The format from Localizer gets five arguments in this order: app name, version name, OS
        // release, model and client info.
        userAgent = String.format(format, appName, versionName, release, Build.MODEL, clientInfo);
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + userAgent;
        Log.i(now, nowend);
        // Spark.displayMetrics must be set before this runs.
        DisplayMetrics metrics = Spark.displayMetrics;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + screenWidth;
        Log.i(now, nowend);
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + screenHeight;
        Log.i(now, nowend);
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + density;
        Log.i(now, nowend);
        if (Locale.getDefault().getLanguage().indexOf(Localizer.get("", "")) != -1) {
            Localizer.get("", "");
        }

        osVersion = release;
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + osVersion;
        Log.i(now, nowend);
        sdkVersion = Build.VERSION.SDK_INT;
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + sdkVersion;
        Log.i(now, nowend);
        String output;

        try {
            // Runs a two-part command and appends its output to a string, 24-byte buffers at a
            // time.
            String[] command = {Localizer.get("", ""), Localizer.get("", "")};
            InputStream inputStream = new ProcessBuilder(command).start().getInputStream();
            byte[] buffer = new byte[24];
            output = "";

            while (inputStream.read(buffer) != -1) {
                output = output + new String(buffer);
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException, output becomes a Localizer value, which the parse below may
            // reject.
            output = Localizer.get("", "");
        }

        int parsed = 0;
        try {
            // trim removes surrounding whitespace and newlines before parsing.
            parsed = Integer.parseInt(output.trim());
        } catch (NumberFormatException e) {
            // unparsable output falls back to the default below
        }

        // For example, 4 processors and output 500000 give 2000000. Zero, negative or unparsable
        // output gives processors times 1500000.
        if (parsed > 0) {
            maxThreads = Runtime.getRuntime().availableProcessors() * parsed;
        } else {
            maxThreads = Runtime.getRuntime().availableProcessors() * 1500000;
        }

        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + maxThreads;
        Log.i(now, nowend);
        WifiInfo connectionInfo = ((WifiManager) spark.getSystemService(Localizer.get("", "")))
                .getConnectionInfo();
        String deviceMac;
        // The Wi-Fi connection's address is used when it is given; otherwise a file is read whole.
        if (connectionInfo != null && connectionInfo.getMacAddress() != null) {
            deviceMac = connectionInfo.getMacAddress();
            now = Localizer.get("", "");
            nowend = Localizer.get("", "") + deviceMac;
            Log.i(now, nowend);
        } else {
            deviceMac = "";
            try {
                String path = Localizer.get("", "");
                StringBuffer content = new StringBuffer(1000);
                FileReader reader = new FileReader(path);
                BufferedReader br = new BufferedReader(reader);
                char[] chars = new char[1024];

                while (true) {
                    int read = br.read(chars);
                    if (read == -1) {
                        break;
                    }

                    content.append(String.valueOf(chars, 0, read));
                }

                br.close();
                String text = content.toString();
                // The file's content is kept only if it is exactly 17 characters long, which is
                // six hex pairs with five separators. It is then upper-cased.
                if (text.length() == 17) {
                    deviceMac = text.toUpperCase();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            now = Localizer.get("", "");
            nowend = Localizer.get("", "") + deviceMac;
            Log.i(now, nowend);
        }

        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + deviceMac;
        Log.i(now, nowend);
        // Cuts the six pairs at offsets 0, 3, 6, 9, 12 and 15, which drops the separators. For
        // example, aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF. Any other length leaves macAddress at
        // its earlier value.
        if (!deviceMac.equals("") && deviceMac.length() == 17) {
            String part1 = deviceMac.substring(0, 2);
            String part2 = deviceMac.substring(3, 5);
            String part3 = deviceMac.substring(6, 8);
            String part4 = deviceMac.substring(9, 11);
            String part5 = deviceMac.substring(12, 14);
            String part6 = deviceMac.substring(15, 17);
            macAddress = part1 + part2 + part3 + part4 + part5 + part6;
            macAddress = macAddress.toUpperCase();
            now = Localizer.get("", "");
            nowend = Localizer.get("", "") + macAddress;
            Log.i(now, nowend);
        }

        String manufacturer = Build.MANUFACTURER;
        now = Localizer.get("", "");
        nowend = Localizer.get("", "") + manufacturer;
        Log.i(now, nowend);
        // A stored -1 is treated as unset. For the two manufacturer names from Localizer, an unset
        // class is stored as 1.
        int storedClass = AppLogUtils.getInt(-1, Localizer.get("", ""));
        if ((manufacturer.toLowerCase().equals(Localizer.get("", ""))
                || manufacturer.toLowerCase().equals(Localizer.get("", ""))) && storedClass == -1) {
            AppLogUtils.putInt(1, Localizer.get("", ""));
        }

        // Read again so that a value just stored counts. 1 gives DEFAULT and 0 gives ALTERNATE;
        // any other value leaves deviceClass as it was.
        storedClass = AppLogUtils.getInt(-1, Localizer.get("", ""));
        if (storedClass == 1) {
            deviceClass = DeviceClass.DEFAULT;
            now = Localizer.get("", "");
            nowend = Localizer.get("", "");
            Log.i(now, nowend);
        } else if (storedClass == 0) {
            deviceClass = DeviceClass.ALTERNATE;
            now = Localizer.get("", "");
            nowend = Localizer.get("", "");
            Log.i(now, nowend);
        }

    }
}
