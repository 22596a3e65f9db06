package com.selnenix.shiftapp.modules.monitoring.model;

import java.util.List;

/**
 * The monitoring tasks the server holds for this device.
 */
public class MonitoringTaskResponse {
    private List<MonitoringTask> tasks;

    public List<MonitoringTask> getTasks() {
        return tasks;
    }
}
