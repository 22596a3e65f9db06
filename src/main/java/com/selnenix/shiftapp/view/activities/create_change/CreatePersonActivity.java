/*
 * Runs a screen for adding an accompanying person or a driver. The intent's type extra picks which
 * form fragment is shown, and that fragment is held both as currentFragment and as
 * createPersonHelper: it supplies the entered contact and name and performs the actual creation.
 * Saving sends the contact, name and role to the presenter. The mvp view callbacks then create at
 * once when given null, ask whether to reuse a found person, or report that the person cannot be
 * created. On success the created person is returned with RESULT_SET_DATA after two seconds, and
 * back or the close icon return RESULT_CANCELLED.
 */
package com.selnenix.shiftapp.view.activities.create_change;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.callbacks.DeleteItemDialogRunnable;
import app.ui.ActionRunnable;
import com.example.shiftuilib.custom_view_lib.BottomButtonULIB;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.ActivityClickListener;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.display_settings.DispatchRunnable;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.list.adapter.DialogActionClickListener;
import com.selnenix.shiftapp.presenter.CreatePersonPresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.KeyboardUtils;
import com.selnenix.shiftapp.utils.iCreatePersonHelper;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.custom_view.iOnViewClickListener;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.fragments.create_change.CreateAccompanyFragment;
import com.selnenix.shiftapp.view.fragments.create_change.CreateDriverFragment;
import com.selnenix.shiftapp.view.mvpview.iCreatePersonMvpView;

import java.util.Timer;
import java.util.TimerTask;

import listeners.ClickActionDispatcher;

import errors.ShowErrorMessageRunnable;

import parcel.LoginModeRunnable;

public class CreatePersonActivity extends BaseActivity<CreatePersonPresenter> implements iCreatePersonMvpView {

    /**
     * Custom result code for back and close; it is not Activity.RESULT_CANCELED (0), which
     * onActivityResult handles for a child screen.
     */
    public static final int RESULT_CANCELLED = 18;
    /**
     * Result code paired with the created person under CREATED_OBJ. onActivityResult also expects
     * it, with a SELECTED_ADDRESS extra, from the screen started with request code 1.
     */
    public static final int RESULT_SET_DATA = 19;
    public static final int REQUEST_CODE = 1854;

    /**
     * Holds the int value of Common.CreatePersonTypes; a missing extra reads as 0 and is mapped
     * through getByValue.
     */
    public static final String CREATE_PERSON_TYPE = "CREATE_PERSON_TYPE";
    public static final String SELECTED_ADDRESS = "SELECTED_ADDRESS";
    public static final String CREATED_OBJ = "CREATED_OBJ";
    /**
     * Optional long extra; when it is absent, onCreate falls back to the logged-in customer's own
     * shuttle company id.
     */
    public static final String ID_SHUTTLE_COMPANY = "ID_SHUTTLE_COMPANY";

    private TextView tvTitle;
    private TextView tvErrorMessage;
    private TextView tvSuccess;

    /**
     * Set in setFragmentToView to the same object as currentFragment, so form input and the create
     * call always come from the fragment on screen.
     */
    private iCreatePersonHelper createPersonHelper;
    private BottomButtonULIB btSave;
    public Common.CreatePersonTypes createPersonType;

