/*
 * Declares what an add-Hugim-reservation screen must accept: the template list, details of a
 * reservation to keep, a save confirmation carrying a silent flag, a request to show an error
 * dialog and a request to finish its activity.
 */
package com.selnenix.shiftapp.modules.reservation.mvpview.hugim;

import com.selnenix.shiftapp.model.request.hugim_reservation.EditHugimReservation;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

import java.util.List;

public interface IAddHugimReservationMvpView extends iMvpView {

    void finishActivity();

    void saveInfoAboutReservation(EditHugimReservation editHugimReservation);

    void successfulSaveReservation(boolean silent);

    void setTemplates(List<Template> templatesList);

    void showErrorDialog();
}
