package com.selnenix.shiftapp.view.mvpview;

/**
 * The screen that picks the unit (customer and role) to work in.
 */
public interface iSelectUnitMvpView extends iMvpView {

    void failChangeCustomerRole();

    void successChangeCustomerRole();
}