    /**
     * Kept so an address result can be handed to the accompany form.
     */
    private Fragment currentFragment;
    /**
     * Shuttle company id that scopes the driver lookup.
     */
    private long idSC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_person);

        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        // The type must be read before setFragmentToView, which switches on it.
        createPersonType = Common.CreatePersonTypes.getByValue(getIntent().getIntExtra(CREATE_PERSON_TYPE, 0));

        btSave = findViewById(R.id.button_lay_create_change);
        tvTitle = findViewById(R.id.tv_title_create_person);

        findViewById(R.id.iv_close_create_person).setOnClickListener(new ClickActionDispatcher(23, this));
        btSave.setOnClickListener(new ChoiceClickListener(0, this));
        tvErrorMessage = findViewById(R.id.error_message_create_person);
        tvSuccess = findViewById(R.id.message_success_create_person);
        // The fallback is an ordinary argument, so the user info chain is evaluated even when the
        // extra is present.
        idSC = getIntent().getLongExtra(ID_SHUTTLE_COMPANY, AppContext.getInstance().getUserInfo(this).getCustomer().getSelfShuttleCompanyId());

        // Runs after the views are found because updateTitle writes to tvTitle and btSave.
        setFragmentToView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The casts below assume currentFragment is a CreateAccompanyFragment whenever request
        // code 1 returns.
        if (requestCode == 1) {
            if (resultCode == RESULT_SET_DATA) {
                ((CreateAccompanyFragment) currentFragment)
                        .setSelectedAddress((Address) data.getSerializableExtra(SELECTED_ADDRESS));
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                ((CreateAccompanyFragment) currentFragment)
                        .setSelectedAddress((Address) data.getSerializableExtra(SELECTED_ADDRESS));
                // On an Autocomplete error the address extra is still forwarded first, then the
                // Places status message is logged under the tag "Shift".
                com.google.android.gms.common.api.Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("Shift", status.getStatusMessage());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled picker only needs the keyboard it left open hidden.
                KeyboardUtils.hideSoftKeyboard(this);
            }
        }
        // Called for every request code, so results not handled here still go through the normal
        // dispatch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so the caller sees
        // RESULT_CANCELLED.
        setResultCancelled();
        super.onBackPressed();
    }

    public long getIdSC() {
        return idSC;
    }

    /**
     * Hides the success text so the two messages never show together.
     */
    private void showErrorMessageView() {
        tvErrorMessage.setVisibility(View.VISIBLE);
        tvErrorMessage.setText(getString(R.string.save_fail_server_error));
        tvSuccess.setVisibility(View.GONE);
    }

    private void showSuccessMessageView() {
        KeyboardUtils.hideSoftKeyboard(this);
        tvSuccess.setVisibility(View.VISIBLE);
    }

    private void hideErrorMessageView() {
        tvErrorMessage.setVisibility(View.GONE);
    }

    private void setResultCancelled() {
        setResult(RESULT_CANCELLED);
    }

    private void closeScreen() {
        finish();
    }

    private void startCreatePersonAction() {
        startCreatePerson();
    }

    /**
     * The keyboard is hidden before the lookup starts. An accompany lookup is not tied to a
     * company, while any other type searches as a driver within idSC.
     */
    private void startCreatePerson() {
        KeyboardUtils.hideSoftKeyboard(this);
        if (createPersonType == Common.CreatePersonTypes.Accompany) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_ADD_ACCOMPANY);
            presenter.findMember(createPersonHelper.getContact(), createPersonHelper.getName(), RoleType.Accompany);
        } else {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.RIDE_CHANGE_ADD_DRIVER);
            presenter.findMemberWithCustomerId(createPersonHelper.getContact(), createPersonHelper.getName(), RoleType.Driver, idSC);
        }
    }

    /**
     * Static bridges that let outside listener and runnable classes reach this activity's private
     * actions.
     */
    public static void invokeShowChangeDataDialogMessage(CreatePersonActivity activity, FindPersonObject findPersonObject) {
        activity.showChangeDataDialogMessage(findPersonObject);
    }

    // Entry points used by the shared listener and runnable classes
    public static void saveOnClick(CreatePersonActivity activity, View view) {
        activity.startCreatePersonAction();
    }

    /**
     * The close button: the caller gets RESULT_CANCELLED, as with back.
     */
    public static void handleClick(CreatePersonActivity activity, View view) {
        activity.setResultCancelled();
        activity.closeScreen();
    }

    /**
     * Clears any earlier save error.
     */
    public static void runPostedAction(CreatePersonActivity activity) {
        activity.hideErrorMessageView();
    }

    public static void showCannotCreateDialog(CreatePersonActivity activity, String contact) {
        activity.showCannotCreateDialogMessage(contact);
    }

    /**
     * The message names the found person by first and last name; choosing yes creates the person
     * from that found record instead of the typed data.
     */
    private void showChangeDataDialogMessage(final FindPersonObject findPersonObject) {
        showDialogMessage(getString(R.string.personExistMessage, findPersonObject.getFirstName() + " " + findPersonObject.getLastName()),
                getString(R.string.personExistTitle),
                getString(R.string.yes),
                () -> createPersonHelper.createPerson(findPersonObject));
    }

    /**
     * Passing no listener makes this an informational dialog whose single button is labelled
     * cancel.
     */
    private void showCannotCreateDialogMessage(String contact) {
        showDialogMessage(getString(R.string.personExistNo, contact),
                getString(R.string.personExistTitle),
                getString(R.string.cancel),
                null);
    }

    public static void dismissDialog9(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the listener runs, so a create started there never happens
     * behind an open dialog.
     */
    public static void onDialogButtonClick(Dialog dialog, iOnViewClickListener listener, View view) {
        dialog.dismiss();
        listener.onButtonsClick();
    }

    /**
     * Builds a full-width dialog from base_dialog with a title, a message and one or two buttons.
     */
    private void showDialogMessage(String message, String title, String positiveButtonText, final iOnViewClickListener listener) {
        Dialog dialog = DialogUtils.createDialogMachWidth(null, this);
        dialog.setContentView(R.layout.base_dialog);
        TextView titleTV = dialog.findViewById(R.id.title_text_base_dialog);
        titleTV.setText(title);
        TextView tv_subtitle = dialog.findViewById(R.id.subtitleText);
        tv_subtitle.setText(message);

        // Not cancelable, so it can only be closed through its buttons.
        dialog.setCancelable(false);

        TextView tvCancel = dialog.findViewById(R.id.negative_button);
        TextView tvOk = dialog.findViewById(R.id.positive_button);

        tvOk.setText(positiveButtonText);

        // The same dismiss-only listener serves whichever button just closes the dialog.
        final View.OnClickListener dialogDismissListener = new DialogActionClickListener(dialog, 2);

        // Without a listener the dialog is informational: only the positive button is shown
        if (listener == null) {
            tvOk.setOnClickListener(dialogDismissListener);
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(dialogDismissListener);
            // The positive button gets a listener built from the dialog and the caller's action.
            tvOk.setOnClickListener(new ActivityClickListener(5, dialog, listener));
        }
        dialog.show();
    }

    private void updateTitle() {
        // Both ids start at 0 and are replaced by the switch for the two known types.
        int title = 0;
        int buttonText = 0;

        switch (createPersonType) {
            case Accompany:
                title = R.string.new_accompany;
                buttonText = R.string.save_accompany;
                break;
            case Driver:
                title = R.string.new_driver;
                buttonText = R.string.save_driver;
                break;
        }
        tvTitle.setText(getString(title));
        btSave.setButtonText(getString(buttonText));
    }

    @Override
    public void showDialogChangeDataOrPerformCreatePerson(final FindPersonObject findPersonObject) {
        // Null means no existing person matched, so creation starts at once. Otherwise the reuse
        // dialog is posted to the UI thread.
        if (findPersonObject == null) {
            createPersonHelper.createPerson(null);
        } else {
            runOnUiThread(new DeleteItemDialogRunnable(12, this, findPersonObject));
        }
    }

    @Override
    public void showDialogCanNotCreatePerson(final String firstNameAndLastName, final String mail, final RoleType roleType) {
        // Only the email reaches the dialog text; the name and role parameters are not passed on.
        runOnUiThread(new DispatchRunnable(6, this, mail));
    }

    /**
     * The fragment and helper are assigned from one instance in each case, keeping currentFragment
     * and createPersonHelper in step.
     */
    public void setFragmentToView() {
        BaseFragment fragment;
        switch (createPersonType) {
            case Accompany:
                CreateAccompanyFragment accompanyFragment = CreateAccompanyFragment.newInstance();
                fragment = accompanyFragment;
                createPersonHelper = accompanyFragment;
                break;
            case Driver:
                CreateDriverFragment driverFragment = CreateDriverFragment.newInstance();
                fragment = driverFragment;
                createPersonHelper = driverFragment;
                break;
            default:
                fragment = null;
        }
        currentFragment = fragment;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a second
        // one.
        transaction.replace(R.id.container_fragment_create_person, fragment, fragment.getTag());
        // commit is asynchronous, so the fragment is attached after this method returns.
        transaction.commit();
        updateTitle();
    }

    public void showErrorMessage() {
        runOnUiThread(new ShowErrorMessageRunnable(13, this));
    }

    /**
     * Shows success and clears the error on the UI thread, then schedules the close.
     */
    public void showSuccessMessage() {
        runOnUiThread(new LoginModeRunnable(9, this));
        runOnUiThread(() -> tvErrorMessage.setVisibility(View.GONE));
        // Return the created person and close the screen after a short delay
        Timer timer = new Timer();
        // The task runs once on the Timer's own thread after 2000 ms, and cancel inside it lets
        // that thread end.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The created person is read from the helper only when the delay ends, then set as
                // the result before finish.
                setResultCreateOBj(createPersonHelper.getCreatedPerson());
                finish();
            }
        }, 2000);
    }

    public void hideErrorMessage() {
        runOnUiThread(new ActionRunnable(13, this));
    }

    @Override
    public String analyticsScreenName() {
        return "Create Person";
    }

    /**
     * Lets the fragments enable or disable saving.
     */
    public void setButtonSaveEnable(boolean enable) {
        btSave.setIsEnable(enable);
    }

    /**
     * Read by the caller after a RESULT_SET_DATA result; the cast expects a ShortPerson under
     * CREATED_OBJ.
     */
    public static ShortPerson getObjFromIntentResult(Intent data) {
        return (ShortPerson) data.getSerializableExtra(CREATED_OBJ);
    }

    /**
     * Carries no company id, so onCreate uses the customer's own shuttle company. SINGLE_TOP
     * reuses an instance already on top.
     */
    public static Intent newIntent(Context context, Common.CreatePersonTypes createPersonTypes) {
        Intent intent = new Intent(context, CreatePersonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(CREATE_PERSON_TYPE, createPersonTypes.getValue());
        return intent;
    }

    /**
     * Built only as the data passed to setResult, where the caller reads the CREATED_OBJ extra.
     */
    private static Intent newIntentResult(Context context, ShortPerson shortPerson) {
        Intent intent = new Intent(context, CreatePersonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(CREATED_OBJ, shortPerson);
        return intent;
    }

    private void setResultCreateOBj(ShortPerson shortPerson) {
        setResult(RESULT_SET_DATA, newIntentResult(this, shortPerson));
    }

    /**
     * Same as the two-argument form, but the driver lookup is scoped to the given shuttle company.
     */
    public static Intent newIntent(Context context, Common.CreatePersonTypes createPersonTypes, long idShuttleCompany) {
        Intent intent = new Intent(context, CreatePersonActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(ID_SHUTTLE_COMPANY, idShuttleCompany);
        intent.putExtra(CREATE_PERSON_TYPE, createPersonTypes.getValue());
        return intent;
    }

}
