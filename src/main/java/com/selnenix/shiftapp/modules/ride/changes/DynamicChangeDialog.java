/*
 * Shows a bottom sheet with a title, a search field and a list of selectable items, opened at half
 * the screen height and able to grow to full height. Callers set it up through the setters before
 * it is shown, and onCreateDialog then builds the views and a ChangeListAdapter from those values
 * once. Typing in the search field filters the list by name. The sheet's state callback shows the
 * search field only while the sheet is expanded, and keeps previousState in step with the drag.
 */
package com.selnenix.shiftapp.modules.ride.changes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import selection.SelectableItem;

/**
 * The type Dynamic change dialog.
 */
public class DynamicChangeDialog extends BottomSheetDialogFragment {

    private RecyclerView rvItems;
    private TextView tvTitle;
    private EditText etSearch;
    /**
     * Title, hint, items, blue names and listener are read only once, in setData, so changing them
     * after the dialog is created does not update the views or the adapter already built.
     */
    private String title = "";
    private String editTextHint = "";
    private OnItemClickListener<SelectableItem> clickListener;
    /**
     * The dialog keeps the caller's list object rather than a copy, and an empty query hands this
     * same list back to the adapter.
     */
    private List<SelectableItem> listFindItems = new ArrayList<>();
    private List<String> itemsToBeInBlue = new ArrayList<>();
    private ChangeListAdapter changeListAdapter;

    public DynamicChangeDialog() {
        // A no-op listener, so the adapter still gets a non-null listener when setClickListener is
        // never called.
        clickListener = (item, position) -> {
        };
    }

    /**
     * New instance dialog.
     *
     * @return instance
     */
    public static DynamicChangeDialog newInstance() {
        return new DynamicChangeDialog();
    }

    /**
     * The default click listener: an item click does nothing until setClickListener is called.
     */
    public static void onDefaultItemClick(SelectableItem item, int position) {
    }

    /**
     * Returns the default display's full height in pixels through the deprecated
     * Display.getHeight; requireContext throws if the fragment is not attached.
     */
    private int getDisplayHeight() {
        WindowManager windowManager = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * The bottom sheet frame is looked up when the dialog is shown, not in onCreateDialog;
     * requireNonNull throws at once if the layout has no design_bottom_sheet frame.
     */
    private DialogInterface.OnShowListener dialogOnShowListener() {
        return i -> {
            BottomSheetDialog dialog = (BottomSheetDialog) i;
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(Objects.requireNonNull(bottomSheet));
            // Replace all existing callbacks with this dialog's callback
            BottomSheetBehavior.BottomSheetCallback callback = bottomSheetCallback();
            bottomSheetBehavior.setBottomSheetCallback(callback);
            initDialogSizes(bottomSheet, bottomSheetBehavior);
        };
    }

    /**
     * The last direction the sheet was heading, shared by the callback's cases; starting as
     * COLLAPSED matches onCreateDialog hiding the search field.
     */
    private int previousState = BottomSheetBehavior.STATE_COLLAPSED;

    @SuppressLint("SwitchIntDef")
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Not every state is handled, hence the SwitchIntDef suppression. Every
                // SETTLING flips previousState between COLLAPSED and EXPANDED, showing search when
                // heading to expanded and hiding it otherwise.
                switch (newState) {
                    // Dragging the sheet down until it hides dismisses the fragment as well.
                    case BottomSheetBehavior.STATE_HIDDEN:
                        dismiss();
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        // Example: from COLLAPSED the user drags up, so SETTLING shows the search
                        // field and records EXPANDED; if the sheet then falls back to COLLAPSED,
                        // the settled case below hides it again and corrects previousState.
                        if (previousState == BottomSheetBehavior.STATE_EXPANDED) {
                            setSearchVisible(false);
                            previousState = BottomSheetBehavior.STATE_COLLAPSED;
                        } else if (previousState == BottomSheetBehavior.STATE_COLLAPSED) {
                            setSearchVisible(true);
                            previousState = BottomSheetBehavior.STATE_EXPANDED;
                        }
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        // The settled state is authoritative, including when the sheet returns to where it started.
                        setSearchVisible(newState == BottomSheetBehavior.STATE_EXPANDED);
                        previousState = newState;
                        break;
                    default:
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        };
    }

    private void setSearchVisible(boolean visible) {
        etSearch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initDialogSizes(FrameLayout bottomSheet, BottomSheetBehavior<FrameLayout> bottomSheetBehavior) {
        // Set Height
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // The full display height lets the expanded sheet cover the whole screen, while the peek
        // height below sets the collapsed size.
        layoutParams.height = getDisplayHeight();
        bottomSheet.setLayoutParams(layoutParams);

        // Passes half the display height to setPeekHeight, so a 2000 px display gives 1000.
        bottomSheetBehavior.setPeekHeight(getDisplayHeight() / 2);
    }

    /**
     * Sets listener.
     *
     * @param clickListener the click listener
     */
    public void setClickListener(OnItemClickListener<SelectableItem> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters here: the content view must be set before the views can be found, and
        // setData must run before initSearch because the watcher uses the adapter that setData
        // creates.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(),
                R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.layout_bottom_dialog_changes);
        bottomSheetDialog.setOnShowListener(dialogOnShowListener());

        tvTitle = bottomSheetDialog.findViewById(R.id.tv_title);
        etSearch = bottomSheetDialog.findViewById(R.id.et_search);
        rvItems = bottomSheetDialog.findViewById(R.id.rv_items);
        setData();
        initSearch();

        setSearchVisible(false);
        return bottomSheetDialog;
    }

    private void initSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores the full list. Otherwise a new list keeps, in their
                // original order, the items whose nameToShow contains the query ignoring case, so
                // "ab" keeps "Cab" and "ABC" but not "Bca".
                if (s.length() == 0) {
                    changeListAdapter.setItems(listFindItems);
                } else {
                    ArrayList<SelectableItem> changes = new ArrayList<>();
                    for (SelectableItem change : listFindItems) {
                        if (change.nameToShow().toLowerCase().contains(s.toString().toLowerCase()))
                            changes.add(change);
                    }
                    changeListAdapter.setItems(changes);
                }
                // setItems does not notify, so this full rebind is what refreshes the rows and the
                // item count.
                changeListAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setData() {
        tvTitle.setText(title);
        etSearch.setHint(editTextHint);
        // The adapter holds the same list objects as the dialog rather than copies, and the layout
        // manager lays rows out in a single vertical column.
        changeListAdapter = new ChangeListAdapter(getContext(), listFindItems, itemsToBeInBlue, clickListener);
        rvItems.setAdapter(changeListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets items to be in blue.
     *
     * @param itemsToBeInBlue the items to be in blue
     */
    public void setItemsToBeInBlue(List<String> itemsToBeInBlue) {
        // The adapter compares these entries with each item's nameToShow, so they must match the
        // shown name exactly.
        this.itemsToBeInBlue = itemsToBeInBlue;
    }

    /**
     * Sets list find items.
     *
     * @param listFindItems the list find items
     */
    @SuppressWarnings("unchecked")
    public void setListFindItems(List<? extends SelectableItem> listFindItems) {
        // The unchecked cast lets a list of any SelectableItem subtype be stored; the dialog and
        // the adapter only read items from it.
        this.listFindItems = (List<SelectableItem>) listFindItems;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets edit text hint.
     *
     * @param editTextHint the edit text hint
     */
    public void setEditTextHint(String editTextHint) {
        this.editTextHint = editTextHint;
    }
}
