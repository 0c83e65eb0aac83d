package device;

import android.content.Context;

import org.bitspark.android.utils.DeviceUuid;

/**
 * The box's device id for the server.
 */
public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DeviceUuid.uuid == null ? "" : DeviceUuid.uuid.toString();
    }
}
