/*
 * Fills one row of a ride's station list. The row is either an accompany row in slot 0 for staff
 * roles, or a station card with its badge, highlight, planned time and passenger count, plus
 * arrival status and walking distance for passengers. bindType picks the row kind and shifts the
 * position down by one when the accompany row takes slot 0. showContent then resets every view it
 * touches, because RecyclerView reuses holders. Expansion state lives in the shared
 * rideStationExpanded list, which the toggle methods flip per position and showContent replays on
 * bind; listener objects reach the private handlers through the static entry points at the end.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.viewholder;

import helpers.IntParser;

import dialogs.DialogTextFinder;
import textutils.LogText;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.location.LocationServiceLastLocation;
import com.selnenix.shiftapp.model.response.ride_details.RideDetails;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.kitchen_manager.activities.MultiViewClickListener;
import com.selnenix.shiftapp.modules.login.model.RoleType;
import com.selnenix.shiftapp.modules.ride.details.adapter.common.RidePassengerAdapter;
import com.selnenix.shiftapp.modules.ride.details.adapter.utils.ParticipantCallUtils;
import com.selnenix.shiftapp.modules.ride.details.fragment.common.RideStationFragment;
import com.selnenix.shiftapp.modules.ride.details.presenters.RideStationPresenter;
import com.selnenix.shiftapp.modules.rides.model.Ride;
import com.selnenix.shiftapp.utils.DateTimeUtils;

import app.callbacks.CallbackDispatcher;

import java.util.List;

import com.selnenix.shiftapp.modules.display_settings.adapter.PositionClickListener;

import listeners.BackwardClickRouter;
import listeners.NavClickDispatcher;

import app.ui.ViewClickListener;

/**
 * Each instance keeps the ride data, flags and station ids from its constructor for all later
 * binds; only the views change from one bind to the next.
 */
public class RideStationViewHolder extends RecyclerView.ViewHolder {
    private TextView tvNoStation, tvNameStation,tvTimeStation, tvAddressStation,tvTimePassedStation,tvPassedStation,tvPassengers,tvDistance;
    private ImageView ivNavigateStationIcon,ivArrowsItemStation;
    private RelativeLayout ivNoStation,btNavigateStation,lArrowsItemStation, btAccCall;
    private RecyclerView rvPassengers;
    private ConstraintLayout layCard,layTopPart,layDropDown;
    private RideDetails rideDetails;
    private List<RideStation> rideStations;
    private Ride ride;
    private RideStationPresenter rideStationPresenter;
    private RideStationFragment rideStationFragment;
    private Dialog dialog;
    private Context context;
    private boolean multipleDestination,isStationActive;
    /**
     * These two ids pick the highlighted station; an assignedStationId of -1 makes showContent
     * fall back to closestStationId, and only for the Passenger role.
     */
    private int closestStationId,assignedStationId;
    /**
     * Shared list indexed by station position after the accompany shift; a null entry means no
     * stored state, true means the drop-down is shown. This holder writes to it, so every holder
     * given the same list sees the same state.
     */
    private List<Boolean> rideStationExpanded;
    /**
     * Top margin of tvTimeStation as inflated, kept so showContent can undo the larger margin the
     * accompany row sets.
     */
    private int timeStationTopMargin;

    /**
     * Views are looked up first, so every view field is ready before any bind; the rest only
     * stores collaborators and flags.
     */
    public RideStationViewHolder(View itemView, RideDetails rideDetails, List<RideStation> rideStations, Ride ride, Context context, RideStationPresenter stationPresenter, RideStationFragment stationFragment,boolean multipleDestination,int closestStationId,int assignedStationId, boolean isStationActive,List<Boolean> rideStationExpanded) {
        super(itemView);
        initCommonFields(itemView);
        this.context = context;
        this.rideDetails = rideDetails;
        this.rideStations = rideStations;
        this.ride = ride;
        this.rideStationPresenter = stationPresenter;
        this.rideStationFragment = stationFragment;
        this.multipleDestination = multipleDestination;
        this.closestStationId = closestStationId;
        this.assignedStationId = assignedStationId;
        this.rideStationExpanded = rideStationExpanded;
        this.isStationActive = isStationActive;
    }

