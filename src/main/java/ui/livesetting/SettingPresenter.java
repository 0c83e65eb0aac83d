/*
 * Leanback presenter that inflates and binds one of several item layouts chosen by
 * `presenterKind`, and attaches click and key listeners to each bound row. Setting rows also get a
 * focus listener. `onCreateViewHolder` maps the kind to a layout and `bindViewHolder` maps the
 * same kind to an item type, so kind, layout and item class must agree or the casts fail.
 * `clickHandler` and `focusHandler` are assigned by the owner after construction. The click
 * handler is captured when a row binds, while the focus handler is read on each focus event.
 */
package ui.livesetting;

import adapter.BindingViewHolder;
import adapter.ItemKeyListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.Presenter;

import com.uplay.android.one.R;

import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SourceItemBinding;
import databinding.SubMenuItemBinding;
import databinding.SubtitleItemBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;
import strings.StringCipher;

public final class SettingPresenter extends Presenter {
    /**
     * Captured into each row's click listener at bind time, so it must be set before rows bind.
     * Changing it later affects only rows bound afterwards.
     */
    public Function1 clickHandler;
    /**
     * Reached through `FocusChangeListener` on each focus event, and only from setting rows (kind
     * 1).
     */
    public SettingFocusHandler focusHandler;
    // 0/3 menu, 1 setting, 2 source, 4 subtitle, other values plain text
    public final int presenterKind;

    public SettingPresenter(int presenterKind) {
        this.presenterKind = presenterKind;
    }

