/*
 * Callback that receives a single date picked on a calendar.
 */
package com.selnenix.shiftapp.view.custom_view;

import java.util.Date;

public interface iSelectedDateOnCalendarListener {

    public void saveSelectedDate(Date dateSelected);

}
