package com.example.shiftuilib.custom_view_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.electric.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.OnItemClickListener;

import app.ui.DispatchListener;
import app.ui.DropDownViewHolder;

import java.util.ArrayList;
import java.util.List;

import selection.ItemFilterWatcher;
import selection.SelectableItem;

/**
 * Search field above a list of items. Typing narrows the list to the items whose filter text
 * contains the search, and a tap on a row reports that item.
 */
public class FindSelectItemCustomViewULIB extends LinearLayout {

    public TitleEditTextULIB searchField;
    public RecyclerView itemsList;
    public GeneralAdapter<SelectableItem> adapter;

    /**
     * All items; the list shows the part of them that matches the search.
     */
    public List<SelectableItem> itemsToFilter = new ArrayList<>();

    /**
     * Read by each row holder when it is created, so set them before the list is laid out.
     */
    public OnItemClickListener<SelectableItem> itemClickCallback;
    public List<String> highlightNames;
    /**
     * Style of the row names; null keeps the rows' default style.
     */
    public Integer textStyle;

    /**
     * The row holder built last.
     */
    public DropDownViewHolder dropDownViewHolder;

    public FindSelectItemCustomViewULIB(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        searchField = findViewById(R.id.et_find_select_item_ulib);
        itemsList = findViewById(R.id.rv_find_select_item_ulib);

        // Kind 0 builds each row as a DropDownViewHolder from this view's listener and styles.
        adapter = new GeneralAdapter<>(new DispatchListener(0, this, LayoutInflater.from(getContext())));
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsList.setAdapter(adapter);

        searchField.addTextWatcher(new ItemFilterWatcher<>(itemsToFilter, adapter::setItems));
    }

    public int getViewId() {
        return R.layout.layout_find_select_item_ulib;
    }

    /**
     * The list shows all the new items until the search text changes.
     */
    public void setItemsToFilter(List<SelectableItem> items) {
        itemsToFilter.clear();
        itemsToFilter.addAll(items);
        adapter.setItems(items);
    }

    /**
     * Names are matched in lower case against each row's name in lower case; those rows are blue.
     */
    public void setNamesToBeInBlue(List<String> names) {
        highlightNames = names;
        // Setting the adapter again drops the existing row holders, so new ones read the names.
        itemsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void setOnSelectedItemClickListener(OnItemClickListener<SelectableItem> listener) {
        itemClickCallback = listener;
    }

    public void setDrawableEnd(Integer drawableEndResId) {
        searchField.setDrawableEnd(drawableEndResId);
    }

    public void setEtTitle(String title) {
        searchField.setTitle(title);
    }

    public void setHintEt(String hint) {
        searchField.setHint(hint);
    }
}
