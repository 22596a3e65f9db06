/*
 * Shows the rides that match a search made on the previous screen. onCreate parses the search
 * criteria from the intent's JSON extra into the view model, fills the subtitle and sets up the
 * list. Every onResume asks the presenter for matching rides. The answer comes in through
 * setJoinList, which posts it to the UI thread; applyJoinList then stores it in the view model,
 * where onRideItemClick looks rides up by position. Public static methods at the end forward to
 * the private handlers.
 */
package com.selnenix.shiftapp.modules.ride.list.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DeleteItemDialogRunnable;
import app.ui.RunnableDispatcher;

import com.google.gson.Gson;
import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.join_ride.JoinListRequest;
import com.selnenix.shiftapp.model.response.join_ride.JoinRideResponse;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.DialogActionClickListener2;
import com.selnenix.shiftapp.modules.ride.list.adapter.SearchRideResultAdapter;
import com.selnenix.shiftapp.modules.ride.list.mvp_view.iSearchRideResultMvpView;
import com.selnenix.shiftapp.modules.ride.list.presenter.SearchRideResultPresenter;
import com.selnenix.shiftapp.modules.ride.list.view_model.SearchRideResultViewModel;
import com.selnenix.shiftapp.modules.ride.list.view_model.SearchRideViewModel;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.view.activities.BaseActivity;
import com.selnenix.shiftapp.view.activities.HomeActivity;

import listeners.BackwardClickRouter;
import listeners.ClickActionDispatcher;
import listeners.NavClickDispatcher;
import listeners.ViewClickListener;

import callbacks.RideTimeResetCallback;

import java.util.Date;
import java.util.List;

public class SearchRideResultActivity extends BaseActivity<SearchRideResultPresenter> implements iSearchRideResultMvpView {

