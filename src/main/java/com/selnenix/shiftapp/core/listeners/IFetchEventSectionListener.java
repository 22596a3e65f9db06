/*
 * Success delivers one kitchen-manager Section and failure delivers a Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.kitchen_manager.Section;

public interface IFetchEventSectionListener {
    void onFetchEventSectionFinished(Section section);

    void onFetchEventSectionFinishedFailed(Throwable throwable);
}
