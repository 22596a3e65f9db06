/*
 * Shows the rides matching a search request passed in through the launching Intent. onCreate wires
 * the views and starts a background thread that builds the header title. Each onResume asks the
 * presenter for results. The presenter hands the list back through initSearchResult, which applies
 * it on the UI thread. A null request skips the presenter and shows the empty state instead.
 */
package com.selnenix.shiftapp.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.GeneralAdapter;
import com.selnenix.shiftapp.adapter.GeneralViewHolder;
import com.selnenix.shiftapp.adapter.RideSearchResultViewHolder;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.request.army.RequestSearchRideListArmy;
import com.selnenix.shiftapp.model.request.army.SearchRideArmy;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.presenter.SearchRideArmyResultPresenter;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.view.mvpview.iSearchRideArmyResultMvpView;

import java.util.ArrayList;
import java.util.List;

import hirondelle.date4j.DateTime;

public class SearchRideArmyResultActivity extends BaseActivity<SearchRideArmyResultPresenter> implements iSearchRideArmyResultMvpView {

    /**
     * Intent extra key under which newIntent stores the request and onCreate reads it back as a
     * Serializable.
     */
    public static final String REQUEST_FOR_SEARCH = "REQUEST_FOR_SEARCH";

    /**
     * Null when the activity was started without the extra, in which case no search is made and
     * only the empty state is shown.
     */
    private RequestSearchRideListArmy requestSearchRideListArmy;

    private TextView noRides;
    private RecyclerView rvRides;
    private SwipeRefreshLayout swipeRefreshLayout;

    private GeneralAdapter<SearchRideArmy> rideAdapter;

    /**
     * Builds the header as "date weekday, arrive/leave time". The weekday comes from date4j, where
     * getWeekDay is 1 for Sunday through 7 for Saturday, so subtracting 1 gives the 0 to 6 value
     * that getByValue expects.
     */
    private String getTitleForSearch() {
        DateTime calendar = new DateTime(requestSearchRideListArmy.getDate());
        String stringDate = DateTimeUtils.convertDateTimeToFormat(calendar, Common.DateFormatKinds.ShortDateDateTimeLongYear);
        String stringDayOfWeek = getString(Common.DaysNumbers.getByValue(calendar.getWeekDay() - 1).getIdStringShortName());
        // Takes the five characters at indices 11 to 15 of the expected-arrivals string, so a
        // non-null value must be at least 16 characters long or substring throws; null means the
        // whole day.
        String timeDate = requestSearchRideListArmy.getExpectedArrivals() != null ? requestSearchRideListArmy.getExpectedArrivals().substring(11, 16) : getString(R.string.all_day).toLowerCase();
        // Only the Forward direction reads as "arrive at"; any other value reads as "leave at".
        String arriveOrLeave = requestSearchRideListArmy.getRouteDirection() == Common.RideDirection.Forward.getValue() ? getString(R.string.arrive_at).toLowerCase() : getString(R.string.leave_at).toLowerCase();
        return String.format("%s %s, %s %s", stringDate, stringDayOfWeek, arriveOrLeave, timeDate);
    }

    /**
     * A null or empty list shows the "no rides" text and hides the list. The adapter keeps its
     * previous items in that case, but they are not visible.
     */
    private void onSearchResultsLoaded(List<SearchRideArmy> rideList) {
        // Stops the pull-to-refresh spinner whether or not rides came back.
        swipeRefreshLayout.setRefreshing(false);
        boolean haveRides = rideList != null && !rideList.isEmpty();
        noRides.setVisibility(haveRides ? View.GONE : View.VISIBLE);
        rvRides.setVisibility(haveRides ? View.VISIBLE : View.GONE);
        if (haveRides) rideAdapter.setItems(rideList);
    }

    void onBackButtonClick(View view) {
        onBackPressed();
    }

