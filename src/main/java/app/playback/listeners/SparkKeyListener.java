package app.playback.listeners;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.VodMenu;
import ui.ViewUtils;
import viewmodel.LiveViewModel;

/**
 * One key-listener class serves several views, and the mode fixed at construction picks the
 * behaviour. Modes 0 to 2 move D-pad focus between the activity's menu lists. The selection moves
 * only on ACTION_DOWN, but the key is reported handled for both the press and its release. Every
 * other key, and every key in modes 3 and up, is passed to the activity's handleKey.
 */
public final class SparkKeyListener implements View.OnKeyListener {
    public final int mode;
    public final Spark spark;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled;
        switch(this.mode) {
            case 0: {
                Spark activity = this.spark;
                handled = false;
                // The up key is always consumed in this mode, while the selection changes only on
                // the press.
                if (KeyEvent.KEYCODE_DPAD_UP == i) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        LiveViewModel model = activity.liveViewModel;
                        int menuIndex = 0;
                        // The target index stays 0 unless the current menu index is in range and
                        // the menu's name matches one of the MenuCategory constant names checked
                        // below.
                        if (model.menuIndex < model.menus.size()) {
                            String obj = ((VodMenu)model.vodMenus.get(model.menuIndex)).getName();
                            if (obj != null) {
                                // Depending on which constant name matches, the stored
                                // subtitleIndex, positionOf(0) or speedIndex is restored; any
                                // other name keeps 0.
                                if (obj.equals(MenuCategory.c.name())) {
                                    menuIndex = model.subtitleIndex;
                                } else if (obj.equals(MenuCategory.b.name())) {
                                    menuIndex = model.positionOf(0);
                                } else if (obj.equals(MenuCategory.e.name())) {
                                    menuIndex = model.speedIndex;
                                }
                            }
                        }
                        ViewUtils.selectPosition(activity.menuView, menuIndex);
                    }
                    handled = true;
                } else if (activity.handleKey(i, keyEvent) || KeyEvent.KEYCODE_DPAD_DOWN == i && view.isShown()) {
                    handled = true;
                }
                return handled;
            }

            case 1: {
                Spark activity = this.spark;
                // In this mode both up and down are consumed whether or not the selection moves.
                handled = true;
                if (KeyEvent.KEYCODE_DPAD_DOWN == i) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Focus moves to the lower list's checked item.
                        ViewUtils.selectPosition(activity.lowerView, activity.lowerAdapter.checkedPosition);
                    }
                } else if (KeyEvent.KEYCODE_DPAD_UP == i) {
                    // Moving up is skipped while the upper list is hidden, but the key is still
                    // consumed.
                    if (activity.upperView.isShown() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        ViewUtils.selectPosition(activity.upperView, activity.liveViewModel.menuIndex);
                    }
                } else {
                    handled = activity.handleKey(i, keyEvent);
                }
                return handled;
            }

            case 2: {
                Spark activity = this.spark;
                if (KeyEvent.KEYCODE_DPAD_DOWN == i) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Down moves focus to the menu list at the position returned for 0.
                        ViewUtils.selectPosition(activity.menuView, activity.liveViewModel.positionOf(0));
                    }
                    handled = true;
                } else if (activity.handleKey(i, keyEvent)) {
                    handled = true;
                } else {
                    handled = false;
                }

                return handled;
            }
            // Modes 3, 4 and every other mode leave all keys to the activity.
            case 3: {
                Spark activity = this.spark;
                return activity.handleKey(i, keyEvent);
            }
            case 4: {
                Spark activity = this.spark;
                return activity.handleKey(i, keyEvent);
            }
            default: {
                Spark activity = this.spark;
                return activity.handleKey(i, keyEvent);
            }
        }
    }

    public SparkKeyListener(Spark spark, int mode) {
        this.mode = mode;
        this.spark = spark;
    }
}
