/*
 * Lets the user choose the period of a ride change (temporary or fixed type, a date range and
 * days) plus a reason, and builds the change object that is sent on. onCreateView reads the ride
 * and change type from the hosting ManagerCreateChangeActivity, wires its save button and fills
 * the period picker with the drop-down array that matches the type position. The type position
 * lives in the view model; onPause copies it into positionSpTypeChange so the next view creation
 * and the next type tap can restore it. Picker callbacks and type changes run checkButtonSave,
 * which turns the host's save button on or off. performChange() hands a BaseCreateChange to the
 * activity, while performChange(BaseCreateChange) sends it to the presenter, as a passenger
 * removal when a not-come passenger id is present.
 */
package com.selnenix.shiftapp.modules.ride.changes.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.CompositeServerError;
import com.selnenix.shiftapp.model.request.create_change.BaseCreateChange;
import com.selnenix.shiftapp.model.request.create_change.PassengerRemoveCreateChange;
import com.selnenix.shiftapp.model.request.create_change.ShuttleCompanyChange;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.changes.adapters.ChangePassengerActionViewHolder;
import com.selnenix.shiftapp.modules.ride.changes.mvp_views.iCreateChangePeriodMvpView;
import com.selnenix.shiftapp.modules.ride.changes.presenters.CreateChangePeriodPresenter;
import com.selnenix.shiftapp.modules.ride.changes.view_models.CreateChangePeriodViewModel;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.ManagerChangesUtils;
import com.selnenix.shiftapp.utils.iCreateChangeHelper;
import com.selnenix.shiftapp.view.activities.create_change.ManagerCreateChangeActivity;
import com.selnenix.shiftapp.view.custom_view.ShiftPeriodPickerView;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.fragments.create_change.NotComeEnsureFragmentDialog;
import selection.SelectableItem;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CreateChangePeriodFragment extends BaseFragment<CreateChangePeriodPresenter> implements iCreateChangePeriodMvpView, iCreateChangeHelper
{
	private CreateChangePeriodViewModel viewModel;
	private TitleEditTextULIB etReasonOfChange;
	private TitleDescriptionTextViewULIB tvdTypeChange;
	private ShiftPeriodPickerView vPickPeriod;
	private Ride ride;
	private ManagerChangesUtils managerChangesUtils;
	
	/**
	 * Type position saved in onPause; null means nothing is waiting to be restored, and
	 * setPreviouslySelectedData sets it back to null after using it.
	 */
	private Integer positionSpTypeChange;
	
	/**
	 * Resource ids of the string arrays shown by the period picker: the first for temporary
	 * changes, the next for fixed ones.
	 */
	private int idArrayTempDropDown;
	private int idArrayFixDropDown;
	
	/**
	 * Compared with each tapped position so that picking the type already shown does not reload
	 * the picker; it starts at 0 because the temporary array is loaded first.
	 */
	private int lastSelection = 0; // 0 = Temporary change; 1 = Fixed change
	
	public static CreateChangePeriodFragment newInstance()
	{
		return new CreateChangePeriodFragment();
	}
	
	
	public CreateChangePeriodFragment()
	{}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			// Resize mode makes the window shrink when the soft keyboard opens instead of the
			// keyboard covering the layout.
			requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_period_create_change, container, false);
		// Scoped to this fragment, so the chosen type position is kept for as long as the
		// fragment's view model lives.
		viewModel = ViewModelProviders.of(this).get(CreateChangePeriodViewModel.class);
		
		etReasonOfChange = view.findViewById(R.id.et_reason_of_change_period_of_change);
		tvdTypeChange = view.findViewById(R.id.tvd_type_change_period);
		
		ManagerCreateChangeActivity mcca = null;
		if (getActivity() instanceof ManagerCreateChangeActivity)
		{
			mcca = (ManagerCreateChangeActivity) getActivity();
		}
		
		if (mcca != null)
		{
			ride = mcca.getRide();
			managerChangesUtils = new ManagerChangesUtils(getContext());
			
			// Default save action; the not-come branch below may replace it for passengers.
			mcca.setOnClickListenerToSaveButton(v -> performChange());
			
			// check if ManagerChangeType.CancelTrackChange
			if (mcca.getChangeType() == Common.ManagerChangeType.CancelTrackChange)
			{
				prepareForCancelRide();
			}
			
			if (mcca.getChangeType() == Common.ManagerChangeType.NotCome)
			{
				prepareForPassengerNotCome();
				// A passenger reporting a no-show must confirm first, so save opens the
				// confirmation dialog instead of sending straight away.
				if (SPManager.getInstance(getContext()).getActiveRoleId() == RoleType.Passenger.getValue())
				{
					mcca.setOnClickListenerToSaveButton(v -> openDialogPassengerNotComeEnsure());
				}
			}
			
		}
		
		// getting ids of string arrays for the temporary and fixed drop downs
		int[] ids = managerChangesUtils.getStringArrForSpinnerDropDowns(ride.getRideInfo().getStartDateTime(), ride.getRideInfo().getEndDateTime(),
				ride.getActiveDays());
		
		// Index 0 holds the temporary array and index 1 the fixed one.
		idArrayTempDropDown = ids[0];
		idArrayFixDropDown = ids[1];
		
		// Uses the saved position, or 0 when none; for example, a fixed type saved as 1 before a
		// pause shows the second entry of planned_array.
		tvdTypeChange.setDescription(requireContext().getResources().getStringArray(R.array.planned_array)[positionSpTypeChange != null ? positionSpTypeChange : 0]);
		tvdTypeChange.setOnClickListener(v -> openChangeTypeDialog());
		
		vPickPeriod = view.findViewById(R.id.v_pick_period_create_change);
		// checkButtonSave is passed as the callback, so every change in the picker re-checks
		// whether saving is allowed.
		vPickPeriod.setRequiredDataToView(ride.getStartDate(), ride.getEndDate(), ride.getActiveDays(), this::checkButtonSave);
		// Saved position 0 picks the temporary array and any other value the fixed one; with
		// nothing saved the temporary array is used.
		if(positionSpTypeChange != null)
			vPickPeriod.setItems((positionSpTypeChange == 0) ? idArrayTempDropDown : idArrayFixDropDown);
		else
			vPickPeriod.setItems(idArrayTempDropDown);
		return view;
	}
	
	private void checkButtonSave()
	{
		try
		{
			// Save is enabled only when the host is a ManagerCreateChangeActivity, both dates are
			// chosen and the picker reports a selection; the host's error message is hidden on
			// every check.
			boolean enable =  (getActivity() instanceof ManagerCreateChangeActivity &&
							vPickPeriod.getSelectedStartDate() != null &&
							vPickPeriod.getSelectedEndDate() != null && vPickPeriod.isSomethingSelected());
			((ManagerCreateChangeActivity)requireActivity()).setEnableBtSave(enable);
			((ManagerCreateChangeActivity)requireActivity()).hideErrorMessage();
		}
		catch (NullPointerException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Kept here as well as in the view model so the restore code can tell that a position is
		// waiting.
		positionSpTypeChange = viewModel.getChoosePeriodPosition();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_PERIOD);
	}
	
	public void performChange()
	{
		ManagerCreateChangeActivity mcca = null;
		if (getActivity() instanceof ManagerCreateChangeActivity)
		{
			mcca = (ManagerCreateChangeActivity) getActivity();
		}
		
		if (mcca == null)
		{
			Toast.makeText(getContext(), R.string.save_fail_server_error, Toast.LENGTH_LONG).show();
			return;
		}
		
		// get List<Integer>
		List<Integer> activeDays = vPickPeriod.getCheckedDays();
		
		// With no checked days nothing is built or sent, and no message is shown.
		if(activeDays == null){return;}
		
		
		// getting dates from UI. From date and to date
		DateTime selectedStartDate = vPickPeriod.getSelectedStartDate();
		// Throws if no start date was chosen; save is only enabled once one is set.
		Objects.requireNonNull(selectedStartDate);
		// The returned array is read as the start date at index 0 and the end date at index 1.
		DateTime[] startEndDates = managerChangesUtils
				.checkStartEndDate(activeDays, selectedStartDate, vPickPeriod.getSelectedEndDate());
		DateTime startDateTime = startEndDates[0];
		DateTime endDateTime = startEndDates[1];
		
		// create Change object
		Common.ChangeType changeType = Common.ChangeType.Temporary;
		// Position 0 means temporary, and any other position means fixed.
		if(viewModel.getChoosePeriodPosition() != 0)
			changeType = Common.ChangeType.Fixed;
		
		BaseCreateChange createChange = new BaseCreateChange(changeType, startDateTime,
				endDateTime, activeDays, etReasonOfChange.getTextEt());
		mcca.performChange(createChange);
	}
	
	private void openDialogPassengerNotComeEnsure()
	{
		try
		{
			// Yes finishes the activity without sending anything, No sends the change through
			// performChange, and close is passed on to the activity.
			NotComeEnsureFragmentDialog dialog = new NotComeEnsureFragmentDialog(new NotComeEnsureFragmentDialog.iNotComeEnsureDialogClickActions()
			{
				@Override
				public void onYesClick()
				{
					requireActivity().finish();
				}
				
				@Override
				public void onCloseClick()
				{
					((ManagerCreateChangeActivity)requireActivity()).onCloseClick();
				}
				
				@Override
				public void onNoClick()
				{
					performChange();
				}
			});
			dialog.show(getParentFragmentManager(), dialog.getTag());
		}
		catch (NullPointerException ignored)
		{
			ignored.printStackTrace();
			// The failure is passed to crash reporting through the picker's context.
			AnalyticsPortal.getInstance().extendCrashReporting(vPickPeriod.getContext());
		}
	}
	private void openChangeTypeDialog()
	{
		BottomSheetDialog dialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetDialog);
		// Inflated with a null root because the bottom sheet adds the view itself; the context
		// must be an Activity for this cast.
		View dialogView = ((Activity) requireContext()).getLayoutInflater().inflate(R.layout.layout_bottom_dialog_when_reservation, null);
		
		TextView dialogTitle = dialogView.findViewById(R.id.tv_title_when);
		dialogTitle.setText(requireContext().getResources().getText(R.string.change_type));
		dialogTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_period_type, 0, 0, 0);
		
		RecyclerView recyclerView = dialogView.findViewById(R.id.rv_when);
		// One row per entry of planned_array; every row's holder keeps the dialog so a tap can
		// close it.
		recyclerView.setAdapter(new GeneralAdapter<>(Arrays.asList(requireContext().getResources().getStringArray(R.array.planned_array)),
				(parent, viewType) -> buildPassengerActionViewHolder(dialog, parent, viewType)));
		
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * A row tap passes its text and position to onPassengerActionSelected.
	 */
	private RecyclerView.ViewHolder buildPassengerActionViewHolder(BottomSheetDialog dialog, ViewGroup parent, int viewType) {
		return new ChangePassengerActionViewHolder(((Activity) requireContext()).getLayoutInflater(), parent, R.layout.layout_item_when,
				(passengerAction, position) -> onPassengerActionSelected(dialog, passengerAction, position));
	}

	private void onPassengerActionSelected(BottomSheetDialog dialog, String passengerAction, int position)
	{
		// While a saved position is pending, the earlier state is restored first and the tapped
		// type is then applied on top of it.
		if(positionSpTypeChange != null)
		{
			setPreviouslySelectedData();
		}
		tvdTypeChange.setDescription(passengerAction);
		viewModel.setChoosePeriodPosition(position);
		// Picking the same type again only updates the label and view model. For example, with
		// lastSelection 0 a tap on position 1 loads the fixed array, tracks the event, re-checks
		// save and then stores 1.
		if (lastSelection != position)
		{
			vPickPeriod.setItems((position == 0) ? idArrayTempDropDown : idArrayFixDropDown);
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_SELECT_CHANGE_TYPE);
			checkButtonSave();
		}
		lastSelection = position;
		dialog.dismiss();
	}
	
	private void prepareForCancelRide()
	{
		// Cancelling a ride needs a reason field and no type selector.
		etReasonOfChange.setVisibility(View.VISIBLE);
		tvdTypeChange.setVisibility(View.GONE);
	}
	
	private void prepareForPassengerNotCome()
	{
		etReasonOfChange.setVisibility(View.VISIBLE);
	}
	
	private void setPreviouslySelectedData()
	{
		if(positionSpTypeChange != null)
		{
			// The position saved in onPause is restored, and clearing it makes this restore
			// happen only once.
			viewModel.setChoosePeriodPosition(positionSpTypeChange);
			tvdTypeChange.setDescription(requireContext().getResources().getStringArray(R.array.planned_array)[positionSpTypeChange]);
			// The picker brings back its own earlier dates and days.
			vPickPeriod.setPreviouslySelectedDataToView();
			positionSpTypeChange = null;
		}
	}
	
	@Override
	public void showSuccessMessage()
	{
		try
		{
			((ManagerCreateChangeActivity)requireActivity()).showSuccessMessage();
		}
		catch (NullPointerException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void handleResponseErrors(List<CompositeServerError> listErrors)
	{
		try
		{
			((ManagerCreateChangeActivity)requireActivity()).handleResponseErrors(listErrors, null);
		}
		catch (NullPointerException | ClassCastException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void performChange(BaseCreateChange createChange)
	{
		// The reason field's current text replaces any comment already set on the change.
		createChange.setComment(etReasonOfChange.getText());
		
		ManagerCreateChangeActivity mcca = (ManagerCreateChangeActivity) getActivity();
		Long passangerId = null;
		// A passenger id is only read for the not-come change type.
		if (mcca != null && mcca.getChangeType() == Common.ManagerChangeType.NotCome)
		{
			passangerId = mcca.getPassNotComeId();
		}
		
		// With a passenger id the change is sent as a passenger removal on the ride's route;
		// otherwise it goes out as a cancel-ride change on that route.
		if (passangerId != null)
		{
			PassengerRemoveCreateChange change = new PassengerRemoveCreateChange(createChange, passangerId, true, true);
			mPresenter.changeRemovePassenger(ride.getRouteId(), change);
		}
		else
		{
			mPresenter.createChangeCancelRide(ride.getRouteId(), createChange);
		}
	}
	
	@Override
	public void setSelectedPerson(SelectableItem currentPerson)
	{}

	/**
	 * Left empty; this screen has no capacity override step.
	 */
	@Override
	public void performChangeWithAllowSubceedCarTypeCapacity(ShuttleCompanyChange createChange) {

	}

	// Static entry points for the listener and view holder provider classes of app/listeners and
	// app/calendar; each runs the same code as the matching lambda or method reference above.
	public static void onSaveClick(CreateChangePeriodFragment fragment, View view)
	{
		// Runs the same code as the save button listener set in onCreateView.
		fragment.performChange();
	}

	public static void onNotComeClick(CreateChangePeriodFragment fragment, View view)
	{
		// Opens the passenger no-show confirmation, as the passenger save listener does.
		fragment.openDialogPassengerNotComeEnsure();
	}

	public static void showChangeTypeDialog(CreateChangePeriodFragment fragment, View view)
	{
		fragment.openChangeTypeDialog();
	}

	public static void updateSaveButtonState(CreateChangePeriodFragment fragment)
	{
		// Re-checks the host's save button, as picker changes do.
		fragment.checkButtonSave();
	}

	public static RecyclerView.ViewHolder createPassengerViewHolder(CreateChangePeriodFragment fragment, BottomSheetDialog dialog, ViewGroup parent, int viewType)
	{
		return fragment.buildPassengerActionViewHolder(dialog, parent, viewType);
	}
}
