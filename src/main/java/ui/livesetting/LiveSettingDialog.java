package ui.livesetting;

import adapter.DialogKeyListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.d0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.uplay.android.one.R;

import databinding.LayoutLiveSettingContainerBinding;
import databinding.LiveCallbacks;
import databinding.SettingsBinding;
import databinding.ToolbarBinding;
import databinding.ViewLiveSettingMainBinding;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SubtitleMenu;

public final class LiveSettingDialog {
    public int selectedIndex;
    public OptionHandler onOptionChanged;
    public SourceCallback onSourceChanged;
    public SourceCallback onSubtitleChanged;
    public OptionHandler onLanguageChanged;
    public OptionHandler onDisplayModeChanged;
    public ViewLiveSettingMainBinding mainBinding;
    public SettingsBinding settingsBinding;
    public LiveCallbacks itemBinding;
    public ToolbarBinding toolbarBinding;
    public final Activity activity;
    public final int layoutWidth;
    public final int layoutHeight;
    public final w0.e_2 containerBinding;
    public Dialog dialog;
    public final SettingPresenter sourcePresenter;
    public final a1.b_2 sourceAdapterHolder;
    public final d0_2 sourceRow;
    public final SettingPresenter settingPresenter;
    public final a1.b_2 settingAdapterHolder;
    public final d0_2 settingRow;
    public final SettingPresenter menuPresenter;
    public final a1.b_2 menuAdapterHolder;
    public final d0_2 menuRow;
    public final SettingPresenter subtitlePresenter;
    public final SettingPresenter languagePresenter;
    public final a1.b_2 rowAdapterHolder;
    public final d0_2 rowAdapterRow;
    public final ArrayList settingItems;
    public final ArrayList originalMenus;
    public final ArrayList subtitleMenus;
    public SettingState state;
    public DialogFactory focusListener;

    public LiveSettingDialog(Activity activity) {
        j9.i_2.f(activity, u7.d.t("", ""));
        u7.d.t("", "");
        j9.i_2.f(activity, u7.d.t("", ""));
        this.activity = activity;
        this.layoutWidth = -2;
        this.layoutHeight = -1;
        w0.e_2 binding = w0.c_2.a(LayoutInflater.from(activity), R.layout.layout_live_setting_container, null);
        j9.i_2.e(binding, u7.d.t("", ""));
        this.containerBinding = binding;
        String text = u7.d.t("", "");
        View rootView = this.containerBinding.e;
        j9.i_2.e(rootView, text);
        u7.d.t("", "");
        Dialog dialog = new Dialog(this.activity);
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(this.layoutWidth, this.layoutHeight);
            window.setGravity(8388613);
            window.setFlags(32, 32);
            window.clearFlags(8);
        }
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        u7.d.t("", "");
        this.dialog = dialog;
        this.sourcePresenter = new SettingPresenter(2);
        this.sourceAdapterHolder = new a1.b_2(this.sourcePresenter);
        this.sourceRow = new d0_2(this.sourceAdapterHolder);
        this.settingPresenter = new SettingPresenter(1);
        this.settingAdapterHolder = new a1.b_2(this.settingPresenter);
        this.settingRow = new d0_2(this.settingAdapterHolder);
        this.menuPresenter = new SettingPresenter(0);
        this.menuAdapterHolder = new a1.b_2(this.menuPresenter);
        this.menuRow = new d0_2(this.menuAdapterHolder);
        SettingPresenter stringPresenter = new SettingPresenter(5);
        this.subtitlePresenter = new SettingPresenter(4);
        this.languagePresenter = new SettingPresenter(3);
        // one row mixes strings, subtitle menus and menus, each with its own presenter
        androidx.leanback.widget.m_2 presenterSelector = new androidx.leanback.widget.m_2();
        presenterSelector.b(String.class, stringPresenter);
        presenterSelector.b(SubtitleMenu.class, this.subtitlePresenter);
        presenterSelector.b(Menu.class, this.languagePresenter);
        this.rowAdapterHolder = new a1.b_2(presenterSelector);
        this.rowAdapterRow = new d0_2(this.rowAdapterHolder);
        this.settingItems = new ArrayList<>();
        String string = activity.getString(R.string.original);
        j9.i_2.e(string, u7.d.t("", ""));
        Menu menu = new Menu(string, true);
        String string2 = activity.getString(R.string.full_screen);
        j9.i_2.e(string2, u7.d.t("", ""));
        Menu[] elements = {menu, new Menu(string2, false)};
        x8.g_2 displayModes = new x8.g_2(elements, true);
        this.originalMenus = new ArrayList<>(displayModes);
        String string3 = activity.getString(R.string.Top);
        j9.i_2.e(string3, u7.d.t("", ""));
        Menu menu2 = new Menu(string3, false);
        String string4 = activity.getString(R.string.Bottom);
        j9.i_2.e(string4, u7.d.t("", ""));
        Menu[] elements2 = {menu2, new Menu(string4, false)};
        x8.g_2 subtitlePositions = new x8.g_2(elements2, true);
        this.subtitleMenus = new ArrayList<>(subtitlePositions);
        this.state = SettingState.MAIN;
        this.focusListener = new DialogFactory(1, this);
    }

    public final Dialog getDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            return dialog;
        }
        j9.i_2.l(u7.d.t("", ""));
        throw null;
    }

    public final void showMainSettings() {
        if (this.mainBinding == null) {
            Context context = this.activity;
            LayoutInflater from = LayoutInflater.from(context);
            FrameLayout settingContainer = ((LayoutLiveSettingContainerBinding) this.containerBinding).settingContainer;
            int bindingId = ViewLiveSettingMainBinding.BINDING_ID;
            this.mainBinding = (ViewLiveSettingMainBinding) w0.c_2.a(from, R.layout.view_live_setting_main, settingContainer);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), u7.d.t("", ""));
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
                    recyclerView.setAdapter(this.settingRow);
                }
            }
            MenuSelectionHandler menuSelectionHandler = new MenuSelectionHandler(this, 2);
            SettingPresenter settingPresenterLocal = this.settingPresenter;
            settingPresenterLocal.clickHandler = menuSelectionHandler;
            settingPresenterLocal.focusHandler = new SettingFocusHandler(this);
        }
        w0.e_2 binding = this.mainBinding;
        j9.i_2.c(binding);
        String text = u7.d.t("", "");
        View rootView = binding.e;
        j9.i_2.e(rootView, text);
        setContent(rootView, SettingState.MAIN);
        ViewLiveSettingMainBinding focusBinding = this.mainBinding;
        if (focusBinding != null) {
            VerticalGridView verticalGridView = focusBinding.settingGrid;
            if (verticalGridView != null) {
                com.bumptech.glide.c_2.A(verticalGridView, this.selectedIndex);
            }
        }
    }

    public final void setContent(View view, SettingState state) {
        LayoutLiveSettingContainerBinding container = (LayoutLiveSettingContainerBinding) this.containerBinding;
        container.settingContainer.removeAllViews();
        container.settingContainer.addView(view);
        this.state = state;
    }
}
