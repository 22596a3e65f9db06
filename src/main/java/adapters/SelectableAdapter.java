package adapters;

import java.util.Collection;

/**
 * A list adapter whose items can be replaced, as the drawers do when the search text changes.
 */
public interface SelectableAdapter<T> {

    void setItems(Collection<T> items);
}
