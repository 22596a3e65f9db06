/*
 * Shows a ride's stations in a RecyclerView, sorted by arrival time, with join and navigate
 * buttons on each row. Stations with passengers are numbered, and the one whose id equals
 * closestStationId is highlighted. Binding reads the station at each position from rideStations,
 * and it reads the chosen location from the shared RideDetailsViewModel to work out a walking
 * distance. That distance uses a flat approximation whose meters-per-degree factors come from
 * latitude polynomials. A join click goes to the listener the caller set. A navigate click logs an
 * analytics event and opens navigation to the station's coordinates. Neither setter redraws the
 * list; rows pick up new values the next time they are bound.
 */
package com.selnenix.shiftapp.modules.ride.list.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import hirondelle.date4j.DateTime;
import helpers.IntParser;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.adapter.OnItemClickListener;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.RideStation;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.utils.DateTimeUtils;
import com.selnenix.shiftapp.utils.GpsUtils;
import com.selnenix.shiftapp.view.activities.view_model.RideDetailsViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JoinStationAdapter extends RecyclerView.Adapter<JoinStationAdapter.JoinStationViewHolder> {
    private List<RideStation> rideStations;
    /**
     * Id of the station to highlight. It is 0 until setClosestStationId is called, so before then
     * a station with id 0 and passengers would match.
     */
    private int closestStationId;
    private final Context context;
    /**
     * Supplies the chosen latitude and longitude that walking distances are measured from.
     */
    private RideDetailsViewModel viewModel;
    private OnItemClickListener<RideStation> rideStationOnItemClickListener;

    public JoinStationAdapter(Context context, RideDetailsViewModel activityViewModel) {
        rideStations = new ArrayList<>();
        // Starts as a no-op, so join clicks before a listener is set do nothing.
        rideStationOnItemClickListener = (item, position) -> {
        };
        this.context = context;
        viewModel = activityViewModel;
    }

    public void setClosestStationId(int closestStationId) {
        this.closestStationId = closestStationId;
    }

    public void setRideStationOnItemClickListener(OnItemClickListener<RideStation> rideStationOnItemClickListener) {
        this.rideStationOnItemClickListener = rideStationOnItemClickListener;
    }

    public void setRideStations(List<RideStation> rideStations) {
        this.rideStations = rideStations;
        // Sorts the caller's own list in place, so the caller also sees the new order. Row numbers
        // and click positions refer to this sorted order.
        Collections.sort(rideStations, (station, otherStation) -> compareByArrivalTime(station, otherStation));

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(JoinStationViewHolder holder, int position) {
        int passengersCount = rideStations.get(position).getPassengersCount();
        // A station with no passengers gets the dark-gray style, a destination icon, and no number
        // or join button.
        if (passengersCount == 0) {
            JoinStationViewHolder.getLayContainerItem(holder).setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_dark_gray_divider));
            JoinStationViewHolder.getIvStation(holder).setBackground(context.getResources().getDrawable(R.drawable.ic_location_destination));
            JoinStationViewHolder.getTvNoStation(holder).setVisibility(View.GONE);
            JoinStationViewHolder.getBtJoin(holder).setVisibility(View.GONE);
        } else {
            JoinStationViewHolder.getLayContainerItem(holder).setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_gray_divider));
            JoinStationViewHolder.getTvNoStation(holder).setVisibility(View.VISIBLE);
            // The row number is the sorted position plus one; for example, the third station shows
            // 3.
            JoinStationViewHolder.getTvNoStation(holder).setText(String.valueOf(position + 1));
            JoinStationViewHolder.getBtJoin(holder).setVisibility(View.VISIBLE);
            // The highlight is decided only among stations that have passengers.
            boolean isClosestStation = rideStations.get(position).getId() == closestStationId;
            if (isClosestStation) {
                JoinStationViewHolder.getLayContainerItem(holder).setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_app_color_divider));
                JoinStationViewHolder.getIvStation(holder).setBackground(context.getResources().getDrawable(R.drawable.station_circle_full));
                IntParser.setTextColor(context, R.color.white, JoinStationViewHolder.getTvNoStation(holder));

            } else {
                JoinStationViewHolder.getLayContainerItem(holder).setBackground(context.getResources().getDrawable(R.drawable.background_round_corners_gray_divider));
                JoinStationViewHolder.getIvStation(holder).setBackground(context.getResources().getDrawable(R.drawable.station_circle_empty));
                IntParser.setTextColor(context, R.color.blackGray, JoinStationViewHolder.getTvNoStation(holder));
            }
        }
        // This must run after the join button's visibility is set, because getWalkingDistance
        // turns a GONE button into INVISIBLE when it shows a distance. INVISIBLE keeps the
        // button's layout space.
        getWalkingDistance(rideStations.get(position), JoinStationViewHolder.getTvDistance(holder), JoinStationViewHolder.getBtJoin(holder));
        JoinStationViewHolder.getTvTitle(holder).setText(rideStations.get(position).getName());
        // Navigation is hidden, while keeping its space, when either coordinate is exactly 0.
        JoinStationViewHolder.getBtNavigate(holder).setVisibility((rideStations.get(position).getLat() == 0 || rideStations.get(position).getLng() == 0) ? View.INVISIBLE : View.VISIBLE);
        // The lambda captures the position at bind time and uses it to look up the station when
        // the click happens.
        JoinStationViewHolder.getBtNavigate(holder).setOnClickListener(viewx -> {
            navigateToStation(position, viewx);
        });
        // The arrival time is parsed with the server date format and shown as hour and minute.
        JoinStationViewHolder.getTvTime(holder).setText(DateTimeUtils.getHourAndMinuteFromDate(DateTimeUtils.convertStringToDate(rideStations.get(position).getArrivalTime(), Common.DateFormatKinds.ServerDateFormat)));
        JoinStationViewHolder.getTvAddress(holder).setText(rideStations.get(position).getAddress());
        JoinStationViewHolder.getBtJoin(holder).setOnClickListener(view -> {
            onStationClick(position, view);
        });
    }

    /**
     * Holds one row's views, looked up once per inflated layout. The static getters let the
     * adapter reach the private fields.
     */
    public static class JoinStationViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout layContainerItem;
        private final RelativeLayout ivStation;
        private final TextView tvNoStation;
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvAddress;
        private final TextView tvDistance;
        private final Button btJoin;
        private final RelativeLayout btNavigate;

        public JoinStationViewHolder(View view) {
            super(view);
            layContainerItem = ((ConstraintLayout) view.findViewById(R.id.lay_container_item));
            ivStation = ((RelativeLayout) view.findViewById(R.id.iv_station));
            tvNoStation = ((TextView) view.findViewById(R.id.tv_no_station));
            tvTitle = ((TextView) view.findViewById(R.id.tv_title));
            tvTime = ((TextView) view.findViewById(R.id.tv_time));
            tvAddress = ((TextView) view.findViewById(R.id.tv_address));
            tvDistance = ((TextView) view.findViewById(R.id.tv_distance));
            btJoin = ((Button) view.findViewById(R.id.bt_join));
            btNavigate = view.findViewById(R.id.bt_navigate);
        }

        public static TextView getTvDistance(JoinStationViewHolder viewHolder) {
            return viewHolder.tvDistance;
        }

        public static Button getBtJoin(JoinStationViewHolder viewHolder) {
            return viewHolder.btJoin;
        }

        public static TextView getTvNoStation(JoinStationViewHolder viewHolder) {
            return viewHolder.tvNoStation;
        }

        public static RelativeLayout getBtNavigate(JoinStationViewHolder viewHolder) {
            return viewHolder.btNavigate;
        }

        public static RelativeLayout getIvStation(JoinStationViewHolder viewHolder) {
            return viewHolder.ivStation;
        }

        public static ConstraintLayout getLayContainerItem(JoinStationViewHolder viewHolder) {
            return viewHolder.layContainerItem;
        }

        public static TextView getTvAddress(JoinStationViewHolder viewHolder) {
            return viewHolder.tvAddress;
        }

        public static TextView getTvTime(JoinStationViewHolder viewHolder) {
            return viewHolder.tvTime;
        }

        public static TextView getTvTitle(JoinStationViewHolder viewHolder) {
            return viewHolder.tvTitle;
        }
    }

    @Override
    public int getItemCount() {
        return rideStations.size();
    }

    @Override
    public JoinStationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.layout_station_to_join, null);
        return new JoinStationViewHolder(view);
    }

    /**
     * Orders two stations by their parsed arrival times. It drives the ascending sort in
     * setRideStations.
     */
    public static int compareByArrivalTime(RideStation rideStation, RideStation t1) {
        final DateTime date = DateTimeUtils.convertStringToDateTime(rideStation.getArrivalTime());
        final DateTime date2 = DateTimeUtils.convertStringToDateTime(t1.getArrivalTime());
        return date.compareTo(date2);
    }

    /**
     * Returns without touching either view when the chosen latitude or longitude is 0. The
     * distance label then keeps the visibility it had from the layout or from an earlier bind.
     */
    private void getWalkingDistance(RideStation rideStation, TextView tvDistance, Button btJoin) {
        double lat = viewModel.getChooseLat(), lng = viewModel.getChooseLng();
        if (lat == 0 || lng == 0) {
            return;
        }
        int distance = calculateDistanceInMeters(rideStation.getLat(), rideStation.getLng(), lat, lng);
        String walking = setWalkingDistance(distance);
        // setWalkingDistance returns an empty string for negative distances, and that case hides
        // the label.
        if (walking.equals("")) {
            tvDistance.setVisibility(View.GONE);

        } else {
            // A join button hidden for an empty station becomes INVISIBLE, so it still holds its
            // space next to the distance.
            if (btJoin.getVisibility() == View.GONE) {
                btJoin.setVisibility(View.INVISIBLE);
            }
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(walking);
        }
    }

    private void navigateToStation(int position, View view) {
        Bundle params = new Bundle();
        params.putString("stationName", rideStations.get(position).getName());
        // Sends the station name as the event parameter before navigation opens.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_NAVIGATE, params);
        GpsUtils.openNavigation(context, rideStations.get(position).getLat(), rideStations.get(position).getLng());
    }

    private void onStationClick(int position, View view) {
        // Passes the station at the captured position, together with that position, to whichever
        // listener is current.
        rideStationOnItemClickListener.onItemClick(rideStations.get(position), position);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @SuppressWarnings("checkstyle:MagicNumber")
    private String setWalkingDistance(int distance) {
        // Under the metric branch, a distance below 1000 shows whole meters, such as 850 followed
        // by the m string. From 1000 up, it shows kilometers to two decimals, so 2500 gives 2.50
        // followed by the km string. The %.2f format uses the default locale, so the decimal
        // separator can differ between devices.
        if (distance < 0) return "";
        // The mile branch runs only when Configuration.ShiftNY's toString equals "ShiftIEC". For
        // example, 1609 meters times 0.00062137119 gives 1.00 followed by the mile string.
        if ("ShiftIEC".equals(Configuration.ShiftNY.toString())) {
            double totalMiles = distance * 0.00062137119;
            return (String.format("%.2f", totalMiles) + " " +
                    context.getResources().getString(R.string.mile));
        }
        if (distance < 1000) {
            return (distance + " " + context.getResources().getString(R.string.m));
        }
        return (String.format("%.2f", distance * 0.001F) + " " +
                context.getResources().getString(R.string.km));
    }

    public static int calculateDistanceInMeters(double lat1, double lng1, double lat2, double lng2) {
        // Both factors are evaluated at lat1. Coordinate differences in degrees are scaled to
        // meters, combined with Pythagoras and truncated to an int. Near the equator, 0.01 degrees
        // of latitude gives 0.01 × 110579 ≈ 1105 m. Earth's curvature is ignored, so the error
        // grows with distance.
        double latDiff = (lat1 - lat2) * distPerLat(lat1);
        double lngDiff = (lng1 - lng2) * distPerLng(lat1);
        return (int) Math.sqrt(latDiff * latDiff + lngDiff * lngDiff);
    }

    // Approximate meters per degree of longitude at the given latitude
    private static double distPerLng(double lat) {
        // At 0 degrees this gives 111301.97 m. At 45 degrees it gives roughly 78,846 m.
        return 0.0003121092 * Math.pow(lat, 4)
                + 0.0101182384 * Math.pow(lat, 3)
                - 17.2385140059 * lat * lat
                + 5.5485277537 * lat + 111301.967182595;
    }

    // Approximate meters per degree of latitude at the given latitude
    private static double distPerLat(double lat) {
        // At 0 degrees this gives 110579.26 m. At 45 degrees it gives roughly 111,137 m.
        return -0.000000487305676 * Math.pow(lat, 4)
                - 0.0033668574 * Math.pow(lat, 3)
                + 0.4601181791 * lat * lat
                - 1.4558127346 * lat + 110579.25662316;
    }
}
