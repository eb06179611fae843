/*
 * Tells a WebProgressView when its progress animation ends by calling onAnimationFinished; all
 * other animator events are left as the adapter's empty defaults.
 */
package com.solrenix.sdk.website.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressAnimatorEndListener extends AnimatorListenerAdapter {

  final WebProgressView progressView;

  ProgressAnimatorEndListener(WebProgressView progressView) {
    this.progressView = progressView;
  }

  @Override public void onAnimationEnd(Animator animation) {
    progressView.onAnimationFinished();
  }
}
