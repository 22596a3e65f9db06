package com.selnenix.shiftapp.modules.ride.details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.AppTestSupport;
import com.selnenix.shiftapp.R;

/**
 * What the ride-details job tests do on the screens as a person does: find the card of a ride in
 * Home's ride list, open the details from it, and find the row of a list that shows a text.
 */
final class RideCards {

    private RideCards() {
    }

    /** The card of the ride list that shows rideName, once the list shows it. */
    static View card(Activity home, String rideName) {
        View[] card = new View[1];
        AppTestSupport.waitUntil("the card of " + rideName, () -> {
            RecyclerView list = home.findViewById(R.id.rv_ride_list);
            return list != null && (card[0] = row(list, rideName)) != null;
        });
        // The list lays its cards out again when the rest of their data comes: the card as it shows then
        AppTestSupport.settle();
        return row(home.findViewById(R.id.rv_ride_list), rideName);
    }

    /** Taps the view (the ride's name on its card, or one of the card's buttons) and waits for the details of the ride to load. */
    static Activity open(AppTestSupport app, View tap) {
        AppTestSupport.tap(tap);
        Activity details = app.next();
        AppTestSupport.waitUntil("the ride's tabs", () -> AppTestSupport.screen(details).contains(details.getString(R.string.company)));
        return details;
    }

    /** The shown row of a list (a direct child) that holds a view reading text; null when none does. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppTestSupport.find(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        return null;
    }
}
