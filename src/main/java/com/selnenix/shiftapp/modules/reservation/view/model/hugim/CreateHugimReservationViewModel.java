/*
 * Holds the choices a user makes while building a hugim reservation (location, activity shift,
 * direction, address type, stations or addresses, pick-up and drop-off dates, template and edit
 * data) and turns them into the state of form widgets. The static settings methods each take one
 * widget, this model and a HugimReservationViewModel, do nothing unless both models are non-null,
 * and set the widget's description, icons, text style, clickability or visibility from the stored
 * choices. The widgets form a chain: the activity field stays locked until a location is set, the
 * direction until an activity is set, and the calendar until the stations or addresses for the
 * chosen direction are set. setDirectionSettings also writes a default direction into the model,
 * so it must run before any settings method that reads the direction. Widget edit state comes from
 * HugimReservationViewModel, while isButtonReservationEnable reads this model's own isEdit flag.
 */
package com.selnenix.shiftapp.modules.reservation.view.model.hugim;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModel;

import hirondelle.date4j.DateTime;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.response.reservation.Shift;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivities;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimActivityCenter;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimBranch;
import com.selnenix.shiftapp.model.response.reservation.hugim.HugimStations;
import com.selnenix.shiftapp.model.response.reservation.hugim.Template;
import com.selnenix.shiftapp.modules.reservation.model.army.ReservationAddressType;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDirection;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationDropOffDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimReservationPickUpDate;
import com.selnenix.shiftapp.modules.reservation.model.hugim.HugimStation;

import java.util.Calendar;

public class CreateHugimReservationViewModel extends ViewModel {
    /**
     * Chosen location; while null the activity widget is locked and shows location_required, and
     * isButtonReservationEnable returns false.
     */
    private HugimBranch activityLocation;
    /**
     * Chosen activity; its isForward and isBackward flags decide whether the direction widget
     * shows an arrow and which direction is filled in by default.
     */
    private Shift activity;

    /**
     * Decides whether the station widgets or the address widgets are shown; while null, widget
     * visibility is left as it was and the calendar's disabled description is not set.
     */
    private ReservationAddressType addressType;

    /**
     * Null until set or until setDirectionSettings derives it from the activity; the date helpers
     * switch on it directly.
     */
    private HugimReservationDirection reservationDirection;
    private HugimReservationPickUpDate reservationPickUpDate;
    private HugimReservationDropOffDate reservationDropOffDate;

    /**
     * Station objects are held apart from the int ids below, and none of the setters keep the two
     * in step.
     */
    private HugimStation pickUpStation;
    private HugimStation dropOffStation;
    private int pickUpStationId;
    private int dropOffStationId;

    /**
     * Fallback returned by getPickUpAddress and getDropOffAddress when their own field is null.
     */
    private Address passengerAddress;
    private Address pickUpAddress;
    private Address dropOffAddress;

    private HugimActivities hugimActivity;
    private HugimActivityCenter hugimActivityCenter;
    private HugimStations hugimStation;

    /**
     * isTemplate marks a model filled from a stored template, saveAsTemplate mirrors the template
     * switch, and template is the stored template whose shift id setHugimActivity looks up.
     */
    private boolean isTemplate;
    private boolean saveAsTemplate;
    private Template template;

    private DateTime editReservationDate;
    private String editReservationId;

    /**
     * Among the shown methods only isButtonReservationEnable reads this flag; the widgets check
     * HugimReservationViewModel for edit state instead.
     */
    private boolean isEdit;

    /**
     * Builds a dd/MM/yy string from a Calendar, or returns an empty string for null. Example: day
     * 7 becomes "07", Calendar's month index 11 becomes "12", and a four-digit year keeps only its
     * last two digits.
     */
    private String convertSelectedDate(Calendar calendar) {
        String day;
        String month;
        String year;
        String selectedDate = "";
        if (calendar != null) {
            day = "" + calendar.get(Calendar.DAY_OF_MONTH);
            if (day.length() == 1)
                day = "0" + day;

            // Calendar.MONTH counts from zero, so one is added to get the month people read.
            month = "" + (calendar.get(Calendar.MONTH) + 1);
            if (month.length() == 1)
                month = "0" + month;

            year = "" + calendar.get(Calendar.YEAR);
            // A year whose text is not exactly four characters is kept whole.
            if (year.length() == 4) {
                year = "" + year.charAt(2) + year.charAt(3);
            }

            selectedDate = day + "/" + month + "/" + year;
        }

        return selectedDate;
    }

