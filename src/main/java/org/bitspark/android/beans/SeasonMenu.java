package org.bitspark.android.beans;

import java.util.List;

/** A season of a VoD: its name and its episodes. */
public final class SeasonMenu extends Menu {
    public final List sources;

    public SeasonMenu(String name, List sources) {
        super(name, false);
        this.sources = sources;
    }

    public final List getSources() { return sources; }
}
