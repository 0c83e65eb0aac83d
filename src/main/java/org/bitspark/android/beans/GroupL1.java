/*
 * A top-level entry: an id, a name and an untyped HashSet of groups.
 */
package org.bitspark.android.beans;

import java.util.HashSet;

public class GroupL1 {
    public int id;
    public String name;
    public HashSet groups;
}
