/*
 * Implements the login binding. At construction it maps the view tree into 17 slots, passes them
 * to the base class and registers the included auth layout's binding as its one child. It holds no
 * variables of its own, so executeBindings only clears its flags and forwards to that child.
 * Invalidation, pending checks and the lifecycle owner are all passed on to the child, and changes
 * the child reports through onFieldChange set bit 0x1 of mDirtyFlags.
 */
package com.selnenix.shiftapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include of layout_iec_auth, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.layouts[0] = new String[] {"layout_iec_auth"};
        sIncludes.indexes[0] = new int[] {1};
        sIncludes.layoutIds[0] = new int[] {com.selnenix.shiftapp.R.layout.layout_iec_auth};
        // Views with ids map to slots 2 to 16, and each becomes one constructor argument below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.l_login, 2);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.iv_iec_back, 3);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.iv_login_logo, 4);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_whats_your_number, 5);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_will_send_you_validation_code_to_login_with, 6);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.l_number, 7);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.et_number, 8);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.iv_submit_number, 9);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.bottomContainer, 10);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_share_screen, 11);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.v_divider, 12);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.tv_support_chat, 13);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.l_web_view, 14);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.web_view, 15);
        sViewsWithIds.put(com.selnenix.shiftapp.R.id.iv_close_web_view, 16);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, which matches the single case 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (com.selnenix.shiftapp.databinding.LayoutIecAuthBinding) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.webkit.WebView) bindings[15]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes incLIecAuth a child of this binding; it is also the only nested binding that the
        // overrides below forward to.
        setContainedBinding(this.incLIecAuth);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit, then invalidates the child too, so both redo their
                // work on the next pass.
                mDirtyFlags = 0x2L;
        }
        incLIecAuth.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's flags are nonzero or, failing that, if the child
        // has any.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (incLIecAuth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included binding so it observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        incLIecAuth.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; for any other id the change is ignored and false is
        // returned.
        switch (localFieldId) {
            case 0 :
                return onChangeIncLIecAuth((com.selnenix.shiftapp.databinding.LayoutIecAuthBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncLIecAuth(com.selnenix.shiftapp.databinding.LayoutIecAuthBinding IncLIecAuth, int fieldId) {
        // Field id 0 from the child marks bit 0x1 and returns true, which makes the base class
        // request a rebind. Any other field id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void executeBindings() {
        // The flags are cleared without being read, because no step here depends on which bit was
        // set. Any change therefore leads only to the child's own pending bindings running.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(incLIecAuth);
    }
    // bit 0 (0x1L): incLIecAuth changed, bit 1 (0x2L): full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
