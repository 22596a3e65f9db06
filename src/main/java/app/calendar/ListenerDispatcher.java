/*
 * Lets a single small object stand in for many callback interfaces. Each interface method casts
 * target, and usually its argument, to one concrete type and forwards the call there. The calendar
 * day adapter uses kind 0 through accept to attach a cell's TextView to its SelectedDay. dispatch,
 * apply, onChanged, onErrorResponse, onFetchAccompanyPoliciesFinished, onGetMonitoringTasksSuccess
 * and onTap ignore kind and always forward to one fixed receiver. A kind that does not match the
 * target's type fails with ClassCastException only when the callback fires, not when the object is
 * built.
 */
package app.calendar;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dispatch.LactoseEditorActionListener;

import calendarkit.SelectedDay;

import com.here.sdk.core.Point2D;
import com.here.sdk.gestures.TapListener;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.model.entities.SeenUpdates;
import com.selnenix.shiftapp.model.request.army.SearchArmyRideListResponse;
import com.selnenix.shiftapp.model.response.find_person.FindPersonResponse;
import com.selnenix.shiftapp.model.response.reservation.FavoriteAddress;
import com.selnenix.shiftapp.model.response.reservation.ReservationListResponse;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.sc_side.ScSideDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.monitoring.MonitoringService;
import com.selnenix.shiftapp.modules.monitoring.listeners.IMonitoringTaskListener;
import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.HugimReservationCalendarTabPickupFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationDates;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.UpdatesFragment;

import java.util.Calendar;
import java.util.List;

import listeners.DateHolder;

import com.android.volley.VolleyError;

import io.reactivex.rxjava3.functions.Consumer;

import hirondelle.date4j.DateTime;

// One callback object for many interfaces; kind selects which call a method forwards to target.
public final class ListenerDispatcher implements Consumer, com.annimon.stream.function.Consumer, com.google.common.base.Predicate, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, IFetchAccompanyPoliciesListener, IMonitoringTaskListener, Observer, LactoseEditorActionListener, TapListener, com.android.volley.Response.ErrorListener {
    /**
     * Read by accept (0, 10 to 14, default), onItemClick (17, 18, 19, 24, default) and onRefresh
     * (20, default); a kind not listed in a method falls to that method's default branch.
     */
    public final int kind;
    /**
     * Receiver of the forwarded call; which type it must have depends on both kind and the method
     * being invoked.
     */
    public final Object target;

    /**
     * Stores both values without checks, so pairing a kind with a target of the wrong type goes
     * unnoticed until a callback casts it.
     */
    public ListenerDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 stores the target TextView into the given SelectedDay. Kinds 10 to 14 hand fetch results to their
     * listeners, and every other kind goes to the reservation list listener.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            // Writes into the SelectedDay passed in, so the same object afterwards carries the
            // cell's label view.
            case 0:
                ((SelectedDay) value).view = (TextView) target;
                break;
            case 10:
                ((IFetchRideListArmyListener) target).onFetchRideListArmyFinished((SearchArmyRideListResponse) value);
                break;
            case 11:
                ((IFetchBranchesListener) target).onFetchBranchesFinished((List) value);
                break;
            case 12:
                ((IFetchCoordinatesListener) target).onFetchCoordinatesFinished((List) value);
                break;
            case 13:
                ((IFetchArmyReservationDatesListener) target).onFetchArmyReservationDatesFinished((ArmyReservationDates) value);
                break;
            case 14:
                ((IFetchFindPersonListener) target).onFetchFindPersonFinished((FindPersonResponse) value);
                break;
            // Any kind outside 0 and 10 to 14 ends here, including kinds meant for other methods.
            default:
                ((IFetchReservationListListener) target).onFetchReservationListFinished((ReservationListResponse) value);
                break;
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Cases that return and cases that break behave the same, since nothing follows the
        // switch.
        switch (kind) {
            case 17:
                ((IdfDisplaySettings) target).onBaseRemoved((FilterDataValue) item, position);
                return;
            case 18:
                // Forwarded through a static helper that takes the target explicitly, rather than
                // by calling a method on it.
                ScSideDisplaySettings.onFilterValueSelected((ScSideDisplaySettings) target, (FilterDataValue) item, position);
                return;
            case 19:
                ((SectionFoodPlanActivity) target).onCalendarDayChosen((Integer) item, position);
                break;
            case 24:
                ((SelectAddressActivity) target).onFavoriteAddressSelected((FavoriteAddress) item, position);
                break;
            // Any kind not listed above is treated as an army reservation change.
            default:
                ((ArmyReservationsFragment) target).onReservationChanged((ArmyReservation) item, position);
        }
    }

    /**
     * Always forwards the held date to the pickup fragment's daySelected, whatever kind holds.
     */
    @Override
    public void dispatch(DateHolder holder) {
        ((HugimReservationCalendarTabPickupFragment) target).daySelected(holder);
    }

    @Override
    public void onRefresh() {
        // Kind 20 reloads food-plan sections; every other kind reloads the reservation list.
        switch (kind) {
            case 20:
                ((FoodPlansFragment) target).reloadSections();
                return;
            default:
                ((ReservationsFragment) target).reloadReservations();
        }
    }

    /**
     * Guava Predicate: true when the stored RouteAudit and the given SeenUpdates count as the same
     * update by UpdatesFragment.isSameUpdate.
     */
    @Override
    public boolean apply(Object other) {
        return UpdatesFragment.isSameUpdate((RouteAudit) target, (SeenUpdates) other);
    }

    /**
     * LiveData observer: each emitted value is cast to a date4j DateTime and passed with the
     * activity to its static date handler.
     */
    @Override
    public void onChanged(Object event) {
        ArmyReservationActivity.onDateSelected((ArmyReservationActivity) target, (DateTime) event);
    }

    /**
     * A Volley failure is handed, together with the listener in target, to the static
     * environments-loaded notifier.
     */
    @Override
    public void onErrorResponse(VolleyError t) {
        EnvironmentsHelper.notifyEnvironmentsLoaded((EnvironmentsHelper.EnvironmentsListener) target, t);
    }

    /**
     * A finished policy fetch, which carries no data, triggers the executor's onExecute.
     */
    @Override
    public void onFetchAccompanyPoliciesFinished() {
        ((IUserInfoFinishExecutor) target).onExecute();
    }

    @Override
    public void onGetMonitoringTasksSuccess(List tasks) {
        // Here target is used as a Context for handling the fetched task list.
        MonitoringService.handleMonitoringTasks((Context) target, tasks);
    }

    @Override
    public void onTap(Point2D point) {
        // Passes the tapped screen point and the fragment to the fragment's static tap handler.
        MapDetailsFragment.handleMapTap((MapDetailsFragment) target, point);
    }

}
