package selection;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapters.SelectableAdapter;

/**
 * Search box watcher of a drawer: after each change the adapter shows the items whose filter text
 * contains the typed text, ignoring case. An empty search shows every item.
 */
public class ItemFilterWatcher<T extends SelectableItem> implements TextWatcher {

    private final List<T> items;
    private final SelectableAdapter<T> adapter;

    public ItemFilterWatcher(List<T> items, SelectableAdapter<T> adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String search = editable.toString().trim().toLowerCase(Locale.getDefault());
        List<T> filtered = new ArrayList<>();
        for (T item : items) {
            String filterText = item.byThisStringFilter();
            if (search.isEmpty() || (filterText != null && filterText.toLowerCase(Locale.getDefault()).contains(search))) {
                filtered.add(item);
            }
        }
        adapter.setItems(filtered);
    }
}
