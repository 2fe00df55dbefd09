/*
 * Fades a view in or out with a decelerating alpha animation whose duration is in milliseconds.
 * Fade-in makes the view visible before it animates. Fade-out leaves visibility alone until the
 * animation ends, then hides the view.
 */
package ch.ti.csi.vostrapolizia.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {

    public static void fadeIn(final View v, int duration) {
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        // The view must be visible before the animation starts, otherwise the fade would run on a
        // hidden view and show nothing.
        v.setVisibility(View.VISIBLE);
        v.startAnimation(animation);
    }

    public static void fadeOut(final View v, int duration, boolean isGone) {
        Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
        fadeOutAnimation.setDuration(duration);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing to do
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only at the end so the view stays on screen while it fades.
                // GONE also gives up its layout space, while INVISIBLE keeps it.
                v.setVisibility(isGone ? View.GONE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing to do
            }
        });
        v.startAnimation(fadeOutAnimation);
    }

}
