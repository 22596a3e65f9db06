/*
 * Shows a static registration explanation screen with a compact header, two controls that leave
 * the screen, and a final paragraph whose tail is colored and opens a tutorial link. onCreateView
 * inflates the layout, wires each listener and returns the root. The close button and the back
 * arrow share one listener that triggers the host activity's back handling. Static helpers let
 * shared listener classes run either click path on a given fragment.
 */
package com.selnenix.shiftapp.modules.reservation.fragment.army;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.presenter.EmptyPresenter;
import com.selnenix.shiftapp.view.fragments.BaseFragment;

public class ExplanationRegistrationFragment extends BaseFragment<EmptyPresenter> {

    public ExplanationRegistrationFragment() {
    }

    public static ExplanationRegistrationFragment newInstance() {
        return new ExplanationRegistrationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_explenation_registration, container, false);

        ConstraintLayout lSmallHeader = root.findViewById(R.id.l_main_header);
        ConstraintLayout lMainHeader = root.findViewById(R.id.l_header);
        // lSmallHeader is read from l_main_header and lMainHeader from l_header, and they are
        // passed to smallHeader in that order.
        smallHeader(lSmallHeader, lMainHeader);

        View.OnClickListener viewClickListener = view -> onCloseClick(view);

        TextView tvText9 = root.findViewById(R.id.tv_text_9);
        SpannableString spanString = new SpannableString(getString(R.string.explanation_registration_9));
        // Only the last N characters are colored, where N is the length of the here string, so the
        // here text must end the paragraph. For a 40-character text and a 4-character here string,
        // characters 36 to 39 are colored.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.newBlue)), spanString.length() - getString(R.string.here).length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText9.setText(spanString);
        // The whole text view is clickable, not just the colored tail.
        tvText9.setOnClickListener(view -> onTutorialClick(view));

        root.findViewById(R.id.bt_close_explanation_registration).setOnClickListener(viewClickListener);
        root.findViewById(R.id.iv_back_explanation).setOnClickListener(viewClickListener);

        return root;
    }

    private void onCloseClick(View view) {
        try {
            requireActivity().onBackPressed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void onTutorialClick(View v) {
        // Opens the link string with ACTION_VIEW; startActivity throws ActivityNotFoundException
        // if no installed app can handle it.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_tutorial_registration)));
        startActivity(i);
    }

    // Static forms of the click listeners above, called by the shared listener classes.

    public static void navigateBack(ExplanationRegistrationFragment fragment, View view) {
        fragment.onCloseClick(view);
    }

    public static void handleClick(ExplanationRegistrationFragment fragment, View v) {
        fragment.onTutorialClick(v);
    }

}
