/*
 * Binds one menu's name into a row whose root view is itself the TextView: setMenu stores the menu
 * and asks for a rebind, and executeBindings writes the name.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.bitspark.android.beans.Menu;

/** Binding of menu_item: a menu's name. */
public final class MenuItemBinding extends ViewDataBinding {
    public final TextView name;
    public Menu menu;

    public MenuItemBinding(View root) {
        super(root);
        this.name = (TextView) root;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null menu clears the text rather than leaving the last name shown.
        name.setText(menu == null ? null : menu.getName());
    }
}
