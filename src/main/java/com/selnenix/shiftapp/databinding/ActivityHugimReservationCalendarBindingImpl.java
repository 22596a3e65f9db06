/*
 * Connects an inflated layout to its view references and to a HugimReservationViewModel, and
 * drives four nested info-item bindings. The constructor maps views into a 14-slot array, hands
 * the typed slots to the base class, registers the nested bindings and forces a first full rebind.
 * Setters and invalidateAll record what changed in mDirtyFlags under a lock and request a rebind.
 * executeBindings later snapshots and clears those flags, applies only the steps they select, then
 * runs each nested binding's own pending work.
 */
package com.selnenix.shiftapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.android.material.tabs.TabLayout;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.view.custom_view.CustomViewPager;

public class ActivityHugimReservationCalendarBindingImpl extends ActivityHugimReservationCalendarBinding  {

    /**
     * Describes layouts included inside the view at slot 1: the same info-item layout four times,
     * with their bindings placed in slots 3 to 6.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 7 to 13 of the bindings array; slots 0, 1 and 2 have no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.layouts[1] = new String[] {"layout_hugim_reservation_calendar_info_item", "layout_hugim_reservation_calendar_info_item", "layout_hugim_reservation_calendar_info_item", "layout_hugim_reservation_calendar_info_item"};
        sIncludes.indexes[1] = new int[] {3, 4, 5, 6};
        sIncludes.layoutIds[1] = new int[] {com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item,
                com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item,
                com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item,
                com.selnenix.shiftapp.R.layout.layout_hugim_reservation_calendar_info_item};
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.reservation_header, 7);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.back_to_create_reservation, 8);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_title_select_dates, 9);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_subtitle_select_dates, 10);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.v_reservation_separator, 11);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tab_pickup_dropoff, 12);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.view_pager_pickup_dropoff, 13);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The four nested info-item bindings, in slot order 3, 4, 5 and 6.
     */
    private final com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding mboundView1;
    private final com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding mboundView11;
    private final com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding mboundView12;
    private final com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding mboundView13;

    public ActivityHugimReservationCalendarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the view tree into 14 slots using the two static tables, then hands the array to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityHugimReservationCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local observed fields matches onFieldChange, which reacts to none.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (BottomButtonULIB) bindings[2]
            , (TabLayout) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (View) bindings[11]
            , (CustomViewPager) bindings[13]
            );
        // Tags on calendarInfo, the root and saveSelectDates are cleared after mapping; the views
        // are already held by reference.
        this.calendarInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding) bindings[3];
        // setContainedBinding registers each nested binding as a child of this one.
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding) bindings[5];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.selnenix.shiftapp.databinding.LayoutHugimReservationCalendarInfoItemBinding) bindings[6];
        setContainedBinding(this.mboundView13);
        this.saveSelectDates.setTag(null);
        // Lets DataBindingUtil.getBinding on the root view return this instance.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones, and this call replaces
        // that with 0x2. Because 0x2 also passes the 0x3 mask, the first pass runs both the
        // info-item setup and setToNextPage.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost,
                // because the 0x3 mask in executeBindings also fires on 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested bindings too, so their content is redone as well.
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any nested binding has work; the nested ones are
        // checked only after this binding's own flags are clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 12 is accepted. For any other id nothing is stored and false is returned, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setViewModel((com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel ViewModel) {
        // Stores the model, marks bit 0x1, announces the change under the same id 12 that
        // setVariable accepts, then schedules a rebind. A null model is stored like any other
        // value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner down to each nested binding as well, so all five bindings share one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change report is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so changes made while this pass runs set
        // fresh bits and trigger the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so every step of this pass uses the same model even
        // if setViewModel runs meanwhile.
        com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel viewModel = mViewModel;
        // Only a full rebind (0x2) sets the fixed labels, colors and backgrounds of the four info
        // items. A later setViewModel alone sets only 0x1 and leaves them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setInfoTextColor(0);
            this.mboundView1.setInfo(getRoot().getResources().getString(R.string.hugim_reservation_calendar_available_date));
            this.mboundView11.setInfoTextColor(1);
            this.mboundView11.setInfo(getRoot().getResources().getString(R.string.hugim_reservation_calendar_unavailable_date));
            this.mboundView12.setInfoTextColor(1);
            this.mboundView12.setInfoBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.hugim_reservation_calendar_info_item_today_background));
            this.mboundView12.setInfo(getRoot().getResources().getString(R.string.hugim_reservation_calendar_today));
            this.mboundView13.setInfoTextColor(2);
            this.mboundView13.setInfoBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.hugim_reservation_calendar_info_item_selected_date_background));
            this.mboundView13.setInfo(getRoot().getResources().getString(R.string.hugim_reservation_calendar_selected_date));
        }
        // The 0x3 mask fires on either bit. For example, flags 0x1 from setViewModel give 0x1 &
        // 0x3 = 0x1, so setToNextPage runs with the new model, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.selnenix.shiftapp.modules.reservation.view.model.hugim.HugimReservationViewModel.setToNextPage(this.saveSelectDates, viewModel);
        }
        // Nested bindings run last, after the setters above have marked them dirty, so they apply
        // those values within this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }
    // bit 0 (0x1L): viewModel changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
