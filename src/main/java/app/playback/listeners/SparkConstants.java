/*
 * Defines a default position of 0 and calls Localizer.translate once when the class loads.
 */
package app.playback.listeners;

import locale.Localizer;

/**
 * Spark常量
 *
 */
public abstract class SparkConstants
{
    public static final int DEFAULT_POSITION = 0;

    static
    {
        Localizer.translate("", "");
    }
}
