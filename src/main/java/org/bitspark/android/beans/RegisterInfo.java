package org.bitspark.android.beans;

/**
 * The register answer: its code and the user name given to the box.
 */
public final class RegisterInfo {
    public int code;
    public String user_name;
}
