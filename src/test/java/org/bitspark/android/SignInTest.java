/*
 * Tests register, sign-in, saved-login restore, the update check and the quit and expiry dialogs
 * of the main activity under Robolectric. Each test starts Spark through Host, drives AuthClient,
 * UpdateChecker or the static handler's messages, and checks toasts, stored values, flags and
 * dialogs. Spark.homeLoaded, DeviceInfo.macAddress and AuthClient.authInfo are static and outlive
 * a test, so reset clears them before each one, and restore resets the config fields a test
 * changes. Waits go through Host.until and Host.idle, or the main looper's clock is stepped
 * directly where a dialog counts down.
 */
package org.bitspark.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.uplay.android.one.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import org.bitspark.android.utils.AppLogUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.AuthClient;
import app.api.UpdateChecker;
import app.playback.listeners.DeviceInfo;
import app.playback.listeners.PlayerConfig;
import app.playback.listeners.PlayerConstants;

/** Register, sign-in and its failures, restore, update check, quit and expiry dialogs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
    @Before
    public void reset() {
        Spark.homeLoaded = false;
        DeviceInfo.macAddress = "";
        AuthClient.authInfo = null;
    }

    @After
    public void restore() {
        // failedSignInRetriedOnceThenHome changes these two fields.
        PlayerConfig.secondaryText = "";
        PlayerConfig.debugMode = false;
    }

    /**
     * Text of the latest toast, or null if none has shown.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerRefusedThenNewBox() throws Exception {
        // With this stored box id, start shows one toast, keeps 0 under secondLabel and never
        // loads home.
        AppLogUtils.putString(PlayerConstants.thirdLabel, "DEADBEEF0001");
        Spark spark = Host.start();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, AppLogUtils.getInt(0, PlayerConstants.secondLabel));
        assertFalse(Spark.homeLoaded);

        AppLogUtils.remove(PlayerConstants.thirdLabel);
        // A new 12-character id: a UUID string is 36 characters, so substring(24) keeps its last
        // 12 hex digits, upper-cased.
        DeviceInfo.macAddress = UUID.randomUUID().toString().substring(24).toUpperCase();
        // Registering the new box loads home, and signing in with it and an empty password returns
        // code 0.
        spark.authClient.registerDevice();
        assertTrue(Host.until(() -> Spark.homeLoaded));
        Host.signIn(spark, DeviceInfo.macAddress, "");
        assertEquals(0, AuthClient.authInfo.code);
    }

    @Test
    public void signInAnswers() throws Exception {
        Spark spark = Host.start();
        // Each row gives a user, a password and the expected start of the toast. Home still loads
        // after each failure.
        String[][] cases = {{"alice", "wrong", spark.getString(R.string.password_err)},
                {"nobody", "x", spark.getString(R.string.no_such_accout_err)}, {"DEADBEEF0001", "", "box refused"}};
        for (String[] c : cases) {
            Spark.homeLoaded = false;
            Host.signIn(spark, c[0], c[1]);
            Host.idle(100);
            assertTrue(toast(), toast().startsWith(c[2]));
            assertTrue(Spark.homeLoaded);
        }
        // With loadFailed set, a good sign-in stores 0 under firstLabel (the read defaults to -1
        // if absent), clears both flags and shows the live button.
        Spark.loadFailed = true;
        Host.signIn(spark, "alice", "secret1");
        assertEquals(0, AppLogUtils.getInt(-1, PlayerConstants.firstLabel));
        Host.idle(100);
        assertFalse(Spark.homeLoaded || Spark.loadFailed);
        assertEquals(View.VISIBLE, spark.liveButton.getVisibility());
    }

    @Test
    public void failedSignInRetriedOnceThenHome() throws Exception {
        Spark spark = Host.start();
        // Both URLs point to the same local port 1, so the first try and its retry fail alike.
        PlayerConfig.primaryText = PlayerConfig.secondaryText = "http://127.0.0.1:1/login";
        PlayerConfig.debugMode = true;
        Files.write(new File(spark.getFilesDir(), "debug.log").toPath(), "log".getBytes());
        AppLogUtils.putInt(2, PlayerConstants.secondLabel);
        Spark.homeLoaded = false;
        spark.authClient.postAuthRequest();
        assertTrue(Host.until(() -> Spark.homeLoaded));
        // A single retry: attempt ends at 2, then home loads with the login error toast.
        assertEquals(2, spark.authClient.attempt);
        assertTrue(toast().startsWith(spark.getString(R.string.login_error_msg)));
    }

    @Test
    public void savedLoginRestoredAtStart() throws Exception {
        // A stored 1 under secondLabel makes start restore the saved login, showing home without a
        // toast.
        AppLogUtils.putInt(1, PlayerConstants.secondLabel);
        Spark spark = Host.start();
        assertTrue(Host.until(() -> Spark.homeLoaded));
        assertEquals(View.VISIBLE, spark.contentLayout.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void updateCheck() throws Exception {
        Spark spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        UpdateChecker.updateInfo = null;
        Spark.loadFailed = true;
        // Message 50 runs the update check, which fills updateInfo and clears loadFailed.
        Spark.handler.sendEmptyMessage(50);
        assertTrue(Host.until(() -> UpdateChecker.updateInfo != null && !Spark.loadFailed));

        UpdateChecker.updateInfo = null;
        Spark.loadFailed = true;
        // With the update URL set to a path the server does not serve, message 651 leaves
        // updateInfo null and loadFailed set.
        AuthClient.authInfo.service.update_url = Host.base + "/gone/";
        Spark.handler.sendEmptyMessage(651);
        Host.idle(1500);
        assertNull(UpdateChecker.updateInfo);
        assertTrue(Spark.loadFailed);
    }

    @Test
    public void quitHintCountsDownAndQuits() throws Exception {
        Spark spark = Host.start();
        Message msg = Spark.handler.obtainMessage(9998);
        Bundle data = new Bundle();
        // The message text travels under the empty key of the bundle.
        data.putString("", "Bye");
        msg.setData(data);
        msg.sendToTarget();
        Host.idle(100);
        Dialog hint = ShadowDialog.getLatestDialog();
        TextView text = hint.findViewById(R.id.message);
        // After 3.1 s of looper time, the dialog text starts with the given message and a line
        // break.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The button after the message, child 1 of its parent, closes the hint and finishes the
        // activity.
        assertTrue(text.getText().toString().startsWith("Bye\n"));
        ((Button) ((android.view.ViewGroup) text.getParent()).getChildAt(1)).performClick();
        Host.idle(100);
        assertFalse(hint.isShowing());
        assertTrue(spark.isFinishing());

        Spark next = Host.start();
        // With no data, the countdown alone closes the hint and finishes the new activity within
        // 11 s.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(9998));
        Host.idle(100);
        hint = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(hint.isShowing());
        assertTrue(next.isFinishing());
    }

    @Test
    public void expiryDialog() throws Exception {
        Spark spark = Host.start();
        // Message 1000 shows the expiry alert, titled expire_error with stop_player on its
        // negative button, and the positive button closes it.
        Spark.handler.sendEmptyMessage(1000);
        Host.idle(100);
        AlertDialog expiry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(spark.getString(R.string.expire_error), shadowOf(expiry).getTitle().toString());
        assertEquals(spark.getString(R.string.stop_player), expiry.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertFalse(expiry.isShowing());

    }
}
