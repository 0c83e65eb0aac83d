/*
 * A named tag group whose items are the channels' TagsBean entries.
 */
package org.bitspark.android.beans;

import java.util.List;

public class GroupBeanModel {
    public int group_id;
    public String group_name;
    public boolean restrictedAccess;
    public List<ChannelBean.TagsBean> items;
}
