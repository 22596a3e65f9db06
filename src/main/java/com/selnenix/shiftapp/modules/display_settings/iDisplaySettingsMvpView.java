/*
 * Declares the view callback through which the display settings screen receives its FilterData.
 */
package com.selnenix.shiftapp.modules.display_settings;

import com.selnenix.shiftapp.modules.display_settings.model.FilterData;
import com.selnenix.shiftapp.view.mvpview.iMvpView;

public interface iDisplaySettingsMvpView extends iMvpView {
    void setFilterData(final FilterData filterData);
}
