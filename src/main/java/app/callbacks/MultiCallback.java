/*
 * Adapts one captured owner to nine callback interfaces: RxJava and lifecycle observers, list
 * clicks, a supervisor-policies listener, Guava and annimon predicates, a routing callback, a
 * view-holder factory and a SignalR action. Each call is forwarded either to the owner or to a
 * static helper that takes it. Only accept, apply and onItemClick switch on the index, and the
 * remaining methods each have a single target. Because every target casts the owner to its own
 * type, an instance works only under the interface and index it was created for.
 */
package app.callbacks;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.routing.CalculateRouteCallback;
import com.here.sdk.routing.RoutingError;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.IChangeShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.ICreateDriverListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationTimesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBusinessReservationStationsListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindMemberListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutMunicipalityListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationTemplatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchSectionsListListener;
import com.selnenix.shiftapp.core.listeners.IFetchShiftsListener;
import com.selnenix.shiftapp.model.entities.SeenComment;
import com.selnenix.shiftapp.model.kitchen_manager.Report;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.response.find_person.FindMemberResponse;
import com.selnenix.shiftapp.model.response.reservation.FavoriteAddress;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimMunicipalityInitialData;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.model.response.ride_info.UpdateRideStatus;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.OrdersSummaryFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchSupervisorPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideCheckInState;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.notify.EventService;
import com.selnenix.shiftapp.notify.impl.SignalRMonitoredService;

import io.reactivex.rxjava3.functions.Consumer;

import signalr.SingleArgAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Each instance forwards to one of several callbacks, selected by caseIndex.
public final class MultiCallback implements Consumer, OnItemClickListener, IFetchSupervisorPoliciesListener, ViewHolderProvider, Observer, CalculateRouteCallback, com.google.common.base.Predicate, com.annimon.stream.function.Predicate, SingleArgAction {

    /**
     * Chooses the branch in accept, apply and onItemClick; values that no case names go to the
     * default branch.
     */
    public final int caseIndex;
    /**
     * The only captured state; depending on the branch it is a fetch listener, fragment, activity,
     * ride value, executor or service.
     */
    public final Object owner;

    /**
     * Only the owner is captured, so everything else a target needs must come from the callback's
     * own parameters.
     */
    public MultiCallback(int i, Object o) {
        this.caseIndex = i;
        this.owner = o;
    }

    @Override
    public final void accept(java.lang.Object object) {
        // Indices 7 to 15 deliver a successful result to the listener held as owner, each cast to
        // the type that listener expects; any other index treats the object as an ArrayList of
        // army reservation times.
        switch (caseIndex) {
            case 7:
                ((IFetchBusinessReservationStationsListener) this.owner).onFetchBusinessReservationStationsFinished((HugimStations) object);
                return;
            case 8:
                ((IFetchFindMemberListener) this.owner).onFetchFindMemberFinished((FindMemberResponse) object);
                return;
            case 9:
                ((IChangeShuttleCompanyListener) this.owner).onChangeShuttleCompanyFinished((CreateChangeResponse) object);
                return;
            case 10:
                ((IFetchReservationTemplatesListener) this.owner).onFetchReservationTemplatesFinished((List) object);
                return;
            case 11:
                ((IFetchInitialDataAboutMunicipalityListener) this.owner).onFetchInitialDataAboutMunicipalityFinished((HugimMunicipalityInitialData) object);
                return;
            case 12:
                ((IFetchShiftsListener) this.owner).onFetchShiftsFinished((List) object);
                return;
            case 13:
                ((IFetchSectionsListListener) this.owner).onFetchSectionsListFinished((List) object);
                return;
            case 14:
                ((ICreateChangeListener) this.owner).onCreateChangeFinished((CreateChangeResponse) object);
                return;
            case 15:
                ((ICreateDriverListener) this.owner).onCreateDriverFinished((PersonDriver) object);
                return;
            default:
                ((IFetchArmyReservationTimesListener) this.owner).onFetchArmyReservationTimesFinished((ArrayList) object);
                return;
        }
    }

    @Override
    public final boolean apply(java.lang.Object object) {
        // Index 27 tests a Ride from the collection against the stored UpdateRideStatus; any other
        // index swaps the roles, holding a Ride as owner and testing each RideCheckInState against
        // it.
        switch (caseIndex) {
            case 27:
                return RideListAdapter.matchesUpdateStatus((UpdateRideStatus) this.owner, (Ride) object);
            default:
                return RideListAdapter.matchesCheckInState((Ride) this.owner, (RideCheckInState) object);
        }
    }

    @Override
    public final boolean test(java.lang.Object object) {
        // Ignores caseIndex and always compares the stored RideComment with the SeenComment under
        // test.
        return UpdatesFragment.isSameComment((RideComment) this.owner, (SeenComment) object);
    }

    @Override
    public final void invoke(java.lang.Object o) {
        // The SignalR payload arrives as a String and is passed with the stored EventService to
        // the car-occupancy handler.
        SignalRMonitoredService.handleCarOccupancy((EventService) this.owner, (String) o);
    }

    /**
     * LiveData observer: each emitted value is cast to ShortPerson and handed to the fragment as
     * the picked shuttle company.
     */
    @Override
    public final void onChanged(java.lang.Object object) {
        ((ScDriverCarCreateChangeFragment) this.owner).onShuttleCompanyPicked((ShortPerson) object);
    }

    /**
     * Carries no result; finishing the supervisor-policies fetch just runs the stored executor.
     */
    @Override
    public final void onFetchSupervisorPoliciesFinished() {
        ((IUserInfoFinishExecutor) this.owner).onExecute();
    }

    @Override
    public final void onItemClick(java.lang.Object object, int n) {
        // Indices 17 to 20 cover filter values, duplicate dates, chosen day positions and report
        // downloads, and any other index reports a deleted favourite address. The clicked object's
        // type differs per branch, so the adapter must supply the matching item type.
        switch (caseIndex) {
            case 17:
                ShiftDisplaySettings.onFilterValueClick((ShiftDisplaySettings) this.owner, (FilterDataValue) object, n);
                return;
            case 18:
                ((SectionFoodPlanActivity) this.owner).onDuplicateClick((Date) object, n);
                return;
            case 19:
                ((FoodPlansFragment) this.owner).onDayPositionChosen((Integer) object, n);
                return;
            case 20:
                OrdersSummaryFragment.downloadReport((OrdersSummaryFragment) this.owner, (Report) object, n);
                return;
            default:
                ((SelectAddressActivity) this.owner).onFavoriteAddressDeleted((FavoriteAddress) object, n);
                return;
        }
    }

    @Override
    public final void onRouteCalculated(RoutingError routingError, List list) {
        // Forwards the routing error and the route list together, without inspecting either.
        MapDetailsFragment.onRoutePolylineCalculated((MapDetailsFragment) this.owner, routingError, list);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int n) {
        // Delegates creation of the view holder for the given parent and view type to the army
        // reservations fragment.
        return ((ArmyReservationsFragment) this.owner).createReservationViewHolder(viewGroup, n);
    }

}
