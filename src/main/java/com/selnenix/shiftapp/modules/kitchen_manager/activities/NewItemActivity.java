/*
 * Lets the user create or edit one meal schedule inside a section: the number of soldiers, the
 * meal type, the meal location (a branch) and five special-meal counts. The schedule and section
 * arrive as JSON extras and are stored in NewItemViewModel, which every helper reads and writes,
 * so the chosen meal type, chosen branch and edited schedule survive activity recreation. onCreate
 * fills the fields from the view model, onResume asks the presenter for branches (they come back
 * through setBranches), and special meals are edited in SpecialMealsActivity, whose reply is
 * handled in onActivityResult. Saving rebuilds the schedule from the fields, then either returns
 * it to the caller with result code 206 or replaces it in the section's schedule list and passes
 * the section to the presenter.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.kitchen_manager.KMBranch;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealOrderType;
import com.selnenix.shiftapp.model.kitchen_manager.enums.MealType;
import com.selnenix.shiftapp.model.kitchen_manager.enums.SpecialMeal;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.LocationBranchViewHolder;
import com.selnenix.shiftapp.modules.kitchen_manager.adapters.view_holders.MealTypeViewHolder;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iNewItemMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.NewItemPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.NewItemViewModel;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;

import com.selnenix.shiftapp.adapter.GeneralAdapter;
import dialogs.DialogTextFinder;
import app.ui.DrawerDialogFragment;
import helpers.EditTextUtils;
import helpers.IntParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class NewItemActivity extends BaseActivity<NewItemPresenter> implements iNewItemMvpView {

    /**
     * Holds the schedule, section, position, edit flag, branches and the current meal-type and
     * branch choices. Every reader below assumes setSchedule and setSection ran in onCreate.
     */
    private NewItemViewModel viewModel;

    private TextView tvTitle;
    private TextView tvSubtitle;
    private TitleDescriptionTextViewULIB drMealType;
    private TitleDescriptionTextViewULIB drLocation;
    private TextView tvInfo;
    private EditText etNoSoldiers;
    /**
     * This row is shown only while all five special-meal counts of the schedule are 0. The five
     * rows below it are shown one by one, each when its own count is non-zero.
     */
    private LinearLayout lSpecialMeal;
    private RelativeLayout lVegetarian;
    private RelativeLayout lVegan;
    private RelativeLayout lGlatKosher;
    private RelativeLayout lCeliac;
    private RelativeLayout lLactoseIntolerance;
    private EditText etVegetarian;
    private EditText etVegan;
    private EditText etGlatKosher;
    private EditText etCeliac;
    private EditText etLactoseIntolerance;
    private BottomButtonULIB btContinue;
    /**
     * Both drawers are created in initMealTypeDrawer and initLocationDrawer during onCreate, and
     * the click handlers dereference them without a null check. Those setup calls must therefore
     * run before any click can arrive.
     */
    private DrawerDialogFragment<MealType> mealTypeDrawer;
    private DrawerDialogFragment<KMBranch> locationDrawer;

    /**
     * sectionData and scheduleData must be JSON that Gson can read as Section and Schedule.
     * schedulePosition and editMode are not used in this screen's logic; they are only sent back
     * in the 206 result.
     */
    public static Intent newIntent(Context context, String sectionData, String scheduleData, int schedulePosition, boolean editMode) {
        Intent i = new Intent(context, NewItemActivity.class);
        i.putExtra("sectionData", sectionData);
        i.putExtra("scheduleData", scheduleData);
        i.putExtra("schedulePosition", schedulePosition);
        i.putExtra("editMode", editMode);
        return i;
    }

    /**
     * Sets up the window, loads state into the view model, binds views and listeners, and then
     * renders. The render calls at the end read the view model, so they must come after the view
     * model is loaded and the views are bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_item);

        // Draws the layout behind a transparent status bar with light-status-bar (dark) icons and
        // gives the navigation bar the footer color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        ConstraintLayout lMainHeader = findViewById(R.id.l_main_header);
        ConstraintLayout header = findViewById(R.id.l_header);
        smallHeader(lMainHeader, header);

        // The view model is scoped to this activity, so it outlives configuration changes. The
        // null-schedule check below depends on that.
        viewModel = ViewModelProviders.of(this).get(NewItemViewModel.class);

        // Extras are applied only while the view model holds no schedule, so a recreated activity
        // keeps the schedule and section already in the view model. A chosen meal type or branch
        // already in the view model is kept.
        // schedulePosition falls back to -1 and editMode to false when the extra is absent.
        if(getIntent() != null && viewModel.getSchedule() == null) {
            viewModel.setSchedule(new Gson().fromJson(getIntent().getStringExtra("scheduleData"), Schedule.class));
            viewModel.setSection(new Gson().fromJson(getIntent().getStringExtra("sectionData"), Section.class));
            viewModel.setSchedulePosition(getIntent().getIntExtra("schedulePosition", -1));
            viewModel.setEditMode(getIntent().getBooleanExtra("editMode", false));
        }

        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        ImageView ivClose = findViewById(R.id.iv_close);
        etNoSoldiers = findViewById(R.id.et_no_soldiers);
        drMealType = findViewById(R.id.dr_meal_type);
        drLocation = findViewById(R.id.dr_location);
        lSpecialMeal = findViewById(R.id.l_special_meal);
        tvInfo = findViewById(R.id.tv_info);
        lVegetarian = findViewById(R.id.l_vegetarian);
        lVegan = findViewById(R.id.l_vegan);
        lGlatKosher = findViewById(R.id.l_glat_kosher);
        lCeliac = findViewById(R.id.l_celiac);
        lLactoseIntolerance = findViewById(R.id.l_lactose_intolerance);
        etVegetarian = findViewById(R.id.et_vegetarian);
        etVegan = findViewById(R.id.et_vegan);
        etGlatKosher = findViewById(R.id.et_glat_kosher);
        etCeliac = findViewById(R.id.et_celiac);
        etLactoseIntolerance = findViewById(R.id.et_lactose_intolerance);
        btContinue = findViewById(R.id.bt_continue);

        // Each numeric field gets the same highlight color; the soldiers field only reports focus
        // to analytics.
        etNoSoldiers.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etNoSoldiers.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus)
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_NO_OF_SOLDIERS);
        });
        // The isAdded check stops a second quick tap from showing the same DialogFragment instance
        // while it is already attached.
        drMealType.setOnClick(v -> {
            if (!mealTypeDrawer.isAdded()) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_MEAL_TYPE);
                mealTypeDrawer.show(getSupportFragmentManager(), "meal_type");
            }
        });
        drLocation.setOnClick(v -> {
            if (!locationDrawer.isAdded()) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LOCATION_OF_MEAL);
                locationDrawer.show(getSupportFragmentManager(), "location_of_meal");
            }
        });
        // Sends the current schedule as JSON with request code 200; the counts returned are
        // applied in onActivityResult.
        lSpecialMeal.setOnClickListener(view -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_SPECIFY_SPECIAL_MEALS);
            startActivityForResult(
                    SpecialMealsActivity.newIntent(getContext(), new GsonBuilder().create().toJson(viewModel.getSchedule(), Schedule.class)),
                    200);
        });

        // Tapping anywhere on a special-meal row focuses its number field and asks for the soft
        // keyboard. The same pattern repeats for vegan, glat kosher, celiac and lactose
        // intolerance.
        lVegetarian.setOnClickListener(view -> {
            etVegetarian.requestFocus();
            openKeyboard(etVegetarian, true);
        });
        etVegetarian.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        // On losing focus with text present, the keyboard is hidden for this field. An empty field
        // losing focus does not hide it.
        etVegetarian.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditTextUtils.isEmpty(etVegetarian)) {
                etVegetarian.clearFocus();
                openKeyboard(etVegetarian, false);
            } else if (hasFocus) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGETARIAN);
            }
        });
        // Returns true for every action, so the IME's default handling never runs. Only DONE
        // clears focus and hides the keyboard.
        etVegetarian.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
                clearFocus();
            return true;
        });

        lVegan.setOnClickListener(view -> {
            etVegan.requestFocus();
            openKeyboard(etVegan, true);
        });
        etVegan.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etVegan.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditTextUtils.isEmpty(etVegan)) {
                etVegan.clearFocus();
                openKeyboard(etVegan, false);
            } else if (hasFocus) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGAN);
            }
        });
        etVegan.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE)
                clearFocus();
            return true;
        });

        lGlatKosher.setOnClickListener(view -> {
            etGlatKosher.requestFocus();
            openKeyboard(etGlatKosher, true);
        });
        etGlatKosher.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etGlatKosher.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditTextUtils.isEmpty(etGlatKosher)) {
                etGlatKosher.clearFocus();
                openKeyboard(etGlatKosher, false);
            } else if (hasFocus) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_GLAT_KOSHER);
            }
        });
        etGlatKosher.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE)
                clearFocus();
            return true;
        });

        lCeliac.setOnClickListener(view -> {
            etCeliac.requestFocus();
            openKeyboard(etCeliac, true);
        });
        etCeliac.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etCeliac.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditTextUtils.isEmpty(etCeliac)) {
                etCeliac.clearFocus();
                openKeyboard(etCeliac, false);
            } else if (hasFocus) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_CELIAC);
            }
        });
        etCeliac.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE)
                clearFocus();
            return true;
        });

        lLactoseIntolerance.setOnClickListener(view -> {
            etLactoseIntolerance.requestFocus();
            openKeyboard(etLactoseIntolerance, true);
        });
        etLactoseIntolerance.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etLactoseIntolerance.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus && !EditTextUtils.isEmpty(etLactoseIntolerance)) {
                etLactoseIntolerance.clearFocus();
                openKeyboard(etLactoseIntolerance, false);
            } else if (hasFocus) {
                AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LACTOSE_INTOLERANT);
            }
        });
        etLactoseIntolerance.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_DONE)
                clearFocus();
            return true;
        });

        // Saves the fields into the view model's schedule first, because both branches below read
        // the rebuilt schedule.
        btContinue.setOnClickListener(view -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_SAVE);
            saveSchedule();
            // When the KitchenManager configuration's string form equals "ShiftIEC", nothing is
            // sent to the presenter. The caller receives the schedule and section JSON and does
            // the update itself.
            if(Configuration.KitchenManager.toString().equals("ShiftIEC")) {
                Intent intent = new Intent();
                intent.putExtra("schedule", new GsonBuilder().create().toJson(viewModel.getSchedule(), Schedule.class));
                intent.putExtra("section", new GsonBuilder().create().toJson(viewModel.getSection(), Section.class));
                intent.putExtra("schedulePosition", viewModel.getSchedulePosition());
                intent.putExtra("editMode", viewModel.isEditMode());
                intent.putExtra("isSectionChanged", true);
                // The caller gets the rebuilt schedule, the section, the original schedulePosition
                // and editMode, and isSectionChanged set to true.
                setResult(206, intent);
                finish();
            }
            else
                updateSection();
        });

        // Asks before closing only when needToSaveChanges detects edits; otherwise the screen
        // closes at once.
        ivClose.setOnClickListener(view -> {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_CLOSE);
            if (needToSaveChanges())
                closeCreateNewItemDialog();
            else
                finish();
        });

        // In new mode this pre-fills the soldiers still unassigned in the section; in edit mode it
        // shows the schedule's own amount.
        etNoSoldiers.setText("" + getCountOfSoldiers());
        // setMealTypeDescription and setLocationDescription can copy the choice from the stored
        // schedule into the view model. The final saveButtonEnable then reflects those seeded
        // choices as well.
        setTvHeader();
        initMealTypeDrawer();
        setMealTypeDescription();
        initLocationDrawer();
        setLocationDescription();
        setInfoText();
        setSpecialMealsFields();
        saveButtonEnable();

    }

    /**
     * Both modes show the schedule date, parsed with the server format and reformatted as a short
     * date, followed by the meal order type name. Edit mode puts this in the title and hides the
     * subtitle; new mode shows a fixed "new item" title with this text as the subtitle.
     */
    @SuppressLint("SetTextI18n")
    private void setTvHeader() {
        if (viewModel.isEditMode()) {
            tvTitle.setText(DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(viewModel.getSchedule().getDate(), Common.DateFormatKinds.ServerDateFormat), Common.DateFormatKinds.ShortDate) + ", " + MealOrderType.getMealOrderType(viewModel.getSchedule().getMealOrderType()).getName());
            tvSubtitle.setVisibility(View.GONE);
        }
        else {
            tvTitle.setText(getContext().getResources().getString(R.string.new_item));
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(DateTimeUtils.convertDateToFormat(DateTimeUtils.convertStringToDate(viewModel.getSchedule().getDate(), Common.DateFormatKinds.ServerDateFormat), Common.DateFormatKinds.ShortDate) + ", " + MealOrderType.getMealOrderType(viewModel.getSchedule().getMealOrderType()).getName());
        }
    }

    /**
     * In new mode the count is the section total minus the soldier amounts of every schedule in
     * the section, regardless of date. Example: 50 soldiers and schedules of 20 and 40 give -10,
     * which is shown as 0.
     */
    private int getCountOfSoldiers() {
        int count;
        if (viewModel.isEditMode()) {
            count = viewModel.getSchedule().getSoldierAmount();
        }
        else {
            count = viewModel.getSection().getSoldiersAmount();
            for (Schedule schedule: viewModel.getSection().getSchedules()) {
                count = count - schedule.getSoldierAmount();
            }
        }
        // Negative results are clamped to 0 so the field never starts with a negative number.
        return count < 0 ? 0 : count;
    }

    /**
     * Each tapped meal type is stored as the choice, shown in the field and re-checked for the
     * save button, and then the drawer closes.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initMealTypeDrawer() {
        mealTypeDrawer = new DrawerDialogFragment<>();
        GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(), (group, viewType) ->
                new MealTypeViewHolder(getLayoutInflater(), group, (mealType, position) -> {
                    viewModel.setChooseMealType(mealType);
                    setMealTypeDescription();
                    saveButtonEnable();
                    mealTypeDrawer.dismiss();
                }));
        mealTypeDrawer.setTitle(getContext().getResources().getString(R.string.meal_type_big));
        mealTypeDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_meal_type));
        // The drawer always offers these five meal types in this order.
        mealTypeDrawer.setItems(Arrays.asList(MealType.Fresh, MealType.A_rations, MealType.MRE, MealType.B_rations, MealType.Catering));
        mealTypeDrawer.setAdapter(adapter);
    }

    /**
     * An existing choice wins. Failing that, a non-zero meal type stored on the schedule (in
     * either mode) becomes the choice and enables saving. Otherwise the field shows "select".
     */
    private void setMealTypeDescription() {
        if (viewModel.getChooseMealType() != null)
            drMealType.setDescription(getContext().getResources().getString(viewModel.getChooseMealType().getNameId()));
        else if (viewModel.getSchedule() != null && viewModel.getSchedule().getMealType() != 0) {
            drMealType.setDescription(getContext().getResources().getString(MealType.getMealTypeName(viewModel.getSchedule().getMealType())));
            viewModel.setChooseMealType(MealType.getMealType(viewModel.getSchedule().getMealType()));
            saveButtonEnable();
        }
        else
            drMealType.setDescription(getContext().getResources().getString(R.string.select));
    }

    /**
     * Starts with the branches currently in the view model, which can be empty or null until the
     * presenter answers. setBranches replaces the items once they arrive.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void initLocationDrawer() {
        locationDrawer = new DrawerDialogFragment<>();
        GeneralAdapter adapter = new GeneralAdapter<>(new ArrayList<>(), (group, viewType) ->
                new LocationBranchViewHolder(getLayoutInflater(), group, (location, position) -> {
                    viewModel.setChooseBranch(location);
                    setLocationDescription();
                    saveButtonEnable();
                    locationDrawer.dismiss();
                }));
        locationDrawer.setTitle(getContext().getResources().getString(R.string.location_of_meal));
        locationDrawer.setTitleIcon(getContext().getResources().getDrawable(R.drawable.ic_location_of_meal));
        locationDrawer.setItems(viewModel.getBranches());
        locationDrawer.setAdapter(adapter);
    }

    /**
     * Presenter callback. Branches are always kept in the view model; the drawer is updated only
     * if it already exists, and otherwise initLocationDrawer picks them up from the view model.
     */
    @Override
    public void setBranches(List<KMBranch> branches) {
        viewModel.setBranches(branches);
        if (locationDrawer != null)
            locationDrawer.setItems(branches);
    }

    /**
     * Unlike the meal type, the stored branch is copied into the choice only in edit mode. It is
     * built from the schedule's branch id and name, so a new item always starts at "select".
     */
    private void setLocationDescription() {
        if (viewModel.getChooseBranch() != null)
            drLocation.setDescription(viewModel.getChooseBranch().getName());
        else if (viewModel.getSchedule() != null && viewModel.isEditMode()) {
            drLocation.setDescription(viewModel.getSchedule().getBranchName());
            viewModel.setChooseBranch(new KMBranch(viewModel.getSchedule().getBranchId(), viewModel.getSchedule().getBranchName()));
            saveButtonEnable();
        }
        else
            drLocation.setDescription(getContext().getResources().getString(R.string.select));
    }

    /**
     * Any returned Intent is treated as the special-meals reply, whatever the request or result
     * code. An extra that is missing leaves that count unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The same five values are written to the schedule and, below, to the section. In new
            // mode the displayed counts are derived from the section, so both need updating.
            viewModel.getSchedule().setVegetarian(data.getIntExtra(SpecialMeal.VEGETARIAN.name(), viewModel.getSchedule().getVegetarian()));
            viewModel.getSchedule().setVegan(data.getIntExtra(SpecialMeal.VEGAN.name(), viewModel.getSchedule().getVegan()));
            viewModel.getSchedule().setGlatKosher(data.getIntExtra(SpecialMeal.GLAT_KOSHER.name(), viewModel.getSchedule().getGlatKosher()));
            viewModel.getSchedule().setCeliac(data.getIntExtra(SpecialMeal.CELIAC.name(), viewModel.getSchedule().getCeliac()));
            viewModel.getSchedule().setLactoseIntolerant(data.getIntExtra(SpecialMeal.LACTOSE_INTOLERANCE.name(), viewModel.getSchedule().getLactoseIntolerance()));

            viewModel.getSection().setVegetarian(data.getIntExtra(SpecialMeal.VEGETARIAN.name(), viewModel.getSection().getVegetarian()));
            viewModel.getSection().setVegan(data.getIntExtra(SpecialMeal.VEGAN.name(), viewModel.getSection().getVegan()));
            viewModel.getSection().setGlatKosher(data.getIntExtra(SpecialMeal.GLAT_KOSHER.name(), viewModel.getSection().getGlatKosher()));
            viewModel.getSection().setCeliac(data.getIntExtra(SpecialMeal.CELIAC.name(), viewModel.getSection().getCeliac()));
            viewModel.getSection().setLactoseIntolerance(data.getIntExtra(SpecialMeal.LACTOSE_INTOLERANCE.name(), viewModel.getSection().getLactoseIntolerance()));

            // Re-renders the rows and info text because a count that changes between 0 and
            // non-zero changes which rows are visible.
            setSpecialMealsFields();
            setInfoText();
        }
    }

    /**
     * Row visibility follows the schedule's stored values, while the numbers written into the
     * fields come from specialMealCount. In new mode those can differ.
     */
    @SuppressLint("SetTextI18n")
    private void setSpecialMealsFields() {
        if (viewModel.getSchedule().getVegetarian() == 0 && viewModel.getSchedule().getVegan() == 0 &&
                viewModel.getSchedule().getGlatKosher() == 0 && viewModel.getSchedule().getCeliac() == 0 &&
                viewModel.getSchedule().getLactoseIntolerance() == 0)
            lSpecialMeal.setVisibility(View.VISIBLE);
        else
            lSpecialMeal.setVisibility(View.GONE);

        // A stored -1 still counts as non-zero, so the row stays visible while specialMealCount
        // displays it as 0.
        if (viewModel.getSchedule().getVegetarian() != 0) {
            lVegetarian.setVisibility(View.VISIBLE);
            etVegetarian.setText("" + specialMealCount(SpecialMeal.VEGETARIAN));
        }
        else
            lVegetarian.setVisibility(View.GONE);

        if (viewModel.getSchedule().getVegan() != 0) {
            lVegan.setVisibility(View.VISIBLE);
            etVegan.setText(String.valueOf(specialMealCount(SpecialMeal.VEGAN)));
        }
        else
            lVegan.setVisibility(View.GONE);

        if (viewModel.getSchedule().getGlatKosher() != 0) {
            lGlatKosher.setVisibility(View.VISIBLE);
            etGlatKosher.setText(String.valueOf(specialMealCount(SpecialMeal.GLAT_KOSHER)));
        }
        else
            lGlatKosher.setVisibility(View.GONE);

        if (viewModel.getSchedule().getCeliac() != 0) {
            lCeliac.setVisibility(View.VISIBLE);
            etCeliac.setText(String.valueOf(specialMealCount(SpecialMeal.CELIAC)));
        }
        else
            lCeliac.setVisibility(View.GONE);

        if (viewModel.getSchedule().getLactoseIntolerance() != 0) {
            lLactoseIntolerance.setVisibility(View.VISIBLE);
            etLactoseIntolerance.setText(String.valueOf(specialMealCount(SpecialMeal.LACTOSE_INTOLERANCE)));
        }
        else
            lLactoseIntolerance.setVisibility(View.GONE);
    }

    /**
     * Edit mode shows the schedule's own count; new mode shows what the section still has left for
     * this date and meal order type. The final return 0 is reached only for a value not listed in
     * the switch.
     */
    private int specialMealCount(SpecialMeal specialMeal) {
        switch (specialMeal) {
            case VEGETARIAN:
                return viewModel.isEditMode() ? vegetarian(viewModel.getSchedule()) : countOfSpecialMeal(specialMeal);
            case VEGAN:
                return viewModel.isEditMode() ? vegan(viewModel.getSchedule()) : countOfSpecialMeal(specialMeal);
            case GLAT_KOSHER:
                return viewModel.isEditMode() ? glatKosher(viewModel.getSchedule()) : countOfSpecialMeal(specialMeal);
            case CELIAC:
                return viewModel.isEditMode() ? celiac(viewModel.getSchedule()) : countOfSpecialMeal(specialMeal);
            case LACTOSE_INTOLERANCE:
                return viewModel.isEditMode() ? lactoseIntolerance(viewModel.getSchedule()) : countOfSpecialMeal(specialMeal);
        }
        return 0;
    }

    /**
     * These five helpers read one count and map -1 to 0, so the display and sums never go negative
     * because of that marker.
     */
    private int vegetarian(Schedule schedule) {
        return schedule.getVegetarian() == -1 ? 0 : schedule.getVegetarian();
    }

    private int vegan(Schedule schedule) {
        return schedule.getVegan() == -1 ? 0 : schedule.getVegan();
    }

    private int glatKosher(Schedule schedule) {
        return schedule.getGlatKosher() == -1 ? 0 : schedule.getGlatKosher();
    }

    private int celiac(Schedule schedule) {
        return schedule.getCeliac() == -1 ? 0 : schedule.getCeliac();
    }

    private int lactoseIntolerance(Schedule schedule) {
        return schedule.getLactoseIntolerance() == -1 ? 0 : schedule.getLactoseIntolerance();
    }

    /**
     * Section -1 gives 0. Otherwise the result is the section count minus
     * previousCountOfSpecialMeal, floored at 0. Example: a section vegetarian value of 10 and
     * same-slot schedules totalling 4 give 6; if they total 12, the result is 0.
     */
    private int countOfSpecialMeal(SpecialMeal specialMeal) {
        switch (specialMeal) {
            case VEGETARIAN:
                // Precedence: the ternary's else part is the whole subtraction, so the -1 check
                // applies only to the section value, and the previous count is not subtracted in
                // that case.
                return Math.max(viewModel.getSection().getVegetarian() == -1 ? 0 : viewModel.getSection().getVegetarian() - previousCountOfSpecialMeal(specialMeal), 0);
            case VEGAN:
                return Math.max(viewModel.getSection().getVegan() == -1 ? 0 : viewModel.getSection().getVegan() - previousCountOfSpecialMeal(specialMeal), 0);
            case GLAT_KOSHER:
                return Math.max(viewModel.getSection().getGlatKosher() == -1 ? 0 : viewModel.getSection().getGlatKosher() - previousCountOfSpecialMeal(specialMeal), 0);
            case CELIAC:
                return Math.max(viewModel.getSection().getCeliac() == -1 ? 0 : viewModel.getSection().getCeliac() - previousCountOfSpecialMeal(specialMeal), 0);
            case LACTOSE_INTOLERANCE:
                return Math.max(viewModel.getSection().getLactoseIntolerance() == -1 ? 0 : viewModel.getSection().getLactoseIntolerance() - previousCountOfSpecialMeal(specialMeal), 0);
        }
        return 0;
    }

    /**
     * Sums one special-meal count over the section's schedules whose date string and meal order
     * type both equal the current schedule's. Each -1 adds 0.
     */
    private int previousCountOfSpecialMeal(SpecialMeal specialMeal) {
        int count = 0;
        for (Schedule schedule: viewModel.getSection().getSchedules()) {
            // Dates are compared as raw strings, so both must use the same format to match.
            if (schedule.getDate().equals(viewModel.getSchedule().getDate()) && schedule.getMealOrderType() == viewModel.getSchedule().getMealOrderType()) {
                switch (specialMeal) {
                    case VEGETARIAN:
                        count = count + vegetarian(schedule);
                        break;
                    case VEGAN:
                        count = count + vegan(schedule);
                        break;
                    case GLAT_KOSHER:
                        count = count + glatKosher(schedule);
                        break;
                    case CELIAC:
                        count = count + celiac(schedule);
                        break;
                    case LACTOSE_INTOLERANCE:
                        count = count + lactoseIntolerance(schedule);
                        break;
                }
            }
        }

        return count;
    }

    /**
     * The all-zero test matches the one in setSpecialMealsFields, so the info text and the
     * special-meal row change together.
     */
    private void setInfoText() {
        if (viewModel.getSchedule().getVegetarian() == 0 && viewModel.getSchedule().getVegan() == 0 && viewModel.getSchedule().getGlatKosher() == 0
                && viewModel.getSchedule().getCeliac() == 0 && viewModel.getSchedule().getLactoseIntolerance() == 0)
            tvInfo.setText(getContext().getResources().getString(R.string.no_specified_meals));
        else
            tvInfo.setText(getContext().getResources().getString(R.string.new_item_for_meal_info));
    }

    /**
     * Public so it can be called after either choice changes. Saving is enabled only when both a
     * meal type and a branch are chosen.
     */
    public void saveButtonEnable() {
        btContinue.setIsEnable(viewModel.getChooseMealType() != null && viewModel.getChooseBranch() != null);
    }

    /**
     * Replaces the view model's schedule with a new one that keeps its id, section id, date and
     * meal order type and takes everything else from the form. The meal type and branch choices
     * must be non-null, otherwise getValue or getId throws.
     */
    private void saveSchedule() {
        viewModel.setSchedule(new Schedule(viewModel.getSchedule().getId(),
                viewModel.getSchedule().getSectionId(),
                viewModel.getSchedule().getDate(),
                viewModel.getSchedule().getMealOrderType(),
                viewModel.getChooseMealType().getValue(),
                viewModel.getChooseBranch().getId(),
                viewModel.getChooseBranch().getName(),
                EditTextUtils.isEmpty(etNoSoldiers) ? 0 : IntParser.parse(etNoSoldiers),
                getVegetarian(),
                getVegan(),
                getGlatKosher(),
                getCeliac(),
                getLactoseIntolerance()));
    }

    /**
     * If the stored value is non-zero (row visible), an empty field or 0 is saved as -1, otherwise
     * the typed number. If the stored value is 0, an empty field saves 0. Example: stored 3, field
     * cleared → -1; stored 0, field empty → 0. The next four getters follow the same rule.
     */
    private int getVegetarian() {
        if (viewModel.getSchedule().getVegetarian() != 0)
            return EditTextUtils.isEmpty(etVegetarian) || IntParser.parse(etVegetarian) == 0 ? -1 : IntParser.parse(etVegetarian);
        else
            return EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian);
    }

    private int getVegan() {
        if (viewModel.getSchedule().getVegan() != 0)
            return EditTextUtils.isEmpty(etVegan) || IntParser.parse(etVegan) == 0 ? -1 : IntParser.parse(etVegan);
        else
            return EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan);
    }

    private int getGlatKosher() {
        if (viewModel.getSchedule().getGlatKosher() != 0)
            return EditTextUtils.isEmpty(etGlatKosher) || IntParser.parse(etGlatKosher) == 0 ? -1 : IntParser.parse(etGlatKosher);
        else
            return EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher);
    }

    private int getCeliac() {
        if (viewModel.getSchedule().getCeliac() != 0)
            return EditTextUtils.isEmpty(etCeliac) || IntParser.parse(etCeliac) == 0 ? -1 : IntParser.parse(etCeliac);
        else
            return EditTextUtils.isEmpty(etCeliac) ? 0 : IntParser.parse(etCeliac);
    }

    private int getLactoseIntolerance() {
        if (viewModel.getSchedule().getLactoseIntolerance() != 0)
            return EditTextUtils.isEmpty(etLactoseIntolerance) || IntParser.parse(etLactoseIntolerance) == 0 ? -1 : IntParser.parse(etLactoseIntolerance);
        else
            return EditTextUtils.isEmpty(etLactoseIntolerance) ? 0 : IntParser.parse(etLactoseIntolerance);
    }

    /**
     * runOnUiThread runs the dialog build at once when already on the UI thread and posts it
     * otherwise.
     */
    private void closeCreateNewItemDialog() {
        runOnUiThread(() -> {
            buildSaveChangesDialog();
        });
    }


    /**
     * Builds a new schedule list for the section and hands the whole section to the presenter.
     */
    private void updateSection() {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        Date date = DateTimeUtils.convertStringToDate(viewModel.getSchedule().getDate(), Common.DateFormatKinds.ServerDateFormat);
        // Throws if the schedule date cannot be parsed with the server format.
        Objects.requireNonNull(date);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Keeps every schedule whose id differs from the current one, so an edited schedule is
        // dropped here before the current copy is added.
        ArrayList<Schedule> list = new ArrayList<>();
        for (Schedule schedule: viewModel.getSection().getSchedules())
            if (!(schedule.getId() == viewModel.getSchedule().getId()))
                list.add(schedule);

        // The current schedule is always appended last, so an edited schedule moves to the end of
        // the list.
        list.add(viewModel.getSchedule());

        viewModel.getSection().setSchedules(list);
        // The section in the view model is already changed at this point, whatever the presenter's
        // outcome.
        presenter.updateSection(viewModel.getSection());
    }

    /**
     * View callback that closes the screen without setting a result.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Branches are requested on every resume, so returning from SpecialMealsActivity fetches them
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getBranches();
    }

    /**
     * In edit mode, each form value is compared with the stored schedule, and the first difference
     * returns true. In new mode, the answer is true once both a meal type and a branch are chosen,
     * whatever else was typed.
     */
    private boolean needToSaveChanges() {
        if (viewModel.isEditMode()) {
            if (!etNoSoldiers.getText().toString().equals(String.valueOf(viewModel.getSchedule().getSoldierAmount())))
                return true;

            // Compares display strings, so a change counts only if the shown name differs from the
            // stored meal type's name.
            if (!drMealType.getDescription().equals(getContext().getResources().getString(MealType.getMealTypeName(viewModel.getSchedule().getMealType()))))
                return true;

            if (!drLocation.getDescription().equals(viewModel.getSchedule().getBranchName()))
                return true;

            // Uses the same -1 encoding as saving. Example: stored -1 with the field showing 0
            // gives -1 again, so this is not a change.
            if (getVegetarian() != viewModel.getSchedule().getVegetarian())
                return true;

            if (getVegan() != viewModel.getSchedule().getVegan())
                return true;

            if (getGlatKosher() != viewModel.getSchedule().getGlatKosher())
                return true;

            if (getCeliac() != viewModel.getSchedule().getCeliac())
                return true;

            return getLactoseIntolerance() != viewModel.getSchedule().getLactoseIntolerance();
        }
        else
            return viewModel.getChooseMealType() != null && viewModel.getChooseBranch() != null;
    }

    /**
     * Hides the keyboard using the window token of the view that had focus before it was cleared.
     */
    private void clearFocus() {
        View view = getCurrentFocus();
        if (view != null)
            view.clearFocus();
        openKeyboard(view, false);
    }

    /**
     * isOpen true requests the soft keyboard for v; false hides it for v's window.
     */
    private void openKeyboard(View v, boolean isOpen) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isOpen) {
            imm.showSoftInput(v, 1);
        }else{
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Presenter callback. It is wrapped in runOnUiThread so the dialog is always built on the UI
     * thread.
     */
    @Override
    public void showErrorUniqueDialog() {
        runOnUiThread(() -> {
            buildSectionExistsDialog();
        });
    }


    /**
     * Uses the shared base_dialog layout with the single OK button shown and the two-button pair
     * hidden.
     */
    private void buildSectionExistsDialog() {
        Dialog sectionExistsDialog = DialogUtils.createDialogMachWidth(null, getContext());
        sectionExistsDialog.setContentView(R.layout.base_dialog);
        TextView tvTitle = (TextView) DialogTextFinder.findAndSetVisibility(sectionExistsDialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText);
        tvTitle.setText(getString(R.string.section_with_name_is_already_exists));
        // Not cancelable, so back or an outside tap won't close it; only OK dismisses it.
        sectionExistsDialog.setCancelable(false);
        ((TextView) sectionExistsDialog.findViewById(R.id.positive_button)).setVisibility(View.GONE);
        ((TextView) sectionExistsDialog.findViewById(R.id.negative_button)).setVisibility(View.GONE);
        ((TextView) sectionExistsDialog.findViewById(R.id.positive_button_single)).setVisibility(View.VISIBLE);
        ((TextView) sectionExistsDialog.findViewById(R.id.positive_button_single)).setText(getString(R.string.ok));
        sectionExistsDialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> sectionExistsDialog.dismiss());
        sectionExistsDialog.show();
    }

    /**
     * A not-cancelable Yes/No prompt. Yes saves through the same path as the continue button; No
     * closes without saving.
     */
    private void buildSaveChangesDialog() {
        Dialog closeCreateNewItemDialog = DialogUtils.createDialogMachWidth(null, getContext());
        closeCreateNewItemDialog.setContentView(R.layout.base_dialog);
        TextView tvTitle = (TextView) DialogTextFinder.findAndSetVisibility(closeCreateNewItemDialog, R.id.title_text_base_dialog, View.GONE, R.id.subtitleText);
        tvTitle.setText(getString(R.string.save_changes));
        closeCreateNewItemDialog.setCancelable(false);
        ((TextView) closeCreateNewItemDialog.findViewById(R.id.positive_button)).setText(getString(R.string.yes));
        ((TextView) closeCreateNewItemDialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        // Each button dismisses the dialog before acting, so the dialog does not outlive a
        // finishing activity.
        closeCreateNewItemDialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
            closeCreateNewItemDialog.dismiss();
            saveChangesConfirmed(v);
        });

        closeCreateNewItemDialog.findViewById(R.id.negative_button).setOnClickListener(v -> {
            closeCreateNewItemDialog.dismiss();
            closeWithoutSaving(v);
        });
        closeCreateNewItemDialog.show();
    }

    /**
     * Same flow as the continue button, without its analytics event. It either returns the 206
     * result and finishes, or passes the section to the presenter and waits.
     */
    private void saveChangesConfirmed(View v) {
        saveSchedule();
        if(Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            Intent intent = new Intent();
            intent.putExtra("schedule", new GsonBuilder().create().toJson(viewModel.getSchedule(), Schedule.class));
            intent.putExtra("section", new GsonBuilder().create().toJson(viewModel.getSection(), Section.class));
            intent.putExtra("schedulePosition", viewModel.getSchedulePosition());
            intent.putExtra("editMode", viewModel.isEditMode());
            intent.putExtra("isSectionChanged", true);
            setResult(206, intent);
            finish();
        }
        else
            updateSection();
    }

    private void closeWithoutSaving(View v) {
        finish();
    }

    /**
     * Screen name reported to analytics for this activity.
     */
    @Override
    public String analyticsScreenName() {
        return "NewItem";
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void runPostedAction(NewItemActivity activity) {
        // The same work closeCreateNewItemDialog posts: it builds and shows the save-changes
        // dialog.
        activity.buildSaveChangesDialog();
    }

    /**
     * Same row factory and selection handling as the meal-type drawer adapter in
     * initMealTypeDrawer.
     */
    public static MealTypeViewHolder createViewHolder(NewItemActivity activity, ViewGroup group, int viewType) {
        return new MealTypeViewHolder(activity.getLayoutInflater(), group, (mealType, position) -> {
            activity.viewModel.setChooseMealType(mealType);
            activity.setMealTypeDescription();
            activity.saveButtonEnable();
            activity.mealTypeDrawer.dismiss();
        });
    }

    /**
     * Same guard as the inline drawer listeners: the drawer is shown only if it is not already
     * attached.
     */
    public static void onMealTypeClick(NewItemActivity activity, View v) {
        if (!activity.mealTypeDrawer.isAdded()) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_MEAL_TYPE);
            activity.mealTypeDrawer.show(activity.getSupportFragmentManager(), "meal_type");
        }
    }

    public static void onLocationClick(NewItemActivity activity, View v) {
        if (!activity.locationDrawer.isAdded()) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LOCATION_OF_MEAL);
            activity.locationDrawer.show(activity.getSupportFragmentManager(), "location_of_meal");
        }
    }

    /**
     * Uses request code 200 like the inline listener, so the reply goes through onActivityResult
     * in the same way.
     */
    public static void onSpecialMealsClick(NewItemActivity activity, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_SPECIFY_SPECIAL_MEALS);
        activity.startActivityForResult(
                SpecialMealsActivity.newIntent(activity.getContext(), new GsonBuilder().create().toJson(activity.viewModel.getSchedule(), Schedule.class)),
                200);
    }

    public static void onVegetarianClick(NewItemActivity activity, View view) {
        activity.focusField(activity.etVegetarian);
    }

    public static void onVeganClick(NewItemActivity activity, View view) {
        activity.focusField(activity.etVegan);
    }

    public static void onGlatKosherClick(NewItemActivity activity, View view) {
        activity.focusField(activity.etGlatKosher);
    }

    public static void onCeliacClick(NewItemActivity activity, View view) {
        activity.focusField(activity.etCeliac);
    }

    public static void onLactoseClick(NewItemActivity activity, View view) {
        activity.focusField(activity.etLactoseIntolerance);
    }

    /**
     * Shared by the five row-click forms: focus the field, then request the keyboard.
     */
    private void focusField(EditText editText) {
        editText.requestFocus();
        openKeyboard(editText, true);
    }

    public static void onVegetarianFocusChange(NewItemActivity activity, View view, boolean hasFocus) {
        activity.onSpecialMealFocusChange(activity.etVegetarian, hasFocus, AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGETARIAN);
    }

    public static void onVeganFocusChange(NewItemActivity activity, View view, boolean hasFocus) {
        activity.onSpecialMealFocusChange(activity.etVegan, hasFocus, AnalyticEvent.FOOD_MEAL_ITEM_EDIT_VEGAN);
    }

    public static void onGlatKosherFocusChange(NewItemActivity activity, View view, boolean hasFocus) {
        activity.onSpecialMealFocusChange(activity.etGlatKosher, hasFocus, AnalyticEvent.FOOD_MEAL_ITEM_EDIT_GLAT_KOSHER);
    }

    public static void onCeliacFocusChange(NewItemActivity activity, View view, boolean hasFocus) {
        activity.onSpecialMealFocusChange(activity.etCeliac, hasFocus, AnalyticEvent.FOOD_MEAL_ITEM_EDIT_CELIAC);
    }

    public static void onLactoseFocusChange(NewItemActivity activity, View view, boolean hasFocus) {
        activity.onSpecialMealFocusChange(activity.etLactoseIntolerance, hasFocus, AnalyticEvent.FOOD_MEAL_ITEM_EDIT_LACTOSE_INTOLERANT);
    }

    /**
     * Shared focus logic for the five special-meal fields: hide the keyboard when a non-empty
     * field loses focus, and log the given event when it gains focus.
     */
    private void onSpecialMealFocusChange(EditText editText, boolean hasFocus, AnalyticEvent event) {
        if (!hasFocus && !EditTextUtils.isEmpty(editText)) {
            editText.clearFocus();
            openKeyboard(editText, false);
        } else if (hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(event);
        }
    }

    public static boolean onVegetarianEditorAction(NewItemActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSpecialMealEditorAction(actionId);
    }

    public static boolean onVeganEditorAction(NewItemActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSpecialMealEditorAction(actionId);
    }

    public static boolean onGlatKosherEditorAction(NewItemActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSpecialMealEditorAction(actionId);
    }

    public static boolean onCeliacEditorAction(NewItemActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSpecialMealEditorAction(actionId);
    }

    public static boolean onLactoseEditorAction(NewItemActivity activity, TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSpecialMealEditorAction(actionId);
    }

    /**
     * Consumes every editor action; only DONE clears focus and hides the keyboard.
     */
    private boolean onSpecialMealEditorAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE)
            clearFocus();
        return true;
    }

    /**
     * Logs the save event, then runs the same save path as the continue button.
     */
    public static void onSaveClick(NewItemActivity activity, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_SAVE);
        activity.saveChangesConfirmed(view);
    }

    /**
     * Same decision as the inline close listener: prompt only when needToSaveChanges reports
     * edits.
     */
    public static void onCloseClick(NewItemActivity activity, View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_MEAL_ITEM_CLOSE);
        if (activity.needToSaveChanges())
            activity.closeCreateNewItemDialog();
        else
            activity.finish();
    }

    public static void onSaveChangesConfirmed(NewItemActivity activity, View v) {
        activity.saveChangesConfirmed(v);
    }

    public static void onCancelDialogClick(NewItemActivity activity, View v) {
        activity.closeWithoutSaving(v);
    }

    /**
     * Dismisses the given dialog and nothing else; it does not touch any activity.
     */
    public static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
}
