package app.dispatch;

/**
 * Told when CalendarView's month picker is shown or hidden.
 */
public interface PositionSelectionListener {

    /**
     * visibility is View.VISIBLE when the month picker opens and View.GONE when it closes.
     */
    void onPositionSelected(int visibility);
}
