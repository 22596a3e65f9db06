/*
 * Success delivers a CreateChangeResponse and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;

public interface ICreateChangeListener {
    void onCreateChangeFinished(CreateChangeResponse response);

    void onCreateChangeFinishedFailed(Throwable throwable);
}
