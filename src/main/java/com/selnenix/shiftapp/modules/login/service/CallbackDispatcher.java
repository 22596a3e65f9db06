/*
 * Forwards RxJava consumer values and calendar date picks to static handlers, passing the owner,
 * argument and extra fixed at construction along with the incoming value. accept hands a retrofit
 * Response to IdentityService's OTP request handler, or a List to PlanhatConnector's list handler.
 * dispatch hands a DateHolder to either the army reservations fragment or the business
 * reservations fragment. Each instance is built for one target and then passed where a Consumer or
 * a LactoseEditorActionListener is expected.
 */
package com.selnenix.shiftapp.modules.login.service;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.modules.login.listener.IRequestOtpListener;
import com.selnenix.shiftapp.modules.login.model.MobileUserInfo;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.planhat.connection.PlanhatConnector;
import com.selnenix.shiftapp.planhat.model.PlanhatCompany;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;

import retrofit2.Response;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import listeners.DateHolder;

import app.dispatch.LactoseEditorActionListener;

/**
 * One class serves two callback interfaces, and kind selects the target in each. accept: 0, else
 * any. dispatch: 3, else any. owner, argument and extra must hold the types the chosen branch
 * casts to, or a ClassCastException is thrown. The library lambdas that R8 merged in (apply and
 * onResult) stand apart in CallbackDispatcherLibraryLambdas, which is left out of the build.
 */
public final class CallbackDispatcher implements Consumer, LactoseEditorActionListener {
    /**
     * One value drives both methods, so the branches of accept and dispatch do not line up. For
     * example, kind 0 reaches the OTP handler through accept but the business fragment through
     * dispatch, while kind 3 reaches PlanhatConnector through accept and the army fragment through
     * dispatch.
     */
    public final int kind;
    public final Object extra;
    public final Object argument;
    public final Object owner;

    /**
     * Nothing checks the types here. A mismatch shows up only on the first accept or dispatch
     * call.
     */
    public CallbackDispatcher(int kind, Object owner, Object argument, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public void accept(Object o) throws Throwable {
        switch (this.kind) {
            case 0: {
                final IdentityService identityService = (IdentityService)this.owner;
                final IRequestOtpListener requestOtpListener = (IRequestOtpListener) this.argument;
                final String value = (String)this.extra;
                // o is the value emitted by the Rx source this consumer is subscribed to, and on
                // this path it must be a retrofit Response.
                final Response response = (Response)o;
                IdentityService.handleRequestOtpResponse(identityService, requestOtpListener, value, response);
                break;
            }
            default: {
                final PlanhatConnector planhatConnector = (PlanhatConnector)this.owner;
                final MobileUserInfo mobileUserInfo = (MobileUserInfo) this.argument;
                final PlanhatCompany planhatCompany = (PlanhatCompany)this.extra;
                // The list is raw, so its element types go unchecked into onListLoaded.
                List list = (List)o;
                PlanhatConnector.onListLoaded(planhatConnector, mobileUserInfo, planhatCompany, list);
                break;
            }
        }

    }

    @Override
    public void dispatch(final DateHolder dateHolder) {
        int i = this.kind;
        switch (i) {
            case 3: {
                final ArmyReservationsFragment armyReservationsFragment = (ArmyReservationsFragment) this.owner;
                final CalendarView calendarView = (CalendarView) this.argument;
                final iOnViewClickListener onViewClickListener = (iOnViewClickListener) this.extra;
                // The picked date reaches the fragment together with the calendar and click
                // listener captured when this instance was built.
                ArmyReservationsFragment.onCalendarDayPicked(armyReservationsFragment, calendarView, onViewClickListener, dateHolder);
                break;
            }
            default: {
                ReservationsFragment reservationsFragment = (ReservationsFragment) this.owner;
                final CalendarView calendarView2 = (CalendarView) this.argument;
                final iOnViewClickListener onViewClickListener2 = (iOnViewClickListener) this.extra;
                ReservationsFragment.onCalendarDateSelected(reservationsFragment, calendarView2, onViewClickListener2, dateHolder);
                break;
            }
        }
    }
}
