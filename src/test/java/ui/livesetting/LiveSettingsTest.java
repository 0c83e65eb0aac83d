/*
 * Drives the live settings dialog of a started Spark the way a remote does, then checks the
 * dialog's state, its screen text and which entry holds focus. open clicks the settings button and
 * returns the dialog window's decor view. key gives that window focus when it has none and sends a
 * down and an up event through its view root. dialog reads the dialog from the menu controller's
 * holder, so the tests call it only after open. On the main page OK or right opens Source,
 * Subtitle language or Display mode. On an option page left or Back returns to the main page,
 * where Back closes the dialog and left does nothing. Picking an option closes the dialog and
 * changes the player view, the stored settings or what plays.
 */
package ui.livesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.uplay.android.one.R;

import java.util.List;

import org.bitspark.android.Host;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SubtitleMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.api.ChannelGroups;
import app.playback.PlayerManager;

/**
 * The live settings dialog, opened by Spark's settings button and driven by a remote's keys. Legacy graphics:
 * their Typeface.createFromAsset takes the title's font name "" (a hidden string) for the assets folder and
 * goes on; Android's own code (GraphicsMode NATIVE, a box) throws "Font asset not found" there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LiveSettingsTest {
    /** Clicks the settings button; returns the dialog's window. */
    static View open(Spark spark) {
        spark.settingsButton.performClick();
        // The window is read only after this idle, so work the click leaves queued has had its
        // turn before getDialog() is called.
        Host.idle(100);
        return dialog(spark).getDialog().getWindow().getDecorView();
    }

    static LiveSettingDialog dialog(Spark spark) {
        return spark.menuController.getDialogHolder().getSettingDialog();
    }

    /** A key as the remote sends it to the dialog's window, focus moves included. */
    static void key(View window, int code) {
        // Focus goes to the window before the first key so that DPAD keys move focus inside it;
        // each call then sends a whole press, down and up, and idles 50 ms.
        if (!window.hasWindowFocus()) {
            window.getViewRootImpl().windowFocusChanged(true);
        }
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Host.idle(50);
    }

    static String focused(View window) {
        // The focused view is cast to TextView, so this throws when focus is on another kind of
        // view, and throws NullPointerException when nothing in the window has focus.
        return ((TextView) window.findFocus()).getText().toString();
    }

    /** Opens a setting of the main page: down to it, then OK. */
    static void choose(View window, int downs) {
        // downs counts from whatever holds focus. On a first open that is Source, so 1 reaches
        // Subtitle language and 2 Display mode. On the option pages these tests open, focus starts
        // on the first option.
        for (int i = 0; i < downs; i++) {
            key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void settingsButtonOpensTheDialog() throws Exception {
        Spark spark = Host.start();
        assertFalse(spark.menuController.isOpen());
        View window = open(spark);
        assertTrue(spark.menuController.isOpen());
        // The attributes show a full-height panel anchored at the end side of the screen.
        WindowManager.LayoutParams params = dialog(spark).getDialog().getWindow().getAttributes();
        assertEquals(Gravity.END, params.gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(SettingState.MAIN, dialog(spark).state);
        assertEquals("Source\nSubtitle language\nDisplay mode\n", Host.screenText(window));
        assertEquals("Source", focused(window));
    }

    @Test
    public void eachSettingOpensItsOptions() throws Exception {
        Spark spark = Host.start();
        // This is cleared before the dialog opens and before OK reaches the Source page.
        PlayerManager.getInstance().playingChannel = null;
        View window = open(spark);
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        // no channel plays: no sources to list
        assertEquals(SettingState.SOURCE, dialog(spark).state);
        assertEquals("Source\n", Host.screenText(window));
        // Left returns to the main page with Source focused, so one down in choose reaches
        // Subtitle language.
        key(window, KeyEvent.KEYCODE_DPAD_LEFT);
        choose(window, 1);
        assertEquals(SettingState.SUBTITLE, dialog(spark).state);
        assertEquals("Subtitle language\nTop\nBottom\n", Host.screenText(window));
        key(window, KeyEvent.KEYCODE_BACK);
        // the main page comes back on the setting last focused
        assertEquals("Subtitle language", focused(window));
        // From Subtitle language one down is Display mode, and right opens it as OK would.
        key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        key(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(SettingState.DISPLAY_MODE, dialog(spark).state);
        assertEquals("Display mode\nOriginal\nFull screen\n", Host.screenText(window));
        // Focus enters on the first option, Original, which is the one marked selected while no
        // mode has been picked.
        assertTrue(window.findFocus().isSelected());
    }

    @Test
    public void displayModeSetsResizeModeAndCloses() throws Exception {
        Spark spark = Host.start();
        View window = open(spark);
        // Two downs open Display mode. One down and OK there picks Full screen, which sets
        // RESIZE_MODE_FIXED_WIDTH.
        choose(window, 2);
        choose(window, 1);
        assertFalse(spark.menuController.isOpen());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH, spark.playerView.getResizeMode());
        // The return value is dropped and the first window is kept, so the test counts on
        // reopening to show the same dialog window.
        open(spark);
        // No downs are needed, because the main page comes back on Display mode, the setting
        // focused last.
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        // the page marks the mode picked last
        key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(window.findFocus().isSelected());
        key(window, KeyEvent.KEYCODE_DPAD_UP);
        assertFalse(window.findFocus().isSelected());
        // Up puts focus back on Original, and OK picks it, which sets RESIZE_MODE_FIXED_HEIGHT.
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(spark.menuController.isOpen());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, spark.playerView.getResizeMode());
    }

    @Test
    public void menuPositionIsStoredAndApplied() throws Exception {
        Spark spark = Host.start();
        View window = open(spark);
        // This opens Subtitle language; the second choose goes down from Top to Bottom, so
        // position is 1, and Top would be 0.
        choose(window, 1);
        choose(window, 1);
        assertFalse(spark.menuController.isOpen());
        assertEquals(1, spark.settings.position);
        // position is asserted at once, but selector.selected only after another idle, so the
        // selector's update may lag the stored value.
        Host.idle(50);
        assertEquals("Bottom", spark.settings.selector.selected);
        open(spark);
        // The reopened page is focused on Subtitle language, so OK opens it without downs, and
        // down reaches Bottom, marked as the stored choice.
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(window.findFocus().isSelected());
        key(window, KeyEvent.KEYCODE_DPAD_UP);
        // Up to Top and OK store 0, and after the idle the selector shows Top.
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(0, spark.settings.position);
        Host.idle(50);
        assertEquals("Top", spark.settings.selector.selected);
    }

    @Test
    public void subtitleAndSourcePicksSwitchWhatPlays() throws Exception {
        Spark spark = Host.start();
        Host.signIn(spark, "alice", "secret1");
        assertTrue(Host.until(() -> ChannelGroups.channels != null));
        // The first listed channel is used; the Source page below expects it to have two sources.
        ChannelBean channel = (ChannelBean) ChannelGroups.channels.get(0);
        // what the live screen and the player leave: a channel of two sources plays, with two subtitle tracks
        PlayerManager.getInstance().playingChannel = channel;
        spark.trackSelector = new DefaultTrackSelector(spark);
        List tracks = spark.viewModel.liveSubtitles;
        tracks.clear();
        // The page lists these names in this order, ahead of the position options Top and Bottom.
        tracks.add(new SubtitleMenu("en", "en", 2, 0, 0, true));
        tracks.add(new SubtitleMenu("fr", "fr", 2, 1, 0, false));
        tracks.add(new SubtitleMenu("Close", "Close", 0, 0, 0, false));
        View window = open(spark);
        choose(window, 1);
        assertEquals("Subtitle language\nen\nfr\nClose\nTop\nBottom\n", Host.screenText(window));
        // One down from en and OK picks fr, the entry at index 1.
        choose(window, 1);
        assertFalse(spark.menuController.isOpen());
        assertEquals(1, spark.viewModel.subtitleIndex);
        assertTrue(((SubtitleMenu) tracks.get(1)).isSelected() && !((SubtitleMenu) tracks.get(0)).isSelected());

        open(spark);
        // The reopened page is focused on Subtitle language, the setting last focused, so one up
        // reaches Source.
        key(window, KeyEvent.KEYCODE_DPAD_UP);
        key(window, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Source\nSource 1\nSource 2\n", Host.screenText(window));
        // Focus enters on Source 1, so one down is Source 2, index 1.
        key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        // OK on Source 2 (a click: the player's start that follows is the playback's)
        window.findFocus().performClick();
        assertFalse(spark.menuController.isOpen());
        // Picking a source hands the channel's whole source list to PlayerManager as lines, with
        // lineIndex set to the picked entry's index: Source 2 gives 1.
        assertEquals(channel.getSources(), PlayerManager.getInstance().lines);
        assertEquals(1, PlayerManager.getInstance().lineIndex);
    }

    @Test
    public void keysGoBackAndClose() throws Exception {
        Spark spark = Host.start();
        View window = open(spark);
        // Left on the main page has no page to go back to, so the dialog stays open.
        key(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(spark.menuController.isOpen());
        // Down to Subtitle language, then right opens it as OK would.
        key(window, KeyEvent.KEYCODE_DPAD_DOWN);
        key(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(SettingState.SUBTITLE, dialog(spark).state);
        // right on an option opens nothing
        key(window, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(SettingState.SUBTITLE, dialog(spark).state);
        // Left on an option page returns to the main page, and Back there closes the dialog.
        key(window, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(SettingState.MAIN, dialog(spark).state);
        key(window, KeyEvent.KEYCODE_BACK);
        assertFalse(spark.menuController.isOpen());
    }
}
