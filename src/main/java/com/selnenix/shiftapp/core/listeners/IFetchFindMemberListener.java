/*
 * Success delivers a FindMemberResponse and failure delivers a Throwable, each through its own
 * method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;

public interface IFetchFindMemberListener {
    void onFetchFindMemberFinished(FindMemberResponse response);

    void onFetchFindMemberFinishedFailed(Throwable throwable);
}
