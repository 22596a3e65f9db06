package signalr;

import com.selnenix.shiftapp.modules.reservation.activity.army.ArmyReservationActivity;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {

    public final int kind;

    public final Object state;

    public TaskCallable(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object call() {
        // kind picks the job and the cast of state: 0 needs a HubConnection, any other value an
        // ArmyReservationActivity.
        switch (kind) {
            case 0:
                {
                    var hubConnection = (HubConnection) state;
                    var negotiateResponse = new NegotiateResponse(hubConnection.a);
                    return ed.j.d(negotiateResponse);
                }
            default:
                {
                    var armyReservationActivity = (ArmyReservationActivity) state;
                    var applyReservationDatesAfterResult = ArmyReservationActivity.applyReservationDatesAfterResult(armyReservationActivity);
                    return applyReservationDatesAfterResult;
                }
        }
    }

}