    void onSearchButtonClick(View view) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_SEARCH_RIDES);
        // Closing this screen returns to whatever activity launched it.
        finish();
    }

    void onRideClicked(SearchRideArmy ride, int position) {
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.IDF_RIDE_CLICKED);
        startActivity(RideDetailsActivity.newIntent(getContext(), ride, false));
    }

    GeneralViewHolder createRideViewHolder(ViewGroup parent, int viewType) {
        // Row clicks from each view holder are routed to onRideClicked.
        return new RideSearchResultViewHolder(getLayoutInflater(), parent, this::onRideClicked);
    }

    private void setSearchTitleText(String text) {
        TextView title = findViewById(R.id.title_text_search_ride_result);
        title.setText(text);
    }

    // Builds the title off the main thread, then shows it on the UI thread
    private void updateSearchTitle() {
        String title = getTitleForSearch();
        runOnUiThread(() -> setSearchTitleText(title));
    }

    /**
     * Shared by onResume and pull-to-refresh. Without a request it feeds an empty result straight
     * to the view so the spinner still stops.
     */
    private void makeRequestArmy() {
        if (requestSearchRideListArmy != null)
            presenter.getSearchResult(requestSearchRideListArmy);
        else
            initSearchResult(null);
    }

    public static Intent newIntent(Context context, RequestSearchRideListArmy request) {
        Intent intent = new Intent(context, SearchRideArmyResultActivity.class);
        // CLEAR_TOP reuses an existing instance of this screen in the task instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(REQUEST_FOR_SEARCH, request);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_army_result);

        requestSearchRideListArmy = (RequestSearchRideListArmy) getIntent().getSerializableExtra(REQUEST_FOR_SEARCH);

        // Transparent status bar drawn behind the layout, with dark status bar icons
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.footer));

        final ConstraintLayout lHeader = findViewById(R.id.l_main_header);
        final ConstraintLayout lRideResultHeader = findViewById(R.id.l_header);
        smallHeader(lHeader, lRideResultHeader);

        findViewById(R.id.bt_back_search_result).setOnClickListener(this::onBackButtonClick);
        findViewById(R.id.button_search_result_army).setOnClickListener(this::onSearchButtonClick);

        noRides = findViewById(R.id.tv_no_search_results);

        rvRides = findViewById(R.id.rv_ride_list_search_result);

        swipeRefreshLayout = findViewById(R.id.swipeToRefresh_ride_list_search_result);
        swipeRefreshLayout.setOnRefreshListener(this::makeRequestArmy);

        // The adapter starts empty and is filled later by onSearchResultsLoaded.
        rideAdapter = new GeneralAdapter<>(new ArrayList<>(), this::createRideViewHolder);
        rvRides.setAdapter(rideAdapter);

        // Only the title is handled here; the search itself runs from onResume, which follows
        // onCreate.
        if (requestSearchRideListArmy != null) new Thread(this::updateSearchTitle).start();
        else initSearchResult(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the results reload when the user comes back from ride details.
        makeRequestArmy();
    }

    @Override
    public String analyticsScreenName() {
        return "SearchRideArmyResultActivity";
    }

    @Override
    public void initSearchResult(List<SearchRideArmy> rideList) {
        // Posted to the UI thread so the presenter may deliver results from any thread.
        runOnUiThread(() -> onSearchResultsLoaded(rideList));
    }

    /**
     * Static bridges from the lambda groups to this class's private handlers.
     */
    public static void runPostedTask(SearchRideArmyResultActivity activity) {
        activity.updateSearchTitle();
    }

    public static void runMakeRequestArmy(SearchRideArmyResultActivity activity) {
        activity.makeRequestArmy();
    }

    public static void handleClick(SearchRideArmyResultActivity activity, View view) {
        activity.onSearchButtonClick(view);
    }

    public static void onBackButtonClick(SearchRideArmyResultActivity activity, View view) {
        activity.onBackButtonClick(view);
    }

    public static GeneralViewHolder createRideViewHolder(SearchRideArmyResultActivity activity, ViewGroup parent, int viewType) {
        return activity.createRideViewHolder(parent, viewType);
    }
}
