package org.bitspark.android.utils;

import java.util.UUID;

/**
 * The box's device UUID, loaded or derived once by DeviceInfo.
 */
public final class DeviceUuid {
    public static volatile UUID uuid;
}
