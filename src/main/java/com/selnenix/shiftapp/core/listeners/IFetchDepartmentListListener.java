/*
 * Two callbacks: one receives a List of Department entries, the other receives the failure's
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.ride_info.Department;

import java.util.List;

public interface IFetchDepartmentListListener {
    void onFetchDepartmentListFinished(List<Department> departments);

    void onFetchDepartmentListFinishedFailed(Throwable throwable);
}
