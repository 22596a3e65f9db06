/*
 * Implements the validation-code binding for a layout that binds no values. mapBindings fills a
 * 17-slot array, with the root in slot 0 and 16 id-carrying views in slots 1 to 16, and the
 * constructor passes those views to the base class. With no variables or observable fields,
 * executeBindings only clears the dirty flags, so hasPendingBindings turns false after the first
 * pass.
 */
package com.selnenix.shiftapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class ActivityValidationCodeBindingImpl extends ActivityValidationCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 16 follow the order of the entries below. Slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_login_logo, 2);
        sViewsWithIds.put(R.id.tv_enter_code, 3);
        sViewsWithIds.put(R.id.tv_code_was_sent_to_mobile, 4);
        sViewsWithIds.put(R.id.l_digits, 5);
        sViewsWithIds.put(R.id.et_digit_1, 6);
        sViewsWithIds.put(R.id.et_digit_2, 7);
        sViewsWithIds.put(R.id.et_digit_3, 8);
        sViewsWithIds.put(R.id.et_digit_4, 9);
        sViewsWithIds.put(R.id.et_digit_5, 10);
        sViewsWithIds.put(R.id.et_digit_6, 11);
        sViewsWithIds.put(R.id.tv_error_message, 12);
        sViewsWithIds.put(R.id.tv_reset_code, 13);
        sViewsWithIds.put(R.id.bt_login, 14);
        sViewsWithIds.put(R.id.tv_by_clicking_on_login_you_accept, 15);
        sViewsWithIds.put(R.id.tv_privacy_policy_terms_of_use, 16);
    }
    /**
     * Root ConstraintLayout, kept so its tag can be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * All bits are set until invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityValidationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // 17 is the array length, covering slots 0 through 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityValidationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // btLogin is the first argument but comes from slot 14.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind is scheduled here. It only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every id without storing anything, since there is no variable field.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no values to push to views, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
