/*
 * Two callbacks: one takes a CreateChangeResponse when the request finishes, the other takes the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;

public interface IChangeShuttleCompanyListener {
    void onChangeShuttleCompanyFinished(CreateChangeResponse response);

    void onChangeShuttleCompanyFinishedFailed(Throwable throwable);
}
