/*
 * Callbacks for removing a shuttle company: success gets a CreateChangeResponse, failure gets the
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;

public interface IRemoveShuttleCompanyListener {

    void onRemoveShuttleCompanyFinished(CreateChangeResponse response);

    void onRemoveShuttleCompanyFinishedFailed(Throwable t);
}
