/*
 * Implements the reservation creation binding over two view models, either of which may be null.
 * Each setter stores its model, raises its own dirty bit and requests a rebind. executeBindings
 * later takes and clears the bits under a lock and calls static adapters on
 * CreateHugimReservationViewModel to configure ten views. The delete-template view reacts only to
 * the create view model, while the other nine views receive both models, so the bit that is set
 * decides which adapters rerun. mDirtyFlags, guarded by synchronizing on this, is the only state
 * shared between the setters and the pass.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.shiftapp.R;

public class FragmentCreateHugimReservationBindingImpl extends FragmentCreateHugimReservationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 11 and 12, the scroll view and the inner registration container, are found by view
        // ID. Slots 0 to 10 come from binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_v_registration, 11);
        sViewsWithIds.put(R.id.container_registration, 12);
    }

    public FragmentCreateHugimReservationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12, which the casts below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCreateHugimReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[3]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[2]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[1]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[6]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[7]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[4]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[5]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[8]
            );
        // Clears the binding tags on the eleven tag-located views (slots 0 to 10) once mapBindings
        // has read them, then tags the root with this binding.
        this.container.setTag(null);
        this.deleteTemplate.setTag(null);
        this.reservationDirection.setTag(null);
        this.switchTemplates.setTag(null);
        this.tvActivity.setTag(null);
        this.tvActivityLocation.setTag(null);
        this.tvDropOfAddress.setTag(null);
        this.tvDropOfStation.setTag(null);
        this.tvPickUpAddress.setTag(null);
        this.tvPickUpStation.setTag(null);
        this.tvReservationDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. It satisfies both masks tested in
                // executeBindings, so every adapter reruns.
                mDirtyFlags = 0x4L;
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
        // Id 2 selects the HugimReservationViewModel setter and id 12 the
        // CreateHugimReservationViewModel setter, matching the ids each setter notifies. Any other
        // id returns false, and a value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setHugimReservationViewModel((com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel) variable);
        }
        else if (12 == variableId) {
            setViewModel((com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHugimReservationViewModel(@Nullable com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel HugimReservationViewModel) {
        this.mHugimReservationViewModel = HugimReservationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock keeps a setter called mid-pass from being
        // lost; its bit schedules a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read once, so all ten adapter calls in this pass see the same pair of
        // models, either of which may be null.
        com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel hugimReservationViewModel = mHugimReservationViewModel;
        com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel viewModel = mViewModel;

        // Mask 0x6 means viewModel was set or everything was invalidated. Example: after only
        // setHugimReservationViewModel the flags are 0x1, so this test fails and the
        // delete-template view keeps its state, while the 0x7 test below still passes.
        if ((dirtyFlags & 0x6L) != 0) {

                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setDeleteTemplateSettings(this.deleteTemplate, viewModel);
        }
        // Any of the three bits reruns these nine adapters, each of which receives its view and
        // both models.
        if ((dirtyFlags & 0x7L) != 0) {

                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setDirectionSettings(this.reservationDirection, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setTemplateToggleSettings(this.switchTemplates, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setActivitySettings(this.tvActivity, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setActivityLocationSettings(this.tvActivityLocation, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setDropOffAddressSettings(this.tvDropOfAddress, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setDropOffStationSettings(this.tvDropOfStation, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setPickUpAddressSettings(this.tvPickUpAddress, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setPickUpStationSettings(this.tvPickUpStation, hugimReservationViewModel, viewModel);
                    com.selnenix.shiftapp.modules.reservation.view.model.hugim.CreateHugimReservationViewModel.setWhenCalendarSettings(this.tvReservationDate, hugimReservationViewModel, viewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hugimReservationViewModel
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
