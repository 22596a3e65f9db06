/*
 * Concrete binding for the create-reservation layout. The constructor locates eleven views through
 * mapBindings, hands ten of them to the abstract parent, and marks the whole binding dirty. A long
 * of dirty bits, guarded by synchronized(this), records what changed. setViewModel and
 * invalidateAll set bits and request a rebind. executeBindings later takes and clears those bits
 * and pushes the current model into three views through static methods on
 * HugimReservationViewModel. onFieldChange watches nothing, so the views are refreshed only after
 * setViewModel or invalidateAll.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel;

public class ActivityCreateHugimReservationBindingImpl extends ActivityCreateHugimReservationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings builds. Slots 0 to 3 are not
        // listed here, so those four views (the root, both bottom buttons and the dots indicator)
        // are located by tag rather than by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.load_reservation_hugim, 4);
        sViewsWithIds.put(R.id.l_main_header, 5);
        sViewsWithIds.put(R.id.l_header, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_template_activity, 8);
        sViewsWithIds.put(R.id.close_reservation, 9);
        sViewsWithIds.put(R.id.vp_reservations, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    public ActivityCreateHugimReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each index from 0 to 10, whether that
        // view is found by tag or listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCreateHugimReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing observable is tracked. Array indexes must match
        // sViewsWithIds: for example, slot 9 is close_reservation and becomes the parent's
        // closeReservation field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator) bindings[3]
            , (com.example.shiftuilib.custom_view_lib.BottomButtonULIB) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (com.example.shiftuilib.custom_view_lib.BottomButtonULIB) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // These four views were found by tag; their tags are reset to null once they are mapped.
        this.dots.setTag(null);
        this.finishReservation.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reserveAndClose.setTag(null);
        // Records this binding on the root view so that DataBindingUtil.getBinding can find it
        // from that view.
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first executeBindings pass. The three
        // adapter calls therefore run even if no model is ever set, receiving a null viewModel.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, which drops any pending view-model bit. This has no
                // effect on the result, because bit 1 alone already passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever any dirty bit is set, that is, between a setViewModel or invalidateAll and
        // the next executeBindings.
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
        // 12 is the only variable id this binding accepts. Any other id returns false, while id 12
        // with a value that is not a HugimReservationViewModel throws ClassCastException at the
        // cast; null passes the cast.
        if (12 == variableId) {
            setViewModel((HugimReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HugimReservationViewModel ViewModel) {
        // executeBindings reads this field when it runs, not when the flag was set. So if two
        // models are set before a pass, only the later one is applied.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding for property 12 are notified before the rebind is
        // requested.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes the bits and clears them in one locked step. A setViewModel that arrives while
        // bindings run sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel viewModel = mViewModel;
        // 0x3 covers bit 0 (view model changed) and bit 1 (invalidate all). For example, after
        // only setViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so all three calls run; the
        // viewModel they receive may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel.setDotsVisibility(this.dots, viewModel);
            com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel.setButtonEnable(this.finishReservation, viewModel);
            com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel.setButtonReserveCloseEnable(this.reserveAndClose, viewModel);
        }
    }
}
