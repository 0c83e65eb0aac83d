/*
 * A channel group: its id, type, name, url, access flag and channnels.
 */
package org.bitspark.android.beans;

import java.util.List;

public class Group {
    public int id;
    public int type;
    public String name;
    public String url;
    public boolean restrictedAccess;
    public List channnels;
}
