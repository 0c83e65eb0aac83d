/*
 * Builds a dialog docked at the trailing edge that hosts the live settings panels, and swaps those
 * panels inside a single container frame. The constructor inflates the container, sets up the
 * window, and creates a presenter, an `ArrayObjectAdapter` and an `ItemBridgeAdapter` for each
 * list: sources, settings and menus. It also builds a class-keyed row that mixes strings, subtitle
 * menus and menus, and seeds the display-mode and position option lists. `showMainSettings`
 * inflates the main panel once, wires the settings grid to its click and focus handlers, and hands
 * the panel to `setContent`, which also records the current `SettingState`. `selectedIndex` is
 * kept up to date by the focus handler so the grid can return to the last focused setting.
 */
package ui.livesetting;

import adapter.DialogKeyListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import databinding.LayoutLiveSettingContainerBinding;
import databinding.SettingsBinding;
import databinding.ToolbarBinding;
import databinding.ViewLiveSettingMainBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SubtitleMenu;

import app.live.LiveCallbacks;
import strings.StringCipher;

public final class LiveSettingDialog {
    /**
     * Index into `settingItems` of the setting that last had focus. It starts at 0, is written by
     * `SettingFocusHandler` and is read by `showMainSettings` to reselect a row.
     */
    public int selectedIndex;
    /**
     * These callbacks stay null until assigned from outside. `MenuSelectionHandler` checks each
     * one for null before calling it.
     */
    public OptionHandler onOptionChanged;
    public SourceCallback onSourceChanged;
    public SourceCallback onSubtitleChanged;
    public OptionHandler onLanguageChanged;
    public OptionHandler onDisplayModeChanged;
    /**
     * Inflated on the first `showMainSettings` call and reused afterwards.
     */
    public ViewLiveSettingMainBinding mainBinding;
    public SettingsBinding settingsBinding;
    public LiveCallbacks itemBinding;
    public ToolbarBinding toolbarBinding;
    public final Activity activity;
    public final int layoutWidth;
    public final int layoutHeight;
    public final ViewDataBinding containerBinding;
    public Dialog dialog;
    public final SettingPresenter sourcePresenter;
    public final ArrayObjectAdapter sourceAdapterHolder;
    public final ItemBridgeAdapter sourceRow;
    public final SettingPresenter settingPresenter;
    public final ArrayObjectAdapter settingAdapterHolder;
    public final ItemBridgeAdapter settingRow;
    public final SettingPresenter menuPresenter;
    public final ArrayObjectAdapter menuAdapterHolder;
    public final ItemBridgeAdapter menuRow;
    public final SettingPresenter subtitlePresenter;
    public final SettingPresenter languagePresenter;
    public final ArrayObjectAdapter rowAdapterHolder;
    public final ItemBridgeAdapter rowAdapterRow;
    /**
     * `SettingFocusHandler` looks up the focused item in this list to work out `selectedIndex`.
     */
    public final ArrayList settingItems;
    public final ArrayList originalMenus;
    public final ArrayList subtitleMenus;
    /**
     * Which panel the container currently shows. It starts as MAIN and changes only through
     * `setContent`.
     */
    public SettingState state;
    public DialogFactory focusListener;

