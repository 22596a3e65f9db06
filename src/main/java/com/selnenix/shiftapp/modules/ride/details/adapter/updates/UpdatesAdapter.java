/*
 * Feeds a RecyclerView with one flat list that mixes ride comments, route updates and future route
 * updates. The three source lists are kept apart, and every list setter rebuilds the flat changes
 * list in a fixed order: comments, then updates, then either the future updates or one collapsed
 * placeholder row. getItemViewType picks the layout, onCreateViewHolder inflates it, and
 * onBindViewHolder hands the row's data to a GeneralUpdatesViewHolder. A click on a future-update
 * row flips an expand flag and rebuilds the list, while seenComments and seenUpdates map a range
 * of row positions back to the objects shown there.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.updates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.ride.details.adapter.viewholder.iOnArrowsClickListener;
import com.selnenix.shiftapp.modules.ride.details.model.Change;
import com.selnenix.shiftapp.modules.ride.details.model.ChangeListItemType;
import com.selnenix.shiftapp.modules.ride.details.model.RouteUpdates;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.presenter.iApprovalPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpdatesAdapter extends RecyclerView.Adapter<GeneralUpdatesViewHolder> {
    private Date changeDate;
    /**
     * The source lists start empty, so changesList can run before every setter has been called.
     */
    private List<RideComment> rideComments = new ArrayList<>();
    private List<RouteUpdates> routeUpdates = new ArrayList<>();
    private List<RouteUpdates> routeFutureUpdates = new ArrayList<>();
    /**
     * Flat row list rebuilt by changesList. Comment rows always come first, so a comment row's
     * position equals its index in rideComments; getItemViewType and onBindViewHolder rely on
     * that.
     */
    private List<Change> changes = new ArrayList<>();
    private iApprovalPresenter approvalPresenter;
    private iOnArrowsClickListener<RideComment> onArrowsClickListener;
    /**
     * Non-empty flags set by the list setters; they let seenComments and seenUpdates return at
     * once when there is nothing to collect.
     */
    private boolean hasComments = false;
    private boolean hasUpdates = false;
    private boolean hasFutureUpdates = false;
    /**
     * Starts true, so future updates are expanded until a future-update row is clicked; the
     * bind-time lambdas and the two static helpers toggle it.
     */
    private boolean isFutureUpdatesVisible = true;

    @Override
    public int getItemCount() {
        // Stays 0 until a list setter has built changes. After that it is 0 only if all lists are
        // empty and future updates are expanded, because the collapsed state always adds a
        // placeholder row.
        return changes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A comment row takes its type from the comment itself, so it can be TYPE_COMMENT or
        // TYPE_DELETED_COMMENT and gets the matching layout. rideComments.get(position) is in
        // range because comments fill positions 0 to rideComments.size() - 1.
        if (changes.get(position).getType() == ChangeListItemType.Comment) {
            return rideComments.get(position).getItemType();
        }
        if (changes.get(position).getType() == ChangeListItemType.Update) {
            return iUpdatesItem.TYPE_UPDATE;
        }
        if (changes.get(position).getType() == ChangeListItemType.FutureUpdate) {
            return iUpdatesItem.TYPE_FUTURE_UPDATE;
        }
        return 0;
    }

    /**
     * Returns the comments on rows first through last, both inclusive, in row order, and skips
     * every other row. With 2 comments and 3 updates, first=1 and last=3 yields only the second
     * comment. A position outside changes makes get throw.
     */
    public List<RideComment> seenComments(int first, int last) {
        List<RideComment> res = new ArrayList<>();

        if (!hasComments) {
            return res;
        }

        for (int i = first; i <= last; i ++) {
            if (changes.get(i).getType() == ChangeListItemType.Comment && changes.get(i).getComment() != null) {
                res.add(changes.get(i).getComment());
            }
        }

        return res;
    }

    /**
     * Works like seenComments but collects the RouteAudit of update and future-update rows. The
     * collapsed placeholder row has null updates, so the null check skips it.
     */
    public List<RouteAudit> seenUpdates(int first, int last) {
        List<RouteAudit> res = new ArrayList<>();

        if (!hasUpdates && !hasFutureUpdates) {
            return res;
        }

        for (int i = first; i <= last; i ++) {
            if ((changes.get(i).getType() == ChangeListItemType.Update || changes.get(i).getType() == ChangeListItemType.FutureUpdate) && changes.get(i).getUpdates() != null) {
                res.add(changes.get(i).getUpdates().getRouteAudit());
            }
        }

        return res;
    }

    /**
     * The presenter and the date are read in onBindViewHolder, so notifyDataSetChanged makes rows
     * rebind with the new value. The arrows listener is only handed to comment holders when
     * onCreateViewHolder runs.
     */
    public void setApprovalPresenter(iApprovalPresenter approvalPresenter) {
        this.approvalPresenter = approvalPresenter;
        notifyDataSetChanged();
    }

    public void setChangeDate(Date changeDate) {
        this.changeDate = changeDate;
        notifyDataSetChanged();
    }

    public void setOnArrowsClickListener(iOnArrowsClickListener<RideComment> onArrowsClickListener) {
        this.onArrowsClickListener = onArrowsClickListener;
        notifyDataSetChanged();
    }

    /**
     * The list setters can be called in any order, because each one rebuilds changes from all
     * three current lists. Passing null throws NullPointerException at size().
     */
    public void setRideComments(List<RideComment> rideComments) {
        this.rideComments = rideComments;
        hasComments = rideComments.size() != 0;
        changesList();
    }

    public void setRouteFutureUpdates(List<RouteUpdates> routeUpdates) {
        this.routeFutureUpdates = routeUpdates;
        hasFutureUpdates = routeUpdates.size() != 0;
        changesList();
    }

    public void setRouteUpdates(List<RouteUpdates> routeUpdates) {
        this.routeUpdates = routeUpdates;
        hasUpdates = routeUpdates.size() != 0;
        changesList();
    }

    @Override
    public void onBindViewHolder(@NonNull GeneralUpdatesViewHolder holder, int position) {
        if (changes.get(position).getType() == ChangeListItemType.Comment) {
            // Only the first comment carries the title. That title row is also given
            // routeUpdates.size().
            if (changes.get(position).isWithTitle()) {
                holder.bindTypeCommentWithTitle(rideComments.get(position), position, routeUpdates.size());
            } else {
                holder.bindTypeComment(rideComments.get(position), position);
            }

            return;
        }

        if (changes.get(position).getType() == ChangeListItemType.Update) {
            // Past-update rows get a null click listener, so only future-update rows can toggle
            // the block.
            if (changes.get(position).isWithTitle()) {
                holder.bindTypeUpdateWithTitle(changes.get(position).getUpdates(), position, routeUpdates.size(), approvalPresenter, changeDate, null, isFutureUpdatesVisible);
            } else {
                holder.bindTypeUpdate(changes.get(position).getUpdates(), position, approvalPresenter, changeDate, null, isFutureUpdatesVisible);
            }

            return;
        }

        if (changes.get(position).getType() == ChangeListItemType.FutureUpdate) {
            if (changes.get(position).isWithTitle()) {
                // Future-update rows, including the collapsed placeholder, get a listener that
                // flips visibility and rebuilds the whole list through changesList.
                holder.bindTypeUpdateWithTitle(changes.get(position).getUpdates(), position, routeFutureUpdates.size(), approvalPresenter, changeDate, v -> {
                    isFutureUpdatesVisible = !isFutureUpdatesVisible;
                    changesList();
                }, isFutureUpdatesVisible);
            } else {
                holder.bindTypeUpdate(changes.get(position).getUpdates(), position, approvalPresenter, changeDate, v -> {
                    isFutureUpdatesVisible = !isFutureUpdatesVisible;
                    changesList();
                }, isFutureUpdatesVisible);
            }

            return;
        }
    }

    @Override
    public GeneralUpdatesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Update and future-update rows share one layout and holder. The two comment codes come
        // from RideComment.getItemType via getItemViewType.
        switch (viewType) {
            case iUpdatesItem.TYPE_UPDATE:
            case iUpdatesItem.TYPE_FUTURE_UPDATE:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_update_ride_details, parent, false);
                return new UpdateViewHolder(v3);
            case iUpdatesItem.TYPE_COMMENT:
                View v1 =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_comment_ride_details, parent, false);
                return new CommentViewHolder(v1, onArrowsClickListener);
            case iUpdatesItem.TYPE_DELETED_COMMENT:
                View v2 =  LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_comment_disabled_ride_details, parent, false);
                return new CommentDeletedViewHolder(v2);
        }

        return null;
    }

    /**
     * Rebuilds every row from the current lists and the flag. Example: 2 comments, 3 updates and 2
     * future updates, expanded, give 7 rows with titles at 0 and 5. Collapsed, they give 6 rows,
     * and the last row is the placeholder.
     */
    private void changesList() {
        changes = new ArrayList<>();

        for (int i = 0; i < rideComments.size(); i ++) {
            changes.add(new Change(ChangeListItemType.Comment, rideComments.get(i), null, i == 0));
        }

        for (int i = 0; i < routeUpdates.size(); i ++) {
            // The first update carries a title only when no comments come before it.
            changes.add(new Change(ChangeListItemType.Update, null, routeUpdates.get(i), rideComments.size() == 0 && i == 0));
        }

        if (isFutureUpdatesVisible) {
            for (int i = 0; i < routeFutureUpdates.size(); i ++) {
                changes.add(new Change(ChangeListItemType.FutureUpdate, null, routeFutureUpdates.get(i), i == 0));
            }
        } else {
            // While collapsed, one title row with no update data stands in for the whole future
            // block and still gets the expanding click listener. It is added even when
            // routeFutureUpdates is empty.
            changes.add(new Change(ChangeListItemType.FutureUpdate, null, null, true));
        }

        this.notifyDataSetChanged();
    }

    // Static entry points for the listener classes of listeners/; both run the future-update
    // rows' click, which flips expand/collapse and rebuilds the list.
    public static void onItemViewClick(UpdatesAdapter adapter, View view) {
        adapter.isFutureUpdatesVisible = !adapter.isFutureUpdatesVisible;
        // changesList must run after the flag flips, because it reads isFutureUpdatesVisible to
        // choose between the full rows and the placeholder.
        adapter.changesList();
    }

    public static void toggleFutureUpdatesFromFooter(UpdatesAdapter adapter, View view) {
        adapter.isFutureUpdatesVisible = !adapter.isFutureUpdatesVisible;
        adapter.changesList();
    }
}
