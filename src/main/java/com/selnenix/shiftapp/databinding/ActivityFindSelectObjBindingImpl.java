/*
 * Concrete binding for the find-select layout. The constructor pulls six views from the inflated
 * hierarchy through mapBindings, passes five to the parent and keeps the root, then marks itself
 * dirty. The three variable setters only store their values, and executeBindings only clears the
 * dirty bits. As a result, this binding writes nothing into its views, and callers work with the
 * view fields directly.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class ActivityFindSelectObjBindingImpl extends ActivityFindSelectObjBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 are found by id. Slot 0, the root layout, is not listed here and is located
        // by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l_main_header, 1);
        sViewsWithIds.put(R.id.l_header, 2);
        sViewsWithIds.put(R.id.iv_find_person_obj, 3);
        sViewsWithIds.put(R.id.tv_title_find_select_obj, 4);
        sViewsWithIds.put(R.id.v_find_select_item, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // bit 3: invalidate all
    private long mDirtyFlags = -1L;

    public ActivityFindSelectObjBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFindSelectObjBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow sViewsWithIds: for example, slot 3 is iv_find_person_obj and becomes the
        // parent's ivFindPersonObj.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (com.example.shiftuilib.custom_view_lib.FindSelectItemCustomViewULIB) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 3 and schedules one executeBindings pass, which simply clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6, 11 and 7 route to the three setters, and any other id returns false. For id 11
        // the (int) cast unboxes an Integer, so a null value throws NullPointerException and a
        // value that is not an Integer throws ClassCastException.
        if (6 == variableId) {
            setIsBlackButtonBack((Boolean) variable);
        }
        else if (11 == variableId) {
            setTitleTextSize((int) variable);
        }
        else if (7 == variableId) {
            setIsDefaultHeaderHeight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsBlackButtonBack(@Nullable Boolean IsBlackButtonBack) {
        // Stores the value without setting a dirty bit, notifying listeners or requesting a
        // rebind; executeBindings never reads it.
        this.mIsBlackButtonBack = IsBlackButtonBack;
    }
    @Override
    public void setIsDefaultHeaderHeight(@Nullable Boolean IsDefaultHeaderHeight) {
        this.mIsDefaultHeaderHeight = IsDefaultHeaderHeight;
    }
    @Override
    public void setTitleTextSize(int TitleTextSize) {
        this.mTitleTextSize = TitleTextSize;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags; with no expressions to evaluate, this pass updates no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
