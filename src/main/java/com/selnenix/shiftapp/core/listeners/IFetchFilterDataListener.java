/*
 * Success delivers a FilterData object and failure delivers a Throwable, each separately.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.display_settings.model.FilterData;

public interface IFetchFilterDataListener {
    void onFetchFilterDataFinished(FilterData filterData);

    void onFetchFilterDataFinishedFailed(Throwable throwable);
}
