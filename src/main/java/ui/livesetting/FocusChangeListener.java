package ui.livesetting;

import adapter.BindingViewHolder;

import android.view.View;

import databinding.SettingItemBinding;

import org.bitspark.android.beans.SettingBean;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final SettingPresenter presenter;
    public final BindingViewHolder holder;
    public final SettingBean item;

    public FocusChangeListener(SettingPresenter presenter, BindingViewHolder holder, SettingBean item) {
        this.presenter = presenter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SettingFocusHandler settingFocusHandler = this.presenter.focusHandler;
        if (settingFocusHandler != null) {
            View root = ((SettingItemBinding) this.holder.binding).e;
            j9.i_2.e(root, u7.d.t("", ""));
            settingFocusHandler.a(root, hasFocus, this.item);
        }
    }
}
