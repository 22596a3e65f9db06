/*
 * Wraps one of two SettingsFragment tasks as a Runnable chosen by kind: 0 runs the first task and
 * any other value the second.
 */
package com.selnenix.shiftapp.view.fragments;

public final class SettingsTaskRunnable implements Runnable {
    public final int kind;
    public final SettingsFragment fragment;
    public SettingsTaskRunnable(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SettingsFragment.runFirstTask(fragment);
                return;
            default:
                SettingsFragment.runSecondTask(fragment);
                return;
        }
    }
}
