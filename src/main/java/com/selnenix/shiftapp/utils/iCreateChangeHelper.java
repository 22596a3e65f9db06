/*
 * Callback contract: implementers submit a BaseCreateChange, submit a ShuttleCompanyChange through
 * a separate method, and store the person picked from a selection list.
 */
package com.selnenix.shiftapp.utils;

import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;

import selection.SelectableItem;

public interface iCreateChangeHelper {
    void performChange(BaseCreateChange baseCreateChange);
    void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange shuttleCompanyChange);
    void setSelectedPerson(SelectableItem selectedPerson);
}
