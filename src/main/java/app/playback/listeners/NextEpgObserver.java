/*
 * Refreshes the next-programme panel when the observed guide value changes, rereading nextEpg from
 * the view model instead of using the value passed in. A present entry fills in the title and the
 * formatted start–end time. A null entry clears the panel through clearNextProgram.
 */
package app.playback.listeners;

import androidx.lifecycle.Observer;

import localization.Localizer;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppLogUtils;

public final class NextEpgObserver implements Observer {
    public final Spark spark;

    public NextEpgObserver(Spark spark) {
        this.spark = spark;
    }
    @Override
    public final void onChanged(Object value) {
            EpgBeans.EpgBean epgList = (EpgBeans.EpgBean) value;
            EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.viewModel.nextEpg.getValue();

            if (next != null) {
                String name = next.getName();
                String programType = ListUtils.join(AppLogUtils.formatTime(next.getTime()), (Localizer.text("", "")) + AppLogUtils.formatTime(next.getEndTime()));
                spark.nextTitleView.setText(name);
                spark.nextTimeView.setText(programType);
            } else {
                spark.clearNextProgram();
            }
        }
    }
