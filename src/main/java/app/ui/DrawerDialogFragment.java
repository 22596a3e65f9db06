/*
 * Shows a full-screen, frameless dialog with a bottom panel holding a title area, a search box
 * that filters the item list as the user types, and the list itself. Appearance and data can be
 * set before the view exists: each setter stores its value in a field and pushes it to the
 * matching view only once onCreateView has found that view, and onCreateView then replays the
 * stored values. Vertical flings call setExpanded, which resizes the panel between half and nearly
 * all of the container with a transition and shows or hides the search box, then posts an
 * ActionRunnable that hides the keyboard. A single tap on the root view clears the search and
 * dismisses the dialog.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.electric.R;

import java.util.ArrayList;
import java.util.List;

import adapters.SelectableAdapter;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import selection.ItemFilterWatcher;
import selection.SelectableItem;
import app.ui.KeyboardUtils2;

public class DrawerDialogFragment<T extends SelectableItem> extends DialogFragment {

    public static final int DEFAULT_STATE;

    /**
     * Bound to the main looper so the delayed keyboard-hide step runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String title;
    public String subtitle;
    public Drawable titleIcon;
    public String noItemsText;
    public String searchHint;
    public Drawable expandIcon;
    /**
     * Colors use 0 as not set: onCreateView applies backgroundColor, titleColor, searchTextColor
     * and hintColor only when they are non-zero.
     */
    public int backgroundColor;
    public Drawable backgroundDrawable;
    public int titleColor;
    public int searchTextColor;
    public int hintColor;

    public boolean searchVisible = true;

    /**
     * Null until setItems first runs; after that it is the fragment's own copy of the list.
     */
    public ArrayList<T> items;
    public SelectableAdapter<T> adapter;


    /**
     * Tracks the panel state so setExpanded can skip a request that matches it; reset to false in
     * every onCreateView.
     */
    public boolean expanded;

    /**
     * All view fields are null until onCreateView assigns them, which is why each setter checks
     * its view before using it.
     */
    public ConstraintLayout backgroundLayout;
    public ConstraintLayout container;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView noItemsView;
    public ImageView titleIconView;
    public ImageView expandIconView;
    public EditText searchView;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The declared ClassCastException comes from the cast below, which needs the SelectableAdapter
     * to also be a RecyclerView.Adapter; a null adapter is passed through and leaves the list
     * without one.
     */
    public final void setAdapter(SelectableAdapter<T> selectableAdapter) throws ClassCastException {
        adapter = selectableAdapter;
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        }
    }

    public final void setTitleIcon(Drawable drawable) {
        titleIcon = drawable;
        if (titleIconView == null) {
            return;
        }
        if (drawable == null) {
            titleIconView.setVisibility(View.GONE);
        } else {
            titleIconView.setVisibility(View.VISIBLE);
            titleIconView.setImageDrawable(drawable);
        }
    }

    public final void setItems(List<T> list) {
        // Copying means later changes to the caller's list reach neither the adapter nor the
        // filter; null becomes an empty list, so items is never null after this call.
        items = (list == null) ? new ArrayList<T>() : new ArrayList<>(list);
        if (adapter != null) {
            adapter.setItems(items);
        }
        ArrayList data = items;
        SelectableAdapter adapter = this.adapter;
        // Before the view exists searchView is null and no watcher is added; onCreateView calls
        // setItems again, so the watcher is attached then, using the adapter set just before it.
        if (adapter != null && searchView != null) {
            ItemFilterWatcher watcher = new ItemFilterWatcher<T>(data, adapter);
            searchView.addTextChangedListener(watcher);
        }
    }

    public final void setNoItemsText(String text) {
        noItemsText = text;
        if (noItemsView != null) {
            noItemsView.setText(text);
        }
    }

    public final void setSubtitle(String text) {
        subtitle = text;
        if (subtitleView != null) {
            subtitleView.setText(text);
        }
    }

    public final void setSearchHint(String text) {
        searchHint = text;
        if (searchView != null) {
            searchView.setHint(text);
        }
    }

    /**
     * Read when the drawer expands or collapses: the search box is shown or hidden only when set.
     */
    public final void setSearchVisibility(boolean visible) {
        searchVisible = visible;
    }

    public final EditText getSearchView() {
        return searchView;
    }

    public final void setSearchTextViewText(String text) {
        if (searchView != null) {
            searchView.setText(text);
        }
    }

    public final void setTitle(String text) {
        title = text;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // getDialog is non-null here because DialogFragment creates the dialog before this
        // callback.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogDrawer;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Changes the host activity's window, not the dialog's: content is laid out behind the
        // status bar, and the light-status-bar flag asks for dark status icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setStyle(STYLE_NO_FRAME, R.style.DialogDrawer);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Allows no title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Together with the next two calls this lets the dialog window draw its own status bar
        // background and makes that background transparent, so the layout shows under the status
        // bar.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        return dialog;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_drawer_view_ulib_dialog, container, false);

        this.backgroundLayout = rootView.findViewById(R.id.lay_drawer_ulib);
        this.container = rootView.findViewById(R.id.container);
        this.recyclerView = rootView.findViewById(R.id.rv_items_drawer_ulib);
        this.titleView = rootView.findViewById(R.id.tv_title_drawer_ulib);
        this.titleIconView = rootView.findViewById(R.id.iv_title_icon_drawer_ulib);
        this.expandIconView = rootView.findViewById(R.id.iv_expand_icon_drawer_ulib);
        this.searchView = rootView.findViewById(R.id.et_search_drawer_ulib);
        this.subtitleView = rootView.findViewById(R.id.tv_subtitle_drawer_ulib);
        this.noItemsView = rootView.findViewById(R.id.tv_no_items);

        // Reset with each new view so setExpanded treats the fresh layout as collapsed and the
        // first upward fling counts as a change.
        expanded = false;


        GestureDetectorCompat upDownDetector = new GestureDetectorCompat(getContext(), new TapFlingListener());
        // The root view's detector handles both flings and single taps; whatever the detector
        // returns decides whether the touch is consumed.
        rootView.setOnTouchListener((view1, motionEvent) -> upDownDetector.onTouchEvent(motionEvent));

        GestureDetectorCompat upOnlyDetector = new GestureDetectorCompat(getContext(), new FlingListener());
        // The panel gets its own detector with fling handling only, so a fling starting on the
        // panel also resizes it.
        backgroundLayout.setOnTouchListener((view1, motionEvent) -> upOnlyDetector.onTouchEvent(motionEvent));

        // Only non-zero values are applied. 0, the default, keeps the layout's own color.
        if (this.container != null && this.backgroundColor != 0) {
            this.container.setBackgroundColor(this.backgroundColor);
        }

        if (backgroundLayout != null && this.backgroundDrawable != null) {
            this.backgroundLayout.setBackground(this.backgroundDrawable);
        }

        // Going through the setters applies any values stored before the view existed, now that
        // their views are assigned.
        setTitle(title);

        if (this.subtitleView != null) {
            this.subtitleView.setText(this.subtitle);
        }

        setNoItemsText(noItemsText);

        if (this.titleView != null && this.titleColor != 0) {
            this.titleView.setTextColor(this.titleColor);
        }

        setTitleIcon(titleIcon);

        if (searchView != null) {
            searchView.setHint(this.searchHint);
        }

        if (this.searchView != null && this.hintColor != 0) {
            searchView.setHintTextColor(this.hintColor);
        }

        if (this.searchView != null && this.searchTextColor != 0) {
            searchView.setTextColor(this.searchTextColor);
        }


        if (this.expandIconView != null && this.expandIcon != null) {
            this.expandIconView.setImageDrawable(this.expandIcon);
        }
        // The adapter must be attached before setItems, which only adds the search filter when an
        // adapter is present.
        setAdapter(adapter);
        setItems(items);
        return rootView;
    }

    public static void setExpanded(DrawerDialogFragment drawerDialogFragment, boolean expanded) {
        // A call with the current state returns at once, so repeated flings in one direction do no
        // layout work and post no extra keyboard step.
        if (drawerDialogFragment.expanded != expanded) {
            drawerDialogFragment.expanded = expanded;
            ConstraintSet constraintSet = new ConstraintSet();
            // The set starts as a copy of the container's current constraints, so only the panel's
            // bottom link and height change.
            constraintSet.clone(drawerDialogFragment.container);
            if (expanded) {
                Context context = drawerDialogFragment.backgroundLayout.getContext();
                drawerDialogFragment.backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_drawer_expanded_ulib));
                constraintSet.connect(drawerDialogFragment.backgroundLayout.getId(), ConstraintSet.BOTTOM, drawerDialogFragment.container.getId(), ConstraintSet.BOTTOM);
                // Height is a fraction of the container: 0.999 expanded and 0.5 collapsed, so in a
                // 2000-pixel container the panel goes from 1000 to 1998 pixels, pinned to the
                // bottom.
                constraintSet.constrainPercentHeight(drawerDialogFragment.backgroundLayout.getId(), 0.999f);
                if (drawerDialogFragment.searchVisible) {
                    drawerDialogFragment.searchView.setVisibility(View.VISIBLE);
                }
            } else {
                Context context = drawerDialogFragment.backgroundLayout.getContext();
                drawerDialogFragment.backgroundLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.background_drawer_ulib));
                constraintSet.connect(drawerDialogFragment.backgroundLayout.getId(), ConstraintSet.BOTTOM, drawerDialogFragment.container.getId(), ConstraintSet.BOTTOM);
                constraintSet.constrainPercentHeight(drawerDialogFragment.backgroundLayout.getId(), 0.5f);
                if (drawerDialogFragment.searchVisible) {
                    drawerDialogFragment.searchView.setVisibility(View.GONE);
                }
                // Focus is cleared whether or not the search box gets hidden, so a collapsed panel
                // never keeps the text field focused.
                drawerDialogFragment.searchView.clearFocus();
            }
            // Must run before applyTo so the transition records the old bounds and animates the
            // constraint change.
            TransitionManager.beginDelayedTransition(drawerDialogFragment.container);
            // Scrollbars fade while collapsed and stay visible while expanded.
            drawerDialogFragment.recyclerView.setScrollbarFadingEnabled(!expanded);
            constraintSet.applyTo(drawerDialogFragment.container);
            // Hides the keyboard 600 ms later, after the transition; each state change posts its
            // own step.
            drawerDialogFragment.handler.postDelayed(new ActionRunnable(0, drawerDialogFragment), 600);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            dialog.getWindow().setLayout(-1, -1);
            // Pan mode shifts the window to keep the focused search box visible instead of
            // resizing the layout.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            // A transparent window background leaves only the layout's own backgrounds visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // f2 is the vertical velocity; a negative value is an upward fling and expands, and
            // any other value, 0 included, collapses.
            DrawerDialogFragment.setExpanded(DrawerDialogFragment.this, f2 < 0.0f);
            return true;
        }
    }

    /**
     * Same fling handling as FlingListener, plus a single tap that clears the search text, hides
     * the keyboard and dismisses the dialog.
     */
    public final class TapFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            DrawerDialogFragment.setExpanded(DrawerDialogFragment.this, f2 < 0.0f);
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            searchView.setText("");
            KeyboardUtils2.hideKeyboard(searchView, searchView.getContext());
            dismiss();
            return super.onSingleTapUp(motionEvent);
        }
    }
}
