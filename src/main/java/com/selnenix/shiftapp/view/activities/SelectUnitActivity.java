/*
 * Lets the user choose which customer (unit) to work as. onResume builds the list from
 * AppContext's customers with the active one moved to the top, and marks it as selected. The
 * selection lives in a static field of CustomerToSelectViewHolder that every row reads. Tapping a
 * row moves the selection. Apply either asks the presenter to switch customer, whose success or
 * failure callback then opens the home screen, or goes home directly if nothing changed.
 */
package com.selnenix.shiftapp.view.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Iterables;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.CustomerToSelectViewHolder;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.login.model.Customer;
import com.selnenix.shiftapp.presenter.SelectUnitPresenter;
import com.selnenix.shiftapp.view.mvpview.iSelectUnitMvpView;

import java.util.ArrayList;
import java.util.List;

public class SelectUnitActivity extends BaseActivity<SelectUnitPresenter> implements iSelectUnitMvpView {

    private RecyclerView rvCustomers;
    private GeneralAdapter<Customer> customerAdapter;

    /**
     * Opens the home screen and closes this one. Every exit path of this screen ends here.
     */
    private void finishActivity() {
        startActivity(HomeActivity.newIntent(this));
        finish();
    }

    // Falls back to the first customer when the logged-in one is not in the list
    private Customer getActiveCustomer(List<Customer> customers) {
        // Throws IndexOutOfBoundsException on an empty list, since customers.get(0) has nothing to
        // return.
        Customer activeCustomer = Iterables.tryFind(customers, this::isActiveCustomer).orNull();
        return activeCustomer == null ? customers.get(0) : activeCustomer;
    }

    private void onCustomerSelected(Customer customer, int position) {
        // Stores the selection in a static field shared by all rows. notifyDataSetChanged then
        // rebinds every row so the old highlight clears and the new one appears.
        CustomerToSelectViewHolder.selectedItem = customer;
        customerAdapter.notifyDataSetChanged();
    }

    private void populateCustomers(List<Customer> customers, Customer activeCustomer) {
        GeneralAdapter<Customer> adapter = customerAdapter = new GeneralAdapter<>(customers, this::createCustomerViewHolder);
        // Set before attaching the adapter so the first bind of each row already sees the active
        // customer as selected.
        CustomerToSelectViewHolder.selectedItem = activeCustomer;
        rvCustomers.setAdapter(adapter);
    }

    private boolean isActiveCustomer(Customer customer) {
        // Matches by customer id against the logged-in user's customer, not by object identity.
        return AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId() == customer.getCustomerId();
    }

    void onApplyUnitClick(View view) {
        // Switches with the selected customer's first role, so that customer must have at least
        // one role. The presenter reports back through successChangeCustomerRole or
        // failChangeCustomerRole.
        if (AppContext.getInstance().getUserInfo(getContext()).getCustomer().getCustomerId() != CustomerToSelectViewHolder.selectedItem.getCustomerId())
            presenter.switchCustomer(CustomerToSelectViewHolder.selectedItem.getCustomerId(), CustomerToSelectViewHolder.selectedItem.getRoles().get(0).getRoleId());
        else finishActivity();
    }

    GeneralViewHolder createCustomerViewHolder(ViewGroup parent, int viewType) {
        return new CustomerToSelectViewHolder(getLayoutInflater(), parent, this::onCustomerSelected);
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SelectUnitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_unit);

        rvCustomers = findViewById(R.id.rv_customers_select_unit);
        findViewById(R.id.bt_apply_select_unit).setOnClickListener(this::onApplyUnitClick);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();

        // Copies the list so reordering below does not change the list held by AppContext.
        List<Customer> customers = new ArrayList<>(AppContext.getInstance().getCustomers());

        // Active customer is shown first
        final Customer activeCustomer = getActiveCustomer(customers);
        // Moves the active customer to the front, e.g. [A, B, C] with B active becomes [B, A, C].
        customers.remove(activeCustomer);
        customers.add(0, activeCustomer);

        // onResume already runs on the UI thread, so this runs at once. Rebuilding the adapter on
        // every resume resets the selection to the active customer.
        runOnUiThread(() -> populateCustomers(customers, activeCustomer));
    }

    @Override
    public void successChangeCustomerRole() {
        // Only a successful switch is tracked. A failure still goes home, with the user left on
        // the previous customer.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_SWITCH_CUSTOMER_ROLE);
        finishActivity();
    }

    @Override
    public void failChangeCustomerRole() {
        finishActivity();
    }

    @Override
    public String analyticsScreenName() {
        return "Select Unit";
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void onApplyUnitClick(SelectUnitActivity activity, View view) {
        activity.onApplyUnitClick(view);
    }

    public static GeneralViewHolder createCustomerViewHolder(SelectUnitActivity activity, ViewGroup parent, int viewType) {
        return activity.createCustomerViewHolder(parent, viewType);
    }

    public static boolean isActiveCustomer(SelectUnitActivity activity, Customer customer) {
        return activity.isActiveCustomer(customer);
    }
}
