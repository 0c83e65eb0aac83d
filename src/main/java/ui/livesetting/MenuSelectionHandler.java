package ui.livesetting;

import java.util.ArrayList;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class MenuSelectionHandler implements i9.l_2 {
    public final int kind;
    public final LiveSettingDialog this$0;

    public MenuSelectionHandler(LiveSettingDialog liveSettingDialog, int kind) {
        this.kind = kind;
        this.this$0 = liveSettingDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Menu menu = (Menu) obj;
                j9.i_2.f(menu, u7.d.t("", ""));
                LiveSettingDialog liveSettingDialog = this.this$0;
                ArrayList list = liveSettingDialog.originalMenus;
                // only the picked display mode stays selected
                for (Menu menu2 : (ArrayList<Menu>) list) {
                    menu2.setSelected(j9.i_2.a(menu.getName(), menu2.getName()));
                }
                com.bumptech.glide.c_2.E(liveSettingDialog.menuAdapterHolder, list);
                OptionHandler optionHandler3 = liveSettingDialog.onDisplayModeChanged;
                if (optionHandler3 != null) {
                    optionHandler3.invoke(menu);
                }
                return w8.l_2.a;
            case 1:
                Source source = (Source) obj;
                j9.i_2.f(source, u7.d.t("", ""));
                SourceCallback sourceCallback2 = this.this$0.onSourceChanged;
                if (sourceCallback2 != null) {
                    sourceCallback2.invoke(source);
                }
                return w8.l_2.a;
            case 2:
                SettingBean setting = (SettingBean) obj;
                j9.i_2.f(setting, u7.d.t("", ""));
                OptionHandler optionHandler2 = this.this$0.onOptionChanged;
                if (optionHandler2 != null) {
                    optionHandler2.invoke(setting.getName());
                }
                return w8.l_2.a;
            case 3:
                SubtitleMenu subtitle = (SubtitleMenu) obj;
                j9.i_2.f(subtitle, u7.d.t("", ""));
                SourceCallback sourceCallback = this.this$0.onSubtitleChanged;
                if (sourceCallback != null) {
                    sourceCallback.invoke(subtitle);
                }
                return w8.l_2.a;
            default:
                Menu language = (Menu) obj;
                j9.i_2.f(language, u7.d.t("", ""));
                OptionHandler optionHandler = this.this$0.onLanguageChanged;
                if (optionHandler != null) {
                    optionHandler.invoke(language.getName());
                }
                return w8.l_2.a;
        }
    }
}
