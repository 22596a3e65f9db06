/*
 * Collects a driver's first name, last name and mobile number, and hands them to the presenter as
 * a PersonDriver tied to a shuttle company id. Each text edit runs checkButtonSave, which enables
 * the host CreatePersonActivity's save button only when both names pass and UserNameUtils accepts
 * the phone. The host calls createPerson, the presenter answers with showSuccessMessage or
 * showErrorMessage, and getCreatedPerson returns the stored result.
 */
package com.selnenix.shiftapp.view.fragments.create_change;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.model.request.create_person.Communications;
import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.model.request.create_person.PersonDriver;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.presenter.CreateDriverPresenter;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.utils.UserNameUtils;
import com.selnenix.shiftapp.utils.iCreatePersonHelper;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iCreateDriverMvpView;

public class CreateDriverFragment extends BaseFragment<CreateDriverPresenter> implements iCreateDriverMvpView, iCreatePersonHelper {

    private TitleEditTextULIB etFirstName;
    private TitleEditTextULIB etLastName;
    private TitleEditTextULIB etMobile;
    /**
     * Null until showSuccessMessage sets it.
     */
    private ShortPerson createdPerson;

    public CreateDriverFragment() {
    }

    public static CreateDriverFragment newInstance() {
        CreateDriverFragment fragment = new CreateDriverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window resizes for the soft keyboard, so the fields stay reachable while typing.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_driver, container, false);
        etFirstName = v.findViewById(R.id.et_first_name_create_driver);
        etLastName = v.findViewById(R.id.et_last_name_create_driver);
        etMobile = v.findViewById(R.id.et_mobile_create_driver);

        // Each field gets its own watcher, so any edit re-validates all three fields.
        etFirstName.addTextWatcher(getBaseTextWatcher());
        etLastName.addTextWatcher(getBaseTextWatcher());
        etMobile.addTextWatcher(getBaseTextWatcher());

        return v;
    }


    private TextWatcher getBaseTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged acts, so validation sees the finished text.
                checkButtonSave();
            }
        };
    }

    private void checkButtonSave() {
        // No address is needed here, and phone validity comes from UserNameUtils rather than a
        // local length check.
        boolean enable = StringCustomUtils.checkString(etFirstName.getText()) &&
                StringCustomUtils.checkString(etLastName.getText()) &&
                UserNameUtils.isValidPhoneNumber(etMobile.getText());

        try {
            CreatePersonActivity activity = (CreatePersonActivity) requireActivity();
            activity.setButtonSaveEnable(enable);
            // Any edit also clears an error message shown earlier.
            activity.hideErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createPerson(FindPersonObject person) {
        // The default company id is the logged-in customer's own shuttle company; this lookup runs
        // even when the host supplies an id.
        long idSC = AppContext.getInstance().getUserInfo(getContext()).getCustomer().getSelfShuttleCompanyId();

        try {
            // A CreatePersonActivity host overrides the default, while any other host keeps it.
            idSC = ((CreatePersonActivity) requireActivity()).getIdSC();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
        if (person == null) {
            // Without a found person, the driver gets new Communications built from the mobile
            // text.
            mPresenter.createPerson(new PersonDriver(etFirstName.getText(), etLastName.getText(),
                    new Communications(getContact()), idSC));
        } else {
            // With a found person, that object is passed in place of new communications.
            mPresenter.createPerson(new PersonDriver(person, etFirstName.getText(), etLastName.getText(), idSC));

        }

    }

    @Override
    public String getContact() {
        // Returned as typed with spaces kept, unlike the accompany form, which strips them.
        return etMobile.getText();
    }


    @Override
    public void showSuccessMessage(ShortPerson person) {
        // The person is stored before the activity is notified, so getCreatedPerson already
        // returns it when the activity reacts.
        this.createdPerson = person;
        try {
            ((CreatePersonActivity) requireActivity()).showSuccessMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage() {
        try {
            ((CreatePersonActivity) requireActivity()).showErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ShortPerson getCreatedPerson() {
        return createdPerson;
    }

    @Override
    public String getName() {
        // The names are joined with one space, so an empty last name leaves a trailing space.
        return etFirstName.getText() + " " + etLastName.getText();
    }
}
