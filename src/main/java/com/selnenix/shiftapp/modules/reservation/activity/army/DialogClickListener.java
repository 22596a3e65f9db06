/*
 * Click listener shared across many screens. It holds an action id plus two captured objects,
 * target and argument. On click it casts them to the types the selected callback takes and passes
 * them along with the clicked view. Ids 0 to 7 each map to one static callback on a different
 * class, and every other id goes to TeammateHelpKt.a. The second constructor fixes the id at 5 for
 * the DialogUtils network-error path. No cast happens at construction, so a wrong pairing of id
 * and objects fails only when the view is clicked.
 */
package com.selnenix.shiftapp.modules.reservation.activity.army;

import android.app.Dialog;
import android.view.View;

import com.example.shiftuilib.calendar.CalendarView;
import com.google.android.material.button.MaterialButton;
import com.selnenix.shiftapp.model.response.ride_details.Participants;
import com.selnenix.shiftapp.modules.login.model.GotOnRidePolicy;
import com.selnenix.shiftapp.modules.reservation.fragment.hugim.CreateHugimReservationFragment;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.SingleLineItemViewHolder;
import com.selnenix.shiftapp.modules.ride.list.adapter.RideListAdapter;
import com.selnenix.shiftapp.modules.screensharing.ScreenSharingService;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.custom_view.CalendarFragmentDialog;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

import io.quarara.ActivityCallbacks;
import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;
import io.intercom.android.sdk.helpcenter.component.TeammateHelpKt;

public final class DialogClickListener implements View.OnClickListener {
    // Selects which callback onClick() dispatches to, together with its two captured values
    public final int actionId;
    public final Object target;
    public final Object argument;

    /**
     * General constructor. The caller must pass a target and argument whose runtime types match
     * the casts in the branch for this id. For example, id 0 needs an ArmyReservationActivity and
     * a Dialog, and id 3 needs a RideListAdapter and a GotOnRidePolicy.
     */
    public DialogClickListener(int i, Object obj, Object obj2) {
        this.actionId = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Stores the dialog as argument and the listener as target, the reverse of the parameter
     * order. Case 5 reads them back in that layout and passes the dialog first to
     * DialogUtils.lambda$showNetworkError$1.
     */
    public DialogClickListener(Dialog dialog, iOnViewClickListener ionviewclicklistener) {
        this.actionId = 5;
        this.argument = dialog;
        this.target = ionviewclicklistener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ArmyReservationActivity.lambda$onSureEditConfirmed$41((ArmyReservationActivity) this.target, (Dialog) this.argument, view);
                return;
            case 1:
                CreateHugimReservationFragment.lambda$confirmDeleteTemplate$26((CreateHugimReservationFragment) this.target, (Dialog) this.argument, view);
                return;
            case 2:
                SingleLineItemViewHolder.lambda$onCallClicked$0((SingleLineItemViewHolder) this.target, (Participants) this.argument, view);
                return;
            case 3:
                RideListAdapter.lambda$showGotOnRideAfterDialog$16((RideListAdapter) this.target, (GotOnRidePolicy) this.argument, view);
                return;
            case 4:
                ScreenSharingService.lambda$showNewSessionRequestDialog$1((ActivityCallbacks) this.target, (Dialog) this.argument, view);
                return;
            case 5:
                DialogUtils.lambda$showNetworkError$1((Dialog) this.argument, (iOnViewClickListener) this.target, view);
                return;
            case 6:
                // Here target is a CalendarView and argument is a plain View, distinct from the
                // clicked view passed third.
                CalendarFragmentDialog.lambda$initMonthView$0((CalendarView) this.target, (View) this.argument, view);
                return;
            case 7:
                BaseFragment.lambda$showNetworkError$5((BaseFragment) this.target, (String) this.argument, view);
                return;
            default:
                // Any id outside 0 to 7, including negatives, lands here.
                TeammateHelpKt.a((ArticleViewState.TeamPresenceState) this.target, (MaterialButton) this.argument, view);
                return;
        }
    }
}
