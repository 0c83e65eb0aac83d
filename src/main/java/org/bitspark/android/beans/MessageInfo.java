/*
 * A message; its content reuses ChannelBean.NameBean, whose only field is init.
 */
package org.bitspark.android.beans;

public class MessageInfo {
    public ChannelBean.NameBean content;
}
