/*
 * Binds one row of a ride's passenger list: a real passenger, an accompany row (null passenger) or
 * a closing row that counts anonymous passengers. The adapter builds each holder with the ride
 * details, the station-active flag and a presenter, then calls bindType for every row. The active
 * role from SPManager, the selected date, the ride status and the Configuration checks decide
 * which controls show. Call taps reach ParticipantCallUtils with the gathered contact numbers.
 * Pick toggles send a MarkPassengerRequest through the presenter and copy the state onto the
 * passenger only in the presenter's callback. The cached pick-up margin lives across binds because
 * holders are recycled.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.request.ride_details.MarkPassengerRequest;
import com.selnenix.shiftapp.model.response.ride_details.Contacts;
import com.selnenix.shiftapp.model.response.ride_details.Parent;
import com.selnenix.shiftapp.model.response.ride_details.Passenger;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;
import com.selnenix.shiftapp.modules.ride.details.presenters.RideStationPresenter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;

import java.util.ArrayList;
import java.util.List;

public class RidePassengerViewHolder extends RecyclerView.ViewHolder {
    private final Context         context;
    private final RideDetails     rideDetails;
    /**
     * Gates the call button on accompany rows and the pick-up controls on passenger rows. It is
     * fixed for the holder's lifetime.
     */
    private final boolean         isStationActive;
    /**
     * May be null, in which case bindType attaches no selection listener, so toggling the pick
     * state sends no request.
     */
    private final RideStationPresenter rideStationPresenter;
    private TextView                  tvPassengerName;
    private ConstraintLayout          layAssignedCommSuperv;
    private RelativeLayout            lCallPassenger;
    private ImageView                 ivPassenger;
    private TextView                  tvPickUp;
    private TextView                  tvDest;
    private TextView                  tvDestination;
    private TwoValuesSelectionULIB    vSelectionApproveLay;
    private TextView                  tvCustomer;
    private TextView                  tvCustomerName;
    private TextView                  tvCancel;
    private View                      divider;
    private Button                    btNotComePassenger;
    /**
     * Stays null until a non-first row first overrides the pick-up top margin. It then keeps the
     * layout's original margin, so a recycled holder bound later as the first row can put it back.
     */
    private Integer                   defaultPickUpTopMargin;

    public RidePassengerViewHolder(View itemView, Context context, boolean isStationActive, RideStationPresenter rideStationPresenter,
                                   RideDetails rideDetails) {
        super(itemView);
        // Only needs itemView, so it can run before the constructor arguments are stored.
        initCommonFields(itemView);
        this.context = context;
        this.rideStationPresenter = rideStationPresenter;
        this.rideDetails = rideDetails;
        this.isStationActive = isStationActive;
    }

    private void initCommonFields(View itemView) {
        layAssignedCommSuperv = itemView.findViewById(R.id.assigned_background);
        ivPassenger = itemView.findViewById(R.id.iv_passenger);
        tvPassengerName = itemView.findViewById(R.id.tv_passenger_name);
        tvPickUp = itemView.findViewById(R.id.tv_pick_up);
        tvDest = itemView.findViewById(R.id.tv_dest);
        tvDestination = itemView.findViewById(R.id.tv_destination);
        tvCustomer = itemView.findViewById(R.id.tv_customer);
        tvCustomerName = itemView.findViewById(R.id.tv_customer_name);
        tvCancel = itemView.findViewById(R.id.tv_cancel);
        lCallPassenger = itemView.findViewById(R.id.l_call_passenger);
        btNotComePassenger = itemView.findViewById(R.id.bt_not_come_passenger);
        vSelectionApproveLay = itemView.findViewById(R.id.v_selection_approve_lay);
        divider = itemView.findViewById(R.id.divider);
    }

    /**
     * True when the passenger has at least one contact, or when any parent has one. Null lists
     * count as empty. Example: passenger contacts null, parents [A with null contacts, B with one
     * contact] gives true after reaching B.
     */
    private boolean isCallOptionAvailable(Passenger passenger) {
        List<Contacts> passengerContacts = new ArrayList<>();
        if (passenger.getContacts() != null) {
            passengerContacts = new ArrayList<>(passenger.getContacts());
        }
        List<Parent> parentContacts = new ArrayList<>();
        if (passenger.getParents() != null) {
            parentContacts = new ArrayList<>(passenger.getParents());
        }

        boolean isPhoneExist = !passengerContacts.isEmpty();
        if (!isPhoneExist) {
            for (Parent parent : parentContacts) {
                List<Contacts> parentNumbers = new ArrayList<>();
                if (parent.getContacts() != null) {
                    parentNumbers = new ArrayList<>(parent.getContacts());
                }
                if (!parentNumbers.isEmpty()) {
                    isPhoneExist = true;
                    break;
                }
            }
        }

        return isPhoneExist;
    }

    /**
     * Does nothing while the margin was never cached, because the layout margin has then never
     * been changed on this holder.
     */
    private void resetPickUpTopMargin() {
        if (defaultPickUpTopMargin != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvPickUp.getLayoutParams();
            params.topMargin = defaultPickUpTopMargin;
            tvPickUp.setLayoutParams(params);
        }
    }

    /**
     * Calls the ride's accompany person, labelled with the Passenger participant type, using the
     * contacts and name from rideDetails.
     */
    private void callAccompanyFromLayout(View view) {
        ParticipantCallUtils.getInstance().callParticipant(
                context, rideDetails.getAccompany().getContacts(),rideDetails.getAccompany().getName(),Common.RideParticipantType.Passenger);
    }

    /**
     * Used for the supervisor row, while callPassengerFromButton is used for ordinary passengers.
     * Both end in the same onCallClick.
     */
    private void callPassengerFromLayout(Passenger passenger, View view) {
        onCallClick(passenger);
    }

    private void callPassengerFromButton(Passenger passenger, View view) {
        onCallClick(passenger);
    }

    /**
     * Static, so the presenter callback can apply it without a holder. It stores the toggle's
     * checked state as the passenger's picked flag.
     */
    public static void setPassengerPicked(Passenger passenger, TwoValuesSelectionULIB.SelectionState selectionState) {
        passenger.setPicked(selectionState.checkedState);
    }

    /**
     * Opens the manager change screen for this ride, passing only the passenger's id alongside the
     * ride.
     */
    private void openCreateChangeFromButton(Ride ride, Passenger passenger, View v) {
        context.startActivity(ManagerCreateChangeActivity.newIntent(context, ride, passenger.getId()));
    }

    /**
     * Merges the passenger's own numbers first, then each parent's numbers in list order, skipping
     * null lists. The merged list can be empty; it is passed on as is.
     */
    private void onCallClick(Passenger passenger){
        List<Contacts> numbers = new ArrayList<>();
        if (passenger.getContacts() != null) {
            numbers.addAll(passenger.getContacts());
        }
        if (passenger.getParents() != null) {
            for(Parent parent : passenger.getParents()) {
                if (parent.getContacts() != null) {
                    numbers.addAll(parent.getContacts());
                }
            }
        }

        ParticipantCallUtils.getInstance().callParticipant(context, numbers,passenger.getName(),
                Common.RideParticipantType.Passenger);
    }

    /**
     * Resets every view whose state differs between row kinds, because a recycled holder keeps
     * whatever the previous bind set. currentPassengerPosition is zero-based, and passengersCount
     * excludes the anonymous summary row.
     */
    @SuppressLint("SetTextI18n")
    public void bindType(long rideId, Passenger passenger, int currentPassengerPosition,
                         int passengersCount, int anonymousPassengersCount, Ride ride, boolean isFirstPassenger) {
        // A null passenger marks the accompany row: only the call layout can show, and it calls
        // the accompany person.
        if (passenger == null) {
            ivPassenger.setVisibility(View.GONE);
            tvPassengerName.setText("");
            // On the accompany row, calling is offered only while the station is active.
            lCallPassenger.setVisibility(isStationActive ? View.VISIBLE : View.GONE);
            tvPickUp.setVisibility(View.GONE);
            vSelectionApproveLay.setVisibility(View.GONE);
            tvDest.setVisibility(View.GONE);
            tvDestination.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btNotComePassenger.setVisibility(View.GONE);
            tvDest.setVisibility(View.GONE);
            tvDestination.setVisibility(View.GONE);
            tvCustomer.setVisibility(View.GONE);
            tvCustomerName.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            lCallPassenger.setOnClickListener(this::callAccompanyFromLayout);
        }else {
            // anonymous passengers are shown as one extra row at the end
            int displayTotalItems = anonymousPassengersCount != 0 ? passengersCount + 1 : passengersCount;
            // Made visible again because an earlier accompany bind on this holder may have hidden
            // it.
            ivPassenger.setVisibility(View.VISIBLE);
            // The supervisor always gets a visible call layout and a distinct icon, even without
            // any contacts.
            if (passenger.getId() == rideDetails.getSupervisorId()) {
                ivPassenger.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_assign_comm_superv));
                lCallPassenger.setVisibility(View.VISIBLE);
                lCallPassenger.setOnClickListener(view -> callPassengerFromLayout(passenger, view));
            }
            else {
                ivPassenger.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_passenger_icon));
                // INVISIBLE rather than GONE keeps the row layout aligned when no number exists.
                lCallPassenger.setVisibility(isCallOptionAvailable(passenger) ? View.VISIBLE : View.INVISIBLE);
                lCallPassenger.setOnClickListener(view -> callPassengerFromButton(passenger, view));
            }

            // Example: passengersCount 3 and anonymousPassengersCount 2 give displayTotalItems 4.
            // Position 3 becomes the summary row, reading "2" followed by the anonymous-passengers
            // string.
            if(anonymousPassengersCount != 0 && (currentPassengerPosition + 1) == displayTotalItems){
                tvPassengerName.setText((new StringBuilder().append(anonymousPassengersCount).append(" ")).append(context.getResources().getString(R.string.anonymous_passengers)).toString());
                lCallPassenger.setVisibility(View.INVISIBLE);
                tvPickUp.setVisibility(View.GONE);
                vSelectionApproveLay.setVisibility(View.GONE);
                tvDest.setVisibility(View.GONE);
                tvDestination.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btNotComePassenger.setVisibility(View.GONE);
                tvDest.setVisibility(View.GONE);
                tvDestination.setVisibility(View.GONE);
                tvCustomer.setVisibility(View.GONE);
                tvCustomerName.setVisibility(View.GONE);
            }else {

            // Pick marking is offered only for the Accompany, ArmyRideCommander or
            // BusinessRideSupervisor role. The passenger must also be active, the selected date
            // must be today, and the ride status must not be "Cancelled".
            if ((SPManager.getInstance(context).getActiveRoleId() == RoleType.Accompany.getValue() ||
                    SPManager.getInstance(context).getActiveRoleId() == RoleType.ArmyRideCommander.getValue() ||
                    SPManager.getInstance(context).getActiveRoleId() == RoleType.BusinessRideSupervisor.getValue())
                    && passenger.isActive() && DateTimeUtils.isToday(SelectedDateEventService.getInstance().SelectedDate)
                    && !rideDetails.getStatus().equals("Cancelled")) {

                // This branch is taken when any of the four Configuration values renders as the
                // text ShiftIEC. The other branch ignores the supervisor.
                if ((Configuration.Shift.toString().equals("ShiftIEC")) ||
                        (Configuration.Army.toString().equals("ShiftIEC")) ||
                        (Configuration.ShiftBLUE.toString().equals("ShiftIEC")) ||
                        (Configuration.ShiftIEC.toString().equals("ShiftIEC"))) {
                    // The supervisor is never offered the pick toggle for themself.
                    if (passenger.getId() == rideDetails.getSupervisorId()) {
                        tvPickUp.setVisibility(View.GONE);
                        vSelectionApproveLay.setVisibility(View.GONE);
                    } else {
                        // The toggle needs an assigned supervisor (id not 0) and an active
                        // station.
                        tvPickUp.setVisibility(rideDetails.getSupervisorId() != 0 && isStationActive
                                ? View.VISIBLE : View.GONE);
                        vSelectionApproveLay.setVisibility(rideDetails.getSupervisorId() != 0 && isStationActive
                                ? View.VISIBLE : View.GONE);
                        // Rows after the first get the padding_20 top margin. The original margin
                        // is cached only once, so repeated binds do not overwrite it with the
                        // enlarged value.
                        if (!isFirstPassenger) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvPickUp.getLayoutParams();
                            if (defaultPickUpTopMargin == null) defaultPickUpTopMargin = params.topMargin;
                            params.topMargin= (int) context.getResources().getDimension(R.dimen.padding_20);
                            tvPickUp.setLayoutParams(params);
                        } else {
                            resetPickUpTopMargin();
                        }
                    }
                } else {
                    tvPickUp.setVisibility(isStationActive
                            ? View.VISIBLE : View.GONE);
                    vSelectionApproveLay.setVisibility(isStationActive
                            ? View.VISIBLE : View.GONE);
                    if (!isFirstPassenger) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvPickUp.getLayoutParams();
                        if (defaultPickUpTopMargin == null) defaultPickUpTopMargin = params.topMargin;
                        params.topMargin= (int) context.getResources().getDimension(R.dimen.padding_20);

                        tvPickUp.setLayoutParams(params);
                    } else {
                        resetPickUpTopMargin();
                    }
                }
                // A null picked value leaves the toggle as it is.
                if (passenger.isPicked() != null) {
                        vSelectionApproveLay.setStateBySelectedValue(passenger.isPicked());
                }
                if(rideStationPresenter!= null) {
                    // Replaced on every bind, so the captured rideId and passenger always belong
                    // to the row now shown. The local picked flag changes only when the presenter
                    // invokes the callback.
                    vSelectionApproveLay.selectionListener = selectionState -> {
                        MarkPassengerRequest markPassengerRequest = new MarkPassengerRequest(rideId, passenger.getId(), selectionState.checkedState);
                        rideStationPresenter.markPassenger(context, markPassengerRequest,
                                passenger.getName(), () -> setPassengerPicked(passenger, selectionState));
                    };
                }
            }
            else {
                // Outside the marking conditions the pick controls are hidden, whatever the
                // configuration.
                tvPickUp.setVisibility(View.GONE);
                vSelectionApproveLay.setVisibility(View.GONE);
            }

            tvPassengerName.setText(passenger.getName());
            // Read once here and reused for the button, cancel and customer decisions below.
            int activeRoleId = SPManager.getInstance(context).getActiveRoleId();
            // The TravelDirector, ArmyTransportationManager and BusinessTransportationManager
            // roles can open the change screen for an active passenger.
            if (passenger.isActive() && (activeRoleId == RoleType.TravelDirector.getValue() ||
                    activeRoleId == RoleType.ArmyTransportationManager.getValue() ||
                    activeRoleId == RoleType.BusinessTransportationManager.getValue())) {
                btNotComePassenger.setOnClickListener(view -> openCreateChangeFromButton(ride, passenger, view));
                btNotComePassenger.setVisibility(View.VISIBLE);
            }
            else{
                btNotComePassenger.setVisibility(View.GONE);
            }

            // The cancelled label for an inactive passenger is shown to every role except
            // Passenger.
            if (!(activeRoleId == RoleType.Passenger.getValue()) && !passenger.isActive()) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }

                // The destination heading and value appear only on the first passenger row.
                tvDestination.setVisibility(isFirstPassenger ? View.VISIBLE : View.GONE);
                tvDest.setVisibility(isFirstPassenger ? View.VISIBLE : View.GONE);
                // Forward rides label the column as destination and Back rides as source. Any
                // other direction leaves the text from the previous bind.
                if (Common.RideDirection.getByValue(rideDetails.getDirection()) == Common.RideDirection.Forward) {
                    tvDest.setText(context.getString(R.string.destination_short));
                } else if (Common.RideDirection.getByValue(rideDetails.getDirection()) == Common.RideDirection.Back) {
                    tvDest.setText(context.getString(R.string.source_big));
                }
                tvDestination.setText(passenger.getTargetName());

                // Customer columns show when the logged-in user's customer is master. They also
                // show when the ride's customer is master and the role is Passenger,
                // BusinessRideSupervisor or ArmyRideCommander.
                boolean isMasterRole = AppContext.getInstance().getUserInfo(context).getCustomer().isMaster();
                boolean isCorporateMaster = rideDetails.isMasterCustomer() &&
                        (activeRoleId == RoleType.Passenger.getValue() ||
                                activeRoleId == RoleType.BusinessRideSupervisor.getValue() ||
                                activeRoleId == RoleType.ArmyRideCommander.getValue());
                tvCustomer.setVisibility(isMasterRole || isCorporateMaster ? View.VISIBLE : View.GONE);
                tvCustomerName.setVisibility(isMasterRole || isCorporateMaster ? View.VISIBLE : View.GONE);
                // The customer heading switches to the unit string when the Army configuration
                // renders as ShiftIEC.
                if ((Configuration.Army.toString().equals("ShiftIEC"))) {
                    tvCustomer.setText(context.getResources().getString(R.string.unit));
                }
                tvCustomerName.setText(passenger.getCustomerName());
            }
            // Hides the divider on the last displayed row, counting the anonymous summary row.
            // Example: 3 passengers and no anonymous ones hide it only at position 2.
            if ((currentPassengerPosition + 1) == displayTotalItems) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    // Static entry points for the click listener classes of app/listeners and adapter
    public static void callAccompanyFromLayout(RidePassengerViewHolder holder, View view) {
        holder.callAccompanyFromLayout(view);
    }

    /**
     * Forwards to the holder's private method, so listener classes outside this holder can trigger
     * the same onCallClick path.
     */
    public static void callPassengerFromLayout(RidePassengerViewHolder holder, Passenger passenger, View view) {
        holder.callPassengerFromLayout(passenger, view);
    }

    /**
     * Goes through callPassengerFromButton, so it merges passenger and parent numbers exactly like
     * a tap on an ordinary passenger's call layout.
     */
    public static void handlePassengerClick(RidePassengerViewHolder holder, Passenger passenger, View view) {
        holder.callPassengerFromButton(passenger, view);
    }
}
