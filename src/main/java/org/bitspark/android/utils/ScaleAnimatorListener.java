/*
 * Holds the animated view and, when the animation ends, sets that view's scale_animator_id tag to
 * false.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.uplay.android.one.R;

/** Clears the view's "scaling" mark when its grow animation ends. */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // This also runs for cancelled animations, since Android calls onAnimationEnd after
        // onAnimationCancel.
        view.setTag(R.id.scale_animator_id, false);
    }
}
