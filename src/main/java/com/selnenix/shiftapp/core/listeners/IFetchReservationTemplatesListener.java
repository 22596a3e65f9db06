/*
 * Two callbacks: one receives a List of Template entries on completion, the other receives the
 * failure's Throwable.
 */
package com.selnenix.shiftapp.core.listeners;

import com.selnenix.shiftapp.model.response.reservation.hugim.Template;

import java.util.List;

public interface IFetchReservationTemplatesListener {
    void onFetchReservationTemplatesFinished(List<Template> templates);

    void onFetchReservationTemplatesFinishedFailed(Throwable throwable);
}