    /**
     * Holds the parsed search criteria and the latest ride list; it comes from ViewModelProviders,
     * so it is scoped to this activity.
     */
    private SearchRideResultViewModel viewModel;
    private TextView tvSubtitle;
    private TextView tvNoResults;
    private SearchRideResultAdapter searchRideResultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ride_result);
        viewModel = ViewModelProviders.of(this).get(SearchRideResultViewModel.class);
        // A status bar colour only takes effect when the window draws system bar backgrounds and
        // the translucent-status flag is cleared, so both flags are set before the transparent
        // colour. The layout flags let content extend under the status bar and request dark status
        // icons.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));
        smallHeader((ConstraintLayout) findViewById(R.id.l_main_header), (ConstraintLayout) findViewById(R.id.l_header));
        // The search model must be set here, before setDate and onResume read it; newIntent stores
        // it as JSON under the same "searchValue" key.
        if (getIntent() != null) {
            String json = getIntent().getStringExtra("searchValue");
            Gson gson = new Gson();
            SearchRideViewModel searchRideViewModel = gson.fromJson(json, SearchRideViewModel.class);
            viewModel.setSearchRideViewModel(searchRideViewModel);
        }
        ((ImageView) findViewById(R.id.bt_back)).setOnClickListener(new BackwardClickRouter(23, this));
        ((ImageView) findViewById(R.id.bt_close)).setOnClickListener(new ViewClickListener(17, this));

        // tvSubtitle must be found before setDate writes to it.
        tvSubtitle = findViewById(R.id.tv_subtitle);
        setDate();

        tvNoResults = findViewById(R.id.tv_no_results);
        // The empty-state text starts visible and stays visible until applyJoinList receives a
        // non-empty list.
        setNoResultsVisibility(true);

        RecyclerView rvResult = findViewById(R.id.rv_result);
        searchRideResultAdapter = new SearchRideResultAdapter(this);
        searchRideResultAdapter.setViewDetails(new RideTimeResetCallback(1, this));
        rvResult.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvResult.setAdapter(searchRideResultAdapter);
        ((Button) findViewById(R.id.button_new_search_ride)).setOnClickListener(new NavClickDispatcher(19, this));
    }

    /**
     * Activity Life cycle section
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only after creation, so the list is requested again whenever
        // the user comes back to this screen, for example from ride details.
        presenter.getJoinList(getJoinListResponse());
    }

    /**
     * Builds the request from the stored search. The distance limit is multiplied by 1000, so 5 is
     * sent as 5000. An all-day search uses the shorter constructor with no time window; any other
     * period also sends formatted from and to times.
     */
    private JoinListRequest getJoinListResponse() {
        if (viewModel.getSearchRideViewModel().getSelectTimeType() == Common.RidePeriod.AllDay) {
            return new JoinListRequest(DateTimeUtils.convertDateToFormat(viewModel.getSearchRideViewModel().getSelectDate(), Common.DateFormatKinds.ServerDateFormat), viewModel.getSearchRideViewModel().getRideDirection().getValue(), viewModel.getSearchRideViewModel().getSelectBranch().getId(), viewModel.getSearchRideViewModel().getSelectAddress().getLatitude(), viewModel.getSearchRideViewModel().getSelectAddress().getLongitude(), viewModel.getSearchRideViewModel().getMaxDistance() * 1000, viewModel.getSearchRideViewModel().getSelectTimeType().getValue());
        } else {
            // Each bound is a new Date made from the selected date's milliseconds, with only the
            // hour and minute replaced. The day is kept, so from 8 and 30 gives 08:30 on the
            // selected day. The Date returned by getSelectDate is never modified.
            Date fromTime = new Date(viewModel.getSearchRideViewModel().getSelectDate().getTime());
            fromTime.setHours(viewModel.getSearchRideViewModel().getFromHour());
            fromTime.setMinutes(viewModel.getSearchRideViewModel().getFromMinute());
            Date toTime = new Date(viewModel.getSearchRideViewModel().getSelectDate().getTime());
            toTime.setHours(viewModel.getSearchRideViewModel().getToHour());
            toTime.setMinutes(viewModel.getSearchRideViewModel().getToMinute());
            return new JoinListRequest(DateTimeUtils.convertDateToFormat(viewModel.getSearchRideViewModel().getSelectDate(), Common.DateFormatKinds.ServerDateFormat), viewModel.getSearchRideViewModel().getRideDirection().getValue(), viewModel.getSearchRideViewModel().getSelectBranch().getId(), viewModel.getSearchRideViewModel().getSelectAddress().getLatitude(), viewModel.getSearchRideViewModel().getSelectAddress().getLongitude(), viewModel.getSearchRideViewModel().getMaxDistance() * 1000, viewModel.getSearchRideViewModel().getSelectTimeType().getValue(), DateTimeUtils.convertDateToFormat(fromTime, Common.DateFormatKinds.ServerDateFormat), DateTimeUtils.convertDateToFormat(toTime, Common.DateFormatKinds.ServerDateFormat));
        }
    }

    /**
     * iSearchRideResultMvpView Override method section
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setJoinList(List<JoinRideResponse> joinList) {
        // Adapter and view updates must run on the UI thread, so the list is handed to a runnable
        // posted there instead of being applied on the calling thread.
        runOnUiThread(new DeleteItemDialogRunnable(8, this, joinList));
    }

    /**
     * Stores the list before updating the adapter, so a later row click at position p reads the
     * same ride the adapter shows at p. The list must not be null, because its size sets the empty
     * state: zero rides shows the text and one or more hides it.
     */
    private void applyJoinList(List<JoinRideResponse> joinList) {
        viewModel.setJoinRideResponses(joinList);
        searchRideResultAdapter.setJoinList(joinList);
        searchRideResultAdapter.notifyDataSetChanged();
        setNoResultsVisibility(joinList.size() == 0);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The action string is ignored. position indexes the list saved by applyJoinList, so it must
     * be below that list's size. The details screen gets the ride id and free seats from that
     * ride, and the branch and address coordinates from the search.
     */
    private void onRideItemClick(String action, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_VIEW_RIDE_DETAILS);
        startActivity(SearchRideDetailsActivity.newIntent(getContext(), viewModel.getJoinRideResponses().get(position).getRideId(), viewModel.getSearchRideViewModel().getSelectBranch().getId(), viewModel.getJoinRideResponses().get(position).getAvailableSeats(), viewModel.getSearchRideViewModel().getSelectAddress().getLatitude(), viewModel.getSearchRideViewModel().getSelectAddress().getLongitude()));
    }

    private void onCloseClick(View view) {
        showClosePopUp();
    }

    /**
     * Logs the new-search analytics event before opening a fresh search screen.
     */
    private void openNewSearch(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.JOIN_NEW_SEARCH);
        startActivity(SearchRideActivity.newIntent(SearchRideResultActivity.this));
    }

    @Override
    public String analyticsScreenName() {
        return "Search ride result";
    }

    /**
     * Dialogs section
     */
    private void showClosePopUp() {
        runOnUiThread(new RunnableDispatcher(7, this));
    }

    public static void dismissDialog8(Dialog closePopUp, View view) {
        closePopUp.dismiss();
    }

    /**
     * Opens the home screen without finishing this activity.
     */
    private void openHomeScreen(View view) {
        startActivity(HomeActivity.newIntent(SearchRideResultActivity.this));
    }

    /**
     * Switches the shared base_dialog layout to its two-button form by hiding the title and the
     * single positive button and showing the positive and negative pair. Cancelable is false, so
     * the back key and outside touches do not close it; only its buttons can.
     */
    private void showExitDialog() {
        Dialog exitDialog = DialogUtils.createDialogMachWidth(null, getContext());
        exitDialog.setContentView(R.layout.base_dialog);
        exitDialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
        TextView subtitleText = exitDialog.findViewById(R.id.subtitleText);
        subtitleText.setText(getString(R.string.you_sure_you_want_exit));
        exitDialog.setCancelable(false);
        exitDialog.findViewById(R.id.positive_button_single).setVisibility(View.GONE);
        exitDialog.findViewById(R.id.positive_button).setVisibility(View.VISIBLE);
        exitDialog.findViewById(R.id.negative_button).setVisibility(View.VISIBLE);
        ((TextView) exitDialog.findViewById(R.id.positive_button)).setText(getString(R.string.exit));
        exitDialog.findViewById(R.id.positive_button).setOnClickListener(new ClickActionDispatcher(17, this));
        ((TextView) exitDialog.findViewById(R.id.negative_button)).setText(getString(R.string.no));
        DialogActionClickListener2 dialogActionClickListener2 = new DialogActionClickListener2(exitDialog, 7);
        exitDialog.findViewById(R.id.negative_button).setOnClickListener(dialogActionClickListener2);
        exitDialog.show();
    }

    /**
     * value is the JSON of a SearchRideViewModel, which onCreate parses back.
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen in
     * the task instead of stacking a second copy on top.
     */
    public static Intent newIntent(Context context, String value) {
        Intent intent = new Intent(context, SearchRideResultActivity.class);
        intent.putExtra("searchValue", value);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * The subtitle is the date, the day of week, a bar, then the time choice. For example, a
     * departure search with fromHour 7, fromMinute 5, toHour 18 and toMinute 30 ends with the
     * depart_at text followed by 07:05-18:30.
     */
    private void setDate() {
        DateTimeUtils.ShowDate showDate = DateTimeUtils.getShowDateAbbreviated(SearchRideResultActivity.this, viewModel.getSearchRideViewModel().getSelectDate());

        String subTitle = "";
        subTitle += showDate.getmAllDate() + " ";
        subTitle += showDate.getDayOfWeek() + " | ";

        String fromHour;
        String fromMinute;
        String toHour;
        String toMinute;

        // Values below 10 get a leading zero so each part has two digits. All four parts are built
        // even for all day, where they are not shown.
        if (viewModel.getSearchRideViewModel().getFromHour() < 10)
            fromHour = "0" + viewModel.getSearchRideViewModel().getFromHour();
        else
            fromHour = String.valueOf(viewModel.getSearchRideViewModel().getFromHour());
        if (viewModel.getSearchRideViewModel().getFromMinute() < 10)
            fromMinute = "0" + viewModel.getSearchRideViewModel().getFromMinute();
        else
            fromMinute = String.valueOf(viewModel.getSearchRideViewModel().getFromMinute());
        if (viewModel.getSearchRideViewModel().getToHour() < 10)
            toHour = "0" + viewModel.getSearchRideViewModel().getToHour();
        else
            toHour = String.valueOf(viewModel.getSearchRideViewModel().getToHour());
        if (viewModel.getSearchRideViewModel().getToMinute() < 10)
            toMinute = "0" + viewModel.getSearchRideViewModel().getToMinute();
        else
            toMinute = String.valueOf(viewModel.getSearchRideViewModel().getToMinute());
        // A value that matches none of these cases adds nothing after the bar.
        switch (viewModel.getSearchRideViewModel().getSelectTimeType()) {
            case AllDay:
                subTitle += getContext().getResources().getString(R.string.all_day);
                break;
            case ByDepartureTime:
                subTitle += (getContext().getResources().getString(R.string.depart_at) + " " + fromHour + ":" + fromMinute + "-" + toHour + ":" + toMinute);
                break;
            case ByArrivalTime:
                subTitle += (getContext().getResources().getString(R.string.arrive_at) + " " + fromHour + ":" + fromMinute + "-" + toHour + ":" + toMinute);
                break;
        }
        tvSubtitle.setText(subTitle);
    }

    private void setNoResultsVisibility(boolean isVisible) {
        tvNoResults.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    // Entry points used by the shared listener and runnable classes
    public static void runPostedTask(SearchRideResultActivity activity) {
        // Opens the exit confirmation. The static form lets helper objects that hold only the
        // activity reach the private method.
        activity.showExitDialog();
    }

    public static void invokeApplyJoinList(SearchRideResultActivity activity, List list) {
        // The raw List is passed on unchecked, so callers must supply JoinRideResponse items or
        // applyJoinList's consumers fail later.
        activity.applyJoinList(list);
    }

    public static void onBackClick(SearchRideResultActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void invokeRideItemClick(SearchRideResultActivity activity, String action, int position) {
        activity.onRideItemClick(action, position);
    }

    public static void onCloseClick(SearchRideResultActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void invokeDismissDialog(Dialog closePopUp, View view) {
        dismissDialog8(closePopUp, view);
    }

    public static void onFirstButtonClick(SearchRideResultActivity activity, View view) {
        activity.openHomeScreen(view);
    }

    public static void onSecondButtonClick(SearchRideResultActivity activity, View view) {
        activity.openNewSearch(view);
    }
}
