/*
 * Callbacks for an address search: success gets the SearchAddress list, failure gets the
 * Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.SearchAddress;

import java.util.List;

public interface ISearchAddressListener {
    void onSearchAddressFinished(List<SearchAddress> data);

    void onSearchAddressFinishedFailed(Throwable t);
}
