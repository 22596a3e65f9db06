/*
 * Shows one ride's route changes, future changes and temporary comments in a single RecyclerView,
 * and records which of them the user has scrolled past. onCreateView reads the shared activity
 * view model, builds the adapter with empty lists and hooks up scrolling and swipe-to-refresh.
 * onResume asks the presenter for changes and comments, which come back through showChanges and
 * showComments and are put into the adapter on the UI thread. When comments arrive, a
 * TemporaryComment push held in the view model is matched by comment id, highlighted and then
 * cleared.
 */
package com.selnenix.shiftapp.modules.ride.details.fragment.common;

import com.google.common.collect.Iterables;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.databinding.FragmentChangesDetailsBinding;
import com.selnenix.shiftapp.model.entities.SeenComment;
import com.selnenix.shiftapp.model.entities.SeenUpdates;
import com.selnenix.shiftapp.model.enums.NotificationType;
import com.selnenix.shiftapp.model.response.ride_details.RouteAudit;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.modules.ride.details.adapter.updates.UpdatesAdapter;
import com.selnenix.shiftapp.modules.ride.details.model.FilteredUpdates;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.modules.rides.model.RideComment;
import com.selnenix.shiftapp.presenter.UpdatesPresenter;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.UpdatesManager;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;
import com.selnenix.shiftapp.view.fragments.BaseFragment;
import com.selnenix.shiftapp.view.mvpview.iUpdatesMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the iUpdatesMvpView for UpdatesPresenter; the presenter's answers to getChangesList
 * and getTempComments return through showChanges, showComments and disableChanges.
 */
public class UpdatesFragment extends BaseFragment<UpdatesPresenter> implements iUpdatesMvpView {

    //UI Fields
    /**
     * Main scroll
     **/
    private RecyclerView rvUpdates;
    /**
     * Adapter
     **/
    private UpdatesAdapter updatesAdapter;
    /**
     * refresh layout
     **/
    private SwipeRefreshLayout sr_update_ride_details;

    //Objects
    /**
     * Ride details
     **/
    private Ride ride;
    /**
     * View Model
     **/
    private RideDetailsViewModel viewModel;

    //CONSTRUCTION
    public static UpdatesFragment newInstance() {
        // Takes no arguments because the ride, date and push are read from the activity-scoped
        // RideDetailsViewModel in onCreateView.
        UpdatesFragment fragment = new UpdatesFragment();
        return fragment;
    }

    //PUSH
    /** Push handling **/

    private void scrollToPosition(RecyclerView recyclerView, int adapterPosition) {
    }

    /**
     * Push handling CHANGES
     **/
    private void processPushChanges(List<RouteAudit> rideAudit, List<RouteAudit> routeFutureUpdates) {
    }