    /**
     * Formats the first date of the chosen direction; PickUp and PickUpDropOff read the pick-up
     * list, since hasSingleSelectedDate has already required both lists to hold the same date for
     * PickUpDropOff, and DropOff reads the drop-off list.
     */
    private String getSingleSelectedDate() {
        switch (getReservationDirection()) {
            case PickUp:
            case PickUpDropOff:
                return convertSelectedDate(getReservationPickUpDate().getDates().get(0));
            case DropOff:
                return convertSelectedDate(getReservationDropOffDate().getDates().get(0));

        }

        return "";
    }

    /**
     * Reports whether a date is chosen for the current direction. The cases have no break, so a
     * PickUp whose check fails goes on to the DropOff check and then to the PickUpDropOff check,
     * which needs non-empty pick-up and drop-off lists.
     */
    private boolean hasSelectedDate() {
        switch (getReservationDirection()) {
            case PickUp:
                if (getReservationPickUpDate() != null && getReservationPickUpDate().getDates().size() != 0) {
                    return true;
                }
            case DropOff:
                if (getReservationDropOffDate() != null && getReservationDropOffDate().getDates().size() != 0) {
                    return true;
                }
            case PickUpDropOff:
                return getReservationPickUpDate() != null && getReservationPickUpDate().getDates().size() != 0 && getReservationDropOffDate() != null && getReservationDropOffDate().getDates().size() != 0;
        }
        return false;
    }

    /**
     * Reports whether exactly one date is chosen; like hasSelectedDate, a case whose check fails
     * goes on to the next case, and PickUpDropOff also needs the single pick-up date to equal the
     * single drop-off date.
     */
    private boolean hasSingleSelectedDate() {
        switch (getReservationDirection()) {
            case PickUp:
                if (getReservationPickUpDate() != null && getReservationPickUpDate().getDates().size() == 1) {
                    return true;
                }
            case DropOff:
                if (getReservationDropOffDate() != null && getReservationDropOffDate().getDates().size() == 1) {
                    return true;
                }
            case PickUpDropOff:
                if (getReservationPickUpDate() != null && getReservationDropOffDate() != null && getReservationPickUpDate().getDates().size() == 1 && getReservationDropOffDate().getDates().size() == 1) {
                    // Calendar.equals compares the exact instant and the calendar settings, not
                    // just the day, so two Calendars on one day at different times do not count as
                    // the same date.
                    return getReservationPickUpDate().getDates().get(0).equals(getReservationDropOffDate().getDates().get(0));
                }

        }
        return false;
    }

    /**
     * Shows the location name or the select_location prompt; when HugimReservationViewModel holds
     * an edited reservation it swaps in the disabled icon, a transparent end drawable in place of
     * the arrow and the light text style. Clickability is not changed here.
     */
    public static void setActivityLocationSettings(TitleDescriptionTextViewULIB activityLocationULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.getActivityLocation() == null) {
                activityLocationULIB.setDescription(activityLocationULIB.getContext().getString(R.string.select_location));
            } else {
                activityLocationULIB.setDescription(createHugimReservationViewModel.getActivityLocation().getName());
            }

