package ui.livesetting;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.SettingBean;
import org.bitspark.android.beans.Source;
import org.bitspark.android.beans.SubtitleMenu;

public final class MenuSelectionHandler implements Function1 {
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
                Intrinsics.checkNotNullParameter(menu, u7.d.t("", ""));
                LiveSettingDialog liveSettingDialog = this.this$0;
                ArrayList list = liveSettingDialog.originalMenus;
                // only the picked display mode stays selected
                for (Menu menu2 : (ArrayList<Menu>) list) {
                    menu2.setSelected(Intrinsics.areEqual(menu.getName(), menu2.getName()));
                }
                RowUtils.setItems(liveSettingDialog.menuAdapterHolder, list);
                OptionHandler optionHandler3 = liveSettingDialog.onDisplayModeChanged;
                if (optionHandler3 != null) {
                    optionHandler3.invoke(menu);
                }
                return Unit.INSTANCE;
            case 1:
                Source source = (Source) obj;
                Intrinsics.checkNotNullParameter(source, u7.d.t("", ""));
                SourceCallback sourceCallback2 = this.this$0.onSourceChanged;
                if (sourceCallback2 != null) {
                    sourceCallback2.invoke(source);
                }
                return Unit.INSTANCE;
            case 2:
                SettingBean setting = (SettingBean) obj;
                Intrinsics.checkNotNullParameter(setting, u7.d.t("", ""));
                OptionHandler optionHandler2 = this.this$0.onOptionChanged;
                if (optionHandler2 != null) {
                    optionHandler2.invoke(setting.getName());
                }
                return Unit.INSTANCE;
            case 3:
                SubtitleMenu subtitle = (SubtitleMenu) obj;
                Intrinsics.checkNotNullParameter(subtitle, u7.d.t("", ""));
                SourceCallback sourceCallback = this.this$0.onSubtitleChanged;
                if (sourceCallback != null) {
                    sourceCallback.invoke(subtitle);
                }
                return Unit.INSTANCE;
            default:
                Menu language = (Menu) obj;
                Intrinsics.checkNotNullParameter(language, u7.d.t("", ""));
                OptionHandler optionHandler = this.this$0.onLanguageChanged;
                if (optionHandler != null) {
                    optionHandler.invoke(language.getName());
                }
                return Unit.INSTANCE;
        }
    }
}
