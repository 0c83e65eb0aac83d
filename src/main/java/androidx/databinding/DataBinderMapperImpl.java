/*
 * Maps a bound layout resource id to a new binding object wrapping the given view; an id not in
 * the chain yields null.
 */
package androidx.databinding;

import android.view.View;

import com.uplay.android.one.R;

import app.databinding.ItemBrandRectangleBindingImpl;

import databinding.LayoutLiveSettingContainerBinding;
import databinding.MenuItemBinding;
import databinding.SettingItemBinding;
import databinding.SettingsBinding;
import databinding.SourceItemBinding;
import databinding.SubMenuItemBinding;
import databinding.SubtitleItemBinding;
import databinding.ViewLiveSettingMainBinding;

/** The app's generated data binding mapper (written by hand): the binding class of each bound layout. */
final class DataBinderMapperImpl {
    /**
     * A fresh binding is built on each call and nothing is cached, so the caller keeps the
     * returned binding (as BindingViewHolder does) for the view's life.
     */
    static ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.layout_live_setting_container) {
            return new LayoutLiveSettingContainerBinding(view);
        } else if (layoutId == R.layout.view_live_setting_main) {
            return new ViewLiveSettingMainBinding(view);
        } else if (layoutId == R.layout.settings) {
            return new SettingsBinding(view);
        } else if (layoutId == R.layout.setting_item) {
            return new SettingItemBinding(view);
        } else if (layoutId == R.layout.menu_item) {
            return new MenuItemBinding(view);
        } else if (layoutId == R.layout.source_item) {
            return new SourceItemBinding(view);
        } else if (layoutId == R.layout.subtitle_item) {
            return new SubtitleItemBinding(view);
        } else if (layoutId == R.layout.sub_menu_item) {
            return new SubMenuItemBinding(view);
        } else if (layoutId == R.layout.item_brand_rectangle) {
            return new ItemBrandRectangleBindingImpl(view);
        }
        // Null tells the caller this layout has no binding here, so callers must check the result
        // before using it.
        return null;
    }
}
