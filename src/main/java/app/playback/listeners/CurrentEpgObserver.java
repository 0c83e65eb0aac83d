/*
 * Redraws the current and next programme panels of the Spark screen whenever the observed guide
 * entry changes. The value passed in is not used; both entries are reread from spark.viewModel, so
 * the panels show what the model holds when the callback runs. A present current entry sets its
 * title, time range and progress bar, and replaces the refresh task on the main handler. A missing
 * current entry clears only the current panel.
 */
package app.playback.listeners;

import androidx.lifecycle.Observer;

import app.live.PlaybackController;
import localization.Localizer;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppLogUtils;
import tasks.DelayedTask;

public final class CurrentEpgObserver implements Observer {
    public final Spark spark;

    public CurrentEpgObserver(Spark spark) {
        this.spark = spark;
    }

        @Override
        public final void onChanged(Object value) {
            EpgBeans.EpgBean current = (EpgBeans.EpgBean) value;
            EpgBeans.EpgBean epgBean = (EpgBeans.EpgBean) spark.viewModel.currentEpg.getValue();
            EpgBeans.EpgBean next = (EpgBeans.EpgBean) spark.viewModel.nextEpg.getValue();

            if (epgBean != null) {
                String title = epgBean.getName();
                String timeRange = ListUtils.join(AppLogUtils.formatTime(epgBean.getTime()), (Localizer.text("", "")) + AppLogUtils.formatTime(epgBean.getEndTime()));
                spark.currentTitleView.setText(title);
                spark.currentTimeView.setText(timeRange);
                // The progress bar's maximum is the span between start and end, and its progress
                // is the time elapsed since the start. For example, start 1000 and end 4000 give a
                // maximum of 3000. The int cast truncates spans above Integer.MAX_VALUE.
                long time = (epgBean.getEndTime() - epgBean.getTime());
                spark.epgProgressBar.setMax((int) time);
                spark.epgProgressBar.setProgress((int) AppLogUtils.elapsedSince(epgBean.getTime()));

                Long startTime = epgBean.getTime();
                // Removing the earlier task first keeps one refresh task per Spark; otherwise each
                // change would queue another.
                if (spark.epgTask != null) {
                    PlaybackController.mainHandler.removeCallbacks(spark.epgTask);
                }
                // The task is posted at once, not delayed, and kept in spark.epgTask so the next
                // change can cancel it.
                spark.epgTask = new DelayedTask(spark, 15, startTime);
                PlaybackController.mainHandler.post(spark.epgTask);

                if (next != null) {
                    String name = next.getName();
                    String programType = ListUtils.join(AppLogUtils.formatTime(next.getTime()), (Localizer.text("", "")) + AppLogUtils.formatTime(next.getEndTime()));
                    spark.nextTitleView.setText(name);
                    spark.nextTimeView.setText(programType);
                } else {
                    spark.clearNextProgram();
                }
            } else {
                spark.clearCurrentProgram();
            }
        }
    }
