package com.github.beltavex;

import android.animation.ValueAnimator;

/**
 * Animation helpers
 */
public class Utils {

  public static final int SHOW_SCALE_ANIM_DELAY = 150;

  /**
   * Gets animated fraction of a value animator
   *
   * @param valueAnimator {@link ValueAnimator}
   * @return fraction as a float value
   */
  public static float getAnimatedFraction(ValueAnimator valueAnimator) {
    // Elapsed play time over duration, capped at 1 so a late frame never overshoots; e.g. 300ms
    // into a 200ms animation gives 1.0.
    float result =
        Math.min((float) valueAnimator.getCurrentPlayTime() / valueAnimator.getDuration(), 1);
    // The linear fraction is run through the animator's own interpolator, so the result follows
    // its easing curve.
    return valueAnimator.getInterpolator().getInterpolation(result);
  }

}
