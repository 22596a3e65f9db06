/*
 * Holds a typed reference to the one calendar view of the fragment_hugim_reservation_calendar_tabs
 * layout and gives static factories that either inflate that layout or attach to a view already
 * inflated from it. Each inflate and bind overload without a component argument fills in
 * DataBindingUtil's default component and forwards to a deprecated overload. That overload calls
 * the ViewDataBinding inflate or bind helper with this layout's id. Instances come from the Impl
 * subclass, which finds the calendar view and hands it to the constructor.
 */
package com.selnenix.shiftapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.R;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class FragmentHugimReservationCalendarTabsBinding extends ViewDataBinding {
    @NonNull
    public final CalendarView calendarViewCustomView;

    // The calendar view arrives already looked up, and the field is final, so it cannot be swapped
    // later. _localFieldCount goes unchanged to ViewDataBinding; the Impl subclass passes zero
    // because it observes no fields.
    public FragmentHugimReservationCalendarTabsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CalendarView calendarViewCustomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarViewCustomView = calendarViewCustomView;
    }

    public static FragmentHugimReservationCalendarTabsBinding inflate(
            @NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    // With attachToRoot false, root only lends layout parameters and the returned binding's root
    // is not added to it; with true, the inflated tree is attached to root.
    public static FragmentHugimReservationCalendarTabsBinding inflate(
            @NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHugimReservationCalendarTabsBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<FragmentHugimReservationCalendarTabsBinding>inflateInternal(inflater, R.layout.fragment_hugim_reservation_calendar_tabs, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentHugimReservationCalendarTabsBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated root is attached nowhere
        // and gets no layout parameters from a parent.
        return androidx.databinding.ViewDataBinding.<FragmentHugimReservationCalendarTabsBinding>inflateInternal(inflater, R.layout.fragment_hugim_reservation_calendar_tabs, null, false, component);
    }

    public static FragmentHugimReservationCalendarTabsBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHugimReservationCalendarTabsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // bind is handed this layout's id so it builds the binding for this layout, and the result
        // is cast to this type.
        return (FragmentHugimReservationCalendarTabsBinding)bind(component, view, R.layout.fragment_hugim_reservation_calendar_tabs);
    }
}
