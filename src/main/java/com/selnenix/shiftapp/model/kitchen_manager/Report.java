package com.selnenix.shiftapp.model.kitchen_manager;

/**
 * Body of the plans-summary report request: the week from its first to its last day, both in the
 * server date format.
 */
public class Report {
    private String fromDate;
    private String toDate;

    public Report(String fromDate, String toDate) {
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
