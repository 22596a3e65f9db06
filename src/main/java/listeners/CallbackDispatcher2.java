/*
 * Adapts one object to six callback interfaces by pairing an integer kind with a target object,
 * and each callback casts target, and often its argument, to the type that kind selects before
 * forwarding. accept, onItemClick and provideViewHolder branch on kind. b, onChanged and onExecute
 * ignore kind and cast target the same way every time. Both fields are final and set in the
 * constructor, so an instance keeps one kind and one target for its whole life. A target of the
 * wrong type for the callback that fires throws ClassCastException at the cast.
 */
package listeners;

import io.reactivex.rxjava3.functions.Consumer;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MonthClickListener;

import com.example.shiftuilib.calendar.CalendarView;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.listeners.ICreateAccompanyListener;
import com.selnenix.shiftapp.core.listeners.ICreateChangeListener;
import com.selnenix.shiftapp.core.listeners.IFetchAssignedPassengersListener;
import com.selnenix.shiftapp.core.listeners.IFetchCarListListener;
import com.selnenix.shiftapp.core.listeners.IFetchCoordinatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFilterDataListener;
import com.selnenix.shiftapp.core.listeners.IFetchHugimActivitiesListener;
import com.selnenix.shiftapp.core.listeners.IFetchInitialDataAboutAddressListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListArmyListener;
import com.selnenix.shiftapp.core.listeners.IFetchRoutesAuditListener;
import com.selnenix.shiftapp.core.listeners.IFetchShortParsonsResponseListener;
import com.selnenix.shiftapp.core.listeners.IFetchTempCommentsListener;
import com.selnenix.shiftapp.core.listeners.IRemoveShuttleCompanyListener;
import com.selnenix.shiftapp.core.listeners.IResetPushTokenListener;
import com.selnenix.shiftapp.core.listeners.ISearchAddressListener;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.response.create_change.AssignedPassengersResponse;
import com.selnenix.shiftapp.model.response.create_change.ResponseCarPersons;
import com.selnenix.shiftapp.model.response.create_change.ResponseShortPersons;
import com.selnenix.shiftapp.model.response.find_person.ResponseCreateAcc;
import com.selnenix.shiftapp.model.response.reservation.army.ReservationArmyListResponse;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimAddressInitialData;
import com.selnenix.shiftapp.modules.change.create.model.CreateChangeResponse;
import com.selnenix.shiftapp.modules.display_settings.filter_type.shift.ShiftDisplaySettings;
import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.NewItemActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.SectionFoodPlanActivity;
import com.selnenix.shiftapp.modules.kitchen_manager.fragments.FoodPlansFragment;
import com.selnenix.shiftapp.modules.login.listener.IUserInfoFinishExecutor;
import com.selnenix.shiftapp.modules.login.listener.IUserProfileListener;
import com.selnenix.shiftapp.modules.reservation.activity.business.CreateReservationActivity;
import com.selnenix.shiftapp.modules.reservation.fragment.business.ReservationShiftFragment;

import java.util.Calendar;
import java.util.List;

/**
 * Implements both the RxJava Consumer and the LiveData Observer with raw types, so accept and
 * onChanged take Object, and the real value type is fixed only by the cast in each branch.
 */
