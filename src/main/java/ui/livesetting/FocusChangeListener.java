/*
 * Forwards focus changes of one bound setting row to its presenter's focus handler, along with the
 * row's root view and the setting item it shows.
 */
package ui.livesetting;

import adapter.BindingViewHolder;

import android.view.View;

import databinding.SettingItemBinding;

import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.SettingBean;
import strings.StringCipher;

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
        // The handler is read when the event fires, not when the listener is built. A handler
        // assigned to the presenter later is still reached, and while it is null the event is
        // dropped.
        SettingFocusHandler settingFocusHandler = this.presenter.focusHandler;
        if (settingFocusHandler != null) {
            // The cast holds only for holders whose binding is a `SettingItemBinding`, which is
            // what presenter kind 1 inflates.
            View root = ((SettingItemBinding) this.holder.binding).getRoot();
            Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
            settingFocusHandler.invoke(root, hasFocus, this.item);
        }
    }
}
