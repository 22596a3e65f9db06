/*
 * Success delivers a List of kitchen-manager Section entries and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.kitchen_manager.Section;

import java.util.List;

public interface IFetchSectionsListListener {
    void onFetchSectionsListFinished(List<Section> sections);

    void onFetchSectionsListFinishedFailed(Throwable throwable);
}
