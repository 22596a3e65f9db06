/*
 * Binds the address part of a reservation form to a CreateReservationViewModel. The constructor
 * finds six views. setViewModelActivity stores the model, raises a dirty bit and requests a
 * rebind, which leads the data binding library to call executeBindings. That pass clears the bits
 * under a lock and writes the selected branch name, or a fallback string, plus the pick-up and
 * drop-off titles into the views. mDirtyFlags, guarded by synchronizing on this, is the only state
 * the setter and the pass share.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.response.reservation.Branch;
import com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel;

public class FragmentAddressReservationBindingImpl extends FragmentAddressReservationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 and 5 are found by view ID through this table; slots 0 to 3 have no entry and are
     * found by the binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_address_reservation, 4);
        sViewsWithIds.put(R.id.tvd_direction_reservation, 5);
    }

    public FragmentAddressReservationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of six views, enough for the highest slot cast below, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAddressReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[2]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[5]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[3]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[1]
            );
        // Clears the binding tags on the four tag-located views (slots 0 to 3) once mapBindings
        // has read them, then tags the root with this binding.
        this.scrollVPeriodCreateChange.setTag(null);
        this.tvdDestinationAddressReservation.setTag(null);
        this.tvdDropOffAddressReservation.setTag(null);
        this.tvdPickUpAddressReservation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This replaces the flags with 0x2, the full-invalidation bit, rather than OR-ing it in.
     * executeBindings tests the mask 0x3, so this bit alone forces a complete pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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

    /**
     * Only id 13 is accepted, the same id setViewModelActivity notifies. Any other id changes
     * nothing and returns false, and a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setViewModelActivity((com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelActivity(@Nullable com.selnenix.shiftapp.modules.reservation.view.model.business.CreateReservationViewModel ViewModelActivity) {
        this.mViewModelActivity = ViewModelActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock. A setter that runs during this pass
        // therefore raises fresh bits for a following pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Branch viewModelActivitySelectedBranchValue = null;
        boolean viewModelActivitySelectedBranchValueJavaLangObjectNull = false;
        CreateReservationViewModel viewModelActivity = mViewModelActivity;
        String descriptionText = null;
        String viewModelActivitySelectedBranchValueName = null;

        // Bit 0x1 (model set) or 0x2 (full invalidation) starts the branch read. The null test
        // then records 0x8 for no selected branch or 0x4 for a selected one, and a null model also
        // leads to 0x8.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModelActivity != null) {
                    // read viewModelActivity.selectedBranchValue
                    viewModelActivitySelectedBranchValue = viewModelActivity.getSelectedBranchValue();
                }


                // read viewModelActivity.selectedBranchValue == null
                viewModelActivitySelectedBranchValueJavaLangObjectNull = (viewModelActivitySelectedBranchValue) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelActivitySelectedBranchValueJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // The name is read only on the non-null path. Example: a branch whose getName returns
        // "North" sets 0x4, so descriptionText becomes "North". With no model, or no branch
        // selected, 0x8 is set and the select_branch string is shown instead.
        if ((dirtyFlags & 0x4L) != 0) {

                if (viewModelActivitySelectedBranchValue != null) {
                    // read viewModelActivity.selectedBranchValue.name
                    viewModelActivitySelectedBranchValueName = viewModelActivitySelectedBranchValue.getName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // read viewModelActivity.selectedBranchValue == null ? @string/select_branch : viewModelActivity.selectedBranchValue.name
                descriptionText = ((viewModelActivitySelectedBranchValueJavaLangObjectNull) ? (tvdDestinationAddressReservation.getResources().getString(R.string.select_branch)) : (viewModelActivitySelectedBranchValueName));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvdDestinationAddressReservation.setDescription(descriptionText);
            // Both title adapters are static methods on the view model class and receive the model
            // itself, which may be null. They run whenever 0x1 or 0x2 is set, whatever the branch
            // state.
            CreateReservationViewModel.dropOffTitle(this.tvdDropOffAddressReservation, viewModelActivity);
            CreateReservationViewModel.pickUpTitle(this.tvdPickUpAddressReservation, viewModelActivity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelActivity
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModelActivity.selectedBranchValue == null ? @string/select_branch : viewModelActivity.selectedBranchValue.name == false
        flag 3 (0x8L): viewModelActivity.selectedBranchValue == null ? @string/select_branch : viewModelActivity.selectedBranchValue.name == true
    flag mapping end*/
}
