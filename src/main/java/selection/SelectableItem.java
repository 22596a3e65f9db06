package selection;

/**
 * An item of the app's drawers and drop-down lists: the text shown for it and the text the
 * search box filters it by.
 */
public interface SelectableItem {

    String byThisStringFilter();

    String nameToShow();
}
