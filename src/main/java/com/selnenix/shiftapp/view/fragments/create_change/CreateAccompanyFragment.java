/*
 * Collects an accompanying person's address, first name, last name and mobile number, and hands
 * them to the presenter as a PersonAccompany. Each text edit and each address selection runs
 * checkButtonSave, which enables the host CreatePersonActivity's save button only when all four
 * inputs pass. The address comes from SelectAddressActivity, which is started through the host
 * activity, and reaches this form only through setSelectedAddress. The host then calls
 * createPerson, the presenter answers with showSuccessMessage or showErrorMessage, and
 * getCreatedPerson returns the stored result.
 */
package com.selnenix.shiftapp.view.fragments.create_change;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.shiftuilib.custom_view_lib.TitleDescriptionTextViewULIB;
import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.request.create_person.Contacts;
import com.selnenix.shiftapp.model.request.create_person.FindPersonObject;
import com.selnenix.shiftapp.model.request.create_person.PersonAccompany;
import com.selnenix.shiftapp.model.response.ride_details.ShortPerson;
import com.selnenix.shiftapp.modules.reservation.activity.common.SelectAddressActivity;
import com.selnenix.shiftapp.presenter.CreateAccompanyPresenter;
import com.selnenix.shiftapp.utils.KeyboardUtils;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.utils.iCreatePersonHelper;
import com.selnenix.shiftapp.view.activities.create_change.CreatePersonActivity;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iCreateAccompanyMvpView;

public class CreateAccompanyFragment extends BaseFragment<CreateAccompanyPresenter> implements iCreateAccompanyMvpView , iCreatePersonHelper {

    private TitleDescriptionTextViewULIB  tvAddress;
    private TitleEditTextULIB etFirstName;
    private TitleEditTextULIB etLastName;
    private TitleEditTextULIB etMobile;
    /**
     * Null until an address is chosen; checkButtonSave treats null as invalid, and createPerson
     * reads it directly, so createPerson relies on the save button having been enabled first.
     */
    private Address selectedAddress;
    /**
     * Set only by showSuccessMessage, so getCreatedPerson returns null before a successful create.
     */
    private ShortPerson createdAcc;

    public CreateAccompanyFragment() {
    }

    public static CreateAccompanyFragment newInstance() {
        CreateAccompanyFragment fragment = new CreateAccompanyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window resizes for the soft keyboard, so the lower fields stay reachable while
            // typing.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_accompany, container, false);
        tvAddress =  v.findViewById(R.id.et_address_create_acc);
        etFirstName = v.findViewById(R.id.et_first_name_create_acc);
        etLastName = v.findViewById(R.id.et_last_name_create_acc);
        etMobile = v.findViewById(R.id.et_mobile_create_acc);

        // Tapping the address opens the picker, and each text field gets its own watcher, so any
        // edit re-validates the whole form.
        tvAddress.setOnClick(v1 -> setAutocompleteAddress());
        etFirstName.addTextWatcher(getBaseTextWatcher());
        etLastName.addTextWatcher(getBaseTextWatcher());
        etMobile.addTextWatcher(getBaseTextWatcher());

        return v;
    }

    private void setAutocompleteAddress() {
        // Focus is cleared and the keyboard hidden before leaving, so the keyboard does not stay
        // open over the picker.
        etMobile.clearFocus();
        etLastName.clearFocus();
        etFirstName.clearFocus();

        KeyboardUtils.hideSoftKeyboard(requireActivity());

        Intent intent = SelectAddressActivity.newIntentCreateAccompany(getContext(), selectedAddress);
        // Started on the activity rather than the fragment, so the result with request code 1
        // arrives in the host activity, and the address reaches this form only if that code calls
        // setSelectedAddress.
        getActivity().startActivityForResult(intent , 1);
    }

    public void setSelectedAddress(Address address) {
        this.selectedAddress = address;
        // A null address resets the field to its placeholder text, and the save button stays
        // disabled.
        if (address == null){
            tvAddress.setDescription(getString(R.string.type));
        }else {
            tvAddress.setDescription(address.getFullAddress());
        }
        KeyboardUtils.hideSoftKeyboard(requireActivity());
        checkButtonSave();
    }


    private boolean isValidPhoneNumber(String phone) {
        // The length check runs on the raw text with spaces included: 11 to 13 characters pass, so
        // a 10-character entry fails and so does a 14-character one.
        return PhoneNumberUtils.isGlobalPhoneNumber(phone) && phone.length() > 10 && phone.length() < 14;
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
                // Only afterTextChanged acts, so validation sees the finished text of each edit.
                checkButtonSave();
            }
        };
    }

    private void checkButtonSave() {
        // All four conditions must hold; an empty name, a missing address or an out-of-range phone
        // keeps the button disabled.
        boolean enable = selectedAddress != null &&
                StringCustomUtils.checkString(etFirstName.getText()) &&
                StringCustomUtils.checkString(etLastName.getText()) &&
                isValidPhoneNumber(etMobile.getText());
        try {
            CreatePersonActivity activity = (CreatePersonActivity) requireActivity();
            activity.setButtonSaveEnable(enable);
            // Any edit also clears an error message shown earlier.
            activity.hideErrorMessage();
        } catch (NullPointerException | ClassCastException e) {
            // Reached when the host is not a CreatePersonActivity; the button state is then left
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void createPerson(FindPersonObject person) {
        // Without a found person, the record carries new Contacts built from the space-stripped
        // mobile; with one, the found object takes the place of the contacts.
        if (person == null){
            mPresenter.createPerson(new PersonAccompany(etFirstName.getText(),
                    etLastName.getText(), selectedAddress.getFullAddress(),
                    selectedAddress.getLatitude(), selectedAddress.getLongitude(),
                    new Contacts(getContact())));
        }else {
            mPresenter.createPerson(new PersonAccompany(etFirstName.getText(),
                    etLastName.getText(), selectedAddress.getFullAddress(),
                    selectedAddress.getLatitude(), selectedAddress.getLongitude(), person));
        }
    }

    @Override
    public String getContact() {
        // Spaces are removed before sending, so "12 34 56" becomes "123456".
        return etMobile.getText().replaceAll(" ", "");
    }

    @Override
    public void showSuccessMessage(ShortPerson person) {
        // The person is stored before the activity is notified, so getCreatedPerson already
        // returns it when the activity reacts.
        this.createdAcc = person;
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
        return createdAcc;
    }

    @Override
    public String getName() {
        // The names are joined with one space, so an empty last name leaves a trailing space.
        return etFirstName.getText() + " " + etLastName.getText();
    }

    /**
     * Static entry point for the address field's click (ClickActionDispatcher).
     */
    public static void handleClick(CreateAccompanyFragment fragment, View view) {
        // This is the same path as tapping the address field; the view argument is ignored.
        fragment.setAutocompleteAddress();
    }
}
