package com.github.beltavex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.github.beltavex.listeners.FABProgressListener;

/**
 * Wraps a FloatingActionButton and draws a progress ring around it: show() spins an open arc,
 * hide() removes it, beginFinalAnimation() closes the ring and then tells the listener.
 */
public class FABProgressCircle extends FrameLayout {

  private static final int SPIN_DURATION = 1000;
  private static final int FINAL_DURATION = 400;
  private static final float SPIN_SWEEP = 90f;

  private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF ringBounds = new RectF();
  private FABProgressListener listener;
  private ValueAnimator spinAnimator;
  private ValueAnimator finalAnimator;
  private boolean ringShown = false;
  private float startAngle = 0f;
  private float sweepAngle = SPIN_SWEEP;

  public FABProgressCircle(Context context) {
    this(context, null);
  }

  public FABProgressCircle(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    setClipChildren(false);
    float density = context.getResources().getDisplayMetrics().density;
    int padding = Math.round(6 * density);
    setPadding(padding, padding, padding, padding);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(4 * density);
    ringPaint.setColor(Color.parseColor("#4CAF50"));
  }

  public void attachListener(FABProgressListener listener) {
    this.listener = listener;
  }

  /**
   * Starts spinning the open ring around the button.
   */
  public void show() {
    cancelAnimators();
    ringShown = true;
    sweepAngle = SPIN_SWEEP;
    spinAnimator = ValueAnimator.ofFloat(0f, 360f);
    spinAnimator.setDuration(SPIN_DURATION);
    spinAnimator.setStartDelay(Utils.SHOW_SCALE_ANIM_DELAY);
    spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
    spinAnimator.setInterpolator(new LinearInterpolator());
    spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        startAngle = (Float) animation.getAnimatedValue();
        invalidate();
      }
    });
    spinAnimator.start();
    invalidate();
  }

  /**
   * Removes the ring without telling the listener.
   */
  public void hide() {
    cancelAnimators();
    ringShown = false;
    invalidate();
  }

  /**
   * Grows the arc into a full ring, then calls onFABProgressAnimationEnd.
   */
  public void beginFinalAnimation() {
    cancelAnimators();
    ringShown = true;
    final float fromSweep = sweepAngle;
    finalAnimator = ValueAnimator.ofFloat(0f, 1f);
    finalAnimator.setDuration(FINAL_DURATION);
    finalAnimator.setInterpolator(new DecelerateInterpolator());
    finalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        sweepAngle = fromSweep + (360f - fromSweep) * Utils.getAnimatedFraction(animation);
        invalidate();
      }
    });
    finalAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        sweepAngle = 360f;
        invalidate();
        if (listener != null) {
          listener.onFABProgressAnimationEnd();
        }
      }
    });
    finalAnimator.start();
  }

  private void cancelAnimators() {
    if (spinAnimator != null) {
      spinAnimator.cancel();
      spinAnimator = null;
    }
    if (finalAnimator != null) {
      finalAnimator.removeAllListeners();
      finalAnimator.cancel();
      finalAnimator = null;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (spinAnimator != null && !spinAnimator.isStarted()) {
      spinAnimator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (spinAnimator != null) {
      spinAnimator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (!ringShown) {
      return;
    }
    float inset = ringPaint.getStrokeWidth() / 2;
    ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawArc(ringBounds, startAngle - 90f, sweepAngle, false, ringPaint);
  }
}
