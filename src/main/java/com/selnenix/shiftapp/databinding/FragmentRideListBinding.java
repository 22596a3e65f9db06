/*
 * Exposes typed references to the id'd views of the fragment_ride_list layout plus one bindable
 * Boolean, isShowPurpleBadge. The search field, header parts, arrows, join panels, the ride list
 * and its swipe-to-refresh container and the texts are all found once by the subclass and passed
 * to the constructor. The constructor stores them in final fields that callers read directly. The
 * badge value lives in mIsShowPurpleBadge. Its abstract setter, implemented in the Impl class,
 * stores it and schedules a rebind, and the getter just returns the field. Factories without a
 * component use DataBindingUtil's default component and end in deprecated overloads that pass this
 * layout's id.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FragmentRideListBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearchRideList;
    @NonNull
    public final ImageView ivArrow1;
    @NonNull
    public final ImageView ivArrow2;
    @NonNull
    public final ImageView ivArrow3;
    @NonNull
    public final ImageView ivCheckHealth;
    @NonNull
    public final ImageView ivDisplaySettings;
    @NonNull
    public final ImageView ivScanJoin;
    @NonNull
    public final ImageView ivSearchJoin;
    @NonNull
    public final ImageView ivSearchRide;
    @NonNull
    public final View lHeader;
    @NonNull
    public final ConstraintLayout lMainHeader;
    @NonNull
    public final LinearLayout lay1;
    @NonNull
    public final LinearLayout lay2;
    @NonNull
    public final LinearLayout lay3;
    @NonNull
    public final ConstraintLayout layDontHaveFavoriteRouts;
    @NonNull
    public final ConstraintLayout layScanJoin;
    @NonNull
    public final ConstraintLayout laySearchJoin;
    @NonNull
    public final TextView messageSuccessJoinRideByQr;
    @NonNull
    public final TextView noExistRides;
    @NonNull
    public final RecyclerView rvRideList;
    @NonNull
    public final SwipeRefreshLayout swipeToRefreshRideList;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView title2;
    @NonNull
    public final TextView tvScanJoin;
    @NonNull
    public final TextView tvSearchJoin;
    // May be null, and the bound views treat null as false. Change it through
    // setIsShowPurpleBadge: assigning this public field directly skips the dirty flag and rebind,
    // so the health-check icon and list padding keep their old values.
    @Bindable
    public Boolean mIsShowPurpleBadge;

    // The parameter order must match the order the Impl constructor passes its slots in. Many
    // parameters share a type, for example nine ImageViews and six TextViews, so swapping two of
    // them still compiles but wires the wrong view into a field.
    public FragmentRideListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etSearchRideList, ImageView ivArrow1, ImageView ivArrow2, ImageView ivArrow3,
        ImageView ivCheckHealth, ImageView ivDisplaySettings, ImageView ivScanJoin,
        ImageView ivSearchJoin, ImageView ivSearchRide, View lHeader,
        ConstraintLayout lMainHeader, LinearLayout lay1, LinearLayout lay2, LinearLayout lay3,
        ConstraintLayout layDontHaveFavoriteRouts, ConstraintLayout layScanJoin,
        ConstraintLayout laySearchJoin, TextView messageSuccessJoinRideByQr, TextView noExistRides,
        RecyclerView rvRideList, SwipeRefreshLayout swipeToRefreshRideList, TextView title,
        TextView title2, TextView tvScanJoin, TextView tvSearchJoin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearchRideList = etSearchRideList;
        this.ivArrow1 = ivArrow1;
        this.ivArrow2 = ivArrow2;
        this.ivArrow3 = ivArrow3;
        this.ivCheckHealth = ivCheckHealth;
        this.ivDisplaySettings = ivDisplaySettings;
        this.ivScanJoin = ivScanJoin;
        this.ivSearchJoin = ivSearchJoin;
        this.ivSearchRide = ivSearchRide;
        this.lHeader = lHeader;
        this.lMainHeader = lMainHeader;
        this.lay1 = lay1;
        this.lay2 = lay2;
        this.lay3 = lay3;
        this.layDontHaveFavoriteRouts = layDontHaveFavoriteRouts;
        this.layScanJoin = layScanJoin;
        this.laySearchJoin = laySearchJoin;
        this.messageSuccessJoinRideByQr = messageSuccessJoinRideByQr;
        this.noExistRides = noExistRides;
        this.rvRideList = rvRideList;
        this.swipeToRefreshRideList = swipeToRefreshRideList;
        this.title = title;
        this.title2 = title2;
        this.tvScanJoin = tvScanJoin;
        this.tvSearchJoin = tvSearchJoin;
    }

    // The implementation stores the value, marks it dirty, announces the property change and
    // requests a rebind. The icon visibility and list padding then follow on the next pass.
    public abstract void setIsShowPurpleBadge(@Nullable Boolean isShowPurpleBadge);

    @Nullable
    public Boolean getIsShowPurpleBadge() {
        return mIsShowPurpleBadge;
    }

    // Inflates with no parent and does not attach, using the default component.
    public static FragmentRideListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    // The default component is filled in; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    public static FragmentRideListBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideListBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only the layout id differs from the other layouts' factories; the return type fixes what
        // inflateInternal produces.
        return androidx.databinding.ViewDataBinding.<FragmentRideListBinding>inflateInternal(inflater, R.layout.fragment_ride_list, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentRideListBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentRideListBinding>inflateInternal(inflater, R.layout.fragment_ride_list, null, false, component);
    }

    // Use this on a view already inflated from fragment_ride_list to get or create its binding.
    public static FragmentRideListBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id given to bind, which yields this layout's binding.
        return (FragmentRideListBinding)bind(component, view, R.layout.fragment_ride_list);
    }
}
