package ui.livesetting;

import adapter.BindingViewHolder;
import adapter.ItemKeyListener;

import android.view.View;
import android.view.ViewGroup;

import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SourceItemBinding;
import databinding.SubMenuItemBinding;
import databinding.SubtitleItemBinding;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class SettingPresenter implements androidx.leanback.widget.n_2 {
    public i9.l_2 clickHandler;
    public SettingFocusHandler focusHandler;
    // 0/3 menu, 1 setting, 2 source, 4 subtitle, other values plain text
    public final int presenterKind;

    public SettingPresenter(int presenterKind) {
        this.presenterKind = presenterKind;
    }

    public static void bindClick(View view, Object item, i9.l_2 handler) {
        j9.i_2.f(view, u7.d.t("", ""));
        view.setOnClickListener(new com.youth.banner.adapter.a_2(handler, 1, item));
    }

    public static void bindKey(View view, Object option) {
        j9.i_2.f(view, u7.d.t("", ""));
        view.setOnKeyListener(new ItemKeyListener(option));
    }

    // cancels running animations while the view or its children keep transient state
    public static void cancelTransientAnimations(View view) {
        if (view == null || !view.hasTransientState()) {
            return;
        }
        view.animate().cancel();
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; view.hasTransientState() && i < childCount; i++) {
                cancelTransientAnimations(vg.getChildAt(i));
            }
        }
    }

    private final void bindSetting(BindingViewHolder holder, Object item) {
        SettingBean bean = (SettingBean) item;
        j9.i_2.f(holder, u7.d.t("", ""));
        j9.i_2.f(bean, u7.d.t("", ""));
        SettingItemBinding binding = (SettingItemBinding) holder.binding;
        binding.item = bean;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.H();
        binding.S();
        View root = ((SettingItemBinding) holder.binding).e;
        j9.i_2.e(root, u7.d.t("", ""));
        SettingPresenter.bindClick(root, bean, this.clickHandler);
        View root2 = ((SettingItemBinding) holder.binding).e;
        j9.i_2.e(root2, u7.d.t("", ""));
        SettingPresenter.bindKey(root2, bean);
        ((SettingItemBinding) holder.binding).e.setOnFocusChangeListener(new FocusChangeListener(this, holder, bean));
    }

    private final void bindSource(BindingViewHolder holder, Object item) {
        Source source = (Source) item;
        j9.i_2.f(holder, u7.d.t("", ""));
        j9.i_2.f(source, u7.d.t("", ""));
        SourceItemBinding binding = (SourceItemBinding) holder.binding;
        binding.item = source;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.H();
        binding.S();
        ((SourceItemBinding) holder.binding).e.setSelected(source.isSelected());
        View root = ((SourceItemBinding) holder.binding).e;
        j9.i_2.e(root, u7.d.t("", ""));
        SettingPresenter.bindClick(root, source, this.clickHandler);
        View root2 = ((SourceItemBinding) holder.binding).e;
        j9.i_2.e(root2, u7.d.t("", ""));
        SettingPresenter.bindKey(root2, source);
    }

    private final void bindSubtitle(BindingViewHolder holder, Object item) {
        SubtitleMenu subtitleMenu = (SubtitleMenu) item;
        j9.i_2.f(holder, u7.d.t("", ""));
        j9.i_2.f(subtitleMenu, u7.d.t("", ""));
        SubtitleItemBinding binding = (SubtitleItemBinding) holder.binding;
        binding.item = subtitleMenu;
        synchronized (binding) {
            binding.dirtyFlags |= 1L;
        }
        binding.H();
        binding.S();
        ((SubtitleItemBinding) holder.binding).e.setSelected(subtitleMenu.isSelected());
        View root = ((SubtitleItemBinding) holder.binding).e;
        j9.i_2.e(root, u7.d.t("", ""));
        SettingPresenter.bindClick(root, subtitleMenu, this.clickHandler);
        View root2 = ((SubtitleItemBinding) holder.binding).e;
        j9.i_2.e(root2, u7.d.t("", ""));
        SettingPresenter.bindKey(root2, subtitleMenu);
    }

    @Override
    public final void a() {
    }

    public final void bindViewHolder(BindingViewHolder viewHolder, Object item) {
        switch (this.presenterKind) {
            case 0: {
                Menu menu = (Menu) item;
                j9.i_2.f(viewHolder, u7.d.t("", ""));
                j9.i_2.f(menu, u7.d.t("", ""));
                MenuItemBinding binding = (MenuItemBinding) viewHolder.binding;
                binding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = binding.e;
                root.setSelected(selected);
                j9.i_2.e(root, u7.d.t("", ""));
                SettingPresenter.bindClick(root, menu, this.clickHandler);
                j9.i_2.e(root, u7.d.t("", ""));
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
                j9.i_2.f(viewHolder, u7.d.t("", ""));
                j9.i_2.f(menu, u7.d.t("", ""));
                MenuItemBinding binding = (MenuItemBinding) viewHolder.binding;
                binding.setMenu(menu);
                boolean selected = menu.isSelected();
                View root = binding.e;
                root.setSelected(selected);
                j9.i_2.e(root, u7.d.t("", ""));
                SettingPresenter.bindClick(root, menu, this.clickHandler);
                j9.i_2.e(root, u7.d.t("", ""));
                SettingPresenter.bindKey(root, menu);
                return;
            }
            case 4:
                bindSubtitle(viewHolder, item);
                return;
            default: {
                String text = (String) item;
                j9.i_2.f(viewHolder, u7.d.t("", ""));
                j9.i_2.f(text, u7.d.t("", ""));
                SubMenuItemBinding binding = (SubMenuItemBinding) viewHolder.binding;
                binding.item = text;
                synchronized (binding) {
                    binding.dirtyFlags |= 1L;
                }
                binding.H();
                binding.S();
                View root = ((SubMenuItemBinding) viewHolder.binding).e;
                j9.i_2.e(root, u7.d.t("", ""));
                SettingPresenter.bindClick(root, text, this.clickHandler);
                View root2 = ((SubMenuItemBinding) viewHolder.binding).e;
                j9.i_2.e(root2, u7.d.t("", ""));
                SettingPresenter.bindKey(root2, text);
                return;
            }
        }
    }
}
