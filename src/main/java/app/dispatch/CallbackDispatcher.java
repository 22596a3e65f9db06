/*
 * Routes many callback interfaces through one object built with an integer kind and a target. Each
 * callback method casts the stored target to the one type it expects and forwards its arguments,
 * either as an instance call or by passing the target to a static helper. accept and onItemClick
 * choose the target type by switching on kind; the other callbacks ignore kind. The kind and
 * target pairing is fixed at construction, and a mismatched pair is only detected by a
 * ClassCastException on the first callback that uses it.
 */
package app.dispatch;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.here.sdk.mapview.MapViewBase;
import com.here.sdk.mapview.PickMapItemsResult;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationInitialDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchDepartmentListListener;
import com.selnenix.shiftapp.core.listeners.IFetchDriverListListener;
import com.selnenix.shiftapp.core.listeners.IFetchJoinRideListListener;
import com.selnenix.shiftapp.core.listeners.IFetchPlansSummaryListener;
import com.selnenix.shiftapp.core.listeners.IFetchReportsFirstUnavailableWeekListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationByIdListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationUserInformationListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideSupervisorsListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.model.response.create_change.RideSupervisorResponse;
import com.selnenix.shiftapp.model.response.reservation.ReservationInformation;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.modules.display_settings.filter_type.idf.IdfDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterDataValue;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IFetchChildPassengersListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchPolicyExecutor;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.army.ArmyReservationsFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservation;
import com.selnenix.shiftapp.modules.reservation.model.army.ArmyReservationInitialData;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.MapDetailsFragment;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;

import java.util.List;

public final class CallbackDispatcher implements Consumer, OnItemClickListener, PositionSelectionListener, IFetchChildPassengersListener, Observer, ViewHolderProvider, MapViewBase.PickMapItemsCallback {

    /**
     * Selects the branch in accept and onItemClick; no other method reads it, and no range is
     * checked.
     */
    public final int kind;
    /**
     * Receives every forwarded call; its runtime type must match whatever the callback being
     * invoked casts it to.
     */
    public final Object target;

    /**
     * Stores both values without validation, so a wrong target type surfaces later as a
     * ClassCastException inside a callback.
     */
    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Kinds 8 through 18 each map to one listener type; any other value, such as 0 or 19,
        // falls through to the default branch.
        switch (this.kind) {
            case 8: {
                ((IFetchRideSupervisorsListener) this.target).onFetchRideSupervisorsFinished((RideSupervisorResponse) value);
                return;
            }
            case 9: {
                ((IFetchJoinRideListListener) this.target).onFetchJoinRideListFinished((List) value);
                return;
            }
            case 10: {
                ((IFetchReservationUserInformationListener) this.target).onFetchReservationUserInformationFinished((ReservationUserInformation) value);
                return;
            }
            case 11: {
                ((IFetchShortParsonsResponseListener) this.target).onFetchShortParsonsResponseFinished((ResponseShortPersons) value);
                return;
            }
            case 12: {
                // Here the target is a String rather than a listener, and it is passed with the
                // incoming Throwable to a static method instead of being called.
                IBackendManager.BackendManager.dispatchLogToServerFailed((String) this.target, (Throwable) value);
                return;
            }
            case 13: {
                ((IFetchArmyReservationInitialDataListener) this.target).onFetchArmyReservationInitialDataFinished((ArmyReservationInitialData) value);
                return;
            }
            case 14: {
                ((IFetchDriverListListener) this.target).onFetchDriverListFinished((List) value);
                return;
            }
            case 15: {
                ((IFetchDepartmentListListener) this.target).onFetchDepartmentListFinished((List) value);
                return;
            }
            case 16: {
                ((IFetchReportsFirstUnavailableWeekListener) this.target).onFetchReportsFirstUnavailableWeekFinished((String) value);
                return;
            }
            case 17: {
                ((IFetchPlansSummaryListener) this.target).onFetchPlansSummaryFinished((Response) value);
                return;
            }
            case 18: {
                ((IFetchReservationInformationListener) this.target).onFetchReservationInformationFinished((ReservationInformation) value);
                return;
            }
            // Catches every kind not listed above, so the target must be an
            // IFetchReservationByIdListener and the value an EditHugimReservation.
            default: {
                ((IFetchReservationByIdListener) this.target).onFetchReservationByIdFinished((EditHugimReservation) value);
            }
        }
    }

    /**
     * Ignores kind; the int from the selection callback is passed on unchanged as a visibility
     * value.
     */
    @Override
    public final void onPositionSelected(int visibility) {
        ((FoodPlansFragment) this.target).setBackDialogVisibility(visibility);
    }

    /**
     * Observer callback that ignores kind; a null value passes the Address cast and reaches
     * showAddressText as null.
     */
    @Override
    public final void onChanged(Object value) {
        ((SelectAddressActivity) this.target).showAddressText((Address) value);
    }

    /**
     * Carries no data, so finishing the child fetch only triggers onExecute on the target.
     */
    @Override
    public final void onFetchChildsFinished() {
        ((IFetchPolicyExecutor) this.target).onExecute();
    }

    @Override
    public final void onItemClick(Object item, int i) {
        // Only kinds 20, 21, 22 and 26 are listed here; any other kind, including those used by
        // accept such as 8, ends in the default branch.
        switch (this.kind) {
            case 20: {
                ((IdfDisplaySettings) this.target).onTagRemoved((FilterDataValue) item, i);
                return;
            }
            case 21: {
                // The target is passed as an argument to a static helper instead of receiving an
                // instance call.
                ShiftDisplaySettings.onFilterRemoved((ShiftDisplaySettings) this.target, (FilterDataValue) item, i);
                return;
            }
            case 22: {
                ((SectionFoodPlanActivity) this.target).onRemoveItemClick((Schedule) item, i);
                return;
            }
            case 26: {
                ((ArmyReservationsFragment) this.target).onReservationDelete((ArmyReservation) item, i);
                return;
            }
            default: {
                // Every unlisted kind, for example 23, treats the target as a
                // ReservationShiftFragment and the item as a Shift.
                ReservationShiftFragment.forwardShiftSelected((ReservationShiftFragment) this.target, (Shift) item, i);
            }
        }
    }

    @Override
    public final void onPickMapItems(PickMapItemsResult sequence) {
        // Ignores kind and hands the pick result, along with the target, to a static method on
        // MapDetailsFragment.
        MapDetailsFragment.onMapItemsPicked((MapDetailsFragment) this.target, sequence);
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int viewType) {
        // Ignores kind; the holder that createDropOffStationHolder builds for the parent and view
        // type is returned as is.
        return ((CreateHugimReservationFragment) this.target).createDropOffStationHolder(viewGroup, viewType);
    }
}