    private void initCommonFields(View itemView) {
        layCard = itemView.findViewById(R.id.lay_card);
        layTopPart = itemView.findViewById(R.id.lay_top_part);
        layDropDown = itemView.findViewById(R.id.lay_drop_down);
        ivNoStation = itemView.findViewById(R.id.iv_no_station);
        lArrowsItemStation = itemView.findViewById(R.id.l_arrows_item_station);
        tvNoStation = itemView.findViewById(R.id.tv_no_station);
        tvNameStation = itemView.findViewById(R.id.tv_name_station);
        tvTimeStation = itemView.findViewById(R.id.tv_time_station);
        // Read once here, before any bind changes it, so the layout's own value is what later gets
        // restored.
        timeStationTopMargin = ((ViewGroup.MarginLayoutParams) tvTimeStation.getLayoutParams()).topMargin;
        tvAddressStation = itemView.findViewById(R.id.tv_address_station);
        tvTimePassedStation = itemView.findViewById(R.id.tv_time_passed_station);
        tvPassedStation = itemView.findViewById(R.id.tv_passed_station);
        tvPassengers = itemView.findViewById(R.id.tv_passengers);
        btNavigateStation = itemView.findViewById(R.id.bt_navigate_station);
        ivNavigateStationIcon = itemView.findViewById(R.id.iv_navigate_station_icon);
        ivArrowsItemStation = itemView.findViewById(R.id.iv_arrows_item_station);
        btAccCall = itemView.findViewById(R.id.bt_acc_call);
        rvPassengers = itemView.findViewById(R.id.rv_passengers);
        tvDistance = itemView.findViewById(R.id.tv_distance);
    }

    /**
     * pos is the adapter position and lastPosition feeds the station badge text; an inactive
     * station is dimmed to 0.45 alpha.
     */
    public void bindType(RideStation item, int pos, int lastPosition) {
        if(!this.isStationActive)
            layCard.setAlpha(0.45f);

        // The accompany row needs loaded details, an active station, an accompany flag and object,
        // and an active role that is neither Passenger nor Parent; every other case goes to
        // showContent with pos unchanged.
        if (rideDetails != null && isStationActive && rideDetails.isHasAccompany() && rideDetails.getAccompany() != null && SPManager.getInstance(context).getActiveRoleId() != RoleType.Passenger.getValue() && SPManager.getInstance(context).getActiveRoleId() != RoleType.Parent.getValue()) {
            RideStation accompanyStation = getAccompanyStation();
            // Only slot 0 becomes the accompany row, and only when getAccompanyStation finds a
            // station; otherwise this slot is drawn as a normal card.
            if (pos == 0 && accompanyStation != null) {
                ivNoStation.setBackground(context.getResources().getDrawable(R.drawable.ic_acc));
                tvNoStation.setVisibility(View.GONE);
                tvNameStation.setText(rideDetails.getAccompany().getName());
                tvTimeStation.setText(DateTimeUtils.getHourAndMinuteFromDate(DateTimeUtils.convertStringToDate(accompanyStation.getArrivalTime(), Common.DateFormatKinds.ServerDateFormat)));
                tvAddressStation.setText(accompanyStation.getAddress());
                tvPassedStation.setVisibility(View.GONE);
                tvTimePassedStation.setVisibility(View.GONE);
                // The accompany branch of visiblePassengers ends with the arrow, passenger count
                // and distance all GONE, whatever the contacts size gives.
                visiblePassengers(true, rideDetails.getAccompany().getContacts().size() != 0 ? View.VISIBLE : View.GONE);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvTimeStation.getLayoutParams();
                // Larger top margin for the accompany layout; showContent restores
                // timeStationTopMargin when a reused holder is bound to a station.
                params.topMargin = (int) context.getResources().getDimension(R.dimen.padding_20);
                tvTimeStation.setLayoutParams(params);
                // A latitude or longitude of exactly 0.0 hides the navigate button but keeps its
                // space, since INVISIBLE is used rather than GONE.
                btNavigateStation.setVisibility(accompanyStation.getLat() != 0.0 && accompanyStation.getLng() != 0.0 ? View.VISIBLE : View.INVISIBLE);
                btNavigateStation.setOnClickListener(new ViewClickListener(3, this, accompanyStation));
                btAccCall.setVisibility(View.VISIBLE);
                btAccCall.setOnClickListener(new BackwardClickRouter(20, this));
            } else {
                // The accompany row occupies slot 0, so station rows shift down one: adapter
                // position 3 becomes index 2 into rideStationExpanded and the click listeners.
                this.showContent(item, pos - 1, lastPosition);
            }
        } else {
            this.showContent(item, pos, lastPosition);
        }
    }

