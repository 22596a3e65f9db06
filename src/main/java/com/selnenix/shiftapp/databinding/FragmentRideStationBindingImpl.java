/*
 * Binds the ride station layout. The constructor fills 7 view slots through mapBindings and
 * schedules a first pass. Two Boolean variables then set the bottom padding of the active and
 * inactive station lists. Each setter sets its own dirty bit (0x1 for inactive stations, 0x2 for
 * the QR code button), and invalidateAll sets 0x4. executeBindings takes and clears those bits
 * under lock and recomputes only the paddings whose inputs changed. mDirtyFlags is shared by the
 * setters, invalidateAll, hasPendingBindings and executeBindings, each touching it only inside
 * synchronized(this).
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.shiftapp.R;

import bindingadapters.ViewBindingAdapters;

public class FragmentRideStationBindingImpl extends FragmentRideStationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids to slots 3 to 6. The two station lists (slots 1 and 2) and the root (slot 0) are
     * not listed, and their tags are cleared in the constructor after lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sr_update_ride_details, 3);
        sViewsWithIds.put(R.id.sw_open_all_card, 4);
        sViewsWithIds.put(R.id.v_inactive_divider, 5);
        sViewsWithIds.put(R.id.l_inactive, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentRideStationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, the two lists, the refresh layout, the switch, the divider and the
        // inactive section.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRideStationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: lInactive comes from slot 6 but is the first
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.listRideActiveStations.setTag(null);
        this.listRideInactiveStations.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both lists get padding even while both variables are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 satisfies both the 0x6 and the 0x7 tests in executeBindings, so the
                // first pass sets both paddings.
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
        boolean variableSet = true;
        // Ids 8 and 10 are also the ids the setters pass to notifyPropertyChanged; unknown ids
        // return false.
        if (8 == variableId) {
            setIsShowInactiveStations((Boolean) variable);
        }
        else if (10 == variableId) {
            setIsShowQrCodeButton((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowInactiveStations(@Nullable Boolean IsShowInactiveStations) {
        this.mIsShowInactiveStations = IsShowInactiveStations;
        synchronized(this) {
            // OR keeps bits already pending from the other setter or from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsShowQrCodeButton(@Nullable Boolean IsShowQrCodeButton) {
        this.mIsShowQrCodeButton = IsShowQrCodeButton;
        synchronized(this) {
            // Bit 0x2 reaches both the 0x6 and 0x7 tests, because this value affects both lists.
            mDirtyFlags |= 0x2L;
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
            dirtyFlags = mDirtyFlags;
            // A setter call during this pass sets a fresh bit and schedules another pass instead
            // of being lost.
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton = false;
        Boolean IsShowInactiveStations = mIsShowInactiveStations;
        Boolean IsShowQrCodeButton = mIsShowQrCodeButton;
        float listRideInactiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideInactiveStationsAndroidDimenDp10 = 0f;
        float listRideActiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideActiveStationsAndroidDimenDp10 = 0f;
        float listRideActiveStationsBottomPadding = 0f;

        // 0x7 means any input changed or a full refresh is pending.
        if ((dirtyFlags & 0x7L) != 0) {
                    // null is treated as false by safeUnbox.
                    androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton = androidx.databinding.ViewDataBinding.safeUnbox(IsShowQrCodeButton);
                if((dirtyFlags & 0x7L) != 0) {
                    // Bit 0x40 set here is what lets the isShowInactiveStations branch below run,
                    // so that value is read only when the QR button is shown.
                    if(androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            // The 0x6 test leaves out bit 0x1, so changing only isShowInactiveStations never
            // recomputes the inactive list's padding, which depends on the QR flag alone.
            if ((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // the last list leaves room at the bottom for the QR code button when it is shown
                listRideInactiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideInactiveStationsAndroidDimenDp10 = ((androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) ? (listRideInactiveStations.getResources().getDimension(R.dimen.list_default_bottom_with_bottom_badge)) : (listRideInactiveStations.getResources().getDimension(R.dimen.dp_10)));
            }
        }
        // set above only when the QR code button is shown
        if ((dirtyFlags & 0x40L) != 0) {
                    // A null isShowInactiveStations counts as false here.
                    boolean androidxDatabindingViewDataBindingSafeUnboxIsShowInactiveStations = androidx.databinding.ViewDataBinding.safeUnbox(IsShowInactiveStations);
                if((dirtyFlags & 0x40L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsShowInactiveStations) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
            // Inactive shown gives dp_10 for the active list; inactive hidden gives
            // list_default_bottom_with_bottom_badge, since the active list is then last.
            listRideActiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideActiveStationsAndroidDimenDp10 = ((androidxDatabindingViewDataBindingSafeUnboxIsShowInactiveStations) ? (listRideActiveStations.getResources().getDimension(R.dimen.dp_10)) : (listRideActiveStations.getResources().getDimension(R.dimen.list_default_bottom_with_bottom_badge)));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Trace: QR true and inactive true gives active dp_10 and inactive bottom_with_badge;
            // QR true and inactive false gives bottom_with_badge for both; QR false or null gives
            // dp_10 for both whatever inactive is.
            listRideActiveStationsBottomPadding = ((androidxDatabindingViewDataBindingSafeUnboxIsShowQrCodeButton) ? (listRideActiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideActiveStationsAndroidDimenDp10) : (listRideActiveStations.getResources().getDimension(R.dimen.dp_10)));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs whenever any bit is set, because the active list's padding depends on both
            // variables.
            ViewBindingAdapters.setBottomPadding(this.listRideActiveStations, listRideActiveStationsBottomPadding);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Skipped when only isShowInactiveStations changed, keeping the padding from the last
            // QR-driven pass.
            ViewBindingAdapters.setBottomPadding(this.listRideInactiveStations, listRideInactiveStationsAndroidDimenListDefaultBottomWithBottomBadgeListRideInactiveStationsAndroidDimenDp10);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowInactiveStations
        flag 1 (0x2L): isShowQrCodeButton
        flag 2 (0x4L): null
    flag mapping end*/
}
