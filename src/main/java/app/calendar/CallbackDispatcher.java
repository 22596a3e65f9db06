/*
 * Adapts one object to many callback interfaces, so a single instance can stand in as a predicate,
 * consumer, click listener, view-holder factory or data-change listener. The constructor fixes two
 * values: an integer kind and a target object. Most interface methods switch on kind to pick a
 * branch, cast target and the incoming argument to that branch's types, and forward the call to a
 * method on target or to a static helper that takes target. The caller must pair the kind with a
 * target of the matching type and use only the interface that kind was built for. Otherwise the
 * cast throws ClassCastException when the callback fires.
 */
package app.calendar;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.adapter.ItemRide;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchAvailableDatesForShiftListener;
import com.selnenix.shiftapp.core.listeners.IFetchEventSectionListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimAvailableDateListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideDetailListener;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAvailableDate;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.traffical.TrafficalDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchPassengerPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.model.ChildCustomer;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationPeriodFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabDropoffFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationArmy;
import com.selnenix.shiftapp.modules.ride.changes.fragments.AssignSupervisorCommanderFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideAdditionalInfo;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.view.custom_view.iOnDataChangeListener;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.Response;

import java.util.Calendar;
import java.util.List;

import app.dispatch.LactoseEditorActionListener;

import listeners.DateHolder;
import calendarkit.SelectedDay;
import com.example.shiftuilib.calendar.DayRowClickListener;

public final class CallbackDispatcher implements com.annimon.stream.function.Predicate, com.google.common.base.Predicate, LactoseEditorActionListener, Consumer, OnItemClickListener, ViewHolderProvider, IFetchPassengerPoliciesListener, iOnDataChangeListener {

    /**
     * Receives every forwarded call, and each branch casts it to a different type. It is final and
     * set only in the constructor, so one instance is bound to a single receiver for its whole
     * life.
     */
    public final Object target;
    /**
     * Selects the branch inside each switching method. A value with no explicit case falls into
     * that method's default branch rather than being rejected.
     */
    public final int kind;

