/*
 * Stand-in for the screen-sharing SDK, written for this build: shows the access code of a pending
 * session.
 */
package io.quarara.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CobrowsePendingFragment extends Fragment {
    public String code;
    public float alpha;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(32);
        loadView(view);
        return view;
    }

    /**
     * Before the view exists there is nothing to fill; onCreateView fills it.
     */
    public void loadView(View view) {
        if (view != null) {
            ((TextView) view).setText(code);
            view.setAlpha(alpha);
        }
    }
}
