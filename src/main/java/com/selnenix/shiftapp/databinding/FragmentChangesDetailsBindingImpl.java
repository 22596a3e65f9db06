/*
 * Implements the changes-details binding with one variable, isShowQrCodeButton, which chooses the
 * bottom spacing of the scroll container and the updates list. The setter stores the value, sets a
 * dirty bit and requests a rebind. executeBindings then takes and clears the bits under a lock and
 * unboxes the value, reading null as false. It resolves one of two dimensions for each view and
 * passes both to ViewBindingAdapters.setBottomSpacing. mDirtyFlags, guarded by synchronizing on
 * this, is the only state the setter and the pass share.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

import bindingadapters.ViewBindingAdapters;

public class FragmentChangesDetailsBindingImpl extends FragmentChangesDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 through 9 are found by view ID through this table. Slots 0 to 2 have no entry
        // and are found by the binding tags in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_changes_count_details, 3);
        sViewsWithIds.put(R.id.list_comments_details, 4);
        sViewsWithIds.put(R.id.list_changes_details, 5);
        sViewsWithIds.put(R.id.lay_container_show_future_changes, 6);
        sViewsWithIds.put(R.id.tv_future_changes_count, 7);
        sViewsWithIds.put(R.id.tv_view_future_changes, 8);
        sViewsWithIds.put(R.id.list_future_changes_details, 9);
    }

    public FragmentChangesDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9, which the casts below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChangesDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags on the three tag-located views (slots 0 to 2) once mapBindings
        // has read them.
        this.containerChangesScroll.setTag(null);
        this.rvUpdatesList.setTag(null);
        this.srUpdateRideDetails.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; setting it alone makes the next pass recompute
                // both spacings.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is accepted, the id the setter notifies. Any other id returns false and
        // changes nothing.
        if (10 == variableId) {
            setIsShowQrCodeButton((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowQrCodeButton(@Nullable Boolean IsShowQrCodeButton) {
        this.mIsShowQrCodeButton = IsShowQrCodeButton;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the flags under the lock means a setter call made during
            // this pass raises bits for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowQrCodeButton = mIsShowQrCodeButton;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton = false;
        float containerChangesScrollBottomSpacing = 0f;
        float rvUpdatesListBottomSpacing = 0f;

        if ((dirtyFlags & 0x3L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton)
                androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton = ViewDataBinding.safeUnbox(isShowQrCodeButton);
            // The bit pairs 0x8/0x20 (true) and 0x4/0x10 (false) record which branch each of the
            // two spacing expressions takes. The spacings below are computed directly from the
            // unboxed value.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10
            containerChangesScrollBottomSpacing = ((androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) ? (containerChangesScroll.getResources().getDimension(R.dimen.list_default_bottom_with_bottom_badge)) : (containerChangesScroll.getResources().getDimension(R.dimen.dp_10)));

                // read androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10
                rvUpdatesListBottomSpacing = ((androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) ? (rvUpdatesList.getResources().getDimension(R.dimen.list_default_bottom_with_bottom_badge)) : (rvUpdatesList.getResources().getDimension(R.dimen.dp_10)));
        }
        // Both adapters run only when the value was set or everything was invalidated. A pass
        // triggered by nothing else leaves the spacing as it was.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.setBottomSpacing(this.containerChangesScroll, containerChangesScrollBottomSpacing);
            ViewBindingAdapters.setBottomSpacing(this.rvUpdatesList, rvUpdatesListBottomSpacing);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowQrCodeButton
        flag 1 (0x2L): null
        flag 2 (0x4L): androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10 == false
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10 == true
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10 == false
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(isShowQrCodeButton) ? @dimen/list_default_bottom_with_bottom_badge : @dimen/dp_10 == true
    flag mapping end*/
}