    private void showContent(RideStation item, int pos, int lastPosition) {
        // Resets the passenger views and the call button first, because a reused holder may still
        // show an accompany row's state.
        visiblePassengers(true, View.GONE);
        btAccCall.setVisibility(View.GONE);
        // Inactive stations count their passenger list; active ones use passengersCount and
        // anonymousPassengersCount. A station with none gets the destination style and no badge
        // number.
        if (((!isStationActive && item.getPassengers().size() == 0) || (isStationActive && item.getPassengersCount() == 0 && item.getAnonymousPassengersCount() == 0))) {
            layCard.setBackground(context.getResources().getDrawable(R.drawable.background_destination_card));
            ivNoStation.setBackground(isStationActive ? context.getResources().getDrawable(R.drawable.ic_location_destination) : context.getResources().getDrawable(R.drawable.ic_destination_grey));
            tvNoStation.setVisibility(View.GONE);
        } else {
            tvNoStation.setVisibility(View.VISIBLE);
            // Inactive stations show an empty badge.
            tvNoStation.setText(isStationActive ? IntParser.concat("", lastPosition) : "");
            // With assignedStationId at -1, the highlight goes to the closest station, and only
            // for the Passenger role. Otherwise only the station whose id equals assignedStationId
            // is highlighted, for any role; for example, 7 highlights station id 7 and ignores
            // closestStationId.
            if ((assignedStationId == -1 ? SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue() && item.getId() == closestStationId : assignedStationId == item.getId())) {
                layCard.setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_app_color_divider));
                ivNoStation.setBackground(context.getResources().getDrawable(R.drawable.station_circle_full));
                IntParser.setTextColor(context, R.color.white, tvNoStation);
            } else {
                layCard.setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_gray_divider));
                ivNoStation.setBackground(context.getResources().getDrawable(R.drawable.station_circle_empty));
                IntParser.setTextColor(context, R.color.black, tvNoStation);
            }
            if (SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue()) {
                // Passengers see the count and walking distance only when the ride customer's
                // passenger policy exists and allows other passengers to be shown.
                if (AppContext.getInstance().passengerPolicy(ride.getCustomerId()) != null && AppContext.getInstance().passengerPolicy(ride.getCustomerId()).showOtherPassengersOnRide()) {
                    visiblePassengers(false, View.VISIBLE);
                    tvPassengers.setText(LogText.newBuilder("").append(item.getPassengersCount()).append(" ").append(context.getString(R.string.passengers)).toString());
                    // No distance is written here; tvDistance changes only in
                    // updateWalkingDistance, so until then it keeps whatever text it had.
                    getWalkingDistance(item);
                } else {
                    visiblePassengers(false, View.GONE);
                }
            } else if (item.getPassengers().size() == 0) {
                // Other roles show the count only when the station's passenger list is non-empty.
                visiblePassengers(false, View.GONE);
            } else {
                visiblePassengers(false, View.VISIBLE);
                // Active stations report passengersCount, inactive ones the size of the passenger
                // list.
                tvPassengers.setText(LogText.newBuilder("").append(isStationActive ? item.getPassengersCount() : item.getPassengers().size()).append(" ").append(context.getString(R.string.passengers)).toString());
            }
        }
        tvNameStation.setText(item.getName());
        ViewGroup.MarginLayoutParams timeParams = (ViewGroup.MarginLayoutParams) tvTimeStation.getLayoutParams();
        // Restores the inflated margin that the accompany branch may have changed on this reused
        // view.
        timeParams.topMargin = timeStationTopMargin;
        tvTimeStation.setLayoutParams(timeParams);
        btNavigateStation.setVisibility(item.getLat() != 0.0 && item.getLng() != 0.0 ? View.VISIBLE : View.INVISIBLE);
        btNavigateStation.setOnClickListener(new MultiViewClickListener(3, this, item));
        tvTimeStation.setText(DateTimeUtils.getHourAndMinuteFromDate(DateTimeUtils.convertStringToDate(item.getArrivalTime(), Common.DateFormatKinds.ServerDateFormat)));
        tvAddressStation.setText(item.getAddress());
        // Arrival status is shown only to the Passenger role. Once passedStation holds, it shows
        // the actual arrival time in green; otherwise it shows a countdown while the planned
        // arrival is still ahead, and nothing after that.
        if (SPManager.getInstance(context).getActiveRoleId() == RoleType.Passenger.getValue()) {
            if (passedStation(item.getActualArriveDateTime())) {
                IntParser.setTextColor(context, R.color.green, tvTimePassedStation);
                tvTimePassedStation.setVisibility(View.VISIBLE);
                tvPassedStation.setVisibility(View.VISIBLE);
                tvTimePassedStation.setText(DateTimeUtils.getHourAndMinuteFromDate(DateTimeUtils.convertStringToDate(item.getActualArriveDateTime(), Common.DateFormatKinds.ServerDateFormat)));
            } else if (DateTimeUtils.convertStringToDateTime(item.getArrivalTime()).gt(DateTimeUtils.getCurrentDateTime())) {
                IntParser.setTextColor(context, R.color.black, tvTimePassedStation);
                tvTimePassedStation.setVisibility(View.VISIBLE);
                tvPassedStation.setVisibility(View.GONE);
                tvTimePassedStation.setText(getTimeToArrive(DateTimeUtils.convertStringToDateTime(item.getArrivalTime())));
            } else {
                tvTimePassedStation.setVisibility(View.GONE);
                tvPassedStation.setVisibility(View.GONE);
            }
        } else {
            tvTimePassedStation.setVisibility(View.GONE);
            tvPassedStation.setVisibility(View.GONE);
        }
        // A null entry leaves the drop-down and arrow as the layout or an earlier bind left them;
        // a stored value replays the expand or collapse with its animation.
        if (rideStationExpanded.get(pos) != null) {
            animateShowExpandedView(rideStationExpanded.get(pos));
            spinArrow(rideStationExpanded.get(pos), ivArrowsItemStation);
        }
        // Both listeners carry pos, so a click toggles the matching rideStationExpanded entry.
        layTopPart.setOnClickListener(new com.selnenix.shiftapp.modules.display_settings.adapter.PositionClickListener(pos, 2, this));
        lArrowsItemStation.setOnClickListener(new PositionClickListener(pos, 4, this));
        // A new passenger adapter is built on each bind, so the inner list always matches item and
        // the current active flag.
        rvPassengers.setAdapter(new RidePassengerAdapter(context, rideDetails.getRideId(), item.getPassengers(), item.getAnonymousPassengersCount(), ride, rideStationPresenter, multipleDestination, rideDetails,this.isStationActive));
    }

    /**
     * Starts from the planned_in string. When the hour part is non-empty it adds the hours and the
     * hr string, then always adds the minutes and the minute string, each piece joined through
     * DialogTextFinder.builderOf with a space argument. A null time gives an empty string.
     */
    private String getTimeToArrive(DateTime dateRangeBuilder) {
        if (dateRangeBuilder != null) {
            String timePickup = itemView.getContext().getResources().getString(R.string.planned_in);
            if (!DateTimeUtils.getHourFromCurrentToDateTime(dateRangeBuilder).isEmpty()) {
                timePickup = DialogTextFinder.builderOf(timePickup, " ").append(DateTimeUtils.getHourFromCurrentToDateTime(dateRangeBuilder)).toString();
                timePickup = DialogTextFinder.builderOf(timePickup, " ").append(itemView.getContext().getResources().getString(R.string.hr)).toString();
            }
            timePickup = DialogTextFinder.builderOf(timePickup, " ").append(DateTimeUtils.getMinFromCurrentToDateTime(dateRangeBuilder)).toString();
            timePickup = DialogTextFinder.builderOf(timePickup, " ").append(itemView.getContext().getResources().getString(R.string.minute)).toString();
            return timePickup;
        }
        return "";
    }

    /**
     * A station counts as passed only when actualArriveDateTime parses to a time after the base
     * built below (year, month and day one, all time fields zero); a null parse or a time equal to
     * the base gives false.
     */
    private boolean passedStation(String actualArriveDateTime) {
        Integer one=1;
        Integer zero=0;
        DateTime base=new DateTime(one,one,one,zero,zero,zero,zero);
        DateTime date= DateTimeUtils.convertStringToDateTime(actualArriveDateTime);
        return (date != null && date.compareTo(base) > 0);
    }

    /**
     * A 200 ms slide on the drop-down. beginDelayedTransition must run before the visibility
     * change, or the change happens without animation.
     */
    private void animateShowExpandedView(boolean isShow) {
        Slide slide = new Slide();
        slide.setDuration(200);
        slide.addTarget(R.id.lay_drop_down);
        TransitionManager.beginDelayedTransition(layDropDown, slide);
        layDropDown.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * setFillAfter keeps the arrow at its end angle once the animation stops; up picks
     * rotate_center, otherwise rotate_center_back.
     */
    private void spinArrow(boolean up, ImageView imageView) {
        Animation rotate = AnimationUtils.loadAnimation(imageView.getContext(), up ? R.anim.rotate_center : R.anim.rotate_center_back);
        rotate.setFillAfter(true);
        imageView.startAnimation(rotate);
    }

    /**
     * With isAccompany true, the later GONE calls override status, so the arrow, count and
     * distance are all hidden; with false, all three take status.
     */
    private void visiblePassengers(boolean isAccompany, int status) {
        if (isAccompany) {
            lArrowsItemStation.setVisibility(status);
            tvPassengers.setVisibility(View.GONE);
            lArrowsItemStation.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        }else{
            lArrowsItemStation.setVisibility(View.GONE);
            tvPassengers.setVisibility(status);
            lArrowsItemStation.setVisibility(status);
            tvDistance.setVisibility(status);
        }
    }

    /**
     * Hands this holder and the station to CallbackDispatcher along with the one-time
     * last-location request; the distance text itself is set elsewhere.
     */
    private void getWalkingDistance(RideStation item) {
        LocationServiceLastLocation.getInstance().getUserLastLocationOnce(itemView.getContext(), new CallbackDispatcher(26, this, item));
    }

    /**
     * Negative input gives an empty string. Under the configuration check, meters are scaled to
     * miles with two decimals, so 1609 gives "1.00". Otherwise, under 1000 the whole meters are
     * shown (850 gives "850" plus the m string), and from 1000 on kilometers with two decimals
     * (1234 gives "1.23"). String.format uses the default locale, so the decimal separator can
     * vary.
     */
    private @SuppressLint({"SetTextI18n", "DefaultLocale"}) String setWalkingDistance(int distanceInMeters) {
        if (distanceInMeters >= 0) {
            // A fixed literal is compared with Configuration.ShiftNY's string form, so the branch
            // depends only on that enum constant's toString.
            if (("ShiftIEC").equals(Configuration.ShiftNY.toString())) {
                return String.format("%.2f",
                        (distanceInMeters * 0.00062137119)) + " " + itemView.getContext().getResources().getString(R.string.mile);
            } else {
                if (distanceInMeters < 1000) {
                    return distanceInMeters + " " + itemView.getContext().getResources().getString(R.string.m);
                } else {
                    return String.format("%.2f",
                            (distanceInMeters * 0.001f)) + " " + itemView.getContext().getResources().getString(R.string.km);
                }
            }
        } else {
            return "";
        }
    }

    // using some approximation
    public static int calculateDistanceInMeters(double userLat, double userLng,
                                                double venueLat, double venueLng) {

        // A flat approximation: the degree differences are scaled by the factors from distPerLat
        // and distPerLng, combined by Pythagoras and truncated to int meters.
        double latDistance = userLat - venueLat;
        double lngDistance = userLng - venueLng;

        // Both factors are evaluated at the first latitude argument, which updateWalkingDistance
        // fills with the station's latitude. At latitude 0 they reduce to their constant terms, so
        // a latitude difference of 0.01 with no longitude difference gives 0.01 × 110579.26, about
        // 1105.
        latDistance *= distPerLat(userLat);
        lngDistance *= distPerLng(userLat);

        return (int) Math.sqrt((latDistance * latDistance) + (lngDistance * lngDistance));
    }

    /**
     * Fourth-degree polynomial in lat; at lat 0 only the constant term remains.
     */
    private static double distPerLat(double lat) {
        return -0.000000487305676 * Math.pow(lat, 4)
                - 0.0033668574 * Math.pow(lat, 3)
                + 0.4601181791 * lat * lat
                - 1.4558127346 * lat
                + 110579.25662316;
    }

    /**
     * Same form as distPerLat with its own coefficients; at lat 0 it yields its constant term.
     */
    private static double distPerLng(double lat) {
        return 0.0003121092 * Math.pow(lat, 4)
                + 0.0101182384 * Math.pow(lat, 3)
                - 17.2385140059 * lat * lat
                + 5.5485277537 * lat
                + 111301.967182595;
    }

    /**
     * When the accompany's source and destination ids are both 0, the first station is used, so
     * rideStations must be non-empty here. Otherwise the first station in list order matching
     * either id wins, and null is returned if none matches.
     */
    private RideStation getAccompanyStation() {
        if (rideDetails.getAccompany().getSourceStationId() == 0 && rideDetails.getAccompany().getDestinationStationId() == 0) {
            return rideStations.get(0);
        } else {
            for (RideStation rideStation : rideStations) {
                if (rideStation.getId() == rideDetails.getAccompany().getSourceStationId() || rideStation.getId() == rideDetails.getAccompany().getDestinationStationId())
                    return rideStation;
            }
        }
        return null;
    }

    /**
     * navigateFromBind and navigateFromShow both open the same dialog with the station's
     * coordinates; the view argument is not used.
     */
    private void navigateFromBind(RideStation item, View v) {
        openNavigationDialog(item.getLat(), item.getLng());
    }

    private void navigateFromShow(RideStation item, View v) {
        openNavigationDialog(item.getLat(), item.getLng());
    }

    /**
     * A full-screen translucent dialog offering Google Maps or Waze. It is kept in a field so
     * hideNavigationDialog can dismiss it later.
     */
    private void openNavigationDialog(double latitude, double longitude) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View layDialog = LayoutInflater.from(context).inflate(R.layout.layout_choose_navigation_dialog, null);
        LinearLayout btGoogle = layDialog.findViewById(R.id.l_google);
        btGoogle.setOnClickListener(v -> {
            // Dismissed before launching, so the dialog closes whether or not the target app
            // opens.
            dialog.dismiss();
            try {
                Uri navigationUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
                // setPackage limits the intent to the Google Maps app; if no activity handles it,
                // startActivity throws ActivityNotFoundException and the store page for that app
                // is opened instead.
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
            } catch (ActivityNotFoundException ex) {
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                context.startActivity(playStoreIntent);
            }
        });
        LinearLayout btWaze = layDialog.findViewById(R.id.l_waze);
        btWaze.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                // Same pattern for Waze: its link with the coordinates, restricted to the Waze
                // package, falling back to its store page.
                Uri navigationUri = Uri.parse("https://waze.com/ul?ll=" + latitude + "," + longitude + "&navigate=yes&zoom=17");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
                mapIntent.setPackage("com.waze");
                context.startActivity(mapIntent);
            } catch (ActivityNotFoundException ex) {
                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
                context.startActivity(playStoreIntent);
            }
        });
        ConstraintLayout btCancel = layDialog.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(new NavClickDispatcher(16, this));
        dialog.setContentView(layDialog);
        // Touches outside the dialog do not close it; the dialog's buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Needs openNavigationDialog to have run first, since the dialog field stays null until then.
     */
    private void hideNavigationDialog(View v) {
        dialog.dismiss();
    }

    /**
     * Passes the accompany's contacts and name to ParticipantCallUtils, with the Passenger
     * participant type.
     */
    private void callAccompanyParticipant(View view) {
        ParticipantCallUtils.getInstance().callParticipant(context, rideDetails.getAccompany().getContacts(),
                rideDetails.getAccompany().getName(), Common.RideParticipantType.Passenger);
    }

    /**
     * Does nothing while the arrow area is hidden, as on the accompany row or a card without shown
     * passengers. Both calls read layDropDown's visibility before animateShowExpandedView changes
     * it, so the arrow and drop-down move the same way; the entry at position is then flipped and
     * must not be null.
     */
    private void toggleArrowIfVisible(int position, View view) {
        if (lArrowsItemStation.getVisibility() == View.VISIBLE) {
            spinArrow(layDropDown.getVisibility() != View.VISIBLE, ivArrowsItemStation);
            animateShowExpandedView(layDropDown.getVisibility() != View.VISIBLE);
            rideStationExpanded.set(position, !rideStationExpanded.get(position));
        }
    }

    /**
     * Same toggle as toggleArrowIfVisible but without the visibility check, so it always flips the
     * drop-down and the stored entry.
     */
    private void toggleArrow(int position, View view) {
        spinArrow(layDropDown.getVisibility() != View.VISIBLE, ivArrowsItemStation);
        animateShowExpandedView(layDropDown.getVisibility() != View.VISIBLE);
        rideStationExpanded.set(position, !rideStationExpanded.get(position));
    }

    /**
     * A null location leaves tvDistance unchanged. The station's coordinates are passed first, so
     * the distance factors use the station's latitude.
     */
    private void updateWalkingDistance(RideStation item, Location location) {
        if (location!=null)
            tvDistance.setText(setWalkingDistance(calculateDistanceInMeters(item.getLat(), item.getLng(), location.getLatitude(), location.getLongitude())));
    }


    // Static entry points used by the listener classes
    public static void onNotYetStationClick(RideStationViewHolder me, View v) {
        me.hideNavigationDialog(v);
    }

    /**
     * Each static entry point takes the holder instance and forwards to its private handler, so
     * listener objects need only the holder reference.
     */
    public static void onStationClick(RideStationViewHolder me, RideStation item, View v) {
        me.navigateFromBind(item, v);
    }

    public static void onShowNavigateClick(RideStationViewHolder me, RideStation item, View v) {
        me.navigateFromShow(item, v);
    }

    public static void onAccompanyCallClick(RideStationViewHolder me, View v) {
        me.callAccompanyParticipant(v);
    }

    /**
     * param0 is forwarded as the index into rideStationExpanded.
     */
    public static void toggleStationArrowIfVisible(RideStationViewHolder me, int param0, View v) {
        me.toggleArrowIfVisible(param0, v);
    }

    /**
     * Forwards a location result; updateWalkingDistance ignores a null location.
     */
    public static void onStationLocationReceived(RideStationViewHolder me, RideStation item, Location location) {
        me.updateWalkingDistance(item, location);
    }

    public static void toggleStationArrow(RideStationViewHolder me, int param0, View v) {
        me.toggleArrow(param0, v);
    }
}
