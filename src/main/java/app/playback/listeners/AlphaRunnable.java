/*
 * Runnable that sets the Spark tip view's alpha to the stored value, makes the view visible, and
 * logs the alpha together with whether the view is now shown.
 */
package app.playback.listeners;

import android.view.View;

import com.tencent.mars.xlog.Log;

import locale.Localizer;
import org.bitspark.android.Spark;

/**
 * 设置提示视图透明度并显示
 *
 */

public final class AlphaRunnable implements Runnable
{
    public final Spark spark;
    public final float alpha;

    public AlphaRunnable(Spark spark, float alpha)
    {
        this.spark = spark;
        this.alpha = alpha;
    }

    @Override
    public void run()
    {
        // Alpha is set first so the view appears at the new opacity.
        this.spark.tipView.setAlpha(this.alpha);

        this.spark.tipView.setVisibility(View.VISIBLE);

        Log.i(Localizer.translate("", ""), Localizer.translate("", "") + this.alpha + Localizer.translate("", "") + this.spark.tipView.isShown());
    }
}
