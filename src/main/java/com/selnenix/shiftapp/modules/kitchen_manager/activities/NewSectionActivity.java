/*
 * Shows a form for creating a kitchen section or editing an existing one. The form holds a section
 * name, a number of soldiers and five dietary counts. The caller passes the section as a JSON
 * string plus an edit flag. onCreate parses these into the view model, wires every view and then
 * fills the fields. Saving takes one of three paths: create mode hands the section to the
 * food-plan screen, edit mode under the "ShiftIEC" configuration returns the section to the
 * caller, and any other edit goes to the presenter's updateSection. showClosePopUp compares the
 * fields with the loaded section; the close icon and the back key use it to choose between a
 * confirm dialog and an immediate finish.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iNewSectionMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.NewSectionPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.NewSectionViewModel;
import com.selnenix.shiftapp.notify.impl.SelectedDateEventService;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import helpers.EditTextUtils;
import helpers.IntParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class NewSectionActivity
	extends BaseActivity<NewSectionPresenter> implements iNewSectionMvpView
{

	private EditText etSectionName;
	private TextView tvSubtitle;
	private EditText etNoSoldiers;
	private EditText etVegetarian;
	private EditText etVegan;
	private EditText etGlatKosher;
	private EditText etCeliac;
	private EditText etLactoseIntolerant;
	/**
	 * Explanation panel; only one of it and ivShowInfo is visible at a time, since the show and
	 * hide handlers toggle both together.
	 */
	private ConstraintLayout lInfo;
	/**
	 * Set to GONE in onCreate before any handler runs, so the info icon starts hidden until the
	 * panel's close button reveals it.
	 */
	private ImageView ivShowInfo;
	private BottomButtonULIB btContinue;

	/**
	 * Request code used when the food-plan screen is started in create mode; onActivityResult
	 * decides by result code alone and does not check this value.
	 */
	private static final int SECTION_CREATE_FOOD_PLAN_REQUEST_CODE = 200;
	/**
	 * Intent extra key for the edit flag; the section JSON travels under the literal key "data"
	 * instead.
	 */
	private static final String EXTRA_IS_EDIT = "editMode";

	/**
	 * Holds the edit flag and the Section parsed from the intent; every method that needs the
	 * original values reads them from here, not from the widgets.
	 */
	private NewSectionViewModel viewModel;

	/**
	 * Packs the section JSON and the edit flag into an Intent; onCreate reads both back and
	 * deserializes the JSON with Gson into a Section.
	 */
	public static Intent newIntent(Context context, String section, boolean isEditMode)
	{
		Intent intent = new Intent(context, NewSectionActivity.class);
		intent.putExtra("data", section);
		intent.putExtra(EXTRA_IS_EDIT, isEditMode);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_new_section);
		// These window calls drop the translucent status flag, ask for dark status-bar icons, let
		// the layout extend under the now transparent status bar and colour the navigation bar
		// with the footer colour.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
		ConstraintLayout lHeader = findViewById(R.id.l_main_header);
		ConstraintLayout lImage = findViewById(R.id.l_header);
		smallHeader(lHeader, lImage);
		
		// The view model comes from the activity's ViewModelProvider, but its mode and section are
		// set again from the intent on every onCreate, so a recreated activity reloads the
		// caller's values.
		viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(NewSectionViewModel.class);
		if(getIntent() != null)
		{
			viewModel.setEditMode(getIntent().getBooleanExtra(EXTRA_IS_EDIT, false));
			Gson gson = new Gson();
			viewModel.setSection(gson.fromJson(getIntent().getStringExtra("data"), Section.class));
		}

		TextView tvTitle = findViewById(R.id.tv_title);
		tvSubtitle = findViewById(R.id.tv_subtitle);
		ImageView ivClose = findViewById(R.id.iv_close);
		ivShowInfo = findViewById(R.id.iv_show_info);

		ConstraintLayout lSection = findViewById(R.id.l_section);
		etSectionName = findViewById(R.id.et_section_name);
		etNoSoldiers = findViewById(R.id.et_no_soldiers);
		lInfo = findViewById(R.id.l_info);
		ImageView ivCloseInfo = findViewById(R.id.bt_close_info);
		etVegetarian = findViewById(R.id.et_vegetarian);
		etVegan = findViewById(R.id.et_vegan);
		etGlatKosher = findViewById(R.id.et_glat_kosher);
		etCeliac = findViewById(R.id.et_celiac);
		etLactoseIntolerant = findViewById(R.id.et_lactose_intolerant);
		RelativeLayout lVegetarian = findViewById(R.id.l_vegetarian);
		RelativeLayout lVegan = findViewById(R.id.l_vegan);
		RelativeLayout lGlatKosher = findViewById(R.id.l_glat_kosher);
		RelativeLayout lCeliac = findViewById(R.id.l_celiac);
		RelativeLayout lLactoseIntolerant = findViewById(R.id.l_lactose_intorelance);
		btContinue = findViewById(R.id.bt_continue);

		// The info icon starts hidden; only closing the info panel shows it.
		ivShowInfo.setVisibility(View.GONE);
		// Edit mode titles the screen with the stored section name and labels the button
		// save/close; create mode uses the generic new-section title and a continue label.
		if(viewModel.isEditMode())
		{
			tvTitle.setText(viewModel.getSection().getSectionName());
			btContinue.setButtonText(getResources().getString(R.string.save_close));
		}
		else
		{
			tvTitle.setText(getResources().getString(R.string.new_section));
			btContinue.setButtonText(getResources().getString(R.string.continue_bt));
		}

		ivClose.setOnClickListener(v -> {
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_CLOSE);

			// True means the user changed or entered something, so a Yes/No confirm dialog is
			// shown instead of closing at once.
			if(showClosePopUp())
			{
				closeCreateNewSectionDialog();
			}
			else
			{
				finish();
			}
		});

		// Tapping the section row or the field moves focus to the name and puts the cursor after
		// the last character before asking for the keyboard.
		lSection.setOnClickListener(v -> {
			etSectionName.requestFocus();
			etSectionName.setSelection(etSectionName.getText().length());
			openKeyboard(etSectionName, true);
		});

		etSectionName.setOnClickListener(v -> {
			etSectionName.requestFocus();
			etSectionName.setSelection(etSectionName.getText().length());
			openKeyboard(etSectionName, true);
		});


		// Losing focus hides the keyboard for the name field; gaining focus only logs the
		// analytics event.
		etSectionName.setOnFocusChangeListener((view, b) -> {
			if(!b)
			{
				etSectionName.clearFocus();
				openKeyboard(etSectionName, false);
			}
			else
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_SECTION_NAME);

			}
		});

		// Returning true consumes every editor action, not only DONE, so the keyboard's default
		// action for other IDs does not run.
		etSectionName.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});

		// Keeps the continue button enabled only while the name is non-empty. setValue runs after
		// this watcher is attached, so in edit mode filling the stored name also enables the
		// button.
		etSectionName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				btContinue.setIsEnable(!s.toString().isEmpty());
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});

		etNoSoldiers.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		etNoSoldiers.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});
		// Unlike the diet fields below, the soldiers field hides the keyboard on any focus loss,
		// even when it is empty.
		etNoSoldiers.setOnFocusChangeListener((view, b) -> {
			if(!b)
			{
				etNoSoldiers.clearFocus();
				openKeyboard(etNoSoldiers, false);
			}
			else
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_NO_OF_SOLDIERS);
			}
		});

		ivShowInfo.setOnClickListener(v -> {
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_SHOW_EXPLANATION);

			lInfo.setVisibility(View.VISIBLE);
			ivShowInfo.setVisibility(View.GONE);
		});

		ivCloseInfo.setOnClickListener(v -> {
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_HIDE_EXPLANATION);

			lInfo.setVisibility(View.GONE);
			ivShowInfo.setVisibility(View.VISIBLE);
		});

		lVegetarian.setOnClickListener(v -> {
			etVegetarian.requestFocus();
			openKeyboard(etVegetarian, true);
		});
		etVegetarian.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		// A diet field hides the keyboard on focus loss only when it holds text; an empty field
		// losing focus leaves the keyboard as it was. Gaining focus logs the field's analytics
		// event. The four diet fields below follow the same pattern.
		etVegetarian.setOnFocusChangeListener((view, b) -> {
			if(!b && !EditTextUtils.isEmpty(etVegetarian))
			{
				etVegetarian.clearFocus();
				openKeyboard(etVegetarian, false);
			}
			else if(b)
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_VEGETARIAN);

			}
		});

		etVegetarian.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});

		lVegan.setOnClickListener(v -> {
			etVegan.requestFocus();
			openKeyboard(etVegan, true);
		});
		etVegan.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		etVegan.setOnFocusChangeListener((view, b) -> {
			if(!b && !EditTextUtils.isEmpty(etVegan))
			{
				etVegan.clearFocus();
				openKeyboard(etVegan, false);
			}
			else if(b)
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_VEGAN);

			}
		});
		etVegan.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});

		lGlatKosher.setOnClickListener(v -> {
			etGlatKosher.requestFocus();
			openKeyboard(etGlatKosher, true);
		});
		etGlatKosher.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		etGlatKosher.setOnFocusChangeListener((view, b) -> {
			if(!b && !EditTextUtils.isEmpty(etGlatKosher))
			{
				etGlatKosher.clearFocus();
				openKeyboard(etGlatKosher, false);
			}
			else if(b)
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_GLAT_KOSHER);

			}
		});
		etGlatKosher.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});
		lCeliac.setOnClickListener(v -> {
			etCeliac.requestFocus();
			openKeyboard(etCeliac, true);
		});
		etCeliac.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		etCeliac.setOnFocusChangeListener((view, b) -> {
			if(!b && !EditTextUtils.isEmpty(etCeliac))
			{
				etCeliac.clearFocus();
				openKeyboard(etCeliac, false);
			}
			else if(b)
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_CELIAC);

			}
		});
		etCeliac.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;
		});

		lLactoseIntolerant.setOnClickListener(v -> {
			etLactoseIntolerant.requestFocus();
			openKeyboard(etLactoseIntolerant, true);
		});
		etLactoseIntolerant.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
		etLactoseIntolerant.setOnFocusChangeListener((view, b) -> {
			if(!b && !EditTextUtils.isEmpty(etLactoseIntolerant))
			{
				etLactoseIntolerant.clearFocus();
				openKeyboard(etLactoseIntolerant, false);
			}
			else if(b)
			{
				AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_LACTOSE_INTOLERANT);

			}
		});
		etLactoseIntolerant.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE)
			{
				clearFocus();
			}
			return true;

		});

		// Three save paths are possible. An edit under "ShiftIEC" returns the section to the
		// caller locally, and any other edit is sent to the presenter. Create mode serializes the
		// new section and opens the food-plan screen, waiting for its result.
		btContinue.setOnClickListener(v -> {

			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_SAVE);

			if(viewModel.isEditMode())
			{
				if("ShiftIEC".equals(Configuration.KitchenManager.toString()))
				{
					setEditResult();
					finish();
				}
				else
				{
					// This edit keeps the stored week start date, id, schedules and comments and
					// takes the name and counts from the widgets.
					presenter.updateSection(getSectionCmdrEditSection());
				}
			}
			else
			{
				Gson gson = new GsonBuilder().create();
				String sectionJson = gson.toJson(getCreateEditSection(), Section.class);
				Intent intent = SectionFoodPlanActivity.newIntent(getContext(), sectionJson, false);
				startActivityForResult(intent, SECTION_CREATE_FOOD_PLAN_REQUEST_CODE);
			}
		});

		// setWeek fills the subtitle before setValue runs, and setValue must follow the listener
		// wiring for the text watcher to see the loaded name.
		setWeek();
		setValue();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen that ends with result code 205 also closes this one; setEditResult
		// uses the same code, so the close passes up a chain of these screens.
		if(resultCode == 205)
		{
			finish();
		}
	}

	/**
	 * Builds the result for the "ShiftIEC" edit path: the edited section as JSON under "data", and
	 * under "isSectionChanged" whether any field differs from the loaded section.
	 */
	private void setEditResult()
	{
		Gson gson = new GsonBuilder().create();
		Intent intent = new Intent();
		intent.putExtra("data", gson.toJson(getCreateEditSection(), Section.class));
		intent.putExtra("isSectionChanged", showClosePopUp());
		setResult(205, intent);
	}

	/**
	 * Only edit mode prefills the fields; counts are written with String.valueOf, so a stored 0
	 * shows as "0", not as an empty field.
	 */
	private void setValue()
	{
		if(viewModel.isEditMode())
		{
			etSectionName.setText(viewModel.getSection().getSectionName());
			etNoSoldiers.setText(String.valueOf(viewModel.getSection().getSoldiersAmount()));
			etVegetarian.setText(String.valueOf(viewModel.getSection().getVegetarian()));
			etVegan.setText(String.valueOf(viewModel.getSection().getVegan()));
			etGlatKosher.setText(String.valueOf(viewModel.getSection().getGlatKosher()));
			etCeliac.setText(String.valueOf(viewModel.getSection().getCeliac()));
			etLactoseIntolerant.setText(String.valueOf(viewModel.getSection().getLactoseIntolerance()));
		}
	}

	@Override
	public String analyticsScreenName()
	{
		return "New Section";
	}

	/**
	 * Moves the selected date to the Sunday of its calendar week, steps back one day and shows
	 * that day's week-of-year as "week N". The first day of the week here follows the calendar's
	 * default, because this method does not call setFirstDayOfWeek.
	 */
	@SuppressLint("SetTextI18n")
	private void setWeek()
	{
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		tvSubtitle.setText(getContext().getResources().getString(R.string.week) + " " + weekOfYear);
	}

	/**
	 * Builds a Section from the widgets, with the week start set to the Sunday of the selected
	 * date's week at 00:00:00.000 and formatted in the server date format. Any empty count becomes
	 * 0.
	 */
	private Section getCreateEditSection()
	{

		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		// Setting Sunday as the first day before DAY_OF_WEEK makes the Sunday lookup stay inside a
		// Sunday-to-Saturday week. For example, a selected Wednesday maps to the Sunday three days
		// earlier.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		calendar.setTime(SelectedDateEventService.getInstance().SelectedDate);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Edit mode keeps the stored id, schedules and comments. Create mode uses id 0 and new
		// empty lists, so the food-plan screen starts with no schedules or comments.
		if(viewModel.isEditMode())
		{
			return new Section(viewModel.isEditMode() ? viewModel.getSection().getId() : 0,
				etSectionName.getText().toString(),
				DateTimeUtils.convertDateToFormat(calendar.getTime(), Common.DateFormatKinds.ServerDateFormat),
				EditTextUtils.isEmpty(etNoSoldiers) ? 0 : IntParser.parse(etNoSoldiers),
				EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian),
				EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan),
				EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher),
				EditTextUtils.isEmpty(etCeliac) ? 0 :
					IntParser.parse(etCeliac), EditTextUtils.isEmpty(etLactoseIntolerant) ? 0 : IntParser.parse(etLactoseIntolerant),
				viewModel.getSection().getSchedules(), viewModel.getSection().getComments());
		}
		else
		{
			return new Section(viewModel.isEditMode() ? viewModel.getSection().getId() : 0,
				etSectionName.getText().toString(),
				DateTimeUtils.convertDateToFormat(calendar.getTime(), Common.DateFormatKinds.ServerDateFormat),
				EditTextUtils.isEmpty(etNoSoldiers) ? 0 : IntParser.parse(etNoSoldiers),
				EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian),
				EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan),
				EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher),
				EditTextUtils.isEmpty(etCeliac) ? 0 :
					IntParser.parse(etCeliac),
				EditTextUtils.isEmpty(etLactoseIntolerant) ? 0 : IntParser.parse(etLactoseIntolerant),
				new ArrayList<>(), new ArrayList<>());

		}
	}

	/**
	 * Unlike getCreateEditSection, this keeps the section's stored week start date rather than
	 * deriving one from the currently selected date.
	 */
	private Section getSectionCmdrEditSection()
	{
		return new Section(viewModel.getSection().getId(),
			etSectionName.getText().toString(),
			viewModel.getSection().getWeekStartDate(),
			EditTextUtils.isEmpty(etNoSoldiers) ? 0 : IntParser.parse(etNoSoldiers),
			EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian),
			EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan),
			EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher),
			EditTextUtils.isEmpty(etCeliac) ? 0 : IntParser.parse(etCeliac),
			EditTextUtils.isEmpty(etLactoseIntolerant) ? 0 : IntParser.parse(etLactoseIntolerant),
			viewModel.getSection().getSchedules(), viewModel.getSection().getComments());
	}

	/**
	 * show=false hides the keyboard through the view's window token; show=true asks for it with
	 * SHOW_IMPLICIT, which the system may decline.
	 */
	private void openKeyboard(View view, boolean show)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if(!show)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		else
		{
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	// Edit mode: true if any field differs from the loaded section; create mode: true if anything was entered
	private boolean showClosePopUp()
	{
		if(viewModel.isEditMode())
		{
			if(!viewModel.getSection().getSectionName().equals(etSectionName.getText().toString()))
			{
				return true;
			}
			// A count differs when its field is empty while the stored value is non-zero, or when
			// the parsed field differs from the stored value. For example, a stored 5 and a typed
			// 5 fall through to the next field.
			if(EditTextUtils.isEmpty(etNoSoldiers) && viewModel.getSection().getSoldiersAmount() != 0
				|| viewModel.getSection().getSoldiersAmount() != IntParser.parse(etNoSoldiers))
			{
				return true;
			}
			if(EditTextUtils.isEmpty(etVegetarian) && viewModel.getSection().getVegetarian() != 0
				|| viewModel.getSection().getVegetarian() != IntParser.parse(etVegetarian))
			{
				return true;
			}
			if(EditTextUtils.isEmpty(etVegan) && viewModel.getSection().getVegan() != 0
				|| viewModel.getSection().getVegan() != IntParser.parse(etVegan))
			{
				return true;
			}
			if(EditTextUtils.isEmpty(etGlatKosher) && viewModel.getSection().getGlatKosher() != 0
				|| viewModel.getSection().getGlatKosher() != IntParser.parse(etGlatKosher))
			{
				return true;
			}
			if(EditTextUtils.isEmpty(etCeliac) && viewModel.getSection().getCeliac() != 0
				|| viewModel.getSection().getCeliac() != IntParser.parse(etCeliac))
			{
				return true;
			}
			if(EditTextUtils.isEmpty(etLactoseIntolerant) && viewModel.getSection().getLactoseIntolerance() != 0
				|| viewModel.getSection().getLactoseIntolerance() != IntParser.parse(etLactoseIntolerant))
			{
				return true;
			}
		}
		else
		{
			// In create mode, a count counts as entered only when its field is non-empty and
			// parses to a non-zero value, so typing "0" alone does not trigger the confirm dialog.
			if(!EditTextUtils.isEmpty(etSectionName))
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etNoSoldiers) && IntParser.parse(etNoSoldiers) != 0)
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etVegetarian) && IntParser.parse(etVegetarian) != 0)
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etVegan) && IntParser.parse(etVegan) != 0)
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etGlatKosher) && IntParser.parse(etGlatKosher) != 0)
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etCeliac) && IntParser.parse(etCeliac) != 0)
			{
				return true;
			}
			if(!EditTextUtils.isEmpty(etLactoseIntolerant) && IntParser.parse(etLactoseIntolerant) != 0)
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * Implements the view interface by closing the screen.
	 */
	@Override
	public void finishActivity()
	{
		finish();
	}

	/**
	 * The back key follows the same rule as the close icon, except that it logs no analytics
	 * event.
	 */
	@Override
	public void onBackPressed()
	{
		if(showClosePopUp())
		{
			closeCreateNewSectionDialog();
		}
		else
		{
			finish();
		}
	}

	/**
	 * Clears focus from whichever view holds it and then asks to hide the keyboard for that same
	 * view.
	 */
	private void clearFocus()
	{
		View view = getCurrentFocus();
		if(view != null)
		{
			view.clearFocus();
		}
		openKeyboard(view, false);
	}

	/**
	 * Builds the exit confirmation dialog at the activity's width. It is not cancelable, so only
	 * Yes, which finishes the activity, or No, which dismisses the dialog, can close it.
	 */
	private void closeCreateNewSectionDialog()
	{
		runOnUiThread(() -> {
			final Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
			dialog.setContentView(R.layout.base_dialog);

			TextView tvTitle = dialog.findViewById(R.id.title_text_base_dialog);
			tvTitle.setVisibility(View.GONE);
			TextView tvMessage = dialog.findViewById(R.id.subtitleText);
			tvMessage.setText(getString(R.string.exit_create_new_section));
			dialog.setCancelable(false);
			TextView tvPositive = dialog.findViewById(R.id.positive_button);
			tvPositive.setText(getString(R.string.yes));
			TextView tvNegative = dialog.findViewById(R.id.negative_button);
			tvNegative.setText(getString(R.string.no));
			dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {

				finish();
			});

			dialog.findViewById(R.id.negative_button).setOnClickListener(v -> {
				dialog.dismiss();
			});

			dialog.show();
		});
	}

	/**
	 * Implements the view interface: shows a message that a section with this name already exists.
	 * It hides the title and the two-button row and shows a single OK button that only dismisses
	 * the dialog.
	 */
	@Override
	public void showErrorUniqueDialog()
	{
		runOnUiThread(() -> {
			final Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
			dialog.setContentView(R.layout.base_dialog);

			TextView tvTitle = dialog.findViewById(R.id.title_text_base_dialog);
			tvTitle.setVisibility(View.GONE);
			TextView tvMessage = dialog.findViewById(R.id.subtitleText);
			tvMessage.setText(getString(R.string.section_with_name_is_already_exists));
			dialog.setCancelable(false);
			TextView tvPositive = dialog.findViewById(R.id.positive_button);
			tvPositive.setVisibility(View.GONE);
			TextView tvNegative = dialog.findViewById(R.id.negative_button);
			tvNegative.setVisibility(View.GONE);
			TextView tvOk = dialog.findViewById(R.id.positive_button_single);
			tvOk.setVisibility(View.VISIBLE);
			tvOk.setText(getString(R.string.ok));
			dialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> {

				dialog.dismiss();
			});

			dialog.show();
		});

	}

	// Static forms of the listeners and posted actions above, called by the shared listener
	// classes (each a switch over many screens' callbacks). runOnUiThread runs at once on the UI
	// thread, so the posted dialogs are built there either way.

	public static void runPostedAction(NewSectionActivity activity)
	{
		// Static form of the confirm-dialog step.
		activity.closeCreateNewSectionDialog();
	}

	/**
	 * Static form of the duplicate-name error dialog.
	 */
	public static void runPostedTask(NewSectionActivity activity)
	{
		activity.showErrorUniqueDialog();
	}

	/**
	 * Same as the close icon's listener: it logs the close event, then confirms or finishes based
	 * on showClosePopUp.
	 */
	public static void onCancelClick(NewSectionActivity activity, View v)
	{
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_CLOSE);

		if(activity.showClosePopUp())
		{
			activity.closeCreateNewSectionDialog();
		}
		else
		{
			activity.finish();
		}
	}

	/**
	 * Same as tapping the section row: it focuses the name field.
	 */
	public static void onPrimaryClick(NewSectionActivity activity, View v)
	{
		activity.focusSectionName();
	}

	/**
	 * Same as tapping the name field itself.
	 */
	public static void onSecondaryClick(NewSectionActivity activity, View v)
	{
		activity.focusSectionName();
	}

	/**
	 * Places the cursor after the last character so that editing continues at the end of the
	 * existing name.
	 */
	private void focusSectionName()
	{
		etSectionName.requestFocus();
		etSectionName.setSelection(etSectionName.getText().length());
		openKeyboard(etSectionName, true);
	}

	/**
	 * Same as the info icon's listener: it shows the explanation panel and hides the icon.
	 */
	public static void onActionClick(NewSectionActivity activity, View v)
	{
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_SHOW_EXPLANATION);

		activity.lInfo.setVisibility(View.VISIBLE);
		activity.ivShowInfo.setVisibility(View.GONE);
	}

	/**
	 * Same as the panel's close button: it hides the panel and shows the icon again.
	 */
	public static void onSecondaryActionClick(NewSectionActivity activity, View v)
	{
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_HIDE_EXPLANATION);

		activity.lInfo.setVisibility(View.GONE);
		activity.ivShowInfo.setVisibility(View.VISIBLE);
	}

	/**
	 * Row taps map to diet fields in form order: first button vegetarian, second vegan, third glat
	 * kosher, first option celiac, second option lactose intolerant.
	 */
	public static void onFirstButtonClick(NewSectionActivity activity, View v)
	{
		activity.focusField(activity.etVegetarian);
	}

	public static void onSecondButtonClick(NewSectionActivity activity, View v)
	{
		activity.focusField(activity.etVegan);
	}

	public static void onThirdButtonClick(NewSectionActivity activity, View v)
	{
		activity.focusField(activity.etGlatKosher);
	}

	public static void onFirstOptionClick(NewSectionActivity activity, View v)
	{
		activity.focusField(activity.etCeliac);
	}

	public static void onSecondOptionClick(NewSectionActivity activity, View v)
	{
		activity.focusField(activity.etLactoseIntolerant);
	}

	/**
	 * Unlike focusSectionName, this does not move the cursor; it only focuses the field and asks
	 * for the keyboard.
	 */
	private void focusField(EditText editText)
	{
		editText.requestFocus();
		openKeyboard(editText, true);
	}

	/**
	 * Finishes at once, with no analytics event and no changed-fields check.
	 */
	public static void onThirdOptionClick(NewSectionActivity activity, View v)
	{
		activity.finish();
	}

	/**
	 * Both dialog callbacks only dismiss the dialog they are given and do nothing else.
	 */
	public static void onDialogButtonClick(Dialog dialog, View v)
	{
		dialog.dismiss();
	}

	public static void onDialogActionClick(Dialog dialog, View v)
	{
		dialog.dismiss();
	}

	/**
	 * Static form of the continue button's listener, with the same three save paths and the same
	 * request code for the food-plan screen.
	 */
	public static void onSaveClick(NewSectionActivity activity, View v)
	{
		AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_SAVE);

		if(activity.viewModel.isEditMode())
		{
			if("ShiftIEC".equals(Configuration.KitchenManager.toString()))
			{
				activity.setEditResult();
				activity.finish();
			}
			else
			{
				activity.presenter.updateSection(activity.getSectionCmdrEditSection());
			}
		}
		else
		{
			Gson gson = new GsonBuilder().create();
			String sectionJson = gson.toJson(activity.getCreateEditSection(), Section.class);
			Intent intent = SectionFoodPlanActivity.newIntent(activity.getContext(), sectionJson, false);
			activity.startActivityForResult(intent, SECTION_CREATE_FOOD_PLAN_REQUEST_CODE);
		}
	}

	/**
	 * Name field: any focus loss hides the keyboard, and gaining focus logs the name event.
	 */
	public static void onFirstInputFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		if(!b)
		{
			activity.etSectionName.clearFocus();
			activity.openKeyboard(activity.etSectionName, false);
		}
		else
		{
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_SECTION_NAME);
		}
	}

	/**
	 * Soldiers field: this behaves like the name field but logs the soldiers event.
	 */
	public static void onSecondInputFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		if(!b)
		{
			activity.etNoSoldiers.clearFocus();
			activity.openKeyboard(activity.etNoSoldiers, false);
		}
		else
		{
			AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SECTION_EDIT_NO_OF_SOLDIERS);
		}
	}

	/**
	 * The five diet fields share onDietFocusChange, each passing its own field and analytics
	 * event.
	 */
	public static void onThirdInputFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		activity.onDietFocusChange(activity.etVegetarian, b, AnalyticEvent.FOOD_SECTION_EDIT_VEGETARIAN);
	}

	public static void onFourthInputFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		activity.onDietFocusChange(activity.etVegan, b, AnalyticEvent.FOOD_SECTION_EDIT_VEGAN);
	}

	public static void onFirstFieldFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		activity.onDietFocusChange(activity.etGlatKosher, b, AnalyticEvent.FOOD_SECTION_EDIT_GLAT_KOSHER);
	}

	public static void onSecondFieldFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		activity.onDietFocusChange(activity.etCeliac, b, AnalyticEvent.FOOD_SECTION_EDIT_CELIAC);
	}

	public static void onThirdFieldFocusChange(NewSectionActivity activity, View view, boolean b)
	{
		activity.onDietFocusChange(activity.etLactoseIntolerant, b, AnalyticEvent.FOOD_SECTION_EDIT_LACTOSE_INTOLERANT);
	}

	/**
	 * The keyboard is hidden only when focus is lost from a field that holds text. The event is
	 * logged only on gaining focus. An empty field losing focus does nothing.
	 */
	private void onDietFocusChange(EditText editText, boolean b, AnalyticEvent event)
	{
		if(!b && !EditTextUtils.isEmpty(editText))
		{
			editText.clearFocus();
			openKeyboard(editText, false);
		}
		else if(b)
		{
			AnalyticsPortal.getInstance().trackEvent(event);
		}
	}

	/**
	 * All seven editor-action forms ignore the view and the key event and give the same result for
	 * any field.
	 */
	public static boolean onFirstInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onSecondInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onThirdInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onFourthInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onFifthInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onSixthInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	public static boolean onSeventhInputEditorAction(NewSectionActivity activity, TextView v, int actionId, KeyEvent event)
	{
		return activity.onFieldEditorAction(actionId);
	}

	/**
	 * DONE clears focus and hides the keyboard. Any action ID, DONE or not, is reported as
	 * handled.
	 */
	private boolean onFieldEditorAction(int actionId)
	{
		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			clearFocus();
		}
		return true;
	}
}
