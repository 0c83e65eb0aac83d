/*
 * Holds one event entry, known only by its image string.
 */
package org.bitspark.android.beans;

public class EventBean {
    public String image;
}
