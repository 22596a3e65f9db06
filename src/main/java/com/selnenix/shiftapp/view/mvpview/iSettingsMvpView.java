/*
 * Settings view callbacks for logout, name updates and customer-role change results.
 */
package com.selnenix.shiftapp.view.mvpview;

public interface iSettingsMvpView extends iMvpView{

    void onLogoutFinished();

    void updateName();

    void successChangeCustomerRole();

    void failChangeCustomerRole();
}
