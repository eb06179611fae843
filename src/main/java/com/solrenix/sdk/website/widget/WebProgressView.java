package com.solrenix.sdk.website.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin loading bar over a web page: animates towards the given progress and hides once at 100.
 */
public class WebProgressView extends View {

  /**
   * Drawn width in percent of the view's width, set each frame by ProgressAnimatorUpdateListener.
   */
  float currentProgress;

  private final Paint paint = new Paint();
  private ValueAnimator animator;

  public WebProgressView(Context context) {
    this(context, null);
  }

  public WebProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xFF1E88E5);
  }

  /**
   * Shows the bar and animates it from where it stands to progress (0-100).
   */
  public void setProgress(int progress) {
    if (animator != null) {
      animator.cancel();
    }
    setVisibility(VISIBLE);
    animator = ValueAnimator.ofFloat(currentProgress, progress);
    animator.setDuration(300);
    animator.addUpdateListener(new ProgressAnimatorUpdateListener(this));
    animator.addListener(new ProgressAnimatorEndListener(this));
    animator.start();
  }

  /**
   * A bar that reached 100 is hidden and reset for the next page.
   */
  void onAnimationFinished() {
    if (currentProgress >= 100) {
      setVisibility(GONE);
      currentProgress = 0;
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawRect(0, 0, getWidth() * currentProgress / 100, getHeight(), paint);
  }
}
