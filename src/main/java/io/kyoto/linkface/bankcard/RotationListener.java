/*
 * Keeps the loading indicator spinning. Each time a rotation ends, it resets the view to 0 and
 * starts another 350 ms turn of -360 degrees with itself as listener, so the spin repeats.
 */
package io.kyoto.linkface.bankcard;

import android.animation.Animator;

class RotationListener implements Animator.AnimatorListener {

    private final ScanListener owner;

    RotationListener(ScanListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resetting to 0 stops the rotation value growing with every turn.
        owner.activity.loadingView.setRotation(0);
        owner.activity.loadingView.animate().rotationBy(-360).setDuration(350).setListener(RotationListener.this).start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