public final class CallbackDispatcher2 implements
        MonthClickListener, Consumer, ViewHolderProvider, OnItemClickListener,
        IUserInfoFinishExecutor, Observer {

    /**
     * Picks the branch in accept (8 to 21), onItemClick (25) and provideViewHolder (23, 24); any
     * other value falls to that method's default. ClickActionDispatcher builds one with kind 0 for
     * its month picker.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; its required class depends on both the kind and which
     * interface method fires.
     */
    public final Object target;

    /**
     * No check is made that kind and target match; a mismatch shows up only when a callback runs.
     */
    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts value to the result type the selected listener expects and calls its finished method.
     * For the raw List kinds (9, 14, 16, 19) the element type is not checked here, so a wrong
     * element type fails later, inside the listener.
     */
    @Override
    public final void accept(Object value) {
        // Kinds 8 to 21 are listed. Every other kind, including 0 to 7, reaches the
        // default.
        switch (kind) {
            // Each of kinds 8 to 21 maps one result type onto its own listener interface; the
            // break after each call keeps control from falling into the next case.
            case 8:
                ((IFetchShortParsonsResponseListener) target).onFetchShortParsonsResponseFinished((ResponseShortPersons) value);
                break;
            case 9:
                ((IFetchCoordinatesListener) target).onFetchCoordinatesFinished((List) value);
                break;
            case 10:
                ((IFetchAssignedPassengersListener) target).onFetchAssignedPassengersFinished((AssignedPassengersResponse) value);
                break;
            // Casting to Void means the value must be null, because Void has no instances and any
            // non-null object fails the cast.
            case 11:
                ((IResetPushTokenListener) target).onResetPushTokenFinished((Void) value);
                break;
            case 12:
                ((ICreateAccompanyListener) target).onCreateAccompanyFinished((ResponseCreateAcc) value);
                break;
            // Kinds 13 and 21 both carry a CreateChangeResponse but reach different listeners, so
            // the kind, not the value's type, chooses the receiver.
            case 13:
                ((ICreateChangeListener) target).onCreateChangeFinished((CreateChangeResponse) value);
                break;
            case 14:
                ((ISearchAddressListener) target).onSearchAddressFinished((List) value);
                break;
            case 15:
                ((IFetchInitialDataAboutAddressListener) target).onFetchInitialDataAboutAddressFinished((HugimAddressInitialData) value);
                break;
            case 16:
                ((IFetchTempCommentsListener) target).onFetchTempCommentsFinished((List) value);
                break;
            case 17:
                ((IFetchCarListListener) target).onFetchCarListFinished((ResponseCarPersons) value);
                break;
            case 18:
                ((IFetchReservationListArmyListener) target).onFetchReservationListArmyFinished((ReservationArmyListResponse) value);
                break;
            case 19:
                ((IFetchRoutesAuditListener) target).onFetchRoutesAuditFinished((List) value);
                break;
            case 20:
                ((IFetchFilterDataListener) target).onFetchFilterDataFinished((FilterData) value);
                break;
            case 21:
                ((IRemoveShuttleCompanyListener) target).onRemoveShuttleCompanyFinished((CreateChangeResponse) value);
                break;
            // The fallback requires target to be an IFetchHugimActivitiesListener and value a
            // HugimActivities; no branch silently ignores an unknown kind.
            default:
                ((IFetchHugimActivitiesListener) target).onFetchHugimActivitiesFinished((HugimActivities) value);
        }
    }

    /**
     * MonthClickListener callback that hands the picked month to CalendarView's static handler,
     * with target as the view. Kind is not read, so the kind-0 instance that ClickActionDispatcher
     * registers on the month picker ends up here.
     */
    @Override
    public final void b(Calendar calendar) {
        CalendarView.onMonthSelected((CalendarView) target, calendar);
    }

    /**
     * Forwards each observed value, cast to String, to the reservation activity; a null emission
     * passes through as null, since casting null never fails.
     */
    @Override
    public final void onChanged(Object value) {
        CreateReservationActivity.onValueChanged((CreateReservationActivity) target, (String) value);
    }

    /**
     * Passes no data on and only signals profile-fetch success to the listener held in target.
     */
    @Override
    public final void onExecute() {
        ((IUserProfileListener) target).onUserProfileFetchSuccess();
    }

    /**
     * Kind 25 sends the item, cast to Calendar, to the section food plan activity. Every other
     * kind treats the item as a Section for the food plans fragment. position passes through
     * unchanged in both cases.
     */
    @Override
    public final void onItemClick(Object item, int position) {
        switch (kind) {
            case 25:
                SectionFoodPlanActivity.onSectionTabClick((SectionFoodPlanActivity) target, (Calendar) item, position);
                break;
            default:
                FoodPlansFragment.onSectionTabClick((FoodPlansFragment) target, (Section) item, position);
        }
    }

    /**
     * Builds the row holder through the screen that owns the list: kind 23 uses the shift display
     * settings, kind 24 the new-item activity, and anything else the reservation shift fragment.
     * parent and viewType pass straight through, so view-type handling lives in those static
     * methods.
     */
    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 23:
                return ShiftDisplaySettings.createViewHolder((ShiftDisplaySettings) target, parent, viewType);
            case 24:
                return NewItemActivity.createViewHolder((NewItemActivity) target, parent, viewType);
            default:
                return ReservationShiftFragment.createViewHolder((ReservationShiftFragment) target, parent, viewType);
        }
    }
}
