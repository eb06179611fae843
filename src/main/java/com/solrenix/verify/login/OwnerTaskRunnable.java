/*
 * Runnable that, when run, calls runPendingTask on the ShareChooserDialog it was given.
 */
package com.solrenix.verify.login;

class OwnerTaskRunnable implements Runnable {
    final ShareChooserDialog owner;

    OwnerTaskRunnable(ShareChooserDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        owner.runPendingTask();
    }
}
