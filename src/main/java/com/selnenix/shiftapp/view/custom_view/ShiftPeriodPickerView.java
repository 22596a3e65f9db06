/*
 * Compound date-range picker made of a "when" preset picked from a bottom-sheet list, start and
 * end fields that open calendar dialogs, and a row of weekday checkboxes, all kept in step.
 * Choosing a preset asks ManagerChangesUtils for a start/end pair and refreshes both fields.
 * Picking a date by hand switches the preset to the custom string and reselects the weekdays
 * inside the range. Each change ends in dataChanged, which notifies the optional listener. The
 * hosting Context must be an Activity that is also a LifecycleOwner, and SavedState carries the
 * preset, dates and checked days across state saves.
 */
package com.selnenix.shiftapp.view.custom_view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.SelectWeekdaysCheckBoxULIB;
import com.example.shiftuilib.custom_view_lib.SquareCheckBoxULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewCalendarULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.SelectItemViewHolder;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class ShiftPeriodPickerView extends ConstraintLayout {

    private TitleDescriptionTextViewCalendarULIB tvStartPeriod;
    private TitleDescriptionTextViewCalendarULIB tvEndPeriod;
    private TitleDescriptionTextViewULIB tvWhen;
    private SelectWeekdaysCheckBoxULIB inDaysSelection;

    private ManagerChangesUtils managerChangesUtils;

    /**
     * Both dates start at the current moment in the default time zone; null means "not chosen" and
     * every text update shows it as an empty string.
     */
    private DateTime selectedStartDate = DateTime.now(TimeZone.getDefault());
    private DateTime selectedEndDate = DateTime.now(TimeZone.getDefault());
    /**
     * Options for the "when" list, loaded in readAttributes from an array resource and replaced by
     * setItems.
     */
    private List<String> items;
    /**
     * Current preset, created in readAttributes before inflate runs, so inflate can read it; every
     * setValue also updates the When text through the observer.
     */
    private MutableLiveData<String> selectedItem;


    /**
     * Bounds handed to both calendar dialogs; they default to now and one year ahead and are
     * replaced by setRequiredDataToView.
     */
    private DateTime minDate = DateTime.now(TimeZone.getDefault());
    // One year ahead of now
    private DateTime maxDate = DateTime.now(TimeZone.getDefault()).plus(1,0,0,0,0,0,0, DateTime.DayOverflow.FirstDay);
    /**
     * Weekday ids forwarded to the calendars and to the checkbox row; null until
     * setRequiredDataToView is called.
     */
    private List<Integer> activeDays;


    private iOnDataChangeListener onDataChangeListener;

    private BottomSheetDialog dialogWhen;
    private GeneralAdapter<String> adapterWhen;
    private CalendarDialog calendarDialogStartDate;
    private CalendarDialog calendarDialogEndDate;
    /**
     * Specific enabled dates, set only by the list overload of setRequiredDataToView and kept
     * sorted there.
     */
    private List<Date> activeCalendarDates;

    public ShiftPeriodPickerView(Context context) {
        this(context, null);
    }

    public ShiftPeriodPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before inflate, because inflate reads selectedItem's value and would
     * hit a null LiveData otherwise.
     */
    public ShiftPeriodPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);

        inflate();
    }

    public int getViewId() {
        return R.layout.layout_shift_period_picker_view;
    }

    public void inflate() {
        LayoutInflater.from(getContext()).inflate(getViewId(), this, true);

        tvStartPeriod = findViewById(R.id.tvd_from_period_picker);
        tvEndPeriod = findViewById(R.id.tvd_to_period_picker);
        tvWhen = findViewById(R.id.tvd_when_period_picker);
        inDaysSelection = findViewById(R.id.v_in_days_selection_period_picker);

        managerChangesUtils = new ManagerChangesUtils(getContext());

        // Sets the initial text directly from the first item loaded by readAttributes.
        tvWhen.setDescription(selectedItem.getValue());
        // The cast throws ClassCastException unless the hosting Context is a LifecycleOwner.
        selectedItem.observe((LifecycleOwner) getContext(), this::setWhenDescription);
        tvWhen.setOnClick(this::showWhenDialog);
        initDataToFromToFields();

        // Builds the calendars with the default bounds; setRequiredDataToView builds them again
        // once real bounds are known.
        initCalendar();
        initDialogWhen();

        inDaysSelection.setOnValueChangedListener(this::onSomethingCheckedChanged);
    }

    private void dataChanged() {

        if(onDataChangeListener != null) {

            onDataChangeListener.onDataChanged();
        }
    }

    public DateTime getSelectedEndDate() {
        return selectedEndDate;
    }

    public DateTime getSelectedStartDate() {
        return selectedStartDate;
    }

    /**
     * Returns true at the first checked day box; returns false when none is checked or the map is
     * empty.
     */
    public boolean isSomethingSelected() {

        for(Map.Entry<Integer, SquareCheckBoxULIB> day : inDaysSelection.dayCheckBoxes.entrySet()) {
            if(day.getValue().isChecked())
                return true;
        }
        return false;
    }

    private void initCalendar() {

        // A null or empty date list is passed as null, so an empty list and no list reach the
        // calendars the same way.
        calendarDialogStartDate = managerChangesUtils.initTextViewPickDate(minDate, maxDate, this.activeDays, tvStartPeriod, this::onStartDateSelected, activeCalendarDates == null ? null : (!activeCalendarDates.isEmpty() ? activeCalendarDates : null));
        calendarDialogEndDate = managerChangesUtils.initTextViewPickDate(minDate, maxDate, this.activeDays, tvEndPeriod , this::onEndDateSelected, activeCalendarDates == null ? null : (!activeCalendarDates.isEmpty() ? activeCalendarDates : null));
    }

    /**
     * Like updateStartDateTime and updateEndDateTime, a null selected date is shown as an empty
     * text.
     */
    private void initDataToFromToFields() {
        tvStartPeriod.setDescription(this.selectedStartDate == null ? "" : DateTimeUtils.convertDateTimeToFormat(this.selectedStartDate, Common.DateFormatKinds.ShortDateDateTime));
        tvEndPeriod.setDescription(this.selectedEndDate == null ? "" : DateTimeUtils.convertDateTimeToFormat(this.selectedEndDate, Common.DateFormatKinds.ShortDateDateTime));

        tvEndPeriod.setTextCalendar(selectedEndDate == null ? "" : DateTimeUtils.getMinFromDateTime(selectedEndDate));
        tvStartPeriod.setTextCalendar(selectedStartDate == null ? "" : DateTimeUtils.getMinFromDateTime(selectedStartDate));
    }

    private void initDialogWhen() {

        dialogWhen = new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
        // The cast throws ClassCastException unless the Context is an Activity.
        View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
        dialogWhen.setContentView(view);
        dialogWhen.setCancelable(true);

        RecyclerView whenRecycler = dialogWhen.findViewById(R.id.rv_when);

        // The adapter starts with the current items list; setItems later pushes a new list into
        // it.
        adapterWhen = new GeneralAdapter<>(items, this::createWhenViewHolder);
        whenRecycler.setAdapter(adapterWhen);

        // The navigation bar is tinted only on API 27 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            DialogUtils.setBlackNavigationBar(dialogWhen);
        }
    }


    private void setWhenDescription(String selectedItem) {
        tvWhen.setDescription(selectedItem);
    }

    private void showWhenDialog(View v) {
        dialogWhen.show();
    }

    private void onSomethingCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dataChanged();
    }

    private void onStartDateSelected(Date date) {
        updateStartEndPeriodTextByStartDate(date);
        // The dialog is dismissed only after the fields and weekday boxes have been updated.
        calendarDialogStartDate.getCalendarDialog().dismiss();
    }

    private void onEndDateSelected(Date date) {
        updateStartEndPeriodTextByEndDate(date);
        calendarDialogEndDate.getCalendarDialog().dismiss();
    }

    private GeneralViewHolder createWhenViewHolder(ViewGroup parent, int item) {
        // Every row reports its tap to onWhenOptionClicked.
        return new SelectItemViewHolder<>(((Activity)getContext()).getLayoutInflater(), parent, R.layout.layout_item_when, this::onWhenOptionClicked);
    }

    /**
     * The int argument is ignored; only the chosen string is used.
     */
    private void onWhenOptionClicked(String selectedItem, int params) {
        onWhenOptionClickListener(selectedItem);
    }

    private void onWhenOptionClickListener(String selectedItem) {
        // Order matters: the sheet closes, the new value updates the When text through the
        // observer, and then the dates are recomputed from that preset.
        dialogWhen.dismiss();
        this.selectedItem.setValue(selectedItem);
        updateInDaysFromToViews();
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {

        // Reads the array resource at index 0 of the styleable, falling back to
        // type_period_array_temporary when the attribute is absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShiftPeriodPickerView, defStyleAttr, 0);

        int getRes = R.array.type_period_array_temporary;
        getRes = typedArray.getResourceId(0, getRes);
        this.items = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(getRes)));

        selectedItem = new MutableLiveData<>();
        // The first entry becomes the initial preset, so an empty array would throw
        // IndexOutOfBoundsException here.
        this.selectedItem.setValue(this.items.get(0));

        typedArray.recycle();
    }

    private void setActiveCalendarDates() {
        // Pushes the sorted date list into the dialogs that initCalendar has just built.
        calendarDialogStartDate.setActiveDays(activeCalendarDates);
        calendarDialogEndDate.setActiveDays(activeCalendarDates);
    }

    private void updateEndDateTime() {
        tvEndPeriod.setDescription(selectedEndDate == null ? "" : DateTimeUtils.convertDateTimeToFormat(selectedEndDate, Common.DateFormatKinds.ShortDateDateTime));
        tvEndPeriod.setTextCalendar(selectedEndDate == null ? "" : DateTimeUtils.getMinFromDateTime(selectedEndDate));
    }

    private void updateInDaysByFromToToCustomSelection() {

        // LiveData notifies observers on every setValue, so the value is set only when it differs
        // from the custom string.
        if(!Objects.equals(selectedItem.getValue(), getContext().getString(R.string.custom)))
            selectedItem.setValue(getContext().getString(R.string.custom));

        // With either end missing there is no range, so all weekday boxes are cleared before the
        // listener is notified.
        if(this.selectedStartDate == null || this.selectedEndDate == null) {
            this.inDaysSelection.clearDays();
            dataChanged();
            return;
        }

        // With both dates set, the weekday boxes are checked for the days from start to end.
        this.inDaysSelection.selectDaysInRange(this.selectedStartDate, this.selectedEndDate);
        dataChanged();
    }


    private void updateInDaysFromToViews() {

        // requireNonNull throws if the preset is null; the helper returns a start/end pair (index
        // 0 start, index 1 end) for the preset within the current bounds and enabled dates.
        DateTime[] newDates = managerChangesUtils.updateInDaysSelectionByPeriodType(minDate, maxDate, inDaysSelection, Objects.requireNonNull(selectedItem.getValue()), activeCalendarDates);

        this.selectedStartDate = newDates[0];
        this.selectedEndDate = newDates[1];

        // Both fields are refreshed after both dates are assigned, so neither shows a stale value.
        updateStartDateTime();
        updateEndDateTime();

        dataChanged();
    }

    private void updateStartDateTime() {
        tvStartPeriod.setDescription(selectedStartDate == null ? "" : DateTimeUtils.convertDateTimeToFormat(selectedStartDate, Common.DateFormatKinds.ShortDateDateTime));
        tvStartPeriod.setTextCalendar(selectedStartDate == null ? "" : DateTimeUtils.getMinFromDateTime(selectedStartDate));
    }

    // Moves the start date back when the new end date is before it
    private void updateStartEndPeriodTextByEndDate(Date date) {
        // The picked Date is formatted with ShortDateAudit and parsed back, so the stored end date
        // carries only what that format keeps.
        this.selectedEndDate = date == null ? null : new DateTime(DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit));
        updateEndDateTime();

        // Example: start is the 10th and the user picks the 5th as end, so start becomes a
        // separate copy of the 5th, giving a one-day range.
        if(this.selectedStartDate != null && this.selectedEndDate != null && this.selectedEndDate.lt(this.selectedStartDate)) {
            this.selectedStartDate = new DateTime(this.selectedEndDate.toString());
            updateStartDateTime();
        }

        // Under a non-custom preset the start belonged to that preset, so it is cleared; the call
        // below then switches to custom and, with start null, clears the weekday boxes.
        if(!Objects.equals(selectedItem.getValue(), getContext().getString(R.string.custom))) {
            this.selectedStartDate = null;
            updateStartDateTime();
        }

        updateInDaysByFromToToCustomSelection();
    }

    // Moves the end date forward when the new start date is after it
    private void updateStartEndPeriodTextByStartDate(Date date) {
        // Same conversion as for the end date: formatted with ShortDateAudit, then parsed back
        // into a DateTime.
        this.selectedStartDate = date == null ? null : new DateTime(DateTimeUtils.convertDateToFormat(date, Common.DateFormatKinds.ShortDateAudit));
        updateStartDateTime();

        // Example: end is the 8th and the user picks the 12th as start, so end becomes a copy of
        // the 12th.
        if(this.selectedEndDate != null && this.selectedStartDate != null && this.selectedStartDate.gt(this.selectedEndDate)) {
            this.selectedEndDate = new DateTime(this.selectedStartDate.toString());
            updateEndDateTime();
        }

        // Mirrors the end-date case: under a non-custom preset the end is cleared, leaving the
        // range open until an end date is picked.
        if(!Objects.equals(selectedItem.getValue(), getContext().getString(R.string.custom))) {
            this.selectedEndDate = null;
            updateEndDateTime();
        }

        updateInDaysByFromToToCustomSelection();
    }

    /**
     * The minimum is always replaced, while a null maximum keeps the current one; the calendars
     * are rebuilt so they use the new bounds.
     */
    public void setRequiredDataToView(DateTime minDate, DateTime maxDate, List<Integer> activeDays, iOnDataChangeListener onDataChangeListener) {

        this.minDate = minDate;

        if(maxDate != null)
            this.maxDate = maxDate;

        this.activeDays = activeDays;
        this.onDataChangeListener = onDataChangeListener;

        initCalendar();
        inDaysSelection.setActiveDaysList(activeDays);
    }

    /**
     * Sorts the caller's list in place and keeps a reference to it. The earliest and latest dates
     * become the bounds, and an empty list makes both bounds now; appointmentDuration is not read.
     */
    public void setRequiredDataToView(List<Date> activeCalendarDates, int appointmentDuration, List<Integer> activeDays, iOnDataChangeListener onDataChangeListener) {

        if (activeCalendarDates.isEmpty()) {
            this.minDate = DateTime.now(TimeZone.getDefault());
            this.maxDate = DateTime.now(TimeZone.getDefault());
        }
        else {
            Collections.sort(activeCalendarDates);
            this.minDate = new DateTime(DateTimeUtils.convertDateToFormat(activeCalendarDates.get(0), Common.DateFormatKinds.ShortDateAudit));
            this.maxDate = new DateTime(DateTimeUtils.convertDateToFormat(activeCalendarDates.get(activeCalendarDates.size() - 1), Common.DateFormatKinds.ShortDateAudit));
        }

        this.onDataChangeListener = onDataChangeListener;
        this.activeDays = activeDays;
        this.activeCalendarDates = activeCalendarDates;
        Collections.sort(this.activeCalendarDates);
        // The calendars are rebuilt first so that setActiveCalendarDates reaches the new dialogs.
        initCalendar();

        inDaysSelection.setActiveDaysList(activeDays);
        setActiveCalendarDates();
    }

    public void setItems(int items) {

        // Arrays.asList returns a fixed-size list, and an empty array throws at get(0) below.
        this.items = Arrays.asList(getContext().getResources().getStringArray(items));
        this.selectedItem.setValue(this.items.get(0));
        this.adapterWhen.setItems(this.items);

        // Resetting to the first item also recomputes the dates and notifies the listener.
        updateInDaysFromToViews();

        invalidate();
        requestLayout();
    }

    public void setItems(List<String> items) {

        // Copies the caller's list, so later changes to that list do not reach the view; an empty
        // list throws at get(0).
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.selectedItem.setValue(items.get(0));

        this.adapterWhen.setItems(this.items);

        updateInDaysFromToViews();

        invalidate();
        requestLayout();
    }

    public List<Integer> getCheckedDays() {
        return this.inDaysSelection.getCheckedDays();
    }

    /**
     * Fields are written to and read from the Parcel in the same order: preset, checked days,
     * start, end.
     */
    public static class SavedState extends BaseSavedState {

        public String selectedItem;
        public List<Integer> checkedDays;
        public String selectedStartDate;
        public String selectedEndDate;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(selectedItem);
            if (checkedDays != null) {
                out.writeArray(checkedDays.toArray());
            }
            out.writeString(selectedStartDate);
            out.writeString(selectedEndDate);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedItem = in.readString();
            checkedDays = in.readArrayList(Integer.class.getClassLoader());
            selectedStartDate = in.readString();
            selectedEndDate = in.readString();
        }
    }
    
    @Override
    public Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        savedState.selectedItem = this.selectedItem.getValue();
        savedState.checkedDays = this.inDaysSelection.getCheckedDays();

        // Dates are saved as strings and parsed back with the DateTime string constructor
        // on restore.
        savedState.selectedStartDate = this.selectedStartDate == null ? null : this.selectedStartDate.toString();
        savedState.selectedEndDate = this.selectedEndDate == null ? null : this.selectedEndDate.toString();

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // The cast throws ClassCastException for a state that was not produced by
        // onSaveInstanceState.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Setting the preset here updates the When text through the observer, and no dates are
        // recomputed from it.
        this.selectedItem.setValue(savedState.selectedItem);

        this.selectedStartDate = savedState.selectedStartDate == null ? null : new DateTime(savedState.selectedStartDate);
        this.selectedEndDate = savedState.selectedEndDate == null ? null : new DateTime(savedState.selectedEndDate);

        requestLayout();
        invalidate();
        // Pushes the restored preset and dates into the text fields and notifies the listener.
        setPreviouslySelectedDataToView();

    }

    /**
     * Refreshes the When text and both date fields from the current values without recomputing
     * anything, then notifies the listener.
     */
    public void setPreviouslySelectedDataToView() {

        tvWhen.setDescription(this.selectedItem.getValue());
        initDataToFromToFields();
        updateEndDateTime();
        updateStartDateTime();

        dataChanged();
    }

    /**
     * Behaves like a tap in the When list, but without closing the sheet: it sets the preset,
     * recomputes the dates, refreshes the fields and notifies the listener.
     */
    public void setSelectedItem(String item) {
        this.selectedItem.setValue(item);
        updateInDaysFromToViews();
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onWeekdayCheckedChanged(ShiftPeriodPickerView view, CompoundButton buttonView, boolean isChecked) {
        view.onSomethingCheckedChanged(buttonView, isChecked);
    }

    /**
     * The View argument is passed through to showWhenDialog, which ignores it.
     */
    public static void handleClick(ShiftPeriodPickerView view, View v) {
        view.showWhenDialog(v);
    }

    public static void onStartDateSelected(ShiftPeriodPickerView view, Date date) {
        view.onStartDateSelected(date);
    }

    public static void setWhenDescription(ShiftPeriodPickerView view, String selectedItem) {
        view.setWhenDescription(selectedItem);
    }

    /**
     * Forwards the option and its int to onWhenOptionClicked, which drops the int.
     */
    public static void lambda$showWhoPeopleMenu$3(ShiftPeriodPickerView view, String selectedItem, int params) {
        view.onWhenOptionClicked(selectedItem, params);
    }
}
