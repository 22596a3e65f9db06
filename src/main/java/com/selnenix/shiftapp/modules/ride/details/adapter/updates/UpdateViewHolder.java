/*
 * Binds a route-change row: change-type text, new value, period and start/end text, highlight
 * border, and an approval control that depends on the user's role. A non-null click listener marks
 * the row as part of the future-changes group, whose body is hidden while the group is collapsed.
 * The titled variant fills in the header, with a count and, for future changes, a view/hide toggle
 * wired to that listener. It then runs the plain bind and shows the label afterwards, because the
 * plain bind hides it.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.shiftuilib.custom_view_lib.TwoValuesSelectionULIB;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.model.RouteUpdates;
import com.selnenix.shiftapp.presenter.iApprovalPresenter;
import com.selnenix.shiftapp.utils.StringCustomUtils;
import com.selnenix.shiftapp.utils.UpdatesItemUtils;

import androidx.core.content.ContextCompat;

import java.util.Date;

public class UpdateViewHolder extends GeneralUpdatesViewHolder {

    private final TextView tvTypeChange;
    private final TwoValuesSelectionULIB selectionApprove;
    private final TextView tvNewValueOfChange;
    private final TextView tvPeriodOfChange;
    private final TextView tvStartOfChange;
    private final ConstraintLayout constraintLayout;
    private final ConstraintLayout layLabel;
    private final TextView tvUpdatesCount;
    private final TextView tvFutureUpdatesVisible;

    public UpdateViewHolder(View itemView) {
        super(itemView);
        tvTypeChange = itemView.findViewById(R.id.type_change_change_in_details);
        selectionApprove = itemView.findViewById(R.id.v_selection_approve_lay);
        tvNewValueOfChange = itemView.findViewById(R.id.value_of_change_change_in_details);
        tvPeriodOfChange = itemView.findViewById(R.id.period_of_change_change_in_details);
        tvStartOfChange = itemView.findViewById(R.id.start_finish_change_change_in_details);
        constraintLayout = itemView.findViewById(R.id.lay_container_item_change);
        layLabel = itemView.findViewById(R.id.l_label);
        tvUpdatesCount = itemView.findViewById(R.id.tv_updates_count);
        tvFutureUpdatesVisible = itemView.findViewById(R.id.tv_future_updates);
    }

    /**
     * Applies the same highlight rule as the comment holder: it animates only when not already
     * animating, and otherwise uses a static background and text colour chosen by
     * isNeedToHighlight.
     */
    private void changeStateHighlightedItem(RouteAudit routeAudit) {
        if (!(constraintLayout.getBackground() instanceof AnimationDrawable) && routeAudit.isNeedToHighlight()) {
            tvTypeChange.setTextColor(tvTypeChange.getContext().getResources().getColor(R.color.app_color));
            UpdatesItemUtils.animateBorder(constraintLayout);
        } else {
            tvTypeChange.setTextColor(tvTypeChange.getContext().getResources().getColor(!routeAudit.isNeedToHighlight() ? R.color.black : R.color.app_color));
            constraintLayout.setBackground(ContextCompat.getDrawable(tvNewValueOfChange.getContext(),
                    routeAudit.isNeedToHighlight() ? R.drawable.background_round_corners_app_color_divider : R.drawable.background_round_corners_gray_divider));
        }
    }


    @Override
    public void bindTypeUpdate(RouteUpdates changes, int order, iApprovalPresenter approvalPresenter, Date startOfChanges,
                               View.OnClickListener onClickListener, boolean isViewExpanded) {
        // A plain row has no header label. bindTypeUpdateWithTitle shows it after this bind.
        layLabel.setVisibility(View.GONE);
        // Active rows (null listener) are always shown. Future-change rows are hidden and left
        // unbound while collapsed; for example, a listener set with isViewExpanded false returns
        // here.
        if (!isViewExpanded && onClickListener != null) {
            constraintLayout.setVisibility(View.GONE);
            return;
        }
        // Needed because a recycled holder may have been hidden by an earlier collapsed bind.
        constraintLayout.setVisibility(View.VISIBLE);

        tvTypeChange.setText(tvTypeChange.getContext().getResources().getString(Common.ChangeTypeWithText.getByValue(changes.getRouteAudit().getChangeType()).getText()));
        // Visibility here comes from whether the new value is non-blank. The switch below can
        // still hide it for a cancelled ride.
        tvNewValueOfChange.setVisibility(StringCustomUtils.checkString(changes.getRouteAudit().getNewValue()) ? View.VISIBLE : View.GONE);

        changeStateHighlightedItem(changes.getRouteAudit());

        // WaypointsChanged shows fixed text instead of the raw value but keeps the visibility set
        // above. All other types except RideCancelled show the new value itself.
        switch (Common.ChangeTypeWithText.getByValue(changes.getRouteAudit().getChangeType())) {

            case RideCancelled:
                tvNewValueOfChange.setVisibility(View.GONE);
                break;
            case WaypointsChanged:
                tvNewValueOfChange.setText(tvNewValueOfChange.getContext().getString(R.string.change_address_by_pin));
                break;
            default:
                tvNewValueOfChange.setText(changes.getRouteAudit().getNewValue());
        }

        tvPeriodOfChange.setText(UpdatesItemUtils.setPeriodOfChange(changes.getRouteAudit().getPeriodStart(), changes.getRouteAudit().getPeriodEnd()));
        tvStartOfChange.setText(UpdatesItemUtils.setStartEndOfChange(tvTypeChange.getContext(),changes.getRouteAudit().getPeriodStart(), changes.getRouteAudit().getPeriodEnd()));

        // Drivers get an interactive approval control tied to the presenter and startOfChanges.
        // Manager roles get a status-only display, and every other role has the selection hidden.
        if (AppContext.getInstance().getUserInfo(selectionApprove.getContext()).getPerson().getRoleType() == RoleType.Driver) {
            UpdatesItemUtils.setDriverChangeByApproval(selectionApprove, changes.getRouteAudit(), approvalPresenter,
                    changes.getRouteAudit().getApproveStatus(), startOfChanges);
        } else if (Common.isRoleTypeAsManager(tvNewValueOfChange.getContext())) {
            UpdatesItemUtils.setShuttleChangeByApproval(selectionApprove, changes.getRouteAudit().getApproveStatus());
        } else {
            UpdatesItemUtils.setVisibilityApprovalSelection(selectionApprove, false);
        }
    }

    @Override
    public void bindTypeUpdateWithTitle(RouteUpdates changes, int order, int itemCount, iApprovalPresenter approvalPresenter, Date startOfChanges,
                                        View.OnClickListener onClickListener, boolean isViewExpanded) {
        // A null listener means active changes, which have no toggle. Otherwise the header shows
        // the future_changes count and a toggle reading "hide" when expanded or "view" when
        // collapsed, and taps are sent to the caller's listener.
        if (onClickListener == null) {
            tvFutureUpdatesVisible.setVisibility(View.GONE);
            tvUpdatesCount.setText(tvUpdatesCount.getContext().getString(R.string.active_changes, itemCount));
        } else {
            tvFutureUpdatesVisible.setVisibility(View.VISIBLE);
            tvUpdatesCount.setText(tvUpdatesCount.getContext().getString(R.string.future_changes, itemCount));
            tvFutureUpdatesVisible.setText(isViewExpanded ? tvFutureUpdatesVisible.getContext().getString(R.string.hide)
                    : tvFutureUpdatesVisible.getContext().getString(R.string.view));
            tvFutureUpdatesVisible.setOnClickListener(onClickListener);
        }

        bindTypeUpdate(changes, order, approvalPresenter, startOfChanges, onClickListener, isViewExpanded);
        // Set after bindTypeUpdate, which hides the label even on its early return. This keeps the
        // header visible while a collapsed group's body is hidden.
        layLabel.setVisibility(View.VISIBLE);
    }
}
