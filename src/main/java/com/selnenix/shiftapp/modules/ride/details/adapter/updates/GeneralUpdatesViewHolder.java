/*
 * Base class for the update-list holders. It gives empty default bodies for a plain and a titled
 * bind, each for both comments and route updates, so a caller can invoke any bind on any holder.
 * Each subclass overrides only the pair that fits its row, and calling any other bind on it does
 * nothing.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.modules.ride.details.model.RouteUpdates;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.presenter.iApprovalPresenter;

import java.util.Date;

public abstract class GeneralUpdatesViewHolder extends RecyclerView.ViewHolder {

    public GeneralUpdatesViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    public void bindTypeComment(RideComment comment, int order) {}

    /**
     * onClickListener and isViewExpanded are passed through to subclasses; UpdateViewHolder treats
     * a non-null listener as a row in the collapsible future-changes group.
     */
    public void bindTypeUpdate(RouteUpdates changes, int order, iApprovalPresenter approvalPresenter, Date startOfChanges,
                               View.OnClickListener onClickListener, boolean isViewExpanded) {}

    public void bindTypeCommentWithTitle(RideComment comment, int order, int itemCount) {}

    /**
     * The titled variant takes an extra itemCount for the group header and otherwise takes the
     * same parameters as bindTypeUpdate.
     */
    public void bindTypeUpdateWithTitle(RouteUpdates changes, int order, int itemCount, iApprovalPresenter approvalPresenter, Date startOfChanges,
                                        View.OnClickListener onClickListener, boolean isViewExpanded) {}

}
