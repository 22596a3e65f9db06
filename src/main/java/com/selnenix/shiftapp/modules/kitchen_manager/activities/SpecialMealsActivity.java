/*
 * Edits five special-meal counts (vegetarian, vegan, glat kosher, celiac, lactose intolerance) for
 * either a Schedule or a Section, chosen by whether the KitchenManager configuration's string form
 * equals "ShiftIEC". onCreate reads the Gson-serialized object from the intent into the view
 * model, fills the fields, and wires click, focus and editor listeners. In schedule mode, saving
 * returns the counts to the caller as result extras and back simply closes. In section mode,
 * saving writes the counts into the view model's Section and hands it to the presenter, and back
 * asks whether to save if any field differs from the stored values. Each getter maps field text to
 * a stored int, using -1 in schedule mode for a count that was set and is now cleared.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProviders;

import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.gson.Gson;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.model.kitchen_manager.Schedule;
import com.selnenix.shiftapp.model.kitchen_manager.Section;
import com.selnenix.shiftapp.model.kitchen_manager.enums.SpecialMeal;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.kitchen_manager.mvp_views.iSpecialMealsMvpView;
import com.selnenix.shiftapp.modules.kitchen_manager.presenters.SpecialMealsPresenter;
import com.selnenix.shiftapp.modules.kitchen_manager.view_models.SpecialMealsViewModel;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import helpers.EditTextUtils;
import helpers.IntParser;

/**
 * Screen for the special-meal counts; the presenter reaches it through iSpecialMealsMvpView,
 * calling finishActivity and showErrorUniqueDialog.
 */
public class SpecialMealsActivity extends BaseActivity<SpecialMealsPresenter> implements iSpecialMealsMvpView {
    private EditText etVegetarian;
    private EditText etVegan;
    private EditText etGlatKosher;
    private EditText etCeliac;
    private EditText etLactoseIntolerance;

    private ImageView ivInfo;
    private ConstraintLayout lInfo;

    /**
     * Holds the Schedule or Section being edited; the getters, hasChanges and both save paths all
     * read it, so it must be filled before setInfo or setInfoSectionCmdr runs.
     */
    private SpecialMealsViewModel viewModel;

    /**
     * Builds the launch intent for schedule mode; the JSON goes under "scheduleData", the key
     * onCreate reads only when the configuration is "ShiftIEC".
     */
    public static Intent newIntent(Context context, String schedule) {
        Intent intent = new Intent(context, SpecialMealsActivity.class);
        intent.putExtra("scheduleData", schedule);
        return intent;
    }

    /**
     * Builds the launch intent for section mode; onCreate reads "sectionData" only outside
     * "ShiftIEC", so the builder used must match the running configuration or the wanted extra is
     * never read.
     */
    public static Intent newIntentSectionCmdr(Context context, String section) {
        Intent intent = new Intent(context, SpecialMealsActivity.class);
        intent.putExtra("sectionData", section);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_meals);

        // Lets the layout draw under a transparent status bar with dark status icons, while the
        // navigation bar takes the footer color.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        ConstraintLayout header = findViewById(R.id.l_main_header);
        ConstraintLayout l_header = findViewById(R.id.l_header);

        smallHeader(header, l_header);

        viewModel = ViewModelProviders.of(this).get(SpecialMealsViewModel.class);

