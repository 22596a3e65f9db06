/*
 * Supplies the concrete binding for the army reservation layout. It maps the inflated views into
 * an array by id, hands them to the parent constructor, and keeps a dirty-flag word that drives
 * rebinding. The view model can be stored, but executeBindings reads nothing from it, so a rebind
 * only clears the flags. The flags are read and written under the instance lock.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class ActivityArmyReservationBindingImpl extends ActivityArmyReservationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is not listed because it
        // holds the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_layout, 1);
        sViewsWithIds.put(R.id.l_main_header, 2);
        sViewsWithIds.put(R.id.l_header, 3);
        sViewsWithIds.put(R.id.iv_reservation_question, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.back_reservation, 6);
        sViewsWithIds.put(R.id.scroll_v_registration, 7);
        sViewsWithIds.put(R.id.container_registration, 8);
        sViewsWithIds.put(R.id.reservation_direction, 9);
        sViewsWithIds.put(R.id.reservation_fields, 10);
        sViewsWithIds.put(R.id.reservation_base, 11);
        sViewsWithIds.put(R.id.selector_container, 12);
        sViewsWithIds.put(R.id.reservation_station, 13);
        sViewsWithIds.put(R.id.reservation_address, 14);
        sViewsWithIds.put(R.id.reservation_date, 15);
        sViewsWithIds.put(R.id.reservation_time, 16);
        sViewsWithIds.put(R.id.save_reservation, 17);
        sViewsWithIds.put(R.id.message_success_registration, 18);
        sViewsWithIds.put(R.id.tv_message_success_registration, 19);
        sViewsWithIds.put(R.id.tv_sub_message_success_registration, 20);
        sViewsWithIds.put(R.id.bt_create_reservation_for_other_direction, 21);
        sViewsWithIds.put(R.id.bt_close, 22);
        sViewsWithIds.put(R.id.bt_got_it, 23);
        sViewsWithIds.put(R.id.fl_explanation_fragment_registration, 24);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared after mapping.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityArmyReservationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 25 slots, one more than the highest index in sViewsWithIds (24), because slot 0
        // is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityArmyReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        // Each cast takes the slot listed for that view's id; for example, backReservation comes
        // from slot 6, matching R.id.back_reservation.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[1]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[14]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[11]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB) bindings[15]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[13]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[16]
            , (com.example.shiftuilib.custom_view_lib.BottomButtonULIB) bindings[17]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the flags end up as 0x2 and one rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags rather than ORing into them; 0x2 is the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a rebind is pending from construction until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 12; passing an object that is not the view model with id
     * 12 throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the binding id of the viewModel variable
        if (12 == variableId) {
            setViewModel((com.selnenix.shiftapp.modules.reservation.view.model.army.ArmyReservationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.selnenix.shiftapp.modules.reservation.view.model.army.ArmyReservationViewModel ViewModel) {
        // Stores the reference only; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every pending bit; there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
