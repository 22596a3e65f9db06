package com.selnenix.shiftapp.modules.monitoring.listeners;

import com.selnenix.shiftapp.modules.monitoring.model.MonitoringTask;

import java.util.List;

/**
 * Receives the monitoring tasks of this device. There is no failure callback: a failed fetch is
 * only logged by the backend manager.
 */
public interface IMonitoringTaskListener {
    void onGetMonitoringTasksSuccess(List<MonitoringTask> tasks);
}
