/*
 * Success delivers a ResponseCreateAcc and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.find_person.ResponseCreateAcc;

public interface ICreateAccompanyListener {
    void onCreateAccompanyFinished(ResponseCreateAcc response);

    void onCreateAccompanyFinishedFailed(Throwable throwable);
}
