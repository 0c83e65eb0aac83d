package org.bitspark.android.beans;

import java.util.List;

/** A season of a VoD: its name and its episodes. */
public final class SeasonMenu {
    public final String name;
    public final List sources;

    public SeasonMenu(String name, List sources) {
        this.name = name;
        this.sources = sources;
    }

    public final String getName() { return name; }
    public final List getSources() { return sources; }
}
