/*
 * Draws only a rounded stroke, 3dp wide with 9dp corners, shaded by a diagonal linear gradient.
 * setColor stores the colours and invalidates the view so that onDraw repaints it.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** A rounded border around a list cell, drawn in a gradient of the given colours; colour 0 draws none. */
public final class GradientBorderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors;

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setColor(int color) {
        // A single colour is doubled because LinearGradient needs at least two colours; a colour
        // of 0 clears the border.
        this.colors = color == 0 ? null : new int[]{color, color};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null || colors.length < 2) return;
        // Insets the rectangle by half the stroke width, since a stroke straddles its path and
        // would otherwise be clipped at the view's edges.
        float half = paint.getStrokeWidth() / 2;
        // Rebuilt on every draw so the gradient spans the current size, from top-left to
        // bottom-right.
        paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        float radius = 9 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(half, half, getWidth() - half, getHeight() - half, radius, radius, paint);
    }
}
