/*
 * Shows a full-screen dialog drawer holding a filterable, selectable list with a title, search
 * box, clear label and apply button. Callers fill the public fields and may call setAdapter and
 * setItems before the view exists. onCreateView then inflates the layout, caches its views, copies
 * the fields onto them and replays the adapter and item list. An upward fling expands the drawer
 * to nearly full height and a downward fling shrinks it to half, through setExpanded. setExpanded
 * animates the layout and later hides the keyboard through the main-thread handler. A tap outside
 * the drawer clears the search and dismisses it.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.selnenix.electric.R;
import adapters.SelectableAdapter;
import androidx.core.view.GestureDetectorCompat;
import selection.ItemFilterWatcher;
import selection.SelectableItem;
import app.ui.KeyboardUtils2;

public class SearchDrawerFragment<T extends SelectableItem> extends DialogFragment {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Built on the main looper so the delayed keyboard task posted by setExpanded runs on the UI
     * thread.
     */
    public final Handler handler;

    public SelectableAdapter<T> adapter;
    /**
     * Private copy made by setItems. onCreateView passes it back through setItems, so items set
     * before the view existed still reach the adapter.
     */
    public ArrayList items;

    /**
     * Tracks the current size so setExpanded ignores repeated flings in the same direction.
     */
    public boolean expanded;
    /**
     * When false, setExpanded leaves the search box's visibility alone in both states.
     */
    public boolean showSearchInput;
    public ConstraintLayout containerLayout;
    public ConstraintLayout rootLayout;
    public Drawable expandIconDrawable;
    public Drawable iconDrawable;
    public EditText searchInput;
    public RecyclerView recyclerView;
    public TextView clearView;
    public View.OnClickListener clearListener;
    public ImageView expandIcon;
    public TextView emptyView;
    public Button applyButton;
    public View.OnClickListener applyListener;
    public String applyText;
    public String clearText;
    public String emptyText;
    public String searchHint;
    public String titleText;
    public Drawable backgroundDrawable;
    public ImageView titleIcon;
    public TextView titleView;
    public int backgroundColor;
    public int clearVisibility;
    public int hintColor;
    public int textColor;
    public int titleColor;

    public SearchDrawerFragment() {
        showSearchInput = true;
        // The clear label keeps its space but stays hidden until made visible.
        clearVisibility = View.INVISIBLE;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static, so the fragment is passed in explicitly. On a real state change it clones the
     * container's constraints, edits the drawer's bottom link and height percent, and applies them
     * inside a delayed transition so the change animates. That path dereferences containerLayout,
     * rootLayout, searchInput and recyclerView, so it needs the view to exist; an unchanged state
     * returns before touching any of them.
     */
    public static void setExpanded(SearchDrawerFragment searchDrawerFragment, boolean expand) {
        if (searchDrawerFragment.expanded != expand) {
            searchDrawerFragment.expanded = expand;
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the live layout means only the constraints edited below change; every other
            // constraint keeps its inflated value.
            constraintSet.clone(searchDrawerFragment.containerLayout);
            // The two branches differ in background, in the percent height (0.999
            // expanded, 0.5 collapsed) and in search input visibility.
            if (expand) {
                View view = searchDrawerFragment.rootLayout;
                Context context = view.getContext();
                view.setBackground(ContextCompat.getDrawable(context, R.drawable.background_drawer_expanded_ulib));
                constraintSet.connect(searchDrawerFragment.rootLayout.getId(), ConstraintSet.BOTTOM, searchDrawerFragment.containerLayout.getId(), ConstraintSet.BOTTOM);
                // The percent is a fraction of the container's height, so 0.999 nearly fills it
                // and 0.5 below fills half.
                constraintSet.constrainPercentHeight(searchDrawerFragment.rootLayout.getId(), 0.999f);
                if (searchDrawerFragment.showSearchInput) {
                    searchDrawerFragment.searchInput.setVisibility(View.VISIBLE);
                }
            } else {
                View view2 = searchDrawerFragment.rootLayout;
                Context context2 = view2.getContext();
                view2.setBackground(ContextCompat.getDrawable(context2, R.drawable.background_drawer_ulib));
                constraintSet.connect(searchDrawerFragment.rootLayout.getId(), ConstraintSet.BOTTOM, searchDrawerFragment.containerLayout.getId(), ConstraintSet.BOTTOM);
                constraintSet.constrainPercentHeight(searchDrawerFragment.rootLayout.getId(), 0.5f);
                if (searchDrawerFragment.showSearchInput) {
                    searchDrawerFragment.searchInput.setVisibility(View.GONE);
                }
                // Focus is cleared on every collapse, even when the search box stays visible
                // because showSearchInput is false.
                searchDrawerFragment.searchInput.clearFocus();
            }
            // Must come before applyTo: the transition records the current layout here and
            // animates to the one applied next.
            TransitionManager.beginDelayedTransition(searchDrawerFragment.containerLayout);
            // Scrollbar fading is turned off while expanded, so the scrollbars stay shown;
            // collapsed, they fade.
            searchDrawerFragment.recyclerView.setScrollbarFadingEnabled(!expand);
            constraintSet.applyTo(searchDrawerFragment.containerLayout);
            // Every state change posts a new task, RunnableDispatcher type 0, which hides the
            // keyboard for searchInput 600 ms later.
            searchDrawerFragment.handler.postDelayed(new RunnableDispatcher(0, searchDrawerFragment), 600L);
        }
    }

    /**
     * Stores the adapter first so onCreateView can attach it later; if the list view already
     * exists, it is attached now. The cast throws ClassCastException if the adapter is not a
     * RecyclerView.Adapter.
     */
    public final void setAdapter(SelectableAdapter<T> selectableAdapter) throws ClassCastException {
        this.adapter = selectableAdapter;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) selectableAdapter);
        }
    }

    /**
     * Stored so onCreateView can reapply it; takes View.VISIBLE, INVISIBLE or GONE.
     */
    public final void setClearVisibility(int visibility) {
        this.clearVisibility = visibility;
        View view = this.clearView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Copies the caller's list so the caller's later changes to it do not reach the drawer, and
     * turns null into an empty list. The copy goes to the adapter. Once both the adapter and
     * search box exist, it also goes into an ItemFilterWatcher that filters as the user types.
     * Called before the view exists, it only stores the copy, and onCreateView calls it again to
     * attach the watcher.
     */
    public final void setItems(List<T> list) {
        ArrayList arrayList;
        if (list == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList = new ArrayList<>(list);
        }
        this.items = arrayList;
        SelectableAdapter<T> selectableAdapter = this.adapter;
        if (selectableAdapter != null) {
            selectableAdapter.setItems(arrayList);
        }
        ArrayList arrayList2 = this.items;
        SelectableAdapter<T> selectableAdapter2 = this.adapter;
        if (selectableAdapter2 != null && this.searchInput != null) {
            ItemFilterWatcher itemFilterWatcher = new ItemFilterWatcher<>(arrayList2, selectableAdapter2);
            searchInput.addTextChangedListener(itemFilterWatcher);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Same as the comment drawer: the dialog exists by now, and DialogDrawer supplies the
        // window animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogDrawer;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Draws behind a transparent status bar with dark icons; style 2 is STYLE_NO_FRAME.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStyle(2, R.style.DialogDrawer);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Feature 1 is FEATURE_NO_TITLE and must be requested before content is added; color 0
        // makes the status bar transparent.
        onCreateDialog.getWindow().requestFeature(1);
        onCreateDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        onCreateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        onCreateDialog.getWindow().setStatusBarColor(0);
        return onCreateDialog;
    }

    @SuppressLint({"ClickableViewAccessibility"})

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_drawer_view_multiple_selection_ulib_dialog, viewGroup, false);
        this.rootLayout = inflate.findViewById(R.id.lay_drawer_ulib);
        this.containerLayout = inflate.findViewById(R.id.container);
        this.recyclerView = inflate.findViewById(R.id.rv_items_drawer_ulib);
        this.titleView = inflate.findViewById(R.id.tv_title_drawer_ulib);
        this.titleIcon = inflate.findViewById(R.id.iv_title_icon_drawer_ulib);
        this.expandIcon = inflate.findViewById(R.id.iv_expand_icon_drawer_ulib);
        this.searchInput = inflate.findViewById(R.id.et_search_drawer_ulib);
        this.clearView = inflate.findViewById(R.id.tv_clear_drawer_ulib);
        this.emptyView = inflate.findViewById(R.id.tv_no_items);
        this.applyButton = inflate.findViewById(R.id.bt_apply);
        // Reset because the fragment may outlive an earlier view; a stale true would make the
        // first upward fling do nothing.
        this.expanded = false;
        // The outer view's detector handles flings and the dismiss tap. The drawer uses
        // TouchDispatcher with a non-zero type, which feeds its detector and consumes the touch so
        // it never reaches the outer view.
        inflate.setOnTouchListener(new ListDrawerTouchListener(new GestureDetectorCompat(getContext(), new SearchGestureListener())));
        this.rootLayout.setOnTouchListener(new TouchDispatcher(1, new GestureDetectorCompat(getContext(), new SearchFlingListener())));

        // Colors apply only when nonzero, since 0 means unset. Opaque colors are negative ints
        // (0xFF000000 is -16777216) and still apply.
        if (this.containerLayout != null && this.backgroundColor != 0) {
            this.containerLayout.setBackgroundColor(this.backgroundColor);
        }
        if (this.rootLayout != null && this.backgroundDrawable != null) {
            this.rootLayout.setBackground(this.backgroundDrawable);
        }
        if (this.titleView != null) {
            this.titleView.setText(this.titleText);
        }
        if (this.clearView != null) {
            this.clearView.setText(this.clearText);
        }
        if (this.emptyView != null) {
            this.emptyView.setText(this.emptyText);
        }
        if (this.titleView != null && this.titleColor != 0) {
            this.titleView.setTextColor(this.titleColor);
        }
        // Same rule as the comment drawer's setIconDrawable: no icon means GONE rather than an
        // empty slot.
        if (this.titleIcon != null) {
            if (this.iconDrawable == null) {
                this.titleIcon.setVisibility(View.GONE);
            } else {
                this.titleIcon.setVisibility(View.VISIBLE);
                this.titleIcon.setImageDrawable(this.iconDrawable);
            }
        }
        if (this.searchInput != null) {
            this.searchInput.setHint(this.searchHint);
        }
        if (this.searchInput != null && this.hintColor != 0) {
            this.searchInput.setHintTextColor(this.hintColor);
        }
        if (this.searchInput != null && this.textColor != 0) {
            this.searchInput.setTextColor(this.textColor);
        }
        if (this.expandIconDrawable != null) {
            if (this.expandIcon != null) {
                this.expandIcon.setImageDrawable(this.expandIconDrawable);
            }
        }
        // The adapter must go first, because setItems only attaches the filter watcher when an
        // adapter is already set.
        setAdapter(this.adapter);
        setItems(this.items);
        if (this.applyButton != null) {
            this.applyButton.setText(this.applyText);
        }
        if (this.applyButton != null) {
            this.applyButton.setOnClickListener(this.applyListener);
        }
        if (this.clearView != null) {
            this.clearView.setOnClickListener(this.clearListener);
        }
        // Applied last so the stored visibility, INVISIBLE by default, replaces whatever the
        // layout declares.
        setClearVisibility(this.clearVisibility);
        return inflate;
    }

    public final class SearchFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            // Negative vertical velocity is an upward fling and expands the drawer. For example,
            // velocityY -1200 expands it, 800 collapses it, and exactly 0 counts as a collapse.
            SearchDrawerFragment.setExpanded(SearchDrawerFragment.this, velocityY < 0.0f);
            return true;

        }

    }


    /**
     * Handles touches outside the drawer: flings resize it as on the drawer itself, and a single
     * tap closes it.
     */
    public final class SearchGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            SearchDrawerFragment.setExpanded(SearchDrawerFragment.this, velocityY < 0.0f);
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            // Clearing the text fires any attached ItemFilterWatcher with an empty query before
            // the drawer closes. The keyboard is hidden at once here, not through the delayed
            // task.
            SearchDrawerFragment.this.searchInput.setText("");
            View view = SearchDrawerFragment.this.searchInput;
            KeyboardUtils2.hideKeyboard(view, view.getContext());
            SearchDrawerFragment.this.dismiss();
            return super.onSingleTapUp(motionEvent);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both sides, ADJUST_PAN pans rather than resizes for the
            // keyboard, and the transparent window background lets the drawer's shape show.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
