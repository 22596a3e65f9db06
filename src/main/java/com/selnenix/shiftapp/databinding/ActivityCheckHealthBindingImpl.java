/*
 * Supplies the concrete health check binding. It maps the inflated views into an array by id,
 * passes them to the parent constructor, and copies the formatted date into the title TextView
 * whenever a rebind finds the matching dirty bits. Setting the date records bit 0x1 and schedules
 * a rebind, and invalidateAll records 0x2. executeBindings takes and clears the flags under the
 * instance lock, then applies the text.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class ActivityCheckHealthBindingImpl extends ActivityCheckHealthBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 are not listed: slot 0 is the root and slot 1 is the title TextView, which
        // carries the bound expression.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lay_header_health_check, 2);
        sViewsWithIds.put(R.id.iv_back_health_check, 3);
        sViewsWithIds.put(R.id.v_divider_health_check, 4);
        sViewsWithIds.put(R.id.lay_main_content_health_check, 5);
        sViewsWithIds.put(R.id.tv_name_health_check, 6);
        sViewsWithIds.put(R.id.cb_do_not_have_cough, 7);
        sViewsWithIds.put(R.id.cb_fever, 8);
        sViewsWithIds.put(R.id.cb_contact_patient, 9);
        sViewsWithIds.put(R.id.button_health_check, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCheckHealthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover indices 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityCheckHealthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the title view's tag, as was done for the root, before setRootTag stores this
        // binding on the root.
        this.tvTitleTextHealthCheck.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2, so the first executeBindings sets the title text even if no
        // date was ever given.
        invalidateAll();
    }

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
     * Returns false for ids other than 1; passing a non-String with id 1 throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the formattedDateToday variable
        if (1 == variableId) {
            setFormattedDateToday((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFormattedDateToday(@Nullable String FormattedDateToday) {
        this.mFormattedDateToday = FormattedDateToday;
        synchronized(this) {
            // ORs the bit in so a pending full rebind survives: 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers that property 1, the date, changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears under the lock, so a setter running meanwhile sets its bit
        // afresh, and its requestRebind leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedDateToday = mFormattedDateToday;
        // 0x3 matches either the date bit or the full-rebind bit: 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2
        // both set the text, while 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleTextHealthCheck, formattedDateToday);
        }
    }
    // bit 0x1: formattedDateToday changed, bit 0x2: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
