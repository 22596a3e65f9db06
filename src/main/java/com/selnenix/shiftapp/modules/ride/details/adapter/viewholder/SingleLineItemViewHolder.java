/*
 * Binds one participant row in the ride details list: a type label and icon, the participant's
 * name, and a call button. The type comes from Common.RideParticipantType.getByValue on the
 * participant's raw type. An accompany row may have its name replaced and always gets its own
 * icon. The call button opens ParticipantCallUtils with the participant's contacts, name and type.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.Participants;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;

public class SingleLineItemViewHolder extends GeneralParticipantViewHolder {

    private final ImageView ivType;
    private final TextView tvType;
    private final TextView tvName;
    private final RelativeLayout tvCall;

    /**
     * Ride-level details held for the holder's whole life; only their accompany entry is read, to
     * decide whether an accompany row shows its real name.
     */
    private final RideDetails rideDetails;

    public SingleLineItemViewHolder(@NonNull View itemView, @NonNull RideDetails rideDetails) {
        super(itemView);
        this.rideDetails = rideDetails;
        tvType = itemView.findViewById(R.id.tv_type_participant);
        ivType = itemView.findViewById(R.id.iv_type_participant);
        tvName = itemView.findViewById(R.id.tv_name_participant);
        tvCall = itemView.findViewById(R.id.bt_call_participant);
    }

    @Override
    public void bindType(Participants participants, int position) {
        Common.RideParticipantType rideParticipantType = Common.RideParticipantType.getByValue(participants.getType());
        // The enum's getValue() is used as a string resource id here, so the label comes from the
        // app's resources rather than from the participant data.
        tvType.setText(tvName.getContext().getString(rideParticipantType.getValue()));
        ivType.setImageDrawable(ContextCompat.getDrawable(tvName.getContext(), rideParticipantType.getIconId()));
        tvName.setText(participants.getName());
        boolean isAcc = participants.getParticipantType() == Common.RideParticipantType.Accompany;
        if (isAcc) {
            // The check reads the ride's accompany record, not the row's participant, so a missing
            // name or an id of 0 there makes every accompany row read as anonymous.
            if (rideDetails.getAccompany().getName() == null ||
                    rideDetails.getAccompany().getId() == 0) {
                tvName.setText(tvType.getContext().getString(R.string.anonymous_big));
            }
        }
        // This overrides the type icon set a few lines above, so accompany rows never show their
        // enum icon.
        if (isAcc)
            ivType.setImageDrawable(ContextCompat.getDrawable(tvName.getContext(), R.drawable.ic_acc));
        // INVISIBLE rather than GONE keeps the button's space, so rows with and without contacts
        // stay aligned.
        tvCall.setVisibility(ParticipantCallUtils.contactIsEmpty(participants.getContacts()) ? View.INVISIBLE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled holder calls the participant it
        // currently shows.
        tvCall.setOnClickListener(v -> callParticipant(participants, v));
    }

    private void callParticipant(Participants participants, View view) {
        ParticipantCallUtils.getInstance().callParticipant(tvCall.getContext(), participants.getContacts(),
                participants.getName(), participants.getParticipantType());
    }

    /**
     * Static entry point for the call button's click, under the name its listener class calls.
     */
    public static void lambda$onCallClicked$0(SingleLineItemViewHolder holder, Participants participants, View view) {
        holder.callParticipant(participants, view);
    }
}
