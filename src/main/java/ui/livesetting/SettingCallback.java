/*
 * Fills and shows one options page of the live settings dialog for the setting name it receives.
 * The name is matched against the localized Source and Subtitles_Language strings, and any other
 * name falls through to the display modes. Each branch loads its own adapter. A shared tail then
 * sets that adapter on the settings page, swaps the page in with the matching SettingState and
 * selects the first row. The names are the main-page items that SettingsButtonListener builds.
 */
package ui.livesetting;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.uplay.android.one.R;

import databinding.LayoutLiveSettingContainerBinding;
import databinding.SettingsBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Menu;
import org.bitspark.android.beans.Source;

import app.playback.PlayerManager;

/** Opens a setting's options page (kind 0, owner the controller): the sources, the subtitles and position, the display modes. */
public final class SettingCallback implements Function1 {
    public final int kind;
    public final SparkSettingsController controller;

    public SettingCallback(int kind, SparkSettingsController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        String name = (String) obj;
        Spark spark = this.controller.activity;
        LiveSettingDialog dialog = this.controller.getDialogHolder().getSettingDialog();
        ItemBridgeAdapter row;
        SettingState state;
        if (name.equals(spark.getString(R.string.Source))) {
            ArrayList sources = new ArrayList();
            ChannelBean channel = PlayerManager.getInstance().playingChannel;
            // Adds one Source per stream of the playing channel, labelled with the name and a
            // 1-based number; index 0 gets the name followed by " 1". With no channel, or a
            // channel without sources, the page is empty.
            for (int i = 0; channel != null && channel.getSources() != null && i < channel.getSources().size(); i++) {
                sources.add(new Source(name + " " + (i + 1), i, false));
            }
            RowUtils.setItems(dialog.sourceAdapterHolder, sources);
            row = dialog.sourceRow;
            state = SettingState.SOURCE;
        } else if (name.equals(spark.getString(R.string.Subtitles_Language))) {
            // Marks only the menu whose index equals settings.position as picked; position 0 is
            // Top and 1 is Bottom.
            for (int i = 0; i < dialog.subtitleMenus.size(); i++) {
                ((Menu) dialog.subtitleMenus.get(i)).setSelected(i == spark.settings.position);
            }
            ArrayList items = new ArrayList(spark.viewModel.liveSubtitles);
            items.addAll(dialog.subtitleMenus);
            RowUtils.setItems(dialog.rowAdapterHolder, items);
            row = dialog.rowAdapterRow;
            state = SettingState.SUBTITLE;
        } else {
            RowUtils.setItems(dialog.menuAdapterHolder, dialog.originalMenus);
            row = dialog.menuRow;
            state = SettingState.DISPLAY_MODE;
        }
        if (dialog.settingsBinding == null) {
            // The page is inflated once without being attached and is reused by every later page;
            // setContent is what places it in the dialog.
            dialog.settingsBinding = DataBindingUtil.inflate(LayoutInflater.from(spark), R.layout.settings,
                    ((LayoutLiveSettingContainerBinding) dialog.containerBinding).settingContainer, false);
        }
        SettingsBinding page = dialog.settingsBinding;
        page.title.setText(name);
        page.optionGrid.setAdapter(row);
        dialog.setContent(page.getRoot(), state);
        RowUtils.select(page.optionGrid, 0);
        return Unit.INSTANCE;
    }
}
