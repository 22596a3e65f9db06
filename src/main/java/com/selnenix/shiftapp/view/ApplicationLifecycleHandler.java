/*
 * Empty lifecycle observer with no callback methods, so registering it reacts to nothing.
 */
package com.selnenix.shiftapp.view;

import androidx.lifecycle.LifecycleObserver;

class ApplicationLifecycleHandler implements LifecycleObserver {

    public ApplicationLifecycleHandler() {

    }
}
