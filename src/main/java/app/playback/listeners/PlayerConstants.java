/*
 * Builds static lookup data once, in field initializers and the static block, which the JVM runs
 * in textual order on first use of the class. The block makes a run of Localizer calls, assigns
 * the label fields and negative codes, and fills languageNames with every TabType keyed by its
 * ordinal. It also fills a local map whose first value comes from the application's string
 * resources. That read goes through SpkApplication.instance, so the class must not be first
 * touched before that instance is set: a null there fails class initialization and leaves the
 * class unusable for the rest of the process.
 */
package app.playback.listeners;

import android.content.Context;

import com.uplay.android.one.R;

import java.util.HashMap;

import org.bitspark.android.SpkApplication;

import localization.Localizer;

public abstract class PlayerConstants {
    /**
     * Raw map from boxed Integer ordinal to TabType; readers must cast values back. Because the
     * field is not final, any code can replace the map.
     */
    public static HashMap languageNames;

    /**
     * Blank finals: each must be assigned exactly once in the static block, which the compiler
     * checks.
     */
    public static final String firstLabel;
    public static final String secondLabel;
    public static final String thirdLabel;
    public static final String fourthLabel;
    public static final String fifthLabel;
    public static final String sixthLabel;
    public static final String seventhLabel;

    /**
     * Set in the static block rather than in their declarations, so these are not compile-time
     * constants; all but codeMinusFour stay reassignable by any code.
     */
    public static int codeMinusOne;
    public static int codeMinusTwo;
    public static int codeMinusThree;
    public static final int codeMinusFour;
    public static int codeMinusFive;
    public static int codeMinusSix;

    /**
     * The reference is final, but the array's two elements can still be overwritten.
     */
    public static final Integer[] pairOfIndices;
    /**
     * Initialized before the static block runs, since it is declared above it.
     */
    public static final String tabFocusMode = Localizer.resolve("", "");
    /** The home pager's pages, in TabType's order. */
    public static final int vodIndex = 1, historyIndex = 2, userIndex = 3, appsIndex = 4, settingIndex = 5, homeIndex = 6;

    static {
        // These results are discarded and feed no field; the calls run before any label is
        // assigned.
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        Localizer.resolve("", "");
        firstLabel = Localizer.resolve("", "");
        secondLabel = Localizer.resolve("", "");
        thirdLabel = Localizer.resolve("", "");
        // As above, this result is dropped, here between the third and fourth label.
        Localizer.resolve("", "");
        fourthLabel = Localizer.resolve("", "");
        fifthLabel = Localizer.resolve("", "");
        sixthLabel = Localizer.resolve("", "");
        seventhLabel = Localizer.resolve("", "");

        // Values run from -1 through -6, one per field.
        codeMinusOne = -1;
        codeMinusTwo = -2;
        codeMinusThree = -3;
        codeMinusFour = -4;
        codeMinusFive = -5;
        codeMinusSix = -6;

        pairOfIndices = new Integer[]{0, 1};
        languageNames = new HashMap();
        // values() yields the constants in declaration order with distinct ordinals, so no put
        // overwrites another, and the map ends with one entry per constant.
        for (TabType tab : TabType.values()) {
            languageNames.put(tab.ordinal(), tab);
        }

        HashMap map = new HashMap<String, String>();
        // Reads the Subtitle_Off string through the application context, so its text follows the
        // app's current resource configuration; this is the line that needs
        // SpkApplication.instance.
        map.put(Localizer.resolve("", ""),
                SpkApplication.instance.getApplicationContext().getString(R.string.Subtitle_Off));
        // If any two resolved keys are equal, the later put replaces the earlier value, since a
        // HashMap keeps one entry per key.
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
        map.put(Localizer.resolve("", ""), Localizer.resolve("", ""));
    }
}
