/*
 * Exposes typed references to six views of the fragment_ride_station layout and two bindable
 * Booleans, isShowInactiveStations and isShowQrCodeButton. The views are found once by the
 * subclass and stored in final fields through the constructor. Each Boolean is written by an
 * abstract setter implemented in the Impl class, which marks it dirty and schedules a rebind, and
 * its getter returns the raw field. Factories without a component use DataBindingUtil's default
 * component and end in deprecated overloads that pass this layout's id.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FragmentRideStationBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout lInactive;
    @NonNull
    public final RecyclerView listRideActiveStations;
    @NonNull
    public final RecyclerView listRideInactiveStations;
    @NonNull
    public final SwipeRefreshLayout srUpdateRideDetails;
    @NonNull
    public final SwitchCompat swOpenAllCard;
    @NonNull
    public final View vInactiveDivider;
    // May be null, which binding treats as false. The bindings shown use it only for the active
    // list's bottom padding, and only while the QR code button flag is true; the visibility of
    // lInactive is not bound to it.
    @Bindable
    public Boolean mIsShowInactiveStations;
    // May be null, which binding treats as false. It decides the bottom padding of both station
    // lists.
    @Bindable
    public Boolean mIsShowQrCodeButton;

    // Parameter order must match the order the Impl constructor passes its slots in. The two
    // RecyclerViews share a type, so swapping them compiles but swaps the fields.
    public FragmentRideStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout lInactive, RecyclerView listRideActiveStations,
        RecyclerView listRideInactiveStations, SwipeRefreshLayout srUpdateRideDetails,
        SwitchCompat swOpenAllCard, View vInactiveDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lInactive = lInactive;
        this.listRideActiveStations = listRideActiveStations;
        this.listRideInactiveStations = listRideInactiveStations;
        this.srUpdateRideDetails = srUpdateRideDetails;
        this.swOpenAllCard = swOpenAllCard;
        this.vInactiveDivider = vInactiveDivider;
    }

    // Set through this method rather than the public field, so the change is marked dirty and the
    // padding is recomputed.
    public abstract void setIsShowInactiveStations(@Nullable Boolean isShowInactiveStations);

    @Nullable
    public Boolean getIsShowInactiveStations() {
        return mIsShowInactiveStations;
    }

    // Same rule as for the other setter: assigning the field directly skips the rebind.
    public abstract void setIsShowQrCodeButton(@Nullable Boolean IsShowQrCodeButton);

    @Nullable
    public Boolean getIsShowQrCodeButton() {
        return mIsShowQrCodeButton;
    }

    // Inflates with no parent and does not attach, using the default component.
    public static FragmentRideStationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRideStationBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideStationBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Only the layout id ties this factory to fragment_ride_station.
        return androidx.databinding.ViewDataBinding.<FragmentRideStationBinding>inflateInternal(inflater, R.layout.fragment_ride_station, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentRideStationBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentRideStationBinding>inflateInternal(inflater, R.layout.fragment_ride_station, null, false, component);
    }

    // Use this on a view already inflated from fragment_ride_station to get or create its binding.
    public static FragmentRideStationBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRideStationBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the layout id given to bind.
        return (FragmentRideStationBinding)bind(component, view, R.layout.fragment_ride_station);
    }
}