        if (getIntent() != null) {
            // Every mode test in this class uses this same string comparison, so the mode is fixed
            // for the whole run of the screen.
            if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
                viewModel.setSchedule(new Gson().fromJson(getIntent().getStringExtra("scheduleData"), Schedule.class));
            } else {
                viewModel.setSection(new Gson().fromJson(getIntent().getStringExtra("sectionData"), Section.class));
            }
        }

        ImageView backButton = findViewById(R.id.iv_back);
        ivInfo = findViewById(R.id.iv_info);
        lInfo = findViewById(R.id.l_info);
        ImageView btCloseInfo = findViewById(R.id.bt_close_info);
        RelativeLayout item1 = findViewById(R.id.l_vegetarian);
        RelativeLayout item2 = findViewById(R.id.l_vegan);
        RelativeLayout item3 = findViewById(R.id.l_glat_kosher);
        RelativeLayout item4 = findViewById(R.id.l_celiac);
        RelativeLayout item5 = findViewById(R.id.l_lactose_intolerance);
        etVegetarian = findViewById(R.id.et_vegetarian);
        etVegan = findViewById(R.id.et_vegan);
        etGlatKosher = findViewById(R.id.et_glat_kosher);
        etCeliac = findViewById(R.id.et_celiac);
        etLactoseIntolerance = findViewById(R.id.et_lactose_intolerance);
        BottomButtonULIB saveButton = findViewById(R.id.bt_save);

        // The explanation panel starts open with its info icon hidden; showInfoPanel and
        // hideInfoPanel swap these two views back and forth.
        ivInfo.setVisibility(View.GONE);
        lInfo.setVisibility(View.VISIBLE);

        // Tapping a row layout focuses its field and raises the keyboard, so the whole row works
        // as the tap target.
        backButton.setOnClickListener(this::handleBackPressed);
        ivInfo.setOnClickListener(this::showInfoPanel);
        btCloseInfo.setOnClickListener(this::hideInfoPanel);
        item1.setOnClickListener(this::requestVegetarianFocus);
        etVegetarian.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etVegetarian.setOnFocusChangeListener(this::handleVegetarianFocusChange);
        etVegetarian.setOnEditorActionListener(this::handleVegetarianEditorAction);
        item2.setOnClickListener(this::requestVeganFocus);
        etVegan.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etVegan.setOnFocusChangeListener(this::handleVeganFocusChange);
        etVegan.setOnEditorActionListener(this::handleVeganEditorAction);
        item3.setOnClickListener(this::requestGlatKosherFocus);
        etGlatKosher.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etGlatKosher.setOnFocusChangeListener(this::handleGlatKosherFocusChange);
        etGlatKosher.setOnEditorActionListener(this::handleGlatKosherEditorAction);
        item4.setOnClickListener(this::requestCeliacFocus);
        etCeliac.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etCeliac.setOnFocusChangeListener(this::handleCeliacFocusChange);
        etCeliac.setOnEditorActionListener(this::handleCeliacEditorAction);
        item5.setOnClickListener(this::requestLactoseFocus);
        etLactoseIntolerance.setHighlightColor(getContext().getResources().getColor(R.color.blue_light));
        etLactoseIntolerance.setOnFocusChangeListener(this::handleLactoseFocusChange);
        etLactoseIntolerance.setOnEditorActionListener(this::handleLactoseEditorAction);
        saveButton.setOnClickListener(this::handleSaveClick);

        // Must run after the listeners and the view model are set, since the fill reads the model
        // and each setText may fire listeners.
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            setInfo(viewModel.getSchedule());
        } else {
            setInfoSectionCmdr(viewModel.getSection());
        }

    }

    /**
     * Shows the stored -1 as "0" and any other value as is; for example a vegan count of -1 shows
     * "0" and 7 shows "7".
     */
    private void setInfo(Schedule schedule){
        etVegetarian.setText(schedule.getVegetarian() == -1 ? "0" : String.valueOf(schedule.getVegetarian()));
        etVegan.setText(schedule.getVegan() == -1 ? "0" : String.valueOf(schedule.getVegan()));
        etGlatKosher.setText(schedule.getGlatKosher() == -1 ? "0" : String.valueOf(schedule.getGlatKosher()));
        etCeliac.setText(schedule.getCeliac() == -1 ? "0" : String.valueOf(schedule.getCeliac()));
        etLactoseIntolerance.setText(schedule.getLactoseIntolerance() == -1 ? "0" : String.valueOf(schedule.getLactoseIntolerance()));
    }

    /**
     * Same display rule as setInfo, applied to the Section; hasChanges builds its expected text
     * with this same rule, so an untouched field never counts as a change.
     */
    private void setInfoSectionCmdr(Section section){
        etVegetarian.setText(section.getVegetarian() == -1 ? "0" : String.valueOf(section.getVegetarian()));
        etVegan.setText(section.getVegan() == -1 ? "0" : String.valueOf(section.getVegan()));
        etGlatKosher.setText(section.getGlatKosher() == -1 ? "0" : String.valueOf(section.getGlatKosher()));
        etCeliac.setText(section.getCeliac() == -1 ? "0" : String.valueOf(section.getCeliac()));
        etLactoseIntolerance.setText(section.getLactoseIntolerance() == -1 ? "0" : String.valueOf(section.getLactoseIntolerance()));
    }

    /**
     * Hides the soft keyboard for v's window when show is false, and otherwise asks to show it for
     * v.
     */
    private void openKeyboard(View v, boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!show){
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else {
            // SHOW_IMPLICIT lets the input method ignore the request, so the keyboard may not
            // appear on every call.
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

        }
    }

    /**
     * In schedule mode with a stored count that is not 0 (including -1), an empty or zero field
     * becomes -1, otherwise the parsed number: stored 3 with "0" gives -1, with "5" gives 5. With
     * stored 0, or in section mode, empty gives 0 and text is parsed.
     */
    private int getVegetarian(){
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            // -1 also passes this test, so a count shown as "0" by setInfo is saved back as -1
            // when left at "0".
            if (viewModel.getSchedule().getVegetarian() != 0) {
                if (EditTextUtils.isEmpty(etVegetarian) || IntParser.parse(etVegetarian) == 0) {
                    return -1;
                } else {
                    return IntParser.parse(etVegetarian);
                }
            } else {
                return EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian);
            }
        } else {
            // Section mode keeps 0 for an empty or zero field and never produces -1, even though
            // setInfoSectionCmdr displays a stored -1 as "0".
            return EditTextUtils.isEmpty(etVegetarian) ? 0 : IntParser.parse(etVegetarian);
        }

    }

    /**
     * Same mapping as getVegetarian, applied to the vegan field and the schedule's vegan count.
     */
    private int getVegan(){
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            if (viewModel.getSchedule().getVegan() != 0) {
                if (EditTextUtils.isEmpty(etVegan) || IntParser.parse(etVegan) == 0) {
                    return -1;
                } else {
                    return IntParser.parse(etVegan);
                }
            } else {
                return EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan);
            }
        } else {
            return EditTextUtils.isEmpty(etVegan) ? 0 : IntParser.parse(etVegan);
        }
    }

    /**
     * Same mapping as getVegetarian, applied to the glat kosher field and count.
     */
    private int getGlatKosher(){
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            if (viewModel.getSchedule().getGlatKosher() != 0) {
                if (EditTextUtils.isEmpty(etGlatKosher) || IntParser.parse(etGlatKosher) == 0) {
                    return -1;
                } else {
                    return IntParser.parse(etGlatKosher);
                }
            } else {
                return EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher);
            }
        } else {
            return EditTextUtils.isEmpty(etGlatKosher) ? 0 : IntParser.parse(etGlatKosher);
        }
    }

    /**
     * Same mapping as getVegetarian, applied to the celiac field and count.
     */
    private int getCeliac(){
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            if (viewModel.getSchedule().getCeliac() != 0) {
                if (EditTextUtils.isEmpty(etCeliac) || IntParser.parse(etCeliac) == 0) {
                    return -1;
                } else {
                    return IntParser.parse(etCeliac);
                }
            } else {
                return EditTextUtils.isEmpty(etCeliac) ? 0 : IntParser.parse(etCeliac);
            }
        } else {
            return EditTextUtils.isEmpty(etCeliac) ? 0 : IntParser.parse(etCeliac);
        }
    }

    /**
     * Same mapping as getVegetarian, applied to the lactose intolerance field and count.
     */
    private int getLactoseIntolerance(){
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            if (viewModel.getSchedule().getLactoseIntolerance() != 0) {
                if (EditTextUtils.isEmpty(etLactoseIntolerance) || IntParser.parse(etLactoseIntolerance) == 0) {
                    return -1;
                } else {
                    return IntParser.parse(etLactoseIntolerance);
                }
            } else {
                return EditTextUtils.isEmpty(etLactoseIntolerance) ? 0 : IntParser.parse(etLactoseIntolerance);
            }
        } else {
            return EditTextUtils.isEmpty(etLactoseIntolerance) ? 0 : IntParser.parse(etLactoseIntolerance);
        }
    }

    /**
     * View callback for the presenter; handleSaveClick's section path leaves closing the screen to
     * this method.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Compares each field's raw text with the stored value rendered as setInfoSectionCmdr renders
     * it, returning at the first difference. A stored -1 with text "0" is unchanged, but "05"
     * against 5 counts as changed because the comparison is on strings, not numbers.
     */
    private boolean hasChanges(Section section){
        if (!etVegetarian.getText().toString().equals(section.getVegetarian() == -1 ? "0" : String.valueOf(section.getVegetarian()))) {
            return true;
        }

        if (!etVegan.getText().toString().equals(section.getVegan() == -1 ? "0" : String.valueOf(section.getVegan()))) {
            return true;
        }

        if (!etGlatKosher.getText().toString().equals( section.getGlatKosher() == -1 ? "0" : String.valueOf(section.getGlatKosher()))) {
            return true;
        }

        if (!etCeliac.getText().toString().equals(section.getCeliac() == -1 ? "0" : String.valueOf(section.getCeliac()))) {
            return true;
        }

        if (!etLactoseIntolerance.getText().toString().equals(section.getLactoseIntolerance() == -1 ? "0" :String.valueOf(section.getLactoseIntolerance()))) {
            return true;
        }

        return false;
    }

    /**
     * Clears focus from whichever view holds it and then hides the keyboard for that same view.
     */
    private void clearFocus(){
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        openKeyboard(view, false);
    }

    /**
     * Dialog "yes" path: copies all five counts into the Section, sends it to the presenter and
     * closes at once, without waiting for finishActivity.
     */
    private void saveSectionChanges(View view) {
        viewModel.getSection().setVegetarian(getVegetarian());
        viewModel.getSection().setVegan(getVegan());
        viewModel.getSection().setGlatKosher(getGlatKosher());
        viewModel.getSection().setCeliac(getCeliac());
        viewModel.getSection().setLactoseIntolerance(getLactoseIntolerance());

        // The Section is sent only after all five setters, so the presenter receives every count
        // from the same moment.
        presenter.updateSection(viewModel.getSection());
        finish();
    }

    /**
     * Dialog "no" path: closes and drops the edits, which exist only in the fields and were never
     * copied into the Section.
     */
    private void exitWithoutSaving(View view) {
        finish();
    }

    /**
     * Posts buildSaveChangesDialog to the UI thread, since it creates and shows views.
     */
    private void closeCreateNewItemDialog() {
        runOnUiThread(this::buildSaveChangesDialog);
    }

    /**
     * Builds the "save changes" prompt from the shared base_dialog layout, hiding the subtitle and
     * labelling the two buttons yes and no.
     */
    private void buildSaveChangesDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);

        TextView title = dialog.findViewById(R.id.title_text_base_dialog);
        TextView subTitle = dialog.findViewById(R.id.subtitleText);
        subTitle.setVisibility(View.GONE);

        title.setText(getString(R.string.save_changes));

        // Not cancelable, so back or an outside touch cannot dismiss it; the user must choose yes
        // or no.
        dialog.setCancelable(false);

        TextView positiveButton_x2 = dialog.findViewById(R.id.positive_button);

        TextView negativeButton_x2 = dialog.findViewById(R.id.negative_button);

        positiveButton_x2.setText(getString(R.string.yes));

        negativeButton_x2.setText(getString(R.string.no));

        // The dialog is dismissed before saving because saving calls finish, and the dialog should
        // not outlive its activity.
        dialog.findViewById(R.id.positive_button).setOnClickListener(v -> {
            dismissDialog(dialog, v);
            saveSectionChanges(v);
        });

        dialog.findViewById(R.id.negative_button).setOnClickListener(v -> {
            dismissDialog(dialog, v);
            exitWithoutSaving(v);
        });

        dialog.show();
    }

    /**
     * Focuses the field first so the keyboard request targets a view that has focus; the view
     * argument is not used.
     */
    private void request(EditText editText, View view){
        editText.requestFocus();
        openKeyboard(editText, true);
    }

    /**
     * Logs the back event, then in schedule mode closes with no prompt and no result set. In
     * section mode it prompts only when hasChanges finds an edited field, and otherwise closes.
     */
    private void handleBackPressed(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_BACK);
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            finish();
        } else {
            if (hasChanges(viewModel.getSection())) {
                closeCreateNewItemDialog();
            } else {
                finish();
            }
        }
    }

    /**
     * Opens the explanation panel and hides the info icon, so only one control shows at a time.
     */
    private void showInfoPanel(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_SHOW_EXPLANATION);
        ivInfo.setVisibility(View.GONE);
        lInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the panel and brings back the info icon that reopens it.
     */
    private void hideInfoPanel(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_HIDE_EXPLANATION);
        ivInfo.setVisibility(View.VISIBLE);
        lInfo.setVisibility(View.GONE);
    }

    private void requestVegetarianFocus(View v) {
        request(etVegetarian, v);
    }

    /**
     * On focus loss with text, clears focus and hides the keyboard; on focus loss with an empty
     * field, nothing is done. Gaining focus only logs the edit event.
     */
    private void handleVegetarianFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !EditTextUtils.isEmpty(etVegetarian)) {
            etVegetarian.clearFocus();
            openKeyboard(etVegetarian, false);
        } else if (hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_VEGETARIAN);
        }
    }

    /**
     * Returns true for every action id, so the field consumes each action; only DONE clears focus
     * and hides the keyboard.
     */
    private boolean handleVegetarianEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        return true;
    }

    /**
     * Vegan row tap; same flow as requestVegetarianFocus.
     */
    private void requestVeganFocus(View v) {
        request(etVegan, v);
    }

    /**
     * Same rules as handleVegetarianFocusChange, logging the vegan edit event.
     */
    private void handleVeganFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !EditTextUtils.isEmpty(etVegan)) {
            etVegan.clearFocus();
            openKeyboard(etVegan, false);
        } else if (hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_VEGAN);
        }
    }

    /**
     * Same as handleVegetarianEditorAction: DONE clears focus and every action is consumed.
     */
    private boolean handleVeganEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        return true;
    }

    private void requestGlatKosherFocus(View v) {
        request(etGlatKosher, v);
    }

    /**
     * Same rules as handleVegetarianFocusChange, logging the glat kosher edit event.
     */
    private void handleGlatKosherFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !EditTextUtils.isEmpty(etGlatKosher)) {
            etGlatKosher.clearFocus();
            openKeyboard(etGlatKosher, false);
        } else if (hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_GLAT_KOSHER);
        }
    }

    private boolean handleGlatKosherEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        return true;
    }

    private void requestCeliacFocus(View v) {
        request(etCeliac, v);
    }

    /**
     * Same rules as handleVegetarianFocusChange, logging the celiac edit event.
     */
    private void handleCeliacFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !EditTextUtils.isEmpty(etCeliac)) {
            etCeliac.clearFocus();
            openKeyboard(etCeliac, false);
        } else if(hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_CELIAC);
        }
    }

    private boolean handleCeliacEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        return true;
    }

    private void requestLactoseFocus(View v) {
        request(etLactoseIntolerance, v);
    }

    /**
     * Same rules as handleVegetarianFocusChange, logging the lactose intolerance edit event.
     */
    private void handleLactoseFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && !EditTextUtils.isEmpty(etLactoseIntolerance)) {
            etLactoseIntolerance.clearFocus();
            openKeyboard(etLactoseIntolerance, false);
        } else if (hasFocus) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_EDIT_LACTOSE_INTOLERANT);
        }
    }

    private boolean handleLactoseEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        return true;
    }

    /**
     * Builds a one-button notice that a section with this name already exists, reusing base_dialog
     * with the paired buttons hidden.
     */
    private void buildUniqueErrorDialog() {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, getContext());
        dialog.setContentView(R.layout.base_dialog);

        TextView title = dialog.findViewById(R.id.title_text_base_dialog);
        TextView subTitle = dialog.findViewById(R.id.subtitleText);
        subTitle.setVisibility(View.GONE);

        title.setText(getString(R.string.section_with_name_is_already_exists));

        dialog.setCancelable(false);

        TextView positiveButton_x2 = dialog.findViewById(R.id.positive_button);
        TextView negativeButton_x2 = dialog.findViewById(R.id.negative_button);
        // The layout carries both a paired and a single positive button; this dialog shows only
        // the single one, labelled OK, which only dismisses.
        TextView positiveButton_single = dialog.findViewById(R.id.positive_button_single);

        positiveButton_x2.setVisibility(View.GONE);
        negativeButton_x2.setVisibility(View.GONE);

        positiveButton_single.setVisibility(View.VISIBLE);
        positiveButton_single.setText(getString(R.string.ok));

        dialog.findViewById(R.id.positive_button_single).setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();
    }

    /**
     * Dismisses the dialog; the view parameter is unused and present only to fit click-handler
     * shape.
     */
    public static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Presenter callback; posting to the UI thread lets it be called from any thread, and the
     * screen stays open so the counts can be changed.
     */
    @Override
    public void showErrorUniqueDialog() {
        runOnUiThread(this::buildUniqueErrorDialog);
    }

    /**
     * Logs the save, then branches on the mode. Schedule mode returns the five mapped counts as
     * int extras keyed by SpecialMeal names and closes.
     */
    private void handleSaveClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.FOOD_SPECIAL_MEALS_SAVE);
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            Intent intent = new Intent();
            intent.putExtra(SpecialMeal.VEGETARIAN.name(), getVegetarian());
            intent.putExtra(SpecialMeal.VEGAN.name(), getVegan());
            intent.putExtra(SpecialMeal.GLAT_KOSHER.name(), getGlatKosher());
            intent.putExtra(SpecialMeal.CELIAC.name(), getCeliac());
            intent.putExtra(SpecialMeal.LACTOSE_INTOLERANCE.name(), getLactoseIntolerance());
            // Result code 205 with these extras is what the calling activity receives; the
            // Schedule held in the view model is not modified here.
            setResult(205, intent);
            finish();
        } else {
            // Section mode writes the counts and sends the Section, but does not finish, so the
            // screen stays until the presenter calls finishActivity or showErrorUniqueDialog.
            viewModel.getSection().setVegetarian(getVegetarian());
            viewModel.getSection().setVegan(getVegan());
            viewModel.getSection().setGlatKosher(getGlatKosher());
            viewModel.getSection().setCeliac(getCeliac());
            viewModel.getSection().setLactoseIntolerance(getLactoseIntolerance());

            presenter.updateSection(viewModel.getSection());
        }
    }

    @Override
    public String analyticsScreenName() {
        // Fixed screen name reported to analytics.
        return "SpecialMealsActivity";
    }

    // Static forms of the listeners and posted actions above, called by the shared listener
    // classes (each a switch over many screens' callbacks).

    public static void runPostedAction(SpecialMealsActivity activity) {
        // Shows the save prompt directly, without the runOnUiThread post used by
        // closeCreateNewItemDialog, so it must be called on the UI thread.
        activity.buildSaveChangesDialog();
    }

    public static void onBackClicked(SpecialMealsActivity activity, View view) {
        // Same path as the back button, including the section-mode change check.
        activity.handleBackPressed(view);
    }

    public static void onCartClick(SpecialMealsActivity activity, View view) {
        // Opens the explanation panel despite the method's name.
        activity.showInfoPanel(view);
    }

    public static void onDrawerHeaderClick(SpecialMealsActivity activity, View view) {
        // Collapses the explanation panel despite the method's name.
        activity.hideInfoPanel(view);
    }

    public static void focusVegetarian(SpecialMealsActivity activity, View v) {
        // Focuses the vegetarian field and requests the keyboard.
        activity.requestVegetarianFocus(v);
    }

    public static void focusVegan(SpecialMealsActivity activity, View v) {
        activity.requestVeganFocus(v);
    }

    public static void focusGlatKosher(SpecialMealsActivity activity, View v) {
        activity.requestGlatKosherFocus(v);
    }

    public static void focusCeliac(SpecialMealsActivity activity, View v) {
        activity.requestCeliacFocus(v);
    }

    public static void focusLactoseIntolerance(SpecialMealsActivity activity, View v) {
        activity.requestLactoseFocus(v);
    }

    public static void onVegetarianFocusChanged(SpecialMealsActivity activity, View v, boolean hasFocus) {
        // Forwards to the vegetarian focus handler, including its analytics event on focus gain.
        activity.handleVegetarianFocusChange(v, hasFocus);
    }

    public static void onVeganFocusChanged(SpecialMealsActivity activity, View v, boolean hasFocus) {
        activity.handleVeganFocusChange(v, hasFocus);
    }

    public static void onGlatKosherFocusChanged(SpecialMealsActivity activity, View v, boolean hasFocus) {
        activity.handleGlatKosherFocusChange(v, hasFocus);
    }

    public static void onCeliacFocusChanged(SpecialMealsActivity activity, View v, boolean hasFocus) {
        activity.handleCeliacFocusChange(v, hasFocus);
    }

    public static void onLactoseFocusChanged(SpecialMealsActivity activity, View v, boolean hasFocus) {
        activity.handleLactoseFocusChange(v, hasFocus);
    }

    public static boolean onVegetarianEditorAction(SpecialMealsActivity activity, TextView v, int actionId, KeyEvent event) {
        // Returns the instance handler's result, which is always true.
        return activity.handleVegetarianEditorAction(v, actionId, event);
    }

    public static boolean onVeganEditorAction(SpecialMealsActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.handleVeganEditorAction(v, actionId, event);
    }

    public static boolean onGlatKosherEditorAction(SpecialMealsActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.handleGlatKosherEditorAction(v, actionId, event);
    }

    public static boolean onCeliacEditorAction(SpecialMealsActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.handleCeliacEditorAction(v, actionId, event);
    }

    public static boolean onLactoseEditorAction(SpecialMealsActivity activity, TextView v, int actionId, KeyEvent event) {
        return activity.handleLactoseEditorAction(v, actionId, event);
    }

    public static void onSaveClicked(SpecialMealsActivity activity, View view) {
        // Runs the full save, with behavior depending on the mode.
        activity.handleSaveClick(view);
    }

    public static void saveSection(SpecialMealsActivity activity, View view) {
        // Saves the Section and closes; it uses the section path even in schedule mode.
        activity.saveSectionChanges(view);
    }

    public static void onCancelClicked(SpecialMealsActivity activity, View view) {
        // Closes without saving.
        activity.exitWithoutSaving(view);
    }

    public static void dismissDialog2(Dialog dialog, View v) {
        // Only forwards to dismissDialog.
        dismissDialog(dialog, v);
    }
}
