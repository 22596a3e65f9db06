/*
 * Dialog that lists the child passengers from AppContext as radio buttons and checks the one whose
 * member id matches the current user. Picking another child passes its member id to the handler
 * and closes the dialog. onCreate closes it at once when there is no handler. onCreateDialog
 * styles the window, loads both fonts and only then builds the buttons, which use those fonts.
 * onStart widens the shown window to 85% of the screen, and since the radio circle is removed, the
 * typeface alone shows the selection.
 */
package com.selnenix.shiftapp.modules.ride.list.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.modules.login.model.ChildPassenger;
import com.selnenix.shiftapp.utils.ISwitchChildHandler;

import androidx.core.content.res.ResourcesCompat;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SwitchChildDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Both fonts are loaded in onCreateDialog before the buttons are built, and they stay null if
     * loading throws.
     */
    private Typeface fontRubikLight;
    private Typeface fontRubikMedium;

    private final ISwitchChildHandler handler;

    /**
     * Found in onCreateDialog, and addRadioButtons adds every button to it.
     */
    private RadioGroup radioGroup;

    public SwitchChildDialogFragment(ISwitchChildHandler switchChildHandler){
        handler = switchChildHandler;
    }

    /**
     * The system rebuilds a shown dialog with this after rotation or a restore. The handler is
     * gone then, so onCreate closes it.
     */
    public SwitchChildDialogFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dismissing here keeps a dialog rebuilt without a handler from reaching
        // performSwitchChild.
        if (handler == null) {
            dismiss();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void addRadioButtons(){
        List<ChildPassenger> childList = AppContext.getInstance().getChildrens();
        // Sorts the returned list in place by ChildPassenger's natural order, which sets the
        // button order.
        Collections.sort(childList);
        for (ChildPassenger child :
                childList) {
            RadioButton newRadioButton = new RadioButton(getContext());
            // Removes the radio circle, so the light or medium typeface is the only sign of
            // selection.
            newRadioButton.setButtonDrawable(null);
            newRadioButton.setTextColor(getResources().getColor(R.color.black));
            newRadioButton.setTextSize(16);
            newRadioButton.setTypeface(fontRubikLight);

            try {
                // Every button except the last gets the divider line. With 3 children, indexes 0
                // and 1 get it and index 2 does not. indexOf returns the first equal element, so
                // equal children share an index.
                if (childList.indexOf(child) < childList.size() - 1)
                    newRadioButton.setBackground(requireContext().getDrawable(R.drawable.view_single_line));
            } catch (NullPointerException exception){
                exception.printStackTrace();
            }
            newRadioButton.setGravity(Gravity.CENTER);
            newRadioButton.setPadding(0,30,0,30);
            newRadioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            String childRadioText = child.getFirstName();
            newRadioButton.setText(childRadioText);
            // The member id becomes the view id, which onCheckedChanged reads back as the child to
            // switch to.
            newRadioButton.setId(child.getMemberId());
            if (AppContext.getInstance().getUserInfo(getContext()).getPerson().getMemberId() == child.getMemberId()){
                newRadioButton.setChecked(true);
                newRadioButton.setTypeface(fontRubikMedium);
            }
            // The listener is attached after the initial check, so marking the current child while
            // building neither switches nor dismisses.
            newRadioButton.setOnCheckedChangeListener(this);
            // Inserts at the child's index in the sorted list, keeping the group in sorted order.
            radioGroup.addView(newRadioButton, childList.indexOf(child));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            // This callback runs for the newly checked button and for the one the group unchecks,
            // so both get their typeface updated.
            compoundButton.setTypeface(isChecked ? fontRubikMedium : fontRubikLight);
            if (isChecked) {
                // When the checked id equals the current member id, the handler is skipped but the
                // dialog still closes. A NullPointerException from the user lookup or the handler
                // is caught and printed.
                if (AppContext.getInstance().getUserInfo(getContext()).getPerson().getMemberId() != compoundButton.getId())
                handler.performSwitchChild(compoundButton.getId());
            dismiss();
        }
        } catch (NullPointerException exception){
            exception.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws if content was
        // already added.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.fragment_dialog_switch_child);

        try {
            Objects.requireNonNull(dlg.getWindow()).setBackgroundDrawableResource(R.drawable.shape_round_corners);
            dlg.getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
            WindowManager.LayoutParams windowParams = dlg.getWindow().getAttributes();
            // With TOP gravity, y moves the dialog 150 pixels down from the top edge.
            windowParams.y = 150;
            dlg.getWindow().setAttributes(windowParams);

            fontRubikLight = ResourcesCompat.getFont(requireContext(), R.font.rubik_light);
            fontRubikMedium = ResourcesCompat.getFont(requireContext(), R.font.rubik_medium);
        } catch (NullPointerException e){ e.printStackTrace(); }

        radioGroup = dlg.findViewById(R.id.rg_switch_child_fragment_dialog);

        // Runs after the fonts and radioGroup are set, since both are used for every button.
        addRadioButtons();
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Runs after super.onStart, which shows the dialog, so the size applies to the visible
            // window. For example, a 1080-pixel-wide screen gives 918 pixels.
            int width = (int) (dm.widthPixels * 0.85);
            Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

}
