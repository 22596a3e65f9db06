/*
 * Binds a deleted-comment row, which shows only the comment's period, and for the first row of a
 * group also shows a header label with the count of active changes. The header variant hides the
 * future-updates link, sets the count, delegates to the plain bind, and then makes the label
 * visible.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.utils.UpdatesItemUtils;

public class CommentDeletedViewHolder extends GeneralUpdatesViewHolder {

    private final TextView tvPeriod;

    private final ConstraintLayout layLabel;
    private final TextView tvUpdatesCount;
    private final TextView tvFutureUpdates;

    public CommentDeletedViewHolder(View itemView) {
        super(itemView);
        tvPeriod = itemView.findViewById(R.id.tv_comment_period_in_details);
        layLabel = itemView.findViewById(R.id.l_label);
        tvUpdatesCount = itemView.findViewById(R.id.tv_updates_count);
        tvFutureUpdates = itemView.findViewById(R.id.tv_future_updates);
    }

    @Override
    public void bindTypeComment(RideComment comment, int order) {
        // A plain row has no header label. bindTypeCommentWithTitle shows it after this bind.
        layLabel.setVisibility(View.GONE);
        tvPeriod.setText(UpdatesItemUtils.setPeriodOfChange(comment.getStartDate(), comment.getEndDate()));
    }

    @Override
    public void bindTypeCommentWithTitle(RideComment comment, int order, int itemCount) {
        // Deleted comments have no future-changes toggle, so the link is always hidden in the
        // header.
        tvFutureUpdates.setVisibility(View.GONE);

        // itemCount is formatted into the active_changes string; for example, 3 gives the header's
        // "active" text with 3.
        tvUpdatesCount.setText(tvUpdatesCount.getContext().getString(R.string.active_changes, itemCount));

        bindTypeComment(comment, order);
        layLabel.setVisibility(View.VISIBLE);
    }

}
