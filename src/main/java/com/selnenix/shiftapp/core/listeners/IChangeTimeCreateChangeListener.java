/*
 * Receives either a CreateChangeResponse on completion or a Throwable on failure, through two
 * separate methods.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;

public interface IChangeTimeCreateChangeListener {
    void onChangeTimeCreateChangeFinished(CreateChangeResponse response);

    void onChangeTimeCreateChangeFinishedFailed(Throwable throwable);
}
