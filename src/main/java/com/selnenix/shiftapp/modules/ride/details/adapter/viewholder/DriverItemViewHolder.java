/*
 * Binds a ride-details row that shows three participant blocks: shuttle company, driver and
 * vehicle. Each block is an included layout with the same child ids. The constructor looks up each
 * block's views once and keeps the RideDetails it receives. bindType then fills the blocks in
 * order from that RideDetails and the driver Participants passed in. The call buttons go through
 * ParticipantCallUtils, which dials a single contact directly or shows a chooser for several.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.response.ride_details.Participants;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;
import com.selnenix.shiftapp.utils.StringCustomUtils;

import androidx.core.content.ContextCompat;

public class DriverItemViewHolder extends GeneralParticipantViewHolder {

    private final TextView tvTypeDriver;
    private final ImageView ivTypeDriver;
    private final TextView tvDriver;
    private final RelativeLayout tvCallDriver;

    private final ImageView ivTypeSC;
    private final TextView tvSC;
    private final TextView tvTypeSC;
    private final RelativeLayout tvCallSC;

    private final ImageView ivTypeCar;
    private final TextView tvCar;
    private final TextView tvTypeCar;
    private final RelativeLayout tvCallCar;

    /**
     * Supplies the company name, the company contacts and the car number; the driver comes from
     * bindType's argument instead.
     */
    private final RideDetails rideDetails;

    public DriverItemViewHolder(View itemView, RideDetails rideDetails) {
        super(itemView);
        // The blocks share ids such as tv_name_participant, so each lookup is scoped to its own
        // block view rather than to itemView.
        View vDriver = itemView.findViewById(R.id.lay_participant_driver);
        tvTypeDriver = vDriver.findViewById(R.id.tv_type_participant);
        ivTypeDriver = vDriver.findViewById(R.id.iv_type_participant);
        tvDriver = vDriver.findViewById(R.id.tv_name_participant);
        tvCallDriver = vDriver.findViewById(R.id.bt_call_participant);

        View vSC = itemView.findViewById(R.id.lay_participant_sc);
        ivTypeSC = vSC.findViewById(R.id.iv_type_participant);
        tvSC = vSC.findViewById(R.id.tv_name_participant);
        tvTypeSC = vSC.findViewById(R.id.tv_type_participant);
        tvCallSC = vSC.findViewById(R.id.bt_call_participant);

        View vCar = itemView.findViewById(R.id.lay_participant_car);
        ivTypeCar = vCar.findViewById(R.id.iv_type_participant);
        tvCar = vCar.findViewById(R.id.tv_name_participant);
        tvTypeCar = vCar.findViewById(R.id.tv_type_participant);
        tvCallCar = vCar.findViewById(R.id.bt_call_participant);

        this.rideDetails = rideDetails;
    }

    /**
     * Groups the plate as 2-3-rest: "1234567" becomes "12-345-67", "12345" becomes "12-345" and
     * "123" becomes "12-3". Two characters or fewer are returned unchanged.
     */
    private String getCarNumber(String number) {
        if (number.length() >= 6) {
            return String.format("%s-%s-%s", number.subSequence(0, 2), number.subSequence(2, 5), number.subSequence(5, number.length()));
        }

        if (number.length() > 2) {
            return String.format("%s-%s", number.subSequence(0, 2), number.subSequence(2, number.length()));
        }

        return number;
    }

    /**
     * The vehicle block never shows a call button. The number falls back to the unassigned text
     * when checkString rejects it.
     */
    private void setCar(TextView tvType, TextView tvCar, ImageView iv, RelativeLayout rl) {
        tvType.setText(tvCar.getContext().getString(R.string.vehicle_big));

        if (StringCustomUtils.checkString(rideDetails.getCarNumber())) {
            tvCar.setText(getCarNumber(rideDetails.getCarNumber()));
        } else {
            tvCar.setText(tvCar.getContext().getString(R.string.unassigned));
        }

        iv.setImageDrawable(ContextCompat.getDrawable(tvCar.getContext(), R.drawable.ic_car));
        rl.setVisibility(View.GONE);
    }

    private void setDriver(TextView tvType, Participants participants, TextView tvDriver, ImageView iv, RelativeLayout rl) {
        // The role comes from the active role id stored in SPManager.
        int IdRole = SPManager.getInstance(tvCallDriver.getContext()).getActiveRoleId();
        RoleType role = RoleType.getByValue(IdRole);
        tvType.setText(tvDriver.getContext().getString(R.string.driver));
        tvDriver.setText(participants.getName());
        iv.setImageDrawable(ContextCompat.getDrawable(tvDriver.getContext(), R.drawable.ic_driver));

        // A user whose active role is Driver never sees the driver call button. Other roles see it
        // when the driver has at least one contact. The click listener is attached even while the
        // button is hidden.
        boolean isCallDriverPermited = role != RoleType.Driver && !ParticipantCallUtils.contactIsEmpty(participants.getContacts());
        rl.setVisibility(isCallDriverPermited ? View.VISIBLE : View.GONE);
        rl.setOnClickListener(v -> callDriverContacts(tvDriver, participants, v));
    }

    private void setSC(TextView tvType, TextView tvSC, ImageView iv, RelativeLayout rl) {
        String scName = rideDetails.getShuttleCompanyName();
        // An empty or rejected company name shows the unassigned text.
        tvSC.setText(StringCustomUtils.checkString(scName) ? scName : tvSC.getContext().getString(R.string.unassigned));
        tvType.setText(tvSC.getContext().getString(R.string.company_item_driver));
        iv.setImageDrawable(ContextCompat.getDrawable(tvSC.getContext(), R.drawable.ic_shuttle_company));
        // The company call button appears only when the company has contacts.
        rl.setVisibility(ParticipantCallUtils.contactIsEmpty(rideDetails.getShuttleCompanyContacts()) ? View.GONE : View.VISIBLE);
        rl.setOnClickListener(v -> callShuttleCompanyContacts(tvSC, v));
    }

    /**
     * index is unused. The company and the car come from rideDetails, and only the driver comes
     * from p.
     */
    @Override
    public void bindType(Participants p, int index) {
        setSC(tvTypeSC, tvSC, ivTypeSC, tvCallSC);
        setDriver(tvTypeDriver, p, tvDriver, ivTypeDriver, tvCallDriver);
        setCar(tvTypeCar, tvCar, ivTypeCar, tvCallCar);
    }

    /**
     * Depends only on its arguments: the driver's own contacts and name are passed along with the
     * Driver participant type.
     */
    public static void callDriverContacts(TextView tvDriver, Participants p, View view) {
        ParticipantCallUtils.getInstance().callParticipant(tvDriver.getContext(), p.getContacts(), p.getName(), Common.RideParticipantType.Driver);
    }

    private void callShuttleCompanyContacts(TextView tvSC, View view) {
        ParticipantCallUtils.getInstance().callParticipant(tvSC.getContext(), rideDetails.getShuttleCompanyContacts(), rideDetails.getShuttleCompanyName(), Common.RideParticipantType.SC);
    }

    /**
     * Static entry point for the shuttle company row's click (app.ui.ViewClickListener).
     */
    public static void onDriverTextClick(DriverItemViewHolder holder, TextView tvSC, View view) {
        holder.callShuttleCompanyContacts(tvSC, view);
    }
}
