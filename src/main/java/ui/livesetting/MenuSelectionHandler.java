/*
 * Click handler shared by the settings lists. `kind` decides which item type is expected and which
 * dialog callback receives it: 0 for display-mode menus, 1 for sources, 2 for setting items, 3 for
 * subtitle menus, and any other value for language menus. Each callback is read from the dialog at
 * click time and skipped when it is null, and every case returns `Unit`.
 */
package ui.livesetting;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;
import strings.StringCipher;

public final class MenuSelectionHandler implements Function1 {
    public final int kind;
    public final LiveSettingDialog dialog;

    public MenuSelectionHandler(LiveSettingDialog liveSettingDialog, int kind) {
        this.kind = kind;
        this.dialog = liveSettingDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // The kind must match the items of the row it is attached to; otherwise the cast in the
        // chosen case throws `ClassCastException`.
        switch (this.kind) {
            case 0:
                Menu menu = (Menu) obj;
                Intrinsics.checkNotNullParameter(menu, StringCipher.decode("", ""));
                LiveSettingDialog liveSettingDialog = this.dialog;
                ArrayList list = liveSettingDialog.originalMenus;
                // only the picked display mode stays selected
                for (Menu menu2 : (ArrayList<Menu>) list) {
                    // Matching is by name, so menus that share a name are all marked selected. For
                    // example, picking full screen sets original to false and full screen to true.
                    menu2.setSelected(Intrinsics.areEqual(menu.getName(), menu2.getName()));
                }
                // The updated list is handed to `menuAdapterHolder` before the callback runs, so
                // the row's items already carry the new selection.
                RowUtils.setItems(liveSettingDialog.menuAdapterHolder, list);
                // Unlike the cases for setting items and languages, this callback receives the
                // whole `Menu`, not just its name.
                OptionHandler optionHandler3 = liveSettingDialog.onDisplayModeChanged;
                if (optionHandler3 != null) {
                    optionHandler3.invoke(menu);
                }
                return Unit.INSTANCE;
            case 1:
                Source source = (Source) obj;
                Intrinsics.checkNotNullParameter(source, StringCipher.decode("", ""));
                SourceCallback sourceCallback2 = this.dialog.onSourceChanged;
                if (sourceCallback2 != null) {
                    sourceCallback2.invoke(source);
                }
                return Unit.INSTANCE;
            case 2:
                SettingBean setting = (SettingBean) obj;
                Intrinsics.checkNotNullParameter(setting, StringCipher.decode("", ""));
                OptionHandler optionHandler2 = this.dialog.onOptionChanged;
                if (optionHandler2 != null) {
                    // Only the setting's name is passed on; the bean itself is not.
                    optionHandler2.invoke(setting.getName());
                }
                return Unit.INSTANCE;
            case 3:
                SubtitleMenu subtitle = (SubtitleMenu) obj;
                Intrinsics.checkNotNullParameter(subtitle, StringCipher.decode("", ""));
                SourceCallback sourceCallback = this.dialog.onSubtitleChanged;
                if (sourceCallback != null) {
                    sourceCallback.invoke(subtitle);
                }
                return Unit.INSTANCE;
            default:
                Menu language = (Menu) obj;
                Intrinsics.checkNotNullParameter(language, StringCipher.decode("", ""));
                OptionHandler optionHandler = this.dialog.onLanguageChanged;
                if (optionHandler != null) {
                    // Language choices are passed on by name only.
                    optionHandler.invoke(language.getName());
                }
                return Unit.INSTANCE;
        }
    }
}