            if (hugimReservationViewModel.getReservationEdit() != null) {
                activityLocationULIB.setDrawableStart(R.drawable.ic_hugim_location_disable);
                activityLocationULIB.setDrawableEnd(R.drawable.background_transparent);
                activityLocationULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);

            } else {
                activityLocationULIB.setDrawableStart(R.drawable.ic_hugim_location);
                activityLocationULIB.setDrawableEnd(R.drawable.ic_downward_arrow);
                activityLocationULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormat);

            }

        }
    }

    /**
     * In edit mode the activity field is always locked and shows the stored activity or the
     * select_activity prompt; otherwise it unlocks only once a location is set.
     */
    public static void setActivitySettings(TitleDescriptionTextViewULIB activityULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {

            if (hugimReservationViewModel.getReservationEdit() != null) {
                activityULIB.setDrawableStart(R.drawable.ic_hugim_activity_disable);
                activityULIB.setDrawableEnd(R.drawable.background_transparent);
                activityULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);
                activityULIB.setClickable(false);

                if (createHugimReservationViewModel.getActivity() == null) {
                    activityULIB.setDescription(activityULIB.getContext().getString(R.string.select_activity));
                } else {
                    activityULIB.setDescription(createHugimReservationViewModel.getActivity().getName());
                }

            } else {

                // Without a location the field is locked and its description is replaced by
                // location_required, whatever activity is stored.
                if (createHugimReservationViewModel.getActivityLocation() == null) {
                    activityULIB.setDrawableStart(R.drawable.ic_hugim_activity_disable);
                    activityULIB.setDrawableEnd(R.drawable.background_transparent);
                    activityULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);
                    activityULIB.setClickable(false);

                    activityULIB.setDescription(activityULIB.getContext().getString(R.string.location_required));
                } else {

                    activityULIB.setDrawableStart(R.drawable.ic_hugim_activity);
                    activityULIB.setDrawableEnd(R.drawable.ic_downward_arrow);
                    activityULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormat);
                    activityULIB.setClickable(true);
                    if (createHugimReservationViewModel.getActivity() == null) {
                        activityULIB.setDescription(activityULIB.getContext().getString(R.string.select_activity));
                    } else {
                        activityULIB.setDescription(createHugimReservationViewModel.getActivity().getName());
                    }

                }

            }
        }
    }

    public static void setDeleteTemplateSettings(TextView deleteTemplateButton, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.isTemplate()) {
                deleteTemplateButton.setVisibility(View.VISIBLE);
            } else {
                deleteTemplateButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the direction widget from the activity, and when no direction is stored yet writes a
     * default one into the model before showing its name.
     */
    public static void setDirectionSettings(TitleDescriptionTextViewULIB directionULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {

            if (hugimReservationViewModel.getEditHugimReservation() != null) {
                directionULIB.setDrawableStart(R.drawable.ic_hugim_direction);
                if (createHugimReservationViewModel.getActivity() != null) {
                    // The arrow is hidden when exactly one of isForward and isBackward is true, so
                    // that one-sided activities show no arrow and others do.
                    if ((createHugimReservationViewModel.getActivity().isForward() && !createHugimReservationViewModel.getActivity().isBackward()) || (!createHugimReservationViewModel.getActivity().isForward() && createHugimReservationViewModel.getActivity().isBackward())) {
                        directionULIB.setDrawableEnd(R.drawable.background_transparent);
                    } else {
                        directionULIB.setDrawableEnd(R.drawable.ic_downward_arrow);
                    }
                }

                // In edit mode the description is only set when a direction exists; no default is
                // written on this path.
                if (createHugimReservationViewModel.getReservationDirection() != null) {
                    directionULIB.setDescription(directionULIB.getContext().getString(createHugimReservationViewModel.getReservationDirection().getName()));
                }

            } else {

                if (createHugimReservationViewModel.getActivity() != null) {
                    directionULIB.setDrawableStart(R.drawable.ic_hugim_direction);
                    directionULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormat);

                    if ((createHugimReservationViewModel.getActivity().isForward() && !createHugimReservationViewModel.getActivity().isBackward()) || (!createHugimReservationViewModel.getActivity().isForward() && createHugimReservationViewModel.getActivity().isBackward())) {
                        directionULIB.setDrawableEnd(R.drawable.background_transparent);
                    } else {
                        directionULIB.setDrawableEnd(R.drawable.ic_downward_arrow);
                    }

                    // Default direction: both flags give PickUpDropOff, forward only gives PickUp,
                    // and every other case, including neither flag, gives DropOff.
                    if (createHugimReservationViewModel.getReservationDirection() == null) {

                        if (createHugimReservationViewModel.getActivity().isForward() && createHugimReservationViewModel.getActivity().isBackward()) {
                            createHugimReservationViewModel.setReservationDirection(HugimReservationDirection.PickUpDropOff);
                        } else if (createHugimReservationViewModel.getActivity().isForward()) {
                            createHugimReservationViewModel.setReservationDirection(HugimReservationDirection.PickUp);
                        } else {
                            createHugimReservationViewModel.setReservationDirection(HugimReservationDirection.DropOff);
                        }
                    }

                    // getName returns a string resource id, which getString turns into the shown
                    // text.
                    directionULIB.setDescription(directionULIB.getContext().getString(createHugimReservationViewModel.getReservationDirection().getName()));

                } else {
                    // Without an activity the field gets the light icon and style and the
                    // activity_required text, and the stored direction is left as it is.
                    directionULIB.setDrawableStart(R.drawable.ic_direction_light);
                    directionULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);
                    directionULIB.setDrawableEnd(R.drawable.background_transparent);

                    directionULIB.setDescription(directionULIB.getContext().getResources().getString(R.string.activity_required));
                }
            }
        }
    }

    /**
     * Shows the drop-off address, which through getDropOffAddress already falls back to the
     * passenger address; with neither set, the description is left unchanged.
     */
    public static void setDropOffAddressSettings(TitleDescriptionTextViewULIB dropOffAddressULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.getDropOffAddress() == null) {
                if (createHugimReservationViewModel.getPassengerAddress() != null) {
                    dropOffAddressULIB.setDescription(createHugimReservationViewModel.getPassengerAddress().getFullAddress());
                }
            } else {
                dropOffAddressULIB.setDescription(createHugimReservationViewModel.getDropOffAddress().getFullAddress());
            }

            if (createHugimReservationViewModel.getAddressType() != null) {
                // When no direction is stored the value 2 is passed, and
                // setStationAddressVisibility shows the widget for 2 whatever its own direction
                // is.
                createHugimReservationViewModel.setStationAddressVisibility(dropOffAddressULIB, createHugimReservationViewModel.getAddressType().getValue(), ReservationAddressType.AnyAddress.getValue(), createHugimReservationViewModel.getReservationDirection() == null ? 2 : createHugimReservationViewModel.getReservationDirection().getValue(), HugimReservationDirection.DropOff.getValue());
            }
        }
    }

    /**
     * Shows the chosen drop-off station's name or the select_station_big prompt, then applies the
     * same visibility rule with Station as the widget's kind.
     */
    public static void setDropOffStationSettings(TitleDescriptionTextViewULIB dropOffStationULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.getDropOffStation() == null) {
                dropOffStationULIB.setDescription(dropOffStationULIB.getContext().getString(R.string.select_station_big));
            } else {
                // Reads the name through getStation, so a stored HugimStation is expected to carry
                // a non-null station.
                dropOffStationULIB.setDescription(createHugimReservationViewModel.getDropOffStation().getStation().getName());
            }

            if (createHugimReservationViewModel.getAddressType() != null) {
                createHugimReservationViewModel.setStationAddressVisibility(dropOffStationULIB, createHugimReservationViewModel.getAddressType().getValue(), ReservationAddressType.Station.getValue(), createHugimReservationViewModel.getReservationDirection() == null ? 2 : createHugimReservationViewModel.getReservationDirection().getValue(), HugimReservationDirection.DropOff.getValue());
            }
        }
    }

    /**
     * Same as setDropOffAddressSettings but for the pick-up leg, using getPickUpAddress and the
     * PickUp direction value.
     */
    public static void setPickUpAddressSettings(TitleDescriptionTextViewULIB pickUpAddressULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.getPickUpAddress() == null) {
                if (createHugimReservationViewModel.getPassengerAddress() != null) {
                    pickUpAddressULIB.setDescription(createHugimReservationViewModel.getPassengerAddress().getFullAddress());
                }
            } else {
                pickUpAddressULIB.setDescription(createHugimReservationViewModel.getPickUpAddress().getFullAddress());
            }

            if (createHugimReservationViewModel.getAddressType() != null) {
                createHugimReservationViewModel.setStationAddressVisibility(pickUpAddressULIB, createHugimReservationViewModel.getAddressType().getValue(), ReservationAddressType.AnyAddress.getValue(), createHugimReservationViewModel.getReservationDirection() == null ? 2 : createHugimReservationViewModel.getReservationDirection().getValue(), HugimReservationDirection.PickUp.getValue());
            }
        }
    }

    /**
     * Same as setDropOffStationSettings but for the pick-up station and the PickUp direction
     * value.
     */
    public static void setPickUpStationSettings(TitleDescriptionTextViewULIB pickUpStationULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            if (createHugimReservationViewModel.getPickUpStation() == null) {
                pickUpStationULIB.setDescription(pickUpStationULIB.getContext().getString(R.string.select_station_big));
            } else {
                pickUpStationULIB.setDescription(createHugimReservationViewModel.getPickUpStation().getStation().getName());
            }

            if (createHugimReservationViewModel.getAddressType() != null) {
                createHugimReservationViewModel.setStationAddressVisibility(pickUpStationULIB, createHugimReservationViewModel.getAddressType().getValue(), ReservationAddressType.Station.getValue(), createHugimReservationViewModel.getReservationDirection() == null ? 2 : createHugimReservationViewModel.getReservationDirection().getValue(), HugimReservationDirection.PickUp.getValue());
            }
        }
    }

    /**
     * Shows the widget only when addressType equals stationOrAddress, that shared value is 0 or 1,
     * and reservationDirection is 2 or equals the widget's own direction; otherwise it is hidden.
     * Any addressType other than 0 or 1 leaves visibility unchanged. Example: a station widget for
     * the drop-off leg is hidden while the stored direction has the PickUp value.
     */
    private void setStationAddressVisibility(TitleDescriptionTextViewULIB titleDescriptionTextViewULIB, int addressType, int stationOrAddress, int reservationDirection, int hugimReservationDirection) {
        switch (addressType) {
            case 0:
                if (stationOrAddress == 0) {
                    if (reservationDirection == 2 || reservationDirection == hugimReservationDirection) {
                        titleDescriptionTextViewULIB.setVisibility(View.VISIBLE);
                    } else {
                        titleDescriptionTextViewULIB.setVisibility(View.GONE);
                    }
                } else {
                    titleDescriptionTextViewULIB.setVisibility(View.GONE);
                }

                break;
            case 1:
                if (stationOrAddress == 1) {
                    if (reservationDirection == 2 || reservationDirection == hugimReservationDirection) {
                        titleDescriptionTextViewULIB.setVisibility(View.VISIBLE);
                    } else {
                        titleDescriptionTextViewULIB.setVisibility(View.GONE);
                    }

                } else {
                    titleDescriptionTextViewULIB.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The save-as-template switch shows only when HugimReservationViewModel holds a template list
     * whose size is not exactly 10, the model was not loaded from a template and no reservation is
     * being edited. When shown, its checked state is restored from saveAsTemplate.
     */
    public static void setTemplateToggleSettings(SwitchCompat templateSwitch, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {
            // Templates are read through size(), so getTemplates must not return null here.
            if (hugimReservationViewModel.getTemplates().size() == 10) {
                templateSwitch.setVisibility(View.GONE);
            } else if (!createHugimReservationViewModel.isTemplate() && hugimReservationViewModel.getEditHugimReservation() == null) {
                templateSwitch.setVisibility(View.VISIBLE);
                templateSwitch.setChecked(createHugimReservationViewModel.isSaveAsTemplate());
            } else {
                templateSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the calendar field, which in the create flow unlocks only after the activity,
     * direction, address type and the stations or addresses for every leg of the chosen direction
     * are set.
     */
    public static void setWhenCalendarSettings(TitleDescriptionTextViewULIB whenCalendarULIB, HugimReservationViewModel hugimReservationViewModel, CreateHugimReservationViewModel createHugimReservationViewModel) {
        if (hugimReservationViewModel != null && createHugimReservationViewModel != null) {

            // Editing shows the edited reservation's date through the DateTime overload
            // and locks the field.
            if (hugimReservationViewModel.getEditHugimReservation() != null) {
                whenCalendarULIB.setDrawableStart(R.drawable.ic_calendar_icon_disable);
                whenCalendarULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);
                whenCalendarULIB.setDescription(createHugimReservationViewModel.convertSelectedDate(hugimReservationViewModel.getReservationEdit().getDate()));

                whenCalendarULIB.setClickable(false);

            } else {

                // Starts from whether an activity exists; if direction or address type is still
                // null the switch is skipped and this value stands as it is.
                boolean canSelectDate = createHugimReservationViewModel.getActivity() != null;
                if (canSelectDate && createHugimReservationViewModel.getReservationDirection() != null && createHugimReservationViewModel.getAddressType() != null) {
                    switch (createHugimReservationViewModel.getReservationDirection()) {
                        case PickUp:

                            // Any address type other than Station is treated as an address, so the
                            // address getters, with their passenger-address fallback, decide the
                            // result.
                            if (createHugimReservationViewModel.getAddressType().getValue() == ReservationAddressType.Station.getValue()) {
                                canSelectDate = createHugimReservationViewModel.getPickUpStation() != null;
                            } else {
                                canSelectDate = createHugimReservationViewModel.getPickUpAddress() != null;
                            }

                            break;
                        case DropOff:
                            if (createHugimReservationViewModel.getAddressType().getValue() == ReservationAddressType.Station.getValue()) {
                                canSelectDate = createHugimReservationViewModel.getDropOffStation() != null;
                            } else {
                                canSelectDate = createHugimReservationViewModel.getDropOffAddress() != null;
                            }
                            break;
                        case PickUpDropOff:
                            if (createHugimReservationViewModel.getAddressType().getValue() == ReservationAddressType.Station.getValue()) {
                                canSelectDate = createHugimReservationViewModel.getPickUpStation() != null && createHugimReservationViewModel.getDropOffStation() != null;
                            } else {
                                canSelectDate = createHugimReservationViewModel.getPickUpAddress() != null && createHugimReservationViewModel.getDropOffAddress() != null;
                            }
                            break;
                    }
                }

                if (canSelectDate) {
                    whenCalendarULIB.setDrawableStart(R.drawable.ic_calendar_icon);
                    whenCalendarULIB.setDrawableEnd(R.drawable.ic_pencil);
                    whenCalendarULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormat);

                    whenCalendarULIB.setClickable(true);
                    // Description order: no date gives select_dates, more than one date or unequal
                    // pick-up and drop-off dates gives dates_selected, and a single date is shown
                    // as dd/MM/yy.
                    if (!createHugimReservationViewModel.hasSelectedDate()) {
                        whenCalendarULIB.setDescription(whenCalendarULIB.getContext().getResources().getString(R.string.select_dates));
                    } else if (!createHugimReservationViewModel.hasSingleSelectedDate()) {
                        whenCalendarULIB.setDescription(whenCalendarULIB.getContext().getResources().getString(R.string.dates_selected));
                    } else {
                        whenCalendarULIB.setDescription(createHugimReservationViewModel.getSingleSelectedDate());
                    }
                } else {
                    whenCalendarULIB.setDrawableStart(R.drawable.ic_calendar_icon_disable);
                    whenCalendarULIB.setStyleToDescriptionTv(R.style.BaseTextViewBlackNewFormatLight);

                    // The disabled description names what is missing, a station or an address, and
                    // is skipped when no address type is stored.
                    if (createHugimReservationViewModel.getAddressType() != null) {
                        whenCalendarULIB.setDescription(whenCalendarULIB.getContext().getResources().getString(createHugimReservationViewModel.getAddressType().getValue() == ReservationAddressType.Station.getValue() ? R.string.calendar_field_required_station : R.string.calendar_field_required_address));
                    }
                    whenCalendarULIB.setClickable(false);
                }
            }
        }
    }

    public Shift getActivity() {
        return activity;
    }

    public HugimBranch getActivityLocation() {
        return activityLocation;
    }

    public ReservationAddressType getAddressType() {
        return addressType;
    }

    /**
     * Falls back to the passenger address, so this returns null only when both are null.
     */
    public Address getDropOffAddress() {
        if (dropOffAddress == null) {
            return getPassengerAddress();
        }
        return dropOffAddress;
    }

    public HugimStation getDropOffStation() {
        return dropOffStation;
    }

    public int getDropOffStationId() {
        return dropOffStationId;
    }

    public DateTime getEditReservationDate() {
        return editReservationDate;
    }

    public String getEditReservationId() {
        return editReservationId;
    }

    public HugimActivities getHugimActivity() {
        return hugimActivity;
    }

    public HugimActivityCenter getHugimActivityCenter() {
        return hugimActivityCenter;
    }

    public HugimStations getHugimStation() {
        return hugimStation;
    }

    public Address getPassengerAddress() {
        return passengerAddress;
    }

    /**
     * Falls back to the passenger address, so this returns null only when both are null.
     */
    public Address getPickUpAddress() {
        if (pickUpAddress == null) {
            return getPassengerAddress();
        }
        return pickUpAddress;
    }

    public HugimStation getPickUpStation() {
        return pickUpStation;
    }

    public int getPickUpStationId() {
        return pickUpStationId;
    }

    public HugimReservationDirection getReservationDirection() {
        return reservationDirection;
    }

    public HugimReservationDropOffDate getReservationDropOffDate() {
        return reservationDropOffDate;
    }

    public HugimReservationPickUpDate getReservationPickUpDate() {
        return reservationPickUpDate;
    }

    public Template getTemplate() {
        return template;
    }

    /**
     * Enables the reservation button only when a location, an activity and a direction are set,
     * plus, for the chosen direction, its date objects and its address or station. In edit mode
     * the date checks are skipped.
     */
    public boolean isButtonReservationEnable() {
        if (activityLocation != null && activity != null && reservationDirection != null) {
            // Cases have no break: a direction whose check fails goes on to the next direction's check,
            // and an address check that fails goes on to the station check.
            switch (reservationDirection) {
                case PickUp:

                    // The date check tests only that the date object exists, not that its list
                    // holds any dates.
                    if (isEdit || reservationPickUpDate != null) {
                        switch (getAddressType()) {
                            case AnyAddress:
                                // Goes through the getter, so a passenger address alone meets the
                                // AnyAddress check; the station checks read the fields directly.
                                if (getPickUpAddress() != null) {
                                    return true;
                                }
                            case Station:
                                if (pickUpStation != null) {
                                    return true;
                                }
                        }
                    }

                case DropOff:

                    if (isEdit || reservationDropOffDate != null) {
                        switch (getAddressType()) {
                            case AnyAddress:
                                if (getDropOffAddress() != null) {
                                    return true;
                                }
                            case Station:
                                if (dropOffStation != null) {
                                    return true;
                                }
                        }
                    }

                case PickUpDropOff:
                    // PickUpDropOff needs both date objects and, for its address type, both legs;
                    // it is the only case that ends with break.
                    if (isEdit || (getReservationPickUpDate() != null && reservationDropOffDate != null)) {
                        switch (getAddressType()) {
                            case AnyAddress:
                                if (getPickUpAddress() != null && getDropOffAddress() != null) {
                                    return true;
                                }
                            case Station:
                                if (pickUpStation != null && dropOffStation != null) {
                                    return true;
                                }
                        }
                    }

                    break;
            }
        }

        return false;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public boolean isSaveAsTemplate() {
        return saveAsTemplate;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setActivity(Shift activity) {
        this.activity = activity;
    }

    public void setActivityLocation(HugimBranch activityLocation) {
        this.activityLocation = activityLocation;
    }

    public void setAddressType(ReservationAddressType addressType) {
        this.addressType = addressType;
    }

    public void setDropOffAddress(Address dropOffAddress) {
        this.dropOffAddress = dropOffAddress;
    }

    public void setDropOffStation(HugimStation dropOffStation) {
        this.dropOffStation = dropOffStation;
    }

    public void setDropOffStationId(int dropOffStationId) {
        this.dropOffStationId = dropOffStationId;
    }

    /**
     * Only isButtonReservationEnable reads this flag in the code shown; the widget methods test
     * HugimReservationViewModel instead.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setEditReservationDate(DateTime editReservationDate) {
        this.editReservationDate = editReservationDate;
    }

    public void setEditReservationId(String editReservationId) {
        this.editReservationId = editReservationId;
    }

    /**
     * Stores the activity lists and, for a model loaded from a template, picks the shift whose id
     * matches the template's shift id. The template flag and the Template object must be set
     * before this call, and hugimActivity must not be null when the flag is set.
     */
    public void setHugimActivity(HugimActivities hugimActivity) {
        this.hugimActivity = hugimActivity;

        if (isTemplate) {
            // Favorite shifts are searched first; a match replaces any activity already stored.
            for (Shift favoriteShift : hugimActivity.getFavoriteShifts()) {
                if (favoriteShift.getId() == template.getShiftId()) {
                    setActivity(favoriteShift);
                    break;
                }
            }

            // The full shift list is searched only when no activity is stored after the favorites
            // pass; with no match in either list the activity stays null.
            if (getActivity() == null) {
                for (Shift shift : hugimActivity.getShifts()) {
                    if (shift.getId() == template.getShiftId()) {
                        setActivity(shift);
                        break;
                    }
                }
            }
        }
    }

    public void setHugimActivityCenter(HugimActivityCenter hugimActivityCenter) {
        this.hugimActivityCenter = hugimActivityCenter;
    }

    public void setHugimStation(HugimStations hugimStation) {
        this.hugimStation = hugimStation;
    }

    public void setPassengerAddress(Address passengerAddress) {
        this.passengerAddress = passengerAddress;
    }

    public void setPickUpAddress(Address pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public void setPickUpStation(HugimStation pickUpStation) {
        this.pickUpStation = pickUpStation;
    }

    public void setPickUpStationId(int pickUpStationId) {
        this.pickUpStationId = pickUpStationId;
    }

    public void setReservationDirection(HugimReservationDirection reservationDirection) {
        this.reservationDirection = reservationDirection;
    }

    public void setReservationDropOffDate(HugimReservationDropOffDate reservationDropOffDate) {
        this.reservationDropOffDate = reservationDropOffDate;
    }

    public void setReservationPickUpDate(HugimReservationPickUpDate reservationPickUpDate) {
        this.reservationPickUpDate = reservationPickUpDate;
    }

    public void setSaveAsTemplate(boolean saveAsTemplate) {
        this.saveAsTemplate = saveAsTemplate;
    }

    /**
     * Overload that stores the Template object; the boolean overload below sets the isTemplate
     * flag instead.
     */
    public void setTemplate(Template template) {
        this.template = template;
    }

    /**
     * Sets only the flag read by isTemplate, setDeleteTemplateSettings, setTemplateToggleSettings
     * and setHugimActivity.
     */
    public void setTemplate(boolean template) {
        isTemplate = template;
    }

    /**
     * Formats a date4j DateTime as dd/MM/yy, or returns an empty string for null, in the same way
     * as the Calendar overload.
     */
    private String convertSelectedDate(DateTime dateRangeBuilder) {
        String convertedSelectedDate = "";

        if (dateRangeBuilder != null) {
            String day;
            String month;
            String year;

            // each getter parses the date text before it reads its field
            day = "" + dateRangeBuilder.getDay();
            if (day.length() == 1) {
                day = "0" + day;
            }

            // date4j months count from one, so unlike the Calendar overload no one is added here.
            month = "" + dateRangeBuilder.getMonth();
            if (month.length() == 1) {
                month = "0" + month;
            }

            // As in the Calendar overload, only a four-character year is cut to its last two
            // digits.
            year = "" + dateRangeBuilder.getYear();
            if (year.length() == 4) {
                year = year.charAt(2) + "" + year.charAt(3);
            }

            convertedSelectedDate = day + "/" + month + "/" + year;
        }

        return convertedSelectedDate;
    }
}
