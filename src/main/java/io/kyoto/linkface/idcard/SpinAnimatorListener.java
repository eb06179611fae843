/*
 * Keeps the loading view spinning. Whenever the animation it listens to ends, it starts another
 * 350 ms full counter-clockwise turn with itself as the listener, so the turns chain one after
 * another.
 */
package io.kyoto.linkface.idcard;

import android.animation.Animator;

class SpinAnimatorListener implements Animator.AnimatorListener {

    final IdCardScanCallback owner;

    SpinAnimatorListener(IdCardScanCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting to 0 means each rotationBy(-360) goes from 0 to -360, which keeps the rotation
        // value from growing turn after turn.
        owner.activity.loadingView.setRotation(0.0f);
        owner.activity.loadingView.animate().rotationBy(-360.0f).setDuration(350).setListener(this).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
