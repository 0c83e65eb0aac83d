package org.bitspark.android;

/** The program's shared constants. */
public final class Constants {
    /** What plays: a live channel, a past programme, an on-demand video or a plain stream. */
    public enum VIDEO_TYPE {
        BSLIVE, BSPALYBACK, BSVOD, STATIC
    }
}
