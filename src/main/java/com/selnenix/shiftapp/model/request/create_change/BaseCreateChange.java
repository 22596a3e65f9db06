/*
 * Common body of a change request: a change type kept as its int code, a date range as strings, a
 * list of day numbers and a comment. Subclasses copy these through the string constructor and
 * override getManagerChangeType to name their category.
 */
package com.selnenix.shiftapp.model.request.create_change;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.general.Common;

import java.util.List;

public class BaseCreateChange {
    /**
     * Held as the int code. getType decodes it through Common.ChangeType.getByValue, and setType
     * stores a new code.
     */
    private int type;
    /**
     * dateFrom and dateTo are final and have no setters, so the range is fixed once built.
     */
    private final String dateFrom;
    private final String dateTo;
    private String comment;
    private List<Integer> days;

    public BaseCreateChange(Common.ChangeType type, String dateFrom, String dateTo, List<Integer> days, String comment) {
        this.type = type.getValue();
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.days = days;
        this.comment = comment;
    }
    /**
     * Stores the dates through toString(), so their text format follows DateTime. Both
     * dates must be non-null.
     */
    public BaseCreateChange(Common.ChangeType type, DateTime dateFrom, DateTime dateTo, List<Integer> days, String comment) {
        this.type = type.getValue();
        this.dateFrom = dateFrom.toString();
        this.dateTo = dateTo.toString();
        this.days = days;
        this.comment = comment;
    }
    public String getComment() {
        return comment;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public List<Integer> getDays() {
        return days;
    }

    public Common.ChangeType getType() {
        return Common.ChangeType.getByValue(type);
    }

    /**
     * Null in the base class. SetSupervisor does not override it, so it also reports null.
     */
    public Common.ManagerChangeType getManagerChangeType() {
     return  null;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public void setType(Common.ChangeType type) {
        this.type = type.getValue();
    }
}
