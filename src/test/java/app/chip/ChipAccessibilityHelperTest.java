/*
 * Tests ChipAccessibilityHelper against a real Material Chip. Each test builds a chip with chip(),
 * which wires both click listeners to the shared clicks list and gives the chip a real size. The
 * tests then hit-test points, list the visible virtual views, and drive the node provider for node
 * text, content description and click actions.
 */
package app.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.uplay.android.one.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chip (virtual view 0) and its close icon (virtual view 1) as a touch helper exposes them. */
@RunWith(RobolectricTestRunner.class)
public class ChipAccessibilityHelperTest {
    /**
     * Shared by both listeners, so its order shows which virtual view's click ran first; JUnit
     * makes a new test instance for each test, so the list starts empty.
     */
    final List<String> clicks = new ArrayList<>();

    /**
     * A Chip needs a MaterialComponents theme on its context to build its drawable. Measure,
     * layout and a draw into a bitmap of its own size come before any hit-testing, so the chip has
     * non-zero bounds when the helper is asked about points.
     */
    Chip chip(boolean closeIcon) {
        Chip chip = new Chip(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        chip.setText("News");
        chip.setCloseIconVisible(closeIcon);
        chip.setOnClickListener(v -> clicks.add("chip"));
        chip.setOnCloseIconClickListener(v -> clicks.add("close"));
        chip.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The width is wrap-content capped at 400 px and the height is unconstrained, so the chip
        // takes the size of its text plus the icon when shown.
        chip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
        chip.draw(new Canvas(Bitmap.createBitmap(chip.getWidth(), chip.getHeight(), Bitmap.Config.ARGB_8888)));
        return chip;
    }

    @Test
    public void closeIconIsItsOwnVirtualView() {
        Chip chip = chip(true);
        // The chip is passed for both constructor arguments.
        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip, chip);
        RectF icon = new RectF();
        ((ChipDrawable) chip.getChipDrawable()).getCloseIconTouchBounds(icon);
        // If the touch bounds were empty, the hit tests below would prove nothing.
        assertFalse(icon.isEmpty());
        // The icon's centre maps to view 1, and a point 10 px left of the icon, still on the chip,
        // maps to view 0.
        assertEquals(1, helper.getVirtualViewAt(icon.centerX(), icon.centerY()));
        assertEquals(0, helper.getVirtualViewAt(icon.left - 10, icon.centerY()));
        List<Integer> views = new ArrayList<>();
        helper.getVisibleVirtualViews(views);
        // With the icon visible, both views are listed with the chip first.
        assertEquals(List.of(0, 1), views);

        AccessibilityNodeProviderCompat provider = helper.getAccessibilityNodeProvider(chip);
        // With no description set, the close icon's node uses the library's format string filled
        // with the chip text "News"; after setCloseIconContentDescription, the node takes that
        // text instead.
        assertEquals(chip.getContext().getString(R.string.mtrl_chip_close_icon_content_description, "News"),
                provider.createAccessibilityNodeInfo(1).getContentDescription().toString());
        assertEquals("News", provider.createAccessibilityNodeInfo(ChipAccessibilityHelper.HOST_ID).getText().toString());
        chip.setCloseIconContentDescription("Drop");
        assertEquals("Drop", provider.createAccessibilityNodeInfo(1).getContentDescription().toString());

        // A click on each view returns true and runs its own listener. A long click on view 1
        // returns false and records nothing, which is why clicks ends as exactly chip then close.
        assertTrue(provider.performAction(0, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertTrue(provider.performAction(1, AccessibilityNodeInfo.ACTION_CLICK, null));
        assertFalse(provider.performAction(1, AccessibilityNodeInfo.ACTION_LONG_CLICK, null));
        assertEquals(List.of("chip", "close"), clicks);
    }

    @Test
    public void withoutCloseIconOnlyTheChip() {
        Chip chip = chip(false);
        ChipAccessibilityHelper helper = new ChipAccessibilityHelper(chip, chip);
        List<Integer> views = new ArrayList<>();
        helper.getVisibleVirtualViews(views);
        // With the icon hidden, only view 0 is listed.
        assertEquals(List.of(0), views);
        // A point 5 px from the right edge, where the icon would sit, still resolves to the chip.
        assertEquals(0, helper.getVirtualViewAt(chip.getWidth() - 5, chip.getHeight() / 2f));
    }
}
