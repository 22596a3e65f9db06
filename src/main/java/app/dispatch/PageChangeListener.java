package app.dispatch;

/**
 * Told that a calendar pager moved to another page.
 */
public interface PageChangeListener {

    void onChange();
}
