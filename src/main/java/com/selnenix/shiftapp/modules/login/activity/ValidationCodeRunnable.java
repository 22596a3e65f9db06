/*
 * Runnable that, when run, calls one static method of ValidationCodeActivity with only the stored
 * activity: handlerId 0 calls showError and any other value calls showSupportDialog.
 */
package com.selnenix.shiftapp.modules.login.activity;

public final class ValidationCodeRunnable implements Runnable {
    /**
     * Chooses the branch on every run; it is set once in the constructor.
     */
    public final int handlerId;
    public final ValidationCodeActivity activity;

    public ValidationCodeRunnable(ValidationCodeActivity activity, int handlerId) {
        this.handlerId = handlerId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(this.handlerId) {
            case 0:
                ValidationCodeActivity.showError(this.activity);
                break;
            default:
                ValidationCodeActivity.showSupportDialog(this.activity);
        }

    }
}
