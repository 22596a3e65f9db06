/*
 * Address picker screen that returns one chosen address to its caller as result data, or
 * RESULT_CANCELED when the user backs out. The address can come from typed search results fetched
 * by the presenter, the recent and favourite lists, the user's home address or the device's last
 * location, and every pick goes through setSelectedAddress, which sets the result and finishes the
 * screen. Presenter callbacks are handed to the UI thread, and the private handlers are reached
 * through the public static methods at the end. onResume reloads the user's reservation
 * information, which fills the favourite list, the home row and the empty-state texts.
 */
package com.selnenix.shiftapp.modules.reservation.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DeleteItemDialogRunnable;
import app.callbacks.MultiCallback;
import app.calendar.ListenerDispatcher;
import app.dispatch.CallbackDispatcher;

import com.example.shiftuilib.custom_view_lib.TitleEditTextULIB;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.FavoriteAddressViewHolder;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.LastAddressViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.databinding.ActivitySelectAddressBinding;
import com.selnenix.shiftapp.location.LocationServiceLastLocation;
import com.selnenix.shiftapp.model.entities.Address;
import com.selnenix.shiftapp.model.entities.LastAddresses;
import com.selnenix.shiftapp.model.response.SearchAddress;
import com.selnenix.shiftapp.model.response.reservation.FavoriteAddress;
import com.selnenix.shiftapp.model.response.reservation.ReservationUserInformation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.reservation.adapter.common.SearchAddressAdapter;
import com.selnenix.shiftapp.modules.reservation.mvpview.common.ISelectAddressMvpView;
import com.selnenix.shiftapp.modules.reservation.presenter.common.SelectAddressPresenter;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.view_model.SelectAddressViewModel;

import listeners.BackwardClickRouter;
import listeners.ClickActionDispatcher;
import listeners.NavClickDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import runnables.IndexedRunnable;
import tasks.IndexedTask;

