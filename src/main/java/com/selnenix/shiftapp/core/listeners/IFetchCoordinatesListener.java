/*
 * Declares only a success callback taking a MonitoredPaths list, with no failure method.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.modules.monitoring.model.MonitoredPaths;

import java.util.List;

public interface IFetchCoordinatesListener {
    void onFetchCoordinatesFinished(List<MonitoredPaths> paths);
}
