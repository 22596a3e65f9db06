/*
 * Notification kinds keyed by integer value; the values skip from 8 to 20.
 */
package com.selnenix.shiftapp.model.enums;

public enum NotificationType {
    Unknown(-1),
    UpdateTracksList(0),
    StartTrack(1),
    StartUpdateCoordinates(2),
    PassengerDeleted(3),
    UpdateTrackHistoryId(4),
    UpdateHistoryPassengersList(5),
    EndTrack(6),
    GoodTraveling(7),
    Delay(8),
    WakeupNotification(20),
    RemindAccompanyToSignPassengers(21),
    StopUpdateCoordinates(22),
    ShiftIsComing(23),
    ArrivingToDestination(24),
    RemindParent(25),
    TemporaryComment(26),
    RouteSaveResult(27),
    RemindSupervisor(28);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    /**
     * Scans every constant in order and returns Unknown for any value without a match, such as 9
     * or 100. Passing -1 also returns Unknown, so callers cannot tell an unmatched value from an
     * explicit -1.
     */
    public static NotificationType getByValue(int value) {
        for (NotificationType notificationType : values()) {
            if (notificationType.getValue() == value) {
                return notificationType;
            }
        }

        return NotificationType.Unknown;
    }

    public int getValue() {
        return this.value;
    }
}
