/*
 * A shift with an id, a name, direction flags and a weekly list of Days. getDateForShow picks
 * today's entry, or the next day that has times. toString and compareTo both go through it, so
 * their results change with the current date.
 */
package com.selnenix.shiftapp.model.response.reservation;

import hirondelle.date4j.DateTime;

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

public class Shift implements Serializable, Comparable<Shift> {
    private final long id;
    private final String name;
    private final boolean isForward;
    private final boolean isBackward;
    private final List<Days> days;

    public Shift(long id, String name, boolean isForward, boolean isBackward, List<Days> days) {
        this.id = id;
        this.name = name;
        this.isForward = isForward;
        this.isBackward = isBackward;
        this.days = days;
    }

    /**
     * The result depends on the current time in the default time zone. days must have an entry at
     * index now.getWeekDay() - 1 and indexes 0 to 6.
     */
    public Days getDateForShow() {
        DateTime now = DateTime.today(TimeZone.getDefault());
        Days currentDate = days.get(now.getWeekDay() - 1);

        // today has no times: take the next day of the week that has any
        if (currentDate.getStartTime() == null && currentDate.getEndTime() == null) {
            // The scan starts after the entry's dayOfWeek, not after its list index, and covers
            // seven positions. With dayOfWeek 5 it checks indexes 6, 0, 1, 2, 3, 4, 5. Subtracting
            // 7 once keeps the index within 0 to 6 only while dayOfWeek is 0 to 6.
            int startDate = currentDate.getDayOfWeek() + 1;
            for (int i = startDate; i <= startDate + 6; i++) {
                int index = i;
                if (index > 6) {
                    index -= 7;
                }

                Days date = days.get(index);
                if (date.getStartTime() != null || date.getEndTime() != null) {
                    return date;
                }
            }

            // Reached when no entry has a start or end time; the first entry is returned.
            return days.get(0);
        } else {
            return currentDate;
        }
    }

    public List<Days> getDays() {
        return days;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isBackward() {
        return isBackward;
    }

    public boolean isForward() {
        return isForward;
    }

    @Override
    public String toString() {
        Days currentDate = getDateForShow();
        // Plain concatenation with no separators; a null time is appended as the text null.
        return getName() + currentDate.getStartTime() + currentDate.getEndTime();
    }

    @Override
    public int compareTo(Shift shift) {
        // Compares the start time strings lexicographically, so 09:00 sorts before 17:30 because
        // the character 0 is less than 1.
        return getDateForShow().getStartTime().compareTo(shift.getDateForShow().getStartTime());
    }
}
