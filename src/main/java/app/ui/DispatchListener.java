/*
 * One small object that can serve as an RxJava consumer, a view-holder provider or an item-click
 * listener, holding two captured objects and a kind that decides the behaviour. As a provider,
 * kind 0 builds the drop-down row holder for a find-and-select view and any other kind delegates
 * to the change-period fragment. As a consumer, each kind from 4 to 11 passes a backend result or
 * error to a BackendManager handler together with the listener held in second, and every other
 * kind reports an OTP request error to IdentityService. As an item-click listener the kind is
 * ignored.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shiftuilib.custom_view_lib.FindSelectItemCustomViewULIB;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.adapter.ViewHolderProvider;
import com.selnenix.shiftapp.core.backend.IBackendManager;
import com.selnenix.shiftapp.core.listeners.IFetchArmyReservationDatesListener;
import com.selnenix.shiftapp.core.listeners.IFetchBranchesListener;
import com.selnenix.shiftapp.core.listeners.IFetchFindPersonListener;
import com.selnenix.shiftapp.core.listeners.IFetchReservationListListener;
import com.selnenix.shiftapp.core.listeners.IFetchRideListArmyListener;
import com.selnenix.shiftapp.core.listeners.ISendGpsStateListener;
import com.selnenix.shiftapp.modules.login.listener.IFetchAccompanyPoliciesListener;
import com.selnenix.shiftapp.modules.login.listener.IRequestOtpListener;
import com.selnenix.shiftapp.modules.login.service.IdentityService;
import com.selnenix.shiftapp.modules.ride.changes.DynamicChangeDialog;
import com.selnenix.shiftapp.modules.ride.changes.fragments.CreateChangePeriodFragment;
import com.selnenix.shiftapp.modules.ride.changes.fragments.ScDriverCarCreateChangeFragment;
import com.selnenix.shiftapp.modules.rides.listener.IFetchRidesListener;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;
import selection.SelectableItem;

public final class DispatchListener implements Consumer, ViewHolderProvider, OnItemClickListener {
    /**
     * Each interface method reads kind differently: provideViewHolder tests only 0, accept tests 4
     * to 11, and onItemClick never reads it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup, int i) {
        switch (kind) {
            case 0: {
                FindSelectItemCustomViewULIB selectView = (FindSelectItemCustomViewULIB) first;
                LayoutInflater inflater = (LayoutInflater) second;
                // The new holder is stored on the select view before being returned, so the view
                // keeps a handle to the holder it last got; the click callback, highlighted names
                // and text style are taken at creation, so changing them on the view later affects
                // only holders created afterwards.
                return selectView.dropDownViewHolder = new DropDownViewHolder<>(inflater, viewGroup,
                        selectView.itemClickCallback, selectView.highlightNames, selectView.textStyle);
            }
            default:
                // Any kind other than 0 requires first to be a CreateChangePeriodFragment and
                // second a BottomSheetDialog; both, with the parent and the int argument, go to
                // the fragment's static factory.
                return CreateChangePeriodFragment.createPassengerViewHolder((CreateChangePeriodFragment) first,
                        (com.google.android.material.bottomsheet.BottomSheetDialog) second, viewGroup, i);
        }
    }

    @Override
    public final void onItemClick(Object item, int i) {
        // Every instance used as an item-click listener forwards to the driver-car change fragment
        // whatever its kind, so first and second must then be that fragment and its
        // DynamicChangeDialog.
        ScDriverCarCreateChangeFragment.onDriverDialogSelected((ScDriverCarCreateChangeFragment) first, (DynamicChangeDialog) second, (SelectableItem) item, i);
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        // The cast of obj depends on the kind: kinds 6 and 9 expect a retrofit Response and all
        // other kinds a Throwable, so a kind given the other type fails with a ClassCastException.
        switch (kind) {
            case 4:
                IBackendManager.BackendManager.dispatchGetRideListArmyError((IBackendManager.BackendManager) first, (IFetchRideListArmyListener) second, (Throwable) obj);
                break;
            case 5:
                IBackendManager.BackendManager.dispatchGetBranchesFailed((IBackendManager.BackendManager) first, (IFetchBranchesListener) second, (Throwable) obj);
                break;
            case 6:
                IBackendManager.BackendManager.dispatchGetRidesResponse((IBackendManager.BackendManager) first, (IFetchRidesListener) second, (Response) obj);
                break;
            case 7:
                IBackendManager.BackendManager.dispatchGetArmyReservationDatesFailed((IBackendManager.BackendManager) first, (IFetchArmyReservationDatesListener) second, (Throwable) obj);
                break;
            case 8:
                IBackendManager.BackendManager.onFindPersonError((IBackendManager.BackendManager) first, (IFetchFindPersonListener) second, (Throwable) obj);
                break;
            case 9:
                IBackendManager.BackendManager.dispatchFetchAccompanyPoliciesResult((IBackendManager.BackendManager) first, (IFetchAccompanyPoliciesListener) second, (Response) obj);
                break;
            case 10:
                IBackendManager.BackendManager.dispatchSendGpsStateFailed((IBackendManager.BackendManager) first, (ISendGpsStateListener) second, (Throwable) obj);
                break;
            case 11:
                IBackendManager.BackendManager.dispatchGetMunicipalityReservationListFailed((IBackendManager.BackendManager) first, (IFetchReservationListListener) second, (Throwable) obj);
                break;
            // Kinds 0 to 3, 12 and above, and negatives all arrive here, so any of them used as a
            // consumer needs an IdentityService and an IRequestOtpListener.
            default:
                IdentityService.onRequestOtpError((IdentityService) first, (IRequestOtpListener) second, (Throwable) obj);
                break;
        }
    }
}