    /**
     * Sets a new click listener on every bind, replacing any listener left on a recycled view.
     */
    public static void bindClick(View view, Object item, Function1 handler) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decode("", ""));
        view.setOnClickListener(new SettingItemClickListener(handler, 1, item));
    }

    /**
     * Likewise replaces any key listener left on a recycled view with one for the current item.
     */
    public static void bindKey(View view, Object option) {
        Intrinsics.checkNotNullParameter(view, StringCipher.decode("", ""));
        view.setOnKeyListener(new ItemKeyListener(option));
    }

    // cancels running animations while the view or its children keep transient state
    public static void cancelTransientAnimations(View view) {
        // Returns early for null views and views without transient state, so the recursion only
        // enters subtrees that still hold transient state.
        if (view == null || !view.hasTransientState()) {
            return;
        }
        view.animate().cancel();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            // The loop stops as soon as the parent no longer reports transient state, so the
            // remaining children are skipped.
            for (int i = 0; view.hasTransientState() && i < childCount; i++) {
                cancelTransientAnimations(vg.getChildAt(i));
            }
        }
    }

    /**
     * Binds a setting row: sets the item, applies the binding at once, then attaches click, key
     * and focus listeners to the root.
     */
    private final void bindSetting(BindingViewHolder holder, Object item) {
        SettingBean bean = (SettingBean) item;
        Intrinsics.checkNotNullParameter(holder, StringCipher.decode("", ""));
        Intrinsics.checkNotNullParameter(bean, StringCipher.decode("", ""));
        SettingItemBinding binding = (SettingItemBinding) holder.binding;
        binding.item = bean;
        // Marks the item field dirty while holding the binding's lock. `executePendingBindings`
        // then applies the change immediately instead of on the next frame.
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.requestRebind();
        binding.executePendingBindings();
        View root = ((SettingItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
        SettingPresenter.bindClick(root, bean, this.clickHandler);
        View root2 = ((SettingItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, StringCipher.decode("", ""));
        // Only setting rows also get a `FocusChangeListener`, which reports to `focusHandler`
        // together with the holder and the bean.
        SettingPresenter.bindKey(root2, bean);
        ((SettingItemBinding) holder.binding).getRoot().setOnFocusChangeListener(new FocusChangeListener(this, holder, bean));
    }

    /**
     * Binds a source row the same way, and also copies the source's `isSelected` onto the root
     * view's selected state.
     */
    private final void bindSource(BindingViewHolder holder, Object item) {
        Source source = (Source) item;
        Intrinsics.checkNotNullParameter(holder, StringCipher.decode("", ""));
        Intrinsics.checkNotNullParameter(source, StringCipher.decode("", ""));
        SourceItemBinding binding = (SourceItemBinding) holder.binding;
        binding.item = source;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.requestRebind();
        // The selected state is set after the binding executes, so it reflects the item as it is
        // at bind time.
        binding.executePendingBindings();
        ((SourceItemBinding) holder.binding).getRoot().setSelected(source.isSelected());
        View root = ((SourceItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
        SettingPresenter.bindClick(root, source, this.clickHandler);
        View root2 = ((SourceItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, StringCipher.decode("", ""));
        SettingPresenter.bindKey(root2, source);
    }

    /**
     * Binds a subtitle row in the same steps as a source row, including copying the item's
     * selected state to the root.
     */
    private final void bindSubtitle(BindingViewHolder holder, Object item) {
        SubtitleMenu subtitleMenu = (SubtitleMenu) item;
        Intrinsics.checkNotNullParameter(holder, StringCipher.decode("", ""));
        Intrinsics.checkNotNullParameter(subtitleMenu, StringCipher.decode("", ""));
        SubtitleItemBinding binding = (SubtitleItemBinding) holder.binding;
        binding.item = subtitleMenu;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.requestRebind();
        binding.executePendingBindings();
        ((SubtitleItemBinding) holder.binding).getRoot().setSelected(subtitleMenu.isSelected());
        View root = ((SubtitleItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
        SettingPresenter.bindClick(root, subtitleMenu, this.clickHandler);
        View root2 = ((SubtitleItemBinding) holder.binding).getRoot();
        Intrinsics.checkNotNullExpressionValue(root2, StringCipher.decode("", ""));
        SettingPresenter.bindKey(root2, subtitleMenu);
    }

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        int kind = this.presenterKind;
        // Kinds 0 and 3 share `menu_item`, 1 uses `setting_item`, 2 uses `source_item` and 4 uses
        // `subtitle_item`. Kind 5, like any other value, falls back to `sub_menu_item`.
        int layout = kind == 0 || kind == 3 ? R.layout.menu_item : kind == 1 ? R.layout.setting_item
                : kind == 2 ? R.layout.source_item : kind == 4 ? R.layout.subtitle_item : R.layout.sub_menu_item;
        // The view is inflated against the parent for layout params but not attached; the list
        // widget attaches it itself.
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The cast holds because `onCreateViewHolder` only ever creates `BindingViewHolder`
        // instances.
        bindViewHolder((BindingViewHolder) viewHolder, item);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public final void bindViewHolder(BindingViewHolder viewHolder, Object item) {
        // Kinds 0 and 3 run identical code, so they differ only in which row uses them.
        switch (this.presenterKind) {
            case 0: {
                Menu menu = (Menu) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringCipher.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringCipher.decode("", ""));
                MenuItemBinding binding = (MenuItemBinding) viewHolder.binding;
                binding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = binding.getRoot();
                // The root's selected state follows `menu.isSelected()`, so a selection change in
                // the menu list shows up when the row is bound again.
                root.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
                SettingPresenter.bindClick(root, menu, this.clickHandler);
                Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
                SettingPresenter.bindKey(root, menu);
                return;
            }
            case 1:
                bindSetting(viewHolder, item);
                return;
            case 2:
                bindSource(viewHolder, item);
                return;
            case 3: {
                Menu menu = (Menu) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringCipher.decode("", ""));
                Intrinsics.checkNotNullParameter(menu, StringCipher.decode("", ""));
                MenuItemBinding binding = (MenuItemBinding) viewHolder.binding;
                binding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = binding.getRoot();
                root.setSelected(selected);
                Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
                SettingPresenter.bindClick(root, menu, this.clickHandler);
                Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
                SettingPresenter.bindKey(root, menu);
                return;
            }
            case 4:
                bindSubtitle(viewHolder, item);
                return;
            // Handles kind 5 and any unlisted kind, binding a plain string and passing that string
            // to the click handler.
            default: {
                String text = (String) item;
                Intrinsics.checkNotNullParameter(viewHolder, StringCipher.decode("", ""));
                Intrinsics.checkNotNullParameter(text, StringCipher.decode("", ""));
                SubMenuItemBinding binding = (SubMenuItemBinding) viewHolder.binding;
                binding.item = text;
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.requestRebind();
                binding.executePendingBindings();
                View root = ((SubMenuItemBinding) viewHolder.binding).getRoot();
                Intrinsics.checkNotNullExpressionValue(root, StringCipher.decode("", ""));
                SettingPresenter.bindClick(root, text, this.clickHandler);
                View root2 = ((SubMenuItemBinding) viewHolder.binding).getRoot();
                Intrinsics.checkNotNullExpressionValue(root2, StringCipher.decode("", ""));
                SettingPresenter.bindKey(root2, text);
                return;
            }
        }
    }
}
