/*
 * Binds the select-address screen's views to a SelectAddressViewModel. The constructor receives 15
 * views from mapBindings, hands them to the base class, clears their tags and schedules a first
 * full bind. setViewModelActivity stores the model, marks bit 0x1 in mDirtyFlags and requests a
 * rebind, while invalidateAll marks bit 0x2. executeBindings takes and clears those flags under a
 * lock. When either bit is set, it reads the model once, derives texts, drawables, a title color
 * and list or hint visibilities, and pushes them all to the views.
 */
package com.selnenix.shiftapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnenix.shiftapp.R;

public class ActivitySelectAddressBindingImpl extends ActivitySelectAddressBinding  {

    /**
     * Null because no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 9 to 14 of the bindings array. Slots 0 to 8 hold the root and the
        // views that receive bound values, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l_header, 9);
        sViewsWithIds.put(R.id.tv_search_address_reservation, 10);
        sViewsWithIds.put(R.id.tv_my_location_select_address_reservation, 11);
        sViewsWithIds.put(R.id.rv_search_address, 12);
        sViewsWithIds.put(R.id.tv_fav_select_address_reservation, 13);
        sViewsWithIds.put(R.id.tv_last_address_select_address_reservation, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2. Bit
     * 0x1 means the view model changed and 0x2 means a full rebind, and executeBindings treats
     * either one the same. Every access holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public ActivitySelectAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // 15 is the length of the bindings array, covering slots 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivitySelectAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                             Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.example.shiftuilib.custom_view_lib.TitleEditTextULIB) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Tags that marked bound views are cleared here, before setRootTag tags the root with this
        // binding.
        this.ivBackSelectAddressReservation.setTag(null);
        this.lMainHeader.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvFavoritesSelectAddressReservation.setTag(null);
        this.rvLastAddressesSelectAddressReservation.setTag(null);
        this.tvHomeAddressSelectAddressReservation.setTag(null);
        this.tvNoFavAddressSelectAddressReservation.setTag(null);
        this.tvNoLastAddressSelectAddressReservation.setTag(null);
        this.tvTitleSelectAddressReservation.setTag(null);
        setRootTag(root);
        // Forces a first bind even when no view model is ever set, so the views start from the
        // empty-data state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because executeBindings tests the mask 0x3.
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
        // Only id 13 is handled, and setViewModelActivity passes that same id to
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (13 == variableId) {
            setViewModelActivity((com.selnenix.shiftapp.view.activities.view_model.SelectAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModelActivity(@Nullable com.selnenix.shiftapp.view.activities.view_model.SelectAddressViewModel ViewModelActivity) {
        // The model is stored before the dirty bit is set, so the next executeBindings reads the
        // new value. Null is accepted and clears what the model supplied.
        this.mViewModelActivity = ViewModelActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // requestRebind schedules executeBindings to run later instead of running it now.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change that lands during this pass sets
        // fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selnenix.shiftapp.view.activities.view_model.SelectAddressViewModel viewModelActivity = mViewModelActivity;
        java.lang.String viewModelActivityActivityTitle = null;
        java.lang.String reservationUserInformationMyAddressFullAddress = null;
        android.graphics.drawable.Drawable viewModelActivityActivityBackArrow = null;
        android.graphics.drawable.Drawable viewModelActivityActivityHeaderBackground = null;
        int titleTextColor = 0;
        int rvFavoritesVisibility = 0;
        int rvLastAddressesVisibility = 0;
        int tvHomeAddressVisibility = 0;
        int tvNoFavAddressVisibility = 0;
        int tvNoLastAddressVisibility = 0;
        boolean hasFavoriteAddresses = false;
        boolean hasMyAddress = false;

        // Derived values are computed only when bit 0x1 or 0x2 is set. The views are updated under
        // the same test further down, so the defaults above are never applied by themselves.
        if ((dirtyFlags & 0x3L) != 0) {
            java.util.List<com.selnenix.shiftapp.model.entities.LastAddresses> viewModelLastAddressValueFilteredForPresentingViewGetContext = null;
            com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation viewModelActivityReservationUserInformation = null;
            com.selnenix.shiftapp.model.entities.Address viewModelActivityReservationUserInformationMyAddress = null;
            java.util.List<com.selnenix.shiftapp.model.response.reservation.FavoriteAddress> reservationUserInformationFavoriteAddresses = null;
            int viewModelTitleColor = 0;

                // With a null model, every list and the user information stay null and every size
                // is 0. The result: last-address list GONE with its hint VISIBLE, home address
                // GONE, favorites list GONE, no-favorites hint VISIBLE, and a black11 title.
                if (viewModelActivity != null) {
                    // read viewModel.getLastAddressValueFilteredForPresenting()
                    viewModelLastAddressValueFilteredForPresentingViewGetContext = viewModelActivity.getLastAddressValueFilteredForPresenting(getRoot().getContext());
                    // read viewModel.titleColor
                    viewModelTitleColor = viewModelActivity.getTitleColor();
                    // read viewModel.activityBackArrow
                    viewModelActivityActivityBackArrow = viewModelActivity.getActivityBackArrow();
                    // read viewModel.activityTitle
                    viewModelActivityActivityTitle = viewModelActivity.getActivityTitle();
                    // read viewModel.reservationUserInformation
                    viewModelActivityReservationUserInformation = viewModelActivity.getReservationUserInformation();
                    // read viewModel.activityHeaderBackground
                    viewModelActivityActivityHeaderBackground = viewModelActivity.getActivityHeaderBackground();
                }

            int lastAddressesSize = viewModelLastAddressValueFilteredForPresentingViewGetContext != null ? viewModelLastAddressValueFilteredForPresentingViewGetContext.size() : 0;
            // Only a title color of exactly 0 picks black11. Any non-zero value, for example 1,
            // picks white.
            boolean titleColorIsDefault = viewModelTitleColor == 0;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= titleColorIsDefault ? 0x8000L : 0x4000L;
            }

            if (viewModelActivityReservationUserInformation != null) {
                // read viewModel.reservationUserInformation.myAddress
                viewModelActivityReservationUserInformationMyAddress = viewModelActivityReservationUserInformation.getMyAddress();
                // read viewModel.reservationUserInformation.favoriteAddresses
                reservationUserInformationFavoriteAddresses = viewModelActivityReservationUserInformation.getFavoriteAddresses();
            }

            boolean hasLastAddresses = lastAddressesSize > 0;
            // The color resource is resolved through the title view's context.
            titleTextColor = getColorFromResource(this.tvTitleSelectAddressReservation, titleColorIsDefault ? R.color.black11 : R.color.white);
            // True only when both the user information and its address are non-null.
            hasMyAddress = viewModelActivityReservationUserInformationMyAddress != null;

            if ((dirtyFlags & 0x3L) != 0) {
                if (hasLastAddresses) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasMyAddress ? 0x20L : 0x10L;
            }

            // read viewModel.reservationUserInformation.myAddress.fullAddress
            reservationUserInformationMyAddressFullAddress = viewModelActivityReservationUserInformationMyAddress != null ? viewModelActivityReservationUserInformationMyAddress.getFullAddress() : null;
            int favoriteAddressesSize = reservationUserInformationFavoriteAddresses != null ? reservationUserInformationFavoriteAddresses.size() : 0;
            // For example, 3 last addresses make the list VISIBLE and its hint GONE, while 0
            // addresses show the hint and hide the list.
            tvNoLastAddressVisibility = hasLastAddresses ? View.GONE : View.VISIBLE;
            rvLastAddressesVisibility = hasLastAddresses ? View.VISIBLE : View.GONE;
            tvHomeAddressVisibility = hasMyAddress ? View.VISIBLE : View.GONE;
            hasFavoriteAddresses = favoriteAddressesSize > 0;

            if ((dirtyFlags & 0x3L) != 0) {
                if (hasFavoriteAddresses) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            rvFavoritesVisibility = hasFavoriteAddresses ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // the "no favorites" hint stays hidden while a home address or any favorite is shown
            boolean hideNoFavAddress = hasMyAddress || hasFavoriteAddresses;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hideNoFavAddress ? 0x2000L : 0x1000L;
            }
            tvNoFavAddressVisibility = hideNoFavAddress ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes null drawables here, which clears the back arrow and the header
            // background.
            this.ivBackSelectAddressReservation.setImageDrawable(viewModelActivityActivityBackArrow);
            this.lMainHeader.setBackground(viewModelActivityActivityHeaderBackground);
            this.rvFavoritesSelectAddressReservation.setVisibility(rvFavoritesVisibility);
            this.rvLastAddressesSelectAddressReservation.setVisibility(rvLastAddressesVisibility);
            // TextViewBindingAdapter.setText only replaces the text when it differs from what the
            // view already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeAddressSelectAddressReservation, reservationUserInformationMyAddressFullAddress);
            this.tvHomeAddressSelectAddressReservation.setVisibility(tvHomeAddressVisibility);
            this.tvNoFavAddressSelectAddressReservation.setVisibility(tvNoFavAddressVisibility);
            this.tvNoLastAddressSelectAddressReservation.setVisibility(tvNoLastAddressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleSelectAddressReservation, viewModelActivityActivityTitle);
            // The title color is applied on every bind pass, together with the title text.
            this.tvTitleSelectAddressReservation.setTextColor(titleTextColor);
        }
    }
}
