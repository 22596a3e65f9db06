/*
 * Binds the ride list layout. The constructor fills 26 view slots through mapBindings, passes them
 * to the parent and schedules a first pass; one variable, isShowPurpleBadge, then drives two
 * views. Setting that variable sets bit 0x1, and invalidateAll sets bit 0x2; either bit leads to
 * executeBindings. executeBindings takes and clears the bits under lock, then sets the
 * health-check icon's visibility and the ride list's bottom padding from the unboxed Boolean.
 * mDirtyFlags is shared by the setter, invalidateAll, hasPendingBindings and executeBindings, and
 * each reads or writes it only inside synchronized(this).
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnenix.shiftapp.R;

import bindingadapters.ViewBindingAdapters;

public class FragmentRideListBindingImpl extends FragmentRideListBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 25. Slot 0 (the root) and slots 1 to 3 (main header, ride list
     * and health-check icon) are not listed, and the constructor clears the tags on exactly those
     * views after lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l_header, 4);
        sViewsWithIds.put(R.id.et_search_ride_list, 5);
        sViewsWithIds.put(R.id.iv_display_settings, 6);
        sViewsWithIds.put(R.id.noExistRides, 7);
        sViewsWithIds.put(R.id.swipeToRefresh_ride_list, 8);
        sViewsWithIds.put(R.id.lay_dont_have_favorite_routs, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.title_2, 11);
        sViewsWithIds.put(R.id.lay_1, 12);
        sViewsWithIds.put(R.id.iv_arrow_1, 13);
        sViewsWithIds.put(R.id.lay_2, 14);
        sViewsWithIds.put(R.id.iv_arrow_2, 15);
        sViewsWithIds.put(R.id.lay_3, 16);
        sViewsWithIds.put(R.id.iv_arrow_3, 17);
        sViewsWithIds.put(R.id.lay_scan_join, 18);
        sViewsWithIds.put(R.id.tv_scan_join, 19);
        sViewsWithIds.put(R.id.iv_scan_join, 20);
        sViewsWithIds.put(R.id.lay_search_join, 21);
        sViewsWithIds.put(R.id.tv_search_join, 22);
        sViewsWithIds.put(R.id.iv_search_join, 23);
        sViewsWithIds.put(R.id.iv_search_ride, 24);
        sViewsWithIds.put(R.id.message_success_join_ride_by_qr, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentRideListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: the root plus the 25 views the parent stores or this class keeps as
        // mboundView0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentRideListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to the parent's parameter types in the parent's order, not in slot order;
        // for example, ivCheckHealth comes from slot 3, lMainHeader from slot 1 and rvRideList
        // from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            );
        // These views are not in sViewsWithIds, and their tags are cleared once they have been
        // found.
        this.ivCheckHealth.setTag(null);
        this.lMainHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRideList.setTag(null);
        // Ties this binding to the root so a later lookup of the root's binding returns it.
        setRootTag(root);
        // Schedules the first pass, so the icon and padding are set even if isShowPurpleBadge is
        // never assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; because executeBindings tests 0x3, this alone
                // recomputes both bound values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each setter call
        // until the next pass.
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
        // 9 is also the id the setter passes to notifyPropertyChanged; any other id returns false,
        // leaving that variable unset.
        if (9 == variableId) {
            // A non-Boolean value makes this cast throw a ClassCastException; null passes and is
            // stored as null.
            setIsShowPurpleBadge((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowPurpleBadge(@Nullable Boolean IsShowPurpleBadge) {
        // The field is written before the bit is set, so a pass that sees bit 0x1 also reads the
        // new value.
        this.mIsShowPurpleBadge = IsShowPurpleBadge;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full refresh is not dropped.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for property 9 are told the value changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the field count passed up is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter call during this pass
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both bound values come from the same value.
        Boolean IsShowPurpleBadge = mIsShowPurpleBadge;
        int isShowPurpleBadgeViewVisibleViewGone = 0;
        float rvRideListAndroidDimenListDefaultBottomWithBottomBadgeRvRideListAndroidDimenListDefaultTopBottomPadding = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowPurpleBadge = false;

        // 0x3 means the variable changed (0x1) or a full refresh is pending (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
                    // safeUnbox maps null to false, so an unset value hides the icon and uses the
                    // normal list padding.
                    androidxDatabindingViewDataBindingSafeUnboxIsShowPurpleBadge = androidx.databinding.ViewDataBinding.safeUnbox(IsShowPurpleBadge);
                if((dirtyFlags & 0x3L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsShowPurpleBadge) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }
                // the health check icon is shown only together with the purple badge
                isShowPurpleBadgeViewVisibleViewGone = ((androidxDatabindingViewDataBindingSafeUnboxIsShowPurpleBadge) ? (View.VISIBLE) : (View.GONE));

            // the list leaves room at the bottom for the badge when it is shown
            rvRideListAndroidDimenListDefaultBottomWithBottomBadgeRvRideListAndroidDimenListDefaultTopBottomPadding = ((androidxDatabindingViewDataBindingSafeUnboxIsShowPurpleBadge) ? (rvRideList.getResources().getDimension(R.dimen.list_default_bottom_with_bottom_badge)) : (rvRideList.getResources().getDimension(R.dimen.list_default_top_bottom_padding)));
        }
        // Example: true gives VISIBLE and list_default_bottom_with_bottom_badge; false or null
        // gives GONE and list_default_top_bottom_padding. getDimension returns a float in pixels.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCheckHealth.setVisibility(isShowPurpleBadgeViewVisibleViewGone);
            ViewBindingAdapters.setBottomPadding(this.rvRideList, rvRideListAndroidDimenListDefaultBottomWithBottomBadgeRvRideListAndroidDimenListDefaultTopBottomPadding);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowPurpleBadge
        flag 1 (0x2L): null
    flag mapping end*/
}
