/*
 * Concrete binding for layout_iec_auth. It maps the inflated tree's views with ids into an array
 * and hands each slot to the superclass fields. With no variables to bind, its dirty flags only
 * track whether a rebind is pending, and executeBindings just clears them.
 */
package com.selnenix.shiftapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class LayoutIecAuthBindingImpl extends LayoutIecAuthBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 with all bits set, so hasPendingBindings reports true even before invalidateAll
   * runs.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each view id maps to a fixed slot in the bindings array. Slot 0 is left for the root, which
    // is why mapBindings is asked for 9 slots for 8 ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_select_login_option, 2);
    sViewsWithIds.put(R.id.bt_login_iec_employee, 3);
    sViewsWithIds.put(R.id.bt_login_with_sms, 4);
    sViewsWithIds.put(R.id.bottomContainer, 5);
    sViewsWithIds.put(R.id.tv_share_screen, 6);
    sViewsWithIds.put(R.id.v_divider, 7);
    sViewsWithIds.put(R.id.tv_support_chat, 8);
  }

  public LayoutIecAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutIecAuthBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are unpacked by the numbers above. For example, R.id.bottomContainer was put at 5, so
    // bindings[5] becomes bottomContainer. Changing a put call without changing its cast here
    // would hand the wrong view to a field.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[7]
        );
    // Clears the root's tag, then setRootTag records this binding on the root view.
    this.lIecAuth.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single flag bit and requests a rebind, so hasPendingBindings reports true until
        // executeBindings zeroes the flags.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
