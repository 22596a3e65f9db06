/*
 * Success delivers a FindPersonResponse and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.find_person.FindPersonResponse;

public interface IFetchFindPersonListener {
    void onFetchFindPersonFinished(FindPersonResponse response);

    void onFetchFindPersonFinishedFailed(Throwable throwable);
}
