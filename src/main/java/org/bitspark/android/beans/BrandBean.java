package org.bitspark.android.beans;

import java.util.List;

/** A brand shown on the VoD screen: its picture and the tags it opens. */
public class BrandBean {
    public String image;
    public List tags;

    public String getImage() {
        return image;
    }

    public List getTags() {
        return tags;
    }
}