    public LiveSettingDialog(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, StringCipher.decode("", ""));
        StringCipher.decode("", "");
        Intrinsics.checkNotNullParameter(activity, StringCipher.decode("", ""));
        this.activity = activity;
        // -2 and -1 are the platform's `WRAP_CONTENT` and `MATCH_PARENT`, so the window is as wide
        // as its content and as tall as the screen.
        this.layoutWidth = -2;
        this.layoutHeight = -1;
        // Inflated with no parent and not attached, because the dialog takes ownership of the root
        // through `setContentView`.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.layout_live_setting_container, null, false);
        Intrinsics.checkNotNullExpressionValue(binding, StringCipher.decode("", ""));
        this.containerBinding = binding;
        String text = StringCipher.decode("", "");
        View rootView = this.containerBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, text);
        StringCipher.decode("", "");
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent color (0) replaces the default dialog background, so only the panel's
            // own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(this.layoutWidth, this.layoutHeight);
            // `END` docks the panel on the trailing side, which is the right side in left-to-right
            // layouts.
            window.setGravity(Gravity.END);
            // 32 is `FLAG_NOT_TOUCH_MODAL`, so touches outside the window reach the windows behind
            // it. Clearing 8 (`FLAG_NOT_FOCUSABLE`) lets the dialog take key focus for remote
            // navigation.
            window.setFlags(32, 32);
            window.clearFlags(8);
        }
        // Key events on the dialog go through `DialogKeyListener`, which is given both this object
        // and the dialog.
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        StringCipher.decode("", "");
        this.dialog = dialog;
        // The kind number decides the layout and binding path in `SettingPresenter`: 2 gives
        // source items, 1 gives setting items and 0 gives menu items.
        this.sourcePresenter = new SettingPresenter(2);
        this.sourceAdapterHolder = new ArrayObjectAdapter(this.sourcePresenter);
        this.sourceRow = new ItemBridgeAdapter(this.sourceAdapterHolder);
        this.settingPresenter = new SettingPresenter(1);
        this.settingAdapterHolder = new ArrayObjectAdapter(this.settingPresenter);
        this.settingRow = new ItemBridgeAdapter(this.settingAdapterHolder);
        this.menuPresenter = new SettingPresenter(0);
        this.menuAdapterHolder = new ArrayObjectAdapter(this.menuPresenter);
        this.menuRow = new ItemBridgeAdapter(this.menuAdapterHolder);
        // Kinds 5, 4 and 3 bind plain strings, subtitle items and menu items respectively. Kind 3
        // binds exactly like kind 0.
        SettingPresenter stringPresenter = new SettingPresenter(5);
        this.subtitlePresenter = new SettingPresenter(4);
        this.languagePresenter = new SettingPresenter(3);
        // one row mixes strings, subtitle menus and menus, each with its own presenter
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(String.class, stringPresenter);
        presenterSelector.addClassPresenter(SubtitleMenu.class, this.subtitlePresenter);
        presenterSelector.addClassPresenter(Menu.class, this.languagePresenter);
        this.rowAdapterHolder = new ArrayObjectAdapter(presenterSelector);
        this.rowAdapterRow = new ItemBridgeAdapter(this.rowAdapterHolder);
        this.settingItems = new ArrayList<>();
        // The display-mode list starts with "original" selected and full screen unselected.
        String string = activity.getString(R.string.original);
        Intrinsics.checkNotNullExpressionValue(string, StringCipher.decode("", ""));
        Menu menu = new Menu(string, true);
        String string2 = activity.getString(R.string.full_screen);
        Intrinsics.checkNotNullExpressionValue(string2, StringCipher.decode("", ""));
        Menu[] elements = {menu, new Menu(string2, false)};
        List displayModes = ArraysKt.asList(elements);
        // The list is copied into an `ArrayList` because `asList` returns a fixed-size view, and
        // the copy can grow or shrink.
        this.originalMenus = new ArrayList<>(displayModes);
        String string3 = activity.getString(R.string.Top);
        Intrinsics.checkNotNullExpressionValue(string3, StringCipher.decode("", ""));
        // Both entries in the top/bottom list start unselected.
        Menu menu2 = new Menu(string3, false);
        String string4 = activity.getString(R.string.Bottom);
        Intrinsics.checkNotNullExpressionValue(string4, StringCipher.decode("", ""));
        Menu[] elements2 = {menu2, new Menu(string4, false)};
        List subtitlePositions = ArraysKt.asList(elements2);
        this.subtitleMenus = new ArrayList<>(subtitlePositions);
        this.state = SettingState.MAIN;
        this.focusListener = new DialogFactory(1, this);
    }

    /**
     * Returns the dialog, or throws Kotlin's `UninitializedPropertyAccessException` when the field
     * is null. The constructor always sets the field, so this can only happen if something later
     * clears it.
     */
    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringCipher.decode("", ""));
        // This line is never reached, because the call above always throws.
        throw null;
    }

    /**
     * The first call inflates and wires the main panel. Later calls only reattach it and restore
     * the focused row.
     */
    public final void showMainSettings() {
        if (this.mainBinding == null) {
            Context context = this.activity;
            LayoutInflater from = LayoutInflater.from(context);
            // The container is passed as the parent only to get layout params; `setContent` does
            // the actual attaching.
            FrameLayout settingContainer = ((LayoutLiveSettingContainerBinding) this.containerBinding).settingContainer;
            int bindingId = ViewLiveSettingMainBinding.SDK_INT;
            this.mainBinding = (ViewLiveSettingMainBinding) DataBindingUtil.inflate(from, R.layout.view_live_setting_main, settingContainer, false);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), StringCipher.decode("", ""));
            ViewLiveSettingMainBinding titleBinding = this.mainBinding;
            if (titleBinding != null) {
                TextView textView = titleBinding.title;
                if (textView != null) {
                    textView.setTypeface(typeface);
                }
            }
            ViewLiveSettingMainBinding gridBinding = this.mainBinding;
            if (gridBinding != null) {
                RecyclerView recyclerView = gridBinding.settingGrid;
                if (recyclerView != null) {
                    // `settingRow` connects the grid to `settingAdapterHolder`, so items put in
                    // that adapter appear as grid rows.
                    recyclerView.setAdapter(this.settingRow);
                }
            }
            // Clicks go to `MenuSelectionHandler` kind 2, which passes the setting's name to
            // `onOptionChanged`. Focus changes go to `SettingFocusHandler`, which updates
            // `selectedIndex`.
            MenuSelectionHandler menuSelectionHandler = new MenuSelectionHandler(this, 2);
            SettingPresenter settingPresenterLocal = this.settingPresenter;
            settingPresenterLocal.clickHandler = menuSelectionHandler;
            settingPresenterLocal.focusHandler = new SettingFocusHandler(this);
        }
        ViewDataBinding binding = this.mainBinding;
        // Throws if inflation returned null, so the code below can assume the binding exists.
        Intrinsics.checkNotNull(binding);
        String text = StringCipher.decode("", "");
        View rootView = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(rootView, text);
        // Replaces whatever panel was showing and records MAIN as the current state.
        setContent(rootView, SettingState.MAIN);
        ViewLiveSettingMainBinding focusBinding = this.mainBinding;
        if (focusBinding != null) {
            VerticalGridView verticalGridView = focusBinding.settingGrid;
            if (verticalGridView != null) {
                // Restores focus to the last focused setting. For example, if the third setting
                // had focus last time, `selectedIndex` is 2 and the grid selects that row again.
                RowUtils.select(verticalGridView, this.selectedIndex);
            }
        }
    }

    /**
     * Order matters when the same view is reattached. `removeAllViews` detaches it first; without
     * that, `addView` would throw `IllegalStateException` because the view already has a parent.
     */
    public final void setContent(View view, SettingState state) {
        LayoutLiveSettingContainerBinding container = (LayoutLiveSettingContainerBinding) this.containerBinding;
        container.settingContainer.removeAllViews();
        container.settingContainer.addView(view);
        this.state = state;
    }
}
