/*
 * Starts the app through Host and checks that the application instance and the static handler both
 * point at the running Spark. It then waits for the home screen and its visible content, signs in,
 * and waits until the channel list and the live fragment's group adapter exist. Last, it hands the
 * screen to Host.capture under "home".
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: Spark runs, signs the box in against the backend stand-in and shows home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startShowsHome() throws Exception {
        Spark spark = Host.start();
        assertNotNull(SpkApplication.instance);
        assertEquals(spark, Spark.handler.spark);
        assertTrue(Host.until(() -> Spark.homeLoaded));
        assertEquals(View.VISIBLE, spark.contentLayout.getVisibility());
        Host.signIn(spark, "alice", "secret1");
        assertTrue(Host.until(() -> app.api.ChannelGroups.channels != null && spark.liveFragment.groupAdapter != null));
        Host.idle(1000);
        Host.capture(spark, "home");
    }
}