public class SelectAddressActivity
        extends BaseActivity<SelectAddressPresenter> implements ISelectAddressMvpView
{
    /**
     * Result code sent with a chosen address; setResultSelectedAddress passes the same value as
     * the literal 19.
     */
    public static final int    RESULT_SET_DATA        = 19;
    /**
     * Intent extra keys: PREV_SELECTED_ADDRESS seeds the view model's selected address,
     * CREATE_ACCOMPANY and SHOW_CURRENT_LOCATION are checked only for presence, and
     * SELECTED_ADDRESS carries the result back.
     */
    public static final String PREV_SELECTED_ADDRESS  = "PREV_SELECTED_ADDRESS";
    public static final String CREATE_ACCOMPANY       = "CREATE_ACCOMPANY";
    public static final String SHOW_CURRENT_LOCATION  = "SHOW_CURRENT_LOCATION";
    public static final String SELECTED_ADDRESS       = "SELECTED_ADDRESS";
    /**
     * Both flags are set only in onCreate from the launching intent and are never cleared
     * afterwards.
     */
    private             boolean isCreateAccompany     = false;
    private             boolean isShowCurrentLocation = false;

    /**
     * Holds the user information, recent addresses and header state; it comes from
     * ViewModelProviders, so it outlives configuration changes while the screen is alive.
     */
    private SelectAddressViewModel              viewModel;
    /**
     * Search field: its text changes drive presenter searches, and showAddressText writes into it.
     */
    private TitleEditTextULIB             tvSearch;
    private SearchAddressAdapter                searchAddressAdapter;
    private RecyclerView                        rvSearchAddress;
    /**
     * Empty-state texts and the home row; their visibility is recomputed on every
     * updateUserInformation call.
     */
    private TextView                            tvNoLastAddresses;
    private TextView                            tvNoFavAddresses;
    private TextView                            tvHomeAddress;
    private RecyclerView                        rvFavoriteAddresses;
    private RecyclerView                        rvLastAddresses;
    /**
     * Both adapters are created in onCreate; the favourite one starts empty and is filled in
     * updateUserInformation.
     */
    private GeneralAdapter<LastAddresses>       lastAdapter;
    private GeneralAdapter<FavoriteAddress>     favoriteAdapter;

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setSearchAddressList(final List<SearchAddress> addresses)
    {
        // runOnUiThread runs the work at once when called on the main thread and posts it
        // otherwise, so presenter callbacks from background threads can reach views.
        runOnUiThread(new IndexedRunnable(5, this, addresses));
    }

    @Override
    public void successDeleteFavoriteAddress(final Address address)
    {
        runOnUiThread(new IndexedTask(4, this, address));
    }

    @Override
    public void successAddFavoriteAddress(final Address address)
    {
        runOnUiThread(new DeleteItemDialogRunnable(2, this, address));
    }

    @Override
    public void setUserInformation(final ReservationUserInformation information)
    {
        runOnUiThread(new com.selnenix.shiftapp.modules.display_settings.DispatchRunnable(2, this, information));
    }

    @Override
    public void setChosenAddressGeodata(final Address address)
    {
        // The new recent entry is flagged as a favourite only when user information is loaded and
        // its favourites contain an equal FavoriteAddress built from this address; with no
        // information yet the flag is false.
        final LastAddresses addresses = new LastAddresses(address, viewModel.getReservationUserInformation() != null && viewModel.getReservationUserInformation().getFavoriteAddresses().contains(new FavoriteAddress(address)));
        // The address is recorded in the recent list first, because setSelectedAddress sets the
        // result and finishes the screen.
        viewModel.addLastAddresses(this, addresses);
        setSelectedAddress(address);
    }

    public static Address getObjFromIntentResult(final Intent intent)
    {
        // Precondition: intent must be non-null; a cancelled result from onBackPressed carries no
        // data intent, and getSerializableExtra returns null when the extra is absent.
        return (Address) intent.getSerializableExtra(SELECTED_ADDRESS);
    }

    private void onBackClicked(final View view)
    {
        // Goes through onBackPressed, so the header arrow sets the same cancelled result as the
        // system back button.
        onBackPressed();
    }

    private void onSearchAddressSelected(final SearchAddress addressData, final int position)
    {
        // Builds a new Address from the search result's latitude, longitude and full text, then
        // takes the same path as any other chosen address.
        setChosenAddressGeodata(new Address(addressData.getLatitude(), addressData.getLongitude(), addressData.getFullAddress()));
    }

    private GeneralViewHolder createLastAddressViewHolder(final ViewGroup parent, final int viewType)
    {
        return new LastAddressViewHolder<>(getLayoutInflater(), parent, R.layout.layout_item_address, new LastAddressesAdapterBinder(this), new LastAddressesRecyclerBinder(this));
    }

    public void showAddressText(final Address address)
    {
        // A null address clears the search field instead of leaving old text in it.
        tvSearch.setTextEt(address == null ? "" : address.getFullAddress());
    }

    private void selectHomeAddress(final View view)
    {
        // requireNonNull throws NullPointerException if user information has not arrived yet.
        setSelectedAddress((Address) Objects.requireNonNull(viewModel.getReservationUserInformation()).getMyAddress());
    }

    private void onLocationReceived(final Location location)
    {
        // The spinner shown by requestCurrentLocation is hidden whether or not a location arrived.
        setProgressVisibility(false);
        // Without a location fix nothing is picked, and the screen stays open.
        if (location != null)
            setSelectedAddress(new Address(location.getLatitude(), location.getLongitude(), getResources().getString(R.string.my_current_location)));
    }

    private void requestCurrentLocation(final View view)
    {
        // Progress stays visible until onLocationReceived runs; requireNonNull throws if the
        // activity has no context.
        setProgressVisibility(true);
        LocationServiceLastLocation.getInstance().getUserLastLocationOnce((Context) Objects.requireNonNull(getContext()), new SearchAddressLocationBinder(this));
    }

    public void onFavoriteAddressSelected(final FavoriteAddress favoriteAddress, final int position)
    {
        // A tap on a favourite row ends the screen with that favourite as the result.
        setSelectedAddress((Address) favoriteAddress);
    }

    public void onFavoriteAddressDeleted(final FavoriteAddress favoriteAddress, final int position)
    {
        // Both the id and the address itself are passed on; unlike a selection, this keeps the
        // screen open.
        presenter.deleteFavoriteAddress(favoriteAddress.getId(), (Address) favoriteAddress);
    }

    private GeneralViewHolder createFavoriteViewHolder(final ViewGroup parent, final int viewType)
    {
        return new FavoriteAddressViewHolder<>(getLayoutInflater(), parent, R.layout.layout_item_address, new ListenerDispatcher(24, this), new MultiCallback(22, this));
    }

    private void onLastAddressSelected(final LastAddresses lastAddresses, final int position)
    {
        setSelectedAddress((Address) lastAddresses);
    }

    private void onLastAddressSaveFavorite(final LastAddresses lastAddresses, final int position)
    {
        // At most two favourites: with two already saved, a third save shows the error sheet
        // instead, and when user information is not loaded yet the check is skipped and the save
        // goes through.
        if (viewModel.getReservationUserInformation() != null && viewModel.getReservationUserInformation().getFavoriteAddresses().size() >= 2)
            showErrorDialogAddNewFavAddress();
        else
            presenter.saveFavoriteAddress(lastAddresses);
    }

    private void updateSearchResults(final List<SearchAddress> items)
    {
        // The list is hidden while there are no results.
        rvSearchAddress.setVisibility(items.size() == 0 ? View.GONE : View.VISIBLE);
        searchAddressAdapter.setAddressList(items);
        // notifyDataSetChanged rebinds every row because the whole list is replaced; the matching
        // lint check is suppressed on setSearchAddressList.
        searchAddressAdapter.notifyDataSetChanged();
    }

    private void updateUserInformation(final ReservationUserInformation information)
    {
        // Order matters: items are set first so the counts read below are current, and the home
        // row's visibility set next is read again when choosing the no-favourites text.
        viewModel.setReservationUserInformation(information);
        favoriteAdapter.setItems(information.getFavoriteAddresses());
        lastAdapter.setItems(viewModel.getLastAddressValueFilteredForPresenting(this));
        // 0 is View.VISIBLE and 8 is View.GONE; the home row shows only when the user has a home
        // address with a non-null, non-empty full address.
        tvHomeAddress.setVisibility(information.getMyAddress() != null && information.getMyAddress().getFullAddress() != null && !information.getMyAddress().getFullAddress().isEmpty() ? 0 : 8);
        tvHomeAddress.setText((information.getMyAddress() == null ? "" : information.getMyAddress().getFullAddress()));
        tvNoLastAddresses.setVisibility(lastAdapter.getItemCount() > 0 ? 8 : 0);
        // The no-favourites text counts the home row as a favourite and shows only when the home
        // row is gone and the list is empty; for example, a set home address with zero favourites
        // keeps the text hidden.
        tvNoFavAddresses.setVisibility(tvHomeAddress.getVisibility() == 8 && favoriteAdapter.getItemCount() == 0 ? 0 : 8);
        rvFavoriteAddresses.setVisibility(favoriteAdapter.getItemCount() > 0 ? 0 : 8);
        rvLastAddresses.setVisibility(lastAdapter.getItemCount() > 0 ? 0 : 8);
    }

    /**
     * The analytics event is tracked before the view model update, and the address is wrapped in a
     * LastAddresses whose favourite flag is false.
     */
    private void onFavoriteAddressAdded(final Address address)
    {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_ADD_FAVORITE_ADDRESS);
        viewModel.updateLastAddressToFav(getContext(), new LastAddresses(address, false));
    }

    private void handleFavoriteRemoved(final Address address)
    {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_REMOVE_FAVORITE_ADDRESS);
        // Mirrors onFavoriteAddressAdded with the opposite view model update.
        viewModel.updateFavAddressToLast(getContext(), new LastAddresses(address, false));
    }

    public static Intent newIntent(final Context packageContext, final Address prevSelectedAddress)
    {
        final Intent intent = new Intent(packageContext, SelectAddressActivity.class);
        // CLEAR_TOP: an existing instance of this screen in the task is reused and the activities
        // above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // May be null; onCreate hands it to the view model as the selected address.
        intent.putExtra(PREV_SELECTED_ADDRESS, prevSelectedAddress);
        return intent;
    }

    public static Intent newIntentCreateAccompany(final Context packageContext, final Address prevSelectedAddress)
    {
        final Intent intent = new Intent(packageContext, SelectAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PREV_SELECTED_ADDRESS, prevSelectedAddress);
        // Only the key's presence matters, because onCreate tests containsKey and never reads the
        // true value.
        intent.putExtra(CREATE_ACCOMPANY, true);
        return intent;
    }

    public static Intent newIntentForHugim(final Context packageContext, final Address prevSelectedAddress, final String activityTitle)
    {
        final Intent intent = new Intent(packageContext, SelectAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PREV_SELECTED_ADDRESS, prevSelectedAddress);
        // A custom header title; a missing or empty one falls back to the default what_the_address
        // text in onCreate.
        intent.putExtra("activityTitle", activityTitle);
        return intent;
    }

    public static Intent newIntentForJoinRide(final Context packageContext, final Address prevSelectedAddress, final String activityTitle)
    {
        final Intent intent = new Intent(packageContext, SelectAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PREV_SELECTED_ADDRESS, prevSelectedAddress);
        // Only this factory makes onCreate show the current-location row.
        intent.putExtra(SHOW_CURRENT_LOCATION, true);
        intent.putExtra("activityTitle", activityTitle);
        return intent;
    }

    /**
     * Serves only as the result data carrying SELECTED_ADDRESS and is never started.
     */
    private static Intent newIntentResult(final Context context, final Address address)
    {
        final Intent intent = new Intent(context, SelectAddressActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SELECTED_ADDRESS, address);
        return intent;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setHeaderUI(final String activityHeaderTitle)
    {
        // The first branch applies to accompany screens or when any listed configuration's string
        // form equals ShiftIEC: it falls back to the default title on an empty argument and uses
        // the reservation header with a black arrow. The second branch uses the title as given, so
        // an empty title stays empty, and if neither branch matches, the view model's header
        // values are left unset.
        if (isCreateAccompany || Configuration.Army.toString().equals("ShiftIEC") || Configuration.Shift.toString().equals("ShiftIEC") || Configuration.ShiftBLUE.toString().equals("ShiftIEC") || Configuration.ShiftIEC.toString().equals("ShiftIEC"))
        {
            viewModel.setActivityTitle(activityHeaderTitle.isEmpty() ? getContext().getResources().getString(R.string.what_the_address) : activityHeaderTitle);
            viewModel.setActivityHeaderBackground(getContext().getResources().getDrawable(R.drawable.ic_reservation_small_header));
            viewModel.setActivityBackArrow(getContext().getResources().getDrawable(R.drawable.ic_arrow_back_black));
            viewModel.setTitleColor(0);
        }
        else if (Configuration.Mashcal.toString().equals("ShiftIEC") || Configuration.ShiftNY.toString().equals("ShiftIEC"))
        {
            viewModel.setActivityTitle(activityHeaderTitle);
            viewModel.setActivityHeaderBackground(getContext().getResources().getDrawable(R.drawable.ic_activities_small_header));
            viewModel.setActivityBackArrow(getContext().getResources().getDrawable(R.drawable.ic_arrow_back_white));
            viewModel.setTitleColor(1);
        }
    }

    private void setResultCancelled()
    {
        setResult(RESULT_CANCELED);
    }

    private void setResultSelectedAddress(final Address address)
    {
        // 19 is the value of RESULT_SET_DATA.
        setResult(19, newIntentResult(this, address));
    }

    private void setSelectedAddress(final Address address)
    {
        // The result must be set before finish so the caller receives the address; every selection
        // path ends here.
        setResultSelectedAddress(address);
        finish();
    }

    private void showErrorDialogAddNewFavAddress()
    {
        // Bottom sheet with a single error message; it is cancelable, so back or a tap outside
        // dismisses it.
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        final View contentView = getLayoutInflater().inflate(R.layout.layout_bottom_dialog_single_error_message, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        ((TextView) contentView.findViewById(R.id.tv_error_message_bottom_dialog)).setText((CharSequence) getString(R.string.remove_existing_fav_address_to_add_new_one));
        // The black navigation bar is applied only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) DialogUtils.setBlackNavigationBar(dialog);
        // A dim amount of 0 leaves the screen behind the sheet undimmed.
        dialog.getWindow().setDimAmount(0.0f);
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Marks the result as cancelled, so a caller gets RESULT_CANCELED with no data when the
        // user backs out; the private onBackClicked also ends up here.
        setResultCancelled();
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view model must exist before the binding and the header setup, because both read
        // from it.
        viewModel = ViewModelProviders.of(this).get(SelectAddressViewModel.class);
        // Null when the launching intent had no previous address.
        viewModel.setSelectedAddress((Address) getIntent().getSerializableExtra(PREV_SELECTED_ADDRESS));
        final ActivitySelectAddressBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_select_address);
        binding.setViewModelActivity(viewModel);
        // FLAG_TRANSLUCENT_STATUS is cleared so the status bar colour set below takes effect.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is drawn behind the status bar, which uses dark icons.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Colour 0 makes the bar
        // transparent.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(0);
        this.smallHeader(binding.lMainHeader, binding.lHeader);
        final View tvMyLocationSelectAddressReservation = binding.tvMyLocationSelectAddressReservation;
        rvFavoriteAddresses = binding.rvFavoritesSelectAddressReservation;
        rvLastAddresses = binding.rvLastAddressesSelectAddressReservation;
        rvSearchAddress = binding.rvSearchAddress;
        tvHomeAddress = binding.tvHomeAddressSelectAddressReservation;
        tvNoFavAddresses = binding.tvNoFavAddressSelectAddressReservation;
        tvNoLastAddresses = binding.tvNoLastAddressSelectAddressReservation;

        binding.ivBackSelectAddressReservation.setOnClickListener(new BackwardClickRouter(11, this));

        // Extras are null-checked first, since an intent started without extras returns null from
        // getExtras.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(CREATE_ACCOMPANY))
            isCreateAccompany = true;
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SHOW_CURRENT_LOCATION))
            isShowCurrentLocation = true;

        // The title extra is used only when present and non-empty; otherwise the default string is
        // passed, so setHeaderUI always gets a non-null title.
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("activityTitle") != null && !getIntent().getExtras().getString("activityTitle").equals(""))
        {
            setHeaderUI(getIntent().getExtras().getString("activityTitle"));
        }
        else
            setHeaderUI(getContext().getString(R.string.what_the_address));

        tvSearch = findViewById(R.id.tv_search_address_reservation);
        tvSearch.addTextWatcher(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
            {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
            {
                // Every change to non-empty text starts a new presenter search, without delay or
                // batching; clearing the field resets the results through setSearchAddressList.
                if (!s.toString().isEmpty())
                {
                    ((SelectAddressPresenter) presenter).searchAddress(s.toString());
                }
                else
                {
                    setSearchAddressList(new ArrayList<>());
                }
            }

            @Override
            public void afterTextChanged(final Editable s)
            {
            }
        });
        searchAddressAdapter = new SearchAddressAdapter(this);
        searchAddressAdapter.setChooseAddress(new SearchAddressLocationBinder(this));
        rvSearchAddress.setAdapter(searchAddressAdapter);
        setSearchAddressList(new ArrayList<>());

        tvHomeAddress.setOnClickListener(new ClickActionDispatcher(12, this));
        // The current-location row appears only for intents carrying SHOW_CURRENT_LOCATION, as
        // newIntentForJoinRide builds.
        if (isShowCurrentLocation)
        {
            tvMyLocationSelectAddressReservation.setVisibility(View.VISIBLE);
            tvMyLocationSelectAddressReservation.setOnClickListener(new NavClickDispatcher(7, this));
        }
        else
        {
            tvMyLocationSelectAddressReservation.setVisibility(View.GONE);
        }
        // Favourites start empty until user information arrives, while recent addresses are shown
        // at once from the view model, copied into a new list.
        favoriteAdapter = new GeneralAdapter<>(new ArrayList<>(), new LastAddressesAdapterBinder(this));
        rvFavoriteAddresses.setAdapter(favoriteAdapter);
        lastAdapter = new GeneralAdapter<>(new ArrayList<>(viewModel.getLastAddressValueFilteredForPresenting(this)), new LastAddressesRecyclerBinder(this));
        rvLastAddresses.setAdapter(lastAdapter);
        // Observed with this activity as lifecycle owner, so delivery stops once the activity is
        // destroyed.
        viewModel.getSelectedAddress().observe(this, new CallbackDispatcher(25, this));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Requests user information again on every resume, not only at creation.
        presenter.getUserReservationInformation();
    }

    // Entry points through which the listener and runnable classes reach the private handlers
    public static void applyUserInformation(final SelectAddressActivity activity, final ReservationUserInformation information)
    {
        // Touches views, so it must be called on the main thread.
        activity.updateUserInformation(information);
    }

    public static void onHomeAddressClick(final SelectAddressActivity activity, final View view)
    {
        activity.selectHomeAddress(view);
    }

    public static void onFavoriteDeleted(final SelectAddressActivity activity, final Address address)
    {
        activity.handleFavoriteRemoved(address);
    }

    public static void onMyLocationClick(final SelectAddressActivity activity, final View view)
    {
        activity.requestCurrentLocation(view);
    }

    public static GeneralViewHolder newFavoriteViewHolder(final SelectAddressActivity activity, final ViewGroup parent, final int viewType)
    {
        return activity.createFavoriteViewHolder(parent, viewType);
    }

    public static void applySearchResults(final SelectAddressActivity activity, final List items)
    {
        activity.updateSearchResults(items);
    }

    public static void onSearchAddressChosen(final SelectAddressActivity activity, final SearchAddress addressData, final int position)
    {
        activity.onSearchAddressSelected(addressData, position);
    }

    public static void onLastAddressFavoriteClick(final SelectAddressActivity activity, final LastAddresses lastAddresses, final int position)
    {
        activity.onLastAddressSaveFavorite(lastAddresses, position);
    }

    public static void onSelectedAddressChanged(final SelectAddressActivity activity, final Address address)
    {
        activity.showAddressText(address);
    }

    public static void onLastLocation(final SelectAddressActivity activity, final Location location)
    {
        activity.onLocationReceived(location);
    }

    public static void onFavoriteAddressClick(final SelectAddressActivity activity, final FavoriteAddress favoriteAddress, final int position)
    {
        activity.onFavoriteAddressSelected(favoriteAddress, position);
    }

    public static void onFavoriteAddressDeleteClick(final SelectAddressActivity activity, final FavoriteAddress favoriteAddress, final int position)
    {
        activity.onFavoriteAddressDeleted(favoriteAddress, position);
    }

    public static void onBackClick(final SelectAddressActivity activity, final View view)
    {
        activity.onBackClicked(view);
    }

    public static GeneralViewHolder newLastAddressViewHolder(final SelectAddressActivity activity, final ViewGroup parent, final int viewType)
    {
        return activity.createLastAddressViewHolder(parent, viewType);
    }

    public static void onFavoriteAdded(final SelectAddressActivity activity, final Address address)
    {
        activity.onFavoriteAddressAdded(address);
    }

    public static void onLastAddressClick(final SelectAddressActivity activity, final LastAddresses lastAddresses, final int position)
    {
        activity.onLastAddressSelected(lastAddresses, position);
    }

    // The names under which the shared listener and runnable classes call the entry points above
    public static void onBackClicked(final SelectAddressActivity activity, final View view)
    {
        // Each method here shares its name with a private instance handler or an entry point
        // above; Java tells them apart by the extra activity parameter, and every call reaches the
        // private method through two static hops.
        onBackClick(activity, view);
    }

    public static void onFirstButtonClick(final SelectAddressActivity activity, final View view)
    {
        // The first button leads to picking the home address, and the second, below, to a
        // current-location request.
        onHomeAddressClick(activity, view);
    }

    public static void onSecondButtonClick(final SelectAddressActivity activity, final View view)
    {
        onMyLocationClick(activity, view);
    }

    public static void updateUserInformation(final SelectAddressActivity activity, final ReservationUserInformation information)
    {
        // Static overload of the private instance method with the same name, reached through
        // applyUserInformation.
        applyUserInformation(activity, information);
    }

    public static void onLastAddressSaveFavorite(final SelectAddressActivity activity, final LastAddresses lastAddresses, final int position)
    {
        onLastAddressFavoriteClick(activity, lastAddresses, position);
    }

    public static void onSearchAddressSelected(final SelectAddressActivity activity, final SearchAddress addressData, final int position)
    {
        onSearchAddressChosen(activity, addressData, position);
    }

    public static void onLocationReceived(final SelectAddressActivity activity, final Location location)
    {
        onLastLocation(activity, location);
    }

    public static void onLastAddressSelected(final SelectAddressActivity activity, final LastAddresses lastAddresses, final int position)
    {
        onLastAddressClick(activity, lastAddresses, position);
    }

    public static GeneralViewHolder createLastAddressViewHolder(final SelectAddressActivity activity, final ViewGroup parent, final int viewType)
    {
        // Row factories for the two lists; both view holder types inflate layout_item_address.
        return newLastAddressViewHolder(activity, parent, viewType);
    }

    public static GeneralViewHolder createFavoriteViewHolder(final SelectAddressActivity activity, final ViewGroup parent, final int viewType)
    {
        return newFavoriteViewHolder(activity, parent, viewType);
    }

    @Override
    public String analyticsScreenName()
    {
        // Screen name reported to analytics for this activity.
        return "Select Address";
    }
}
