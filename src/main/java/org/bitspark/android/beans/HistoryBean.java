/*
 * A watch-history record: channel, item, address, date, last position, duration and VIDEO_TYPE; it
 * is Serializable for Java serialization.
 */
package org.bitspark.android.beans;

import java.io.Serializable;

import org.bitspark.android.Constants;

public class HistoryBean implements Serializable {
    public int chid;
    public String subId;
    public String name;
    public String subTitle;
    public String address;
    public long date;
    public long lastPosition;
    public int duration;
    public Constants.VIDEO_TYPE type;
}
