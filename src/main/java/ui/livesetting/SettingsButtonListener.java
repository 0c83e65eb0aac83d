/*
 * Handles the settings button. Before showing the live settings dialog, it wires every dialog
 * callback and presenter click handler to this controller and its Spark, then lists the three main
 * settings. The wiring is redone on each click, so the dialog acts for whichever controller owns
 * the button that was pressed.
 */
package ui.livesetting;

import android.view.View;

import com.uplay.android.one.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.SettingBean;

/** Clicks on Spark's buttons, by kind: 1 the settings button opens the live settings dialog. */
public final class SettingsButtonListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public SettingsButtonListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                SparkSettingsController controller = (SparkSettingsController) this.owner;
                Spark spark = controller.activity;
                LiveSettingHolder holder = controller.getDialogHolder();
                LiveSettingDialog dialog = holder.getSettingDialog();
                dialog.onOptionChanged = new OptionHandler(holder, 2, controller.sourceSelectedListener);
                dialog.onDisplayModeChanged = new OptionHandler(controller, spark);
                dialog.onLanguageChanged = new OptionHandler(spark, 0, controller);
                dialog.onSourceChanged = new SourceCallback(0, controller);
                dialog.onSubtitleChanged = new SourceCallback(1, controller);
                // Each presenter gets its own MenuSelectionHandler over the same dialog, with
                // kinds 0, 1, 3 and 4.
                dialog.menuPresenter.clickHandler = new MenuSelectionHandler(dialog, 0);
                dialog.sourcePresenter.clickHandler = new MenuSelectionHandler(dialog, 1);
                dialog.subtitlePresenter.clickHandler = new MenuSelectionHandler(dialog, 3);
                dialog.languagePresenter.clickHandler = new MenuSelectionHandler(dialog, 4);
                // Clearing first keeps repeated clicks from stacking duplicate entries. These
                // three names are exactly the strings SettingCallback compares against to choose a
                // page.
                dialog.settingItems.clear();
                dialog.settingItems.add(new SettingBean(spark.getString(R.string.Source)));
                dialog.settingItems.add(new SettingBean(spark.getString(R.string.Subtitles_Language)));
                dialog.settingItems.add(new SettingBean(spark.getString(R.string.Display_mode)));
                RowUtils.setItems(dialog.settingAdapterHolder, dialog.settingItems);
                dialog.getDialog().show();
                dialog.showMainSettings();
            }
        }
    }
}
