/*
 * Copies each animated value into WebProgressView.currentProgress and invalidates the view so it
 * redraws at that progress. The animator must produce Float values, or the cast fails.
 */
package com.solrenix.sdk.website.widget;

import android.animation.ValueAnimator;

class ProgressAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final WebProgressView progressView;

  ProgressAnimatorUpdateListener(WebProgressView progressView) {
    this.progressView = progressView;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    progressView.currentProgress = (float) animation.getAnimatedValue();
    progressView.invalidate();
  }
}
