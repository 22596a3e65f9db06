package com.selnenix.shiftapp.view.mvpview;

/**
 * The health statement screen.
 */
public interface iHealthCheckMvpView extends iMvpView {

    void showDialogSuccessError(int idString);
}
