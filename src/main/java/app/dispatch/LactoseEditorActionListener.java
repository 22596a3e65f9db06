package app.dispatch;

import listeners.DateHolder;

/**
 * Day click listener of CalendarView: told the day that was tapped.
 */
public interface LactoseEditorActionListener {

    /**
     * dateHolder.date is the tapped day at midnight. Disabled days are not reported.
     */
    void dispatch(DateHolder dateHolder);
}
