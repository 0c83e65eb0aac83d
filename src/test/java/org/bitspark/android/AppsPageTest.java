/*
 * Checks that the home screen's apps page lists the launchable activities installed on the device
 * and opens the one picked with the remote. install() registers fake launcher activities before
 * the activity starts, so they exist when the list is built. The test then signs in, moves focus
 * across the tabs with key presses, reads the list's text and checks the next started activity.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.playback.listeners.PlayerConstants;

/** The Apps tab (page 4 of home): the box's launchable apps, and OK opens the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class AppsPageTest {
    Spark spark;

    /**
     * Each key goes down and up through the window, then the looper runs for 100 ms.
     */
    void press(int... codes) {
        Host.press(spark, 100, codes);
    }

    /**
     * Registers an activity under package "box.<name>" with a MAIN/LAUNCHER filter and the name as
     * its label, so a query for launcher activities returns it with that label.
     */
    static void install(String name) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName("box." + name, "box." + name + ".Main");
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = name;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void theAppsTabListsTheBoxsAppsAndOkOpensTheChosenOne() throws Exception {
        // Out of touch mode, D-pad keys move focus between views as they would with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        install("Films");
        install("Radio");
        spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        Host.idle(500);
        spark.menuTab.requestFocus();
        // Three presses of right from the focused menu tab are expected to reach the apps page
        // index.
        press(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(PlayerConstants.appsIndex, spark.viewPager.getCurrentItem());
        // The two installed apps come first in label order, then one more entry, each on its own
        // line.
        assertEquals("Films\nRadio\nuPlay\n", Host.screenText(spark.appsList));
        // The test expects down then right to land on Radio; the centre key then starts it, and
        // the component of the next started activity shows which app opened.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(new ComponentName("box.Radio", "box.Radio.Main"), shadowOf(spark).getNextStartedActivity().getComponent());
    }
}
