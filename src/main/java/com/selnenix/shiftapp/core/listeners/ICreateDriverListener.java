/*
 * Success delivers a PersonDriver, a request model type, and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.request.create_person.PersonDriver;

public interface ICreateDriverListener {
    void onCreateDriverFinished(PersonDriver driver);

    void onCreateDriverFinishedFailed(Throwable throwable);
}