    /**
     * Marks the change, redraws its row, then after 3000 ms clears the mark and redraws again, so
     * an item at index 4 stays highlighted for about three seconds. itemPosition is computed once,
     * so the reset reuses that index even if the list changes during the delay.
     */
    private void highlightItemInList(RouteAudit changeToHighlight, List<RouteAudit> changesList, RecyclerView rvUpdates, GeneralAdapter<RouteAudit> updatesAdapter) {

        // Calculate the position of the item in the list
        int itemPosition = changesList.indexOf(changeToHighlight);

        // Update the item to be highlighted
        changeToHighlight.setNeedToHighlight(true);

        // Notify the adapter about the change
        updatesAdapter.updateItem(itemPosition, changeToHighlight);


        // TimerTask runs on the Timer's background thread, so the task cancels its own timer to
        // end that thread after one run and posts the adapter change to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                HandlerUtils.runOnUiThread(() -> {
                    changeToHighlight.setNeedToHighlight(false);

                    // Notify the adapter about the change again
                    updatesAdapter.updateItem(itemPosition, changeToHighlight);
                });
            }
        }, 3000);
    }

    /**
     * Push handling COMMENTS
     **/
    private void processPushComments(List<RideComment> rideAudit) {

        // Acts only on a push of type TemporaryComment; any other push stays in the view model
        // untouched. Ids are compared with == and the first matching comment wins.
        if (viewModel.getPush() != null && viewModel.getPush().getNotificationType() == NotificationType.TemporaryComment) {
            RideComment routeAudit = null;
            int indexInRide = -1;
            for (int i = 0; i < rideAudit.size(); i++) {
                if (viewModel.getPush().getCommentId() == rideAudit.get(i).getCommentId()) {
                    routeAudit = rideAudit.get(i);
                    indexInRide = i;
                    break;
                }
            }

            // indexInRide stays -1 when no comment in the list has the push's comment id, and then
            // nothing is highlighted.
            if (indexInRide != -1) {
                highlightItemInListComment(routeAudit, rideAudit);
            }
            // The push is cleared whether or not a match was found, so the next comment load, for
            // example on the next onResume, does not handle it again.
            finishProcessPush();
        }
    }

    /**
     * Sets the flag on the passed object itself, so it must be the same instance the adapter holds
     * in its comment list.
     */
    private void highlightItemInListComment(RideComment changeToHighlight, List<RideComment> changesList) {
        int itemPosition = changesList.indexOf(changeToHighlight);
        changeToHighlight.setNeedToHighlight(true);
    }

    /**
     * finish push
     **/
    private void finishProcessPush() {
        viewModel.setPush(null);
    }

    //CYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container.
        FragmentChangesDetailsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_changes_details, container, false);
        View view = binding.getRoot();

        // Scoping to the activity gives the same RideDetailsViewModel the activity and sibling
        // fragments use, which is how the push, selected comment and date reach this fragment.
        // ride may be null, which the refresh, getChanges and getComments paths check.
        viewModel = ViewModelProviders.of(requireActivity()).get(RideDetailsViewModel.class);
        ride = (Ride) viewModel.getBaseRide();

        rvUpdates = view.findViewById(R.id.rv_updates_list);

        rvUpdates.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Empty lists let the adapter render before the presenter answers; mPresenter is also
        // handed over so items can call back into it.
        updatesAdapter = new UpdatesAdapter();
        updatesAdapter.setRideComments(new ArrayList<>());
        updatesAdapter.setRouteUpdates(new ArrayList<>());
        updatesAdapter.setRouteFutureUpdates(new ArrayList<>());
        updatesAdapter.setOnArrowsClickListener((comment, position) -> scrollToPosition(rvUpdates, position));
        updatesAdapter.setApprovalPresenter(mPresenter);
        updatesAdapter.setChangeDate(viewModel.getDateOnRideDetails());
        rvUpdates.setAdapter(updatesAdapter);
        // On every scroll event the adapter reports the comments and updates between the first and
        // last visible positions, such as rows 2 to 5, and both lists are stored as seen.
        rvUpdates.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                    saveSeenComments(updatesAdapter.seenComments(firstVisibleItemPosition, lastVisibleItemPosition));
                    saveSeenUpdates(updatesAdapter.seenUpdates(firstVisibleItemPosition, lastVisibleItemPosition));
                }
            }
        });
        sr_update_ride_details = view.findViewById(R.id.sr_update_ride_details);
        // A refresh passes true to getChangesList; with no ride no request is made, so the spinner
        // is stopped here or it would keep spinning.
        sr_update_ride_details.setOnRefreshListener(() -> {
            if (ride != null) {
                mPresenter.getChangesList(true, ride.getRouteId(), viewModel.getDateOnRideDetails());
            } else {
                sr_update_ride_details.setRefreshing(false);
            }

        });
        // The cast requires the host activity to be a RideDetailsActivity; otherwise it throws
        // ClassCastException.
        binding.setIsShowQrCodeButton(((RideDetailsActivity) requireActivity()).isQrCodeButtonVisible());
        return view;

    }


    @Override
    public void onResume() {
        // Data is fetched on every resume, so returning to the screen reloads both changes and
        // comments.
        super.onResume();
        getChanges();
        getComments();
    }

    /**
     * save seen id's in cache
     **/
    private void saveSeenComments(List<RideComment> updatesPerScreen) {
        // Reads the cached seen comments for the route, appends each visible comment whose id is
        // not stored yet, and writes the list back. For example, a cache holding id 7 with ids 7
        // and 9 visible becomes 7 and 9. The route id comes from viewModel.getRideDetails(), not
        // the ride field.
        List<SeenComment> seenCommentsValue = UpdatesManager.getInstance().getSeenCommentsValue(getContext(), viewModel.getRideDetails().getRouteId());
        for (int i = 0; i < updatesPerScreen.size(); i++) {
            RideComment seenComment = updatesPerScreen.get(i);
            if (!Iterables.any(seenCommentsValue, currentItem ->
                    currentItem.getId() == seenComment.getCommentId())) {
                seenCommentsValue.add(new SeenComment(seenComment.getCommentId(), seenComment.getEndDate()));
            }

        }
        if (!seenCommentsValue.isEmpty()) {
            UpdatesManager.getInstance().updateValueCommentsSeen(getContext(), seenCommentsValue, viewModel.getRideDetails().getRouteId());
        }
    }

    /**
     * save seen id's in cache
     **/
    private void saveSeenUpdates(List<RouteAudit> updatesPerScreen) {
        // Same merge as saveSeenComments, keyed by rideAuditLogId and storing each change's period
        // end.
        List<SeenUpdates> seenUpdatesValue = UpdatesManager.getInstance().getSeenUpdatesValue(getContext(), viewModel.getRideDetails().getRouteId());

        for (int i = 0; i < updatesPerScreen.size(); i++) {
            RouteAudit seenComment = updatesPerScreen.get(i);
            if (!Iterables.any(seenUpdatesValue, currentItem ->
                    currentItem.getRideAuditLogId() == seenComment.getRideAuditLogId())) {
                seenUpdatesValue.add(new SeenUpdates(seenComment.getRideAuditLogId(), seenComment.getPeriodEnd()));
            }

        }

        if (!seenUpdatesValue.isEmpty()) {
            UpdatesManager.getInstance().updateValueSeen(getContext(), seenUpdatesValue, viewModel.getRideDetails().getRouteId());
        }
    }

    //PRESENTER
    @Override
    public void showChanges(List<RouteAudit> changesList) {

        // The spinner is stopped first, ending both refresh-triggered and onResume-triggered
        // loads.
        sr_update_ride_details.setRefreshing(false);

        // UpdatesManager splits the list into current and future changes, using the route id and
        // the ride's end time.
        FilteredUpdates filteredUpdates = UpdatesManager.getInstance().calculateUpdates(changesList, getContext(), ride.getRouteId(), ride.getRideInfo().getEndDateTime());

        HandlerUtils.runOnUiThread(() -> {
            // Adapter updates are posted to the UI thread because the presenter callback thread is
            // not known here.
            updatesAdapter.setRouteUpdates(filteredUpdates.getFilteredChanges());
            updatesAdapter.setRouteFutureUpdates(filteredUpdates.getFutureChanges());
        });
    }

    @Override
    public void showComments(List<RideComment> commentList) {
        HandlerUtils.runOnUiThread(() -> {
            updatesAdapter.setRideComments(commentList);
            if (viewModel.getComment() != null) {
                // indexOf uses equals to find the list's own instance of the selected comment, and
                // clearing it from the view model afterwards makes the highlight happen only once.
                highlightItemInListComment(commentList.get(commentList.indexOf(viewModel.getComment())), commentList);
                viewModel.setComment(null);
            }
            // Runs after setRideComments so a push refers to the comments now shown.
            processPushComments(commentList);
        });

    }

    @Override
    public void disableChanges() {
        sr_update_ride_details.setRefreshing(false);
        // requireActivity or the cast may throw; the error is printed and ignored, and the spinner
        // has already been stopped.
        try {
            ((RideDetailsActivity) requireActivity()).disableChanges();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getComments() {
        // Route id 0 is sent when there is no ride.
        mPresenter.getTempComments(ride != null ? ride.getRouteId() : 0, viewModel.getDateOnRideDetails());
    }

    @Override
    public void getChanges() {
        // Changes are requested only when the activity reports them enabled; if that check throws,
        // the request is still made as long as a ride exists.
        try {
            if (((RideDetailsActivity) requireActivity()).isChangesEnabled()) {
                if (ride != null) {
                    mPresenter.getChangesList(false, ride.getRouteId(), viewModel.getDateOnRideDetails());
                }
            }
        } catch (Exception e) {
            if (ride != null) {
                mPresenter.getChangesList(false, ride.getRouteId(), viewModel.getDateOnRideDetails());
            }

        }

    }

    // Static entry points for the listener classes of app/ and the hugim module; each runs the
    // same code as the matching lambda above.
    public static void scrollToComment(UpdatesFragment fragment, RideComment comment, int position) {
        fragment.scrollToPosition(fragment.rvUpdates, position);
    }

    /**
     * Same id test as the lambda in saveSeenComments: the cached id against the comment's id, with
     * ==.
     */
    public static boolean isSameComment(RideComment seenComment, SeenComment currentItem) {
        return currentItem.getId() == seenComment.getCommentId();
    }

    /**
     * Same test as in saveSeenUpdates, matching on rideAuditLogId.
     */
    public static boolean isSameUpdate(RouteAudit seenComment, SeenUpdates currentItem) {
        return currentItem.getRideAuditLogId() == seenComment.getRideAuditLogId();
    }
}