    /**
     * No check is made here. A kind that does not fit the target's type shows up only later, as a
     * ClassCastException in whichever callback runs first.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean test(Object argument) {
        // Both branches of the two-way predicate return a boolean, so one instance can serve
        // either the annimon or the Guava predicate interface.
        switch (kind) {
            case 0 -> {
                final Calendar target = (Calendar) this.target;
                final SelectedDay calendarMonth = (SelectedDay) argument;

                final Calendar monthCalendar = calendarMonth.calendar;
                // Calendar.equals compares the time value and also settings such as time zone and
                // leniency. Two calendars at the same instant but in different time zones
                // therefore do not match.
                return monthCalendar.equals(target);
            }
            default -> {
                final DayRowClickListener target = (DayRowClickListener) this.target;
                final Calendar calendar = (Calendar) argument;

                // The result is true when the day is not in disabledDays, so this acts as an "is
                // selectable" filter. Whether a day counts as contained depends on that
                // collection's equality check on Calendar values.
                return !target.properties.disabledDays.contains(calendar);
            }
        }
    }

    @Override
    public void dispatch(DateHolder argument) {
        // Ignores kind entirely. Any instance used as a LactoseEditorActionListener must carry a
        // HugimReservationCalendarTabDropoffFragment target.
        final HugimReservationCalendarTabDropoffFragment target = (HugimReservationCalendarTabDropoffFragment) this.target;
        final DateHolder dateHolder = argument;

        target.daySelected(dateHolder);
    }

    @Override
    public boolean apply(Object argument) {
        // The default is written first, but Java still matches case 10 explicitly before falling
        // back. Kind 10 tests the additional info against a ride; every other kind tests a child
        // customer against a customer.
        switch (kind) {
            default -> {
                final ChildCustomer target = (ChildCustomer) this.target;
                final Customer customer = (Customer) argument;

                return IBackendManager.BackendManager.callIsChildOfCustomer(target, customer);
            }
            case 10 -> {
                final RideAdditionalInfo target = (RideAdditionalInfo) this.target;
                final Ride ride = (Ride) argument;
                return AppContext.matchesInfoRide(target, ride);
            }
        }
    }

    @Override
    public void onDataChanged() {
        switch (kind) {
            default -> {
                final CreateChangePeriodFragment target = (CreateChangePeriodFragment) this.target;
                CreateChangePeriodFragment.updateSaveButtonState(target);
            }
            case 25 -> {
                final ReservationPeriodFragment target = (ReservationPeriodFragment) this.target;
                ReservationPeriodFragment.forwardCheckButtonSave(target);
            }
        }
    }

    @Override
    public void onFetchPassengerPoliciesFinished() {
        // Like dispatch, this ignores kind, so the target must implement IUserInfoFinishExecutor
        // whatever kind was given.
        final IUserInfoFinishExecutor target = (IUserInfoFinishExecutor) this.target;
        target.onExecute();
    }

    @Override
    public void onItemClick(Object data, int position) {
        switch (kind) {
            case 23 -> {
                final FoodPlansFragment target = (FoodPlansFragment) this.target;
                Section sectionModel = (Section) data;
                target.onSectionSelected(sectionModel, position);
            }
            case 22 -> {
                final SectionFoodPlanActivity target = (SectionFoodPlanActivity) this.target;
                Schedule schedule = (Schedule) data;
                target.onEditItemClick(schedule, position);
            }
            case 9 -> {
                final ItemRide target = (ItemRide) this.target;
                RideComment rideComment = (RideComment) data;
                // Goes through a static helper that takes the item as its first argument, rather
                // than an instance call on target.
                ItemRide.handleCommentClick(target, rideComment, position);

            }
            case 20 -> {
                final ShiftDisplaySettings target = (ShiftDisplaySettings) this.target;
                FilterDataValue selected = (FilterDataValue) data;
                ShiftDisplaySettings.onFilterItemClick(target, selected, position);
            }
            default -> {
                final ReservationShiftFragment target = (ReservationShiftFragment) this.target;
                Shift shift = (Shift) data;
                // Any kind other than 23, 22, 9 or 20 ends up here, so an unlisted kind is treated
                // as a ReservationShiftFragment shift change.
                ReservationShiftFragment.forwardShiftChanged(target, shift, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        // Kind 21 builds holders through TrafficalDisplaySettings, and every other kind through
        // AssignSupervisorCommanderFragment. Both take the parent and viewType unchanged from the
        // caller.
        switch (kind) {
            default -> {
                final AssignSupervisorCommanderFragment target = (AssignSupervisorCommanderFragment) this.target;
                return AssignSupervisorCommanderFragment.createViewHolder(target, parent, viewType);
            }
            case 21 -> {
                final TrafficalDisplaySettings target = (TrafficalDisplaySettings) this.target;
                return TrafficalDisplaySettings.createViewHolder(target, parent, viewType);
            }
        }
    }

    /**
     * Kinds 11 to 17 forward each fetched response to
     * its listener.
     */
    @Override
    public void accept(Object argument) {
        switch (kind) {
            case 11 -> {
                final IFetchHugimAvailableDateListener target = (IFetchHugimAvailableDateListener) this.target;
                final HugimAvailableDate response = (HugimAvailableDate) argument;
                target.onFetchHugimAvailableDateFinished(response);
            }
            case 12 -> {
                final IFetchReservationArmyListener target = (IFetchReservationArmyListener) this.target;
                final ReservationArmy response = (ReservationArmy) argument;
                target.onFetchReservationArmyFinished(response);
            }
            case 13 -> {
                final IFetchReservationListListener target = (IFetchReservationListListener) this.target;
                final ReservationListResponse response = (ReservationListResponse) argument;
                target.onFetchReservationListFinished(response);
            }
            case 14 -> {
                final IFetchAvailableDatesForShiftListener target = (IFetchAvailableDatesForShiftListener) this.target;
                // A raw List is passed on, so the element type is not checked here. Wrong elements
                // would surface only inside the listener.
                final List response = (List) argument;
                target.onFetchAvailableDatesForShiftFinished(response);
            }
            case 15 -> {
                final IBackendManager.BackendManager target = (IBackendManager.BackendManager) this.target;
                // The whole Retrofit Response goes to a static helper on BackendManager, not just
                // its body. The helper therefore sees the response as a whole rather than an
                // already-extracted result.
                final Response response = (Response) argument;
                IBackendManager.BackendManager.dispatchSendUserLanguageResult(target, response);
            }
            case 16 -> {
                final IFetchEventSectionListener target = (IFetchEventSectionListener) this.target;
                final Section response = (Section) argument;
                target.onFetchEventSectionFinished(response);
            }
            case 17 -> {
                final IFetchRideDetailListener target = (IFetchRideDetailListener) this.target;
                final RideDetails rideDetails = (RideDetails) argument;
                target.onFetchRideDetailFinished(rideDetails);
            }
            // Every kind outside 11 to 17 lands in this branch, including kinds meant for other
            // interfaces. A dispatcher built for, say, onItemClick that is passed to a stream as a
            // Consumer fails at this cast.
            default -> {
                final IFetchHugimStationsListener target = (IFetchHugimStationsListener) this.target;
                final HugimStations hugimStations = (HugimStations) argument;
                target.onFetchHugimStationsFinished(hugimStations);
            }
        }
    }

}
