/*
 * Callable that defers a reservation-date step of an ArmyReservationActivity. The switch has only
 * a default branch, so every kind runs the same code, and a state of another type throws
 * ClassCastException.
 */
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
    public final Object call() throws Exception {
        // state is an ArmyReservationActivity; kind 0, the SignalR negotiate job, is kept apart
        // in TaskCallableLibraryLambdas.
        switch (kind) {
            default:
                {
                    var armyReservationActivity = (ArmyReservationActivity) state;
                    // The static method's result becomes the Callable's value unchanged, and
                    // anything it throws propagates out of call.
                    var applyReservationDatesAfterResult = ArmyReservationActivity.applyReservationDatesAfterResult(armyReservationActivity);
                    return applyReservationDatesAfterResult;
                }
        }
    }

}
