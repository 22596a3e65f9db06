package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.response.ride_info.Department;

import java.util.List;

/**
 * The army passenger search screen; it receives the departments to search in.
 */
public interface iSearchArmyPassengerMvpView extends iMvpView {

    void initDepartmentList(List<Department> listDepartments);
}
