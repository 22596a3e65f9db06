/*
 * View callbacks for person creation: a dialog to change the found person's data or go ahead, or
 * one saying creation is refused.
 */
package com.selnenix.shiftapp.view.mvpview;

import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.modules.login.model.RoleType;

public interface iCreatePersonMvpView extends iMvpView {

    void showDialogChangeDataOrPerformCreatePerson(FindPersonObject personObject);

    void showDialogCanNotCreatePerson(String title, String message, RoleType roleType);


}
