/*
 * Binds a comment row in the updates list: comment text collapsed to one line, type colour and
 * highlight border, start/end and period text, and an optional header label. A tap on the arrow
 * goes through MealPassengerClickListener to handleArrowClick, then to onArrowClick, which toggles
 * between 1 and 10 visible lines, spins the arrow, and notifies the optional
 * iOnArrowsClickListener. The arrow is shown only when the last laid-out line of the comment is
 * ellipsized, which is checked in a global layout listener after the text has been measured.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.MealPassengerClickListener;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.iOnArrowsClickListener;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.utils.UpdatesItemUtils;

import androidx.core.content.ContextCompat;

public class CommentViewHolder extends GeneralUpdatesViewHolder {

    private final TextView tvComment;
    private final TextView tvTypeComment;
    private final TextView tvPeriod;
    private final TextView tvStartOfComment;
    private final ImageView ivArrows;
    private final ConstraintLayout layComment;

    private final ConstraintLayout layLabel;
    private final TextView tvUpdatesCount;
    private final TextView tvFutureUpdates;

    /**
     * May be null; onArrowClick checks this before forwarding a tap.
     */
    private final iOnArrowsClickListener<RideComment> onArrowsClick;

    /**
     * Created lazily once per holder. It reads tvComment's current layout on every pass, so it
     * stays correct across rebinds with different comments.
     */
    private ViewTreeObserver.OnGlobalLayoutListener arrowLayoutListener;

    /**
     * The expanded state still caps the text at 10 lines, so a longer comment stays truncated.
     */
    private final int MAX_LINES_FULL_TEXT = 10;
    private final int MAX_LINES_SINGLE_LINE = 1;

    public CommentViewHolder(View itemView, iOnArrowsClickListener<RideComment> onArrowsClick) {
        super(itemView);
        tvComment = itemView.findViewById(R.id.tv_comment_in_details);
        tvTypeComment = itemView.findViewById(R.id.tv_type_comment_in_details);
        tvPeriod = itemView.findViewById(R.id.tv_comment_period_in_details);
        tvStartOfComment = itemView.findViewById(R.id.tv_start_finish_comment_in_details);
        ivArrows = itemView.findViewById(R.id.iv_arrows_comment_participant);
        layComment = itemView.findViewById(R.id.lay_container_item_comment);
        layLabel = itemView.findViewById(R.id.l_label);
        tvUpdatesCount = itemView.findViewById(R.id.tv_updates_count);
        tvFutureUpdates = itemView.findViewById(R.id.tv_future_updates);
        this.onArrowsClick = onArrowsClick;
    }

    private void onArrowClick(RideComment comment, int order, View v) {
        // The collapsed state is read from the TextView rather than kept in a field. Because
        // bindTypeComment resets it to one line, a recycled row always starts collapsed.
        boolean isCollapsed = (tvComment.getMaxLines() == MAX_LINES_SINGLE_LINE);

        tvComment.setMaxLines(isCollapsed ? MAX_LINES_FULL_TEXT : MAX_LINES_SINGLE_LINE);
        // Expanding (isCollapsed true) plays rotate_center, and collapsing plays
        // rotate_center_back.
        spinArrow(isCollapsed);

        if(onArrowsClick!=null)onArrowsClick.onCLick(comment,order);
    }

    private void setViewState(RideComment comment) {
        // The border animation starts only for a highlighted comment whose background is not
        // already an AnimationDrawable. A highlighted row that is rebound while animating falls
        // into the else branch and gets the static app-colour background. Non-highlighted rows get
        // black type text and the gray background.
        if (!(layComment.getBackground() instanceof AnimationDrawable) && comment.isNeedToHighlight()) {
            tvTypeComment.setTextColor(tvTypeComment.getContext().getResources().getColor(R.color.app_color));
            UpdatesItemUtils.animateBorder(layComment);
        } else {
            tvTypeComment.setTextColor(tvTypeComment.getContext().getResources().getColor(!comment.isNeedToHighlight() ? R.color.black : R.color.app_color));
            layComment.setBackground(ContextCompat.getDrawable(tvTypeComment.getContext(), comment.isNeedToHighlight()
                    ? R.drawable.background_round_corners_app_color_divider : R.drawable.background_round_corners_gray_divider));
        }
    }

    private void spinArrow(boolean isExpanded) {
        Animation animation = AnimationUtils.loadAnimation(ivArrows.getContext(), isExpanded ?
                R.anim.rotate_center : R.anim.rotate_center_back);
        // fillAfter keeps the arrow in its rotated end position after the animation finishes.
        animation.setFillAfter(true);
        ivArrows.startAnimation(animation);
    }


    @Override
    public void bindTypeComment(RideComment comment, int order) {
        // A plain row has no header label. bindTypeCommentWithTitle shows it after this bind.
        layLabel.setVisibility(View.GONE);
        // Every bind resets the text to collapsed, matching how onArrowClick reads the state.
        tvComment.setText(comment.getCommentText());
        tvComment.setMaxLines(MAX_LINES_SINGLE_LINE);
        // Clears any rotation still held by fillAfter from the comment this holder showed before.
        ivArrows.clearAnimation();

        setViewState(comment);

        tvStartOfComment.setText(UpdatesItemUtils.setStartEndOfComment(tvComment.getContext(),comment.getStartDate(), comment.getEndDate()));
        tvPeriod.setText(UpdatesItemUtils.setPeriodOfChange(comment.getStartDate(), comment.getEndDate()));

        // Ellipsis can only be read after layout, so the arrow's visibility is set in the global
        // layout callback rather than directly here. The callback is registered once per holder.
        if (arrowLayoutListener == null) {
            arrowLayoutListener = () ->
                    ivArrows.setVisibility(hasEllipsis(tvComment) ? View.VISIBLE : View.GONE);
            tvComment.getViewTreeObserver().addOnGlobalLayoutListener(arrowLayoutListener);
        }

        // The listener is rebuilt on every bind so that a tap reports the comment and order
        // currently shown.
        ivArrows.setOnClickListener(new MealPassengerClickListener(this, comment, order, 6));
    }

    @Override
    public void bindTypeCommentWithTitle(RideComment comment, int order, int itemCount) {
        tvFutureUpdates.setVisibility(View.GONE);

        tvUpdatesCount.setText(tvUpdatesCount.getContext().getString(R.string.active_changes, itemCount));

        bindTypeComment(comment, order);
        layLabel.setVisibility(View.VISIBLE);
    }

    public boolean hasEllipsis(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            return lines > 0 && layout.getEllipsisCount(lines - 1) > 0;
        }
        return false;
    }

    // Called by the shared click listener when the arrow is tapped
    public static void handleArrowClick(CommentViewHolder holder, RideComment comment, int order, View v) {
        holder.onArrowClick(comment, order, v);
    }
}
