/*
 * Starts a phone call to a ride participant. With exactly one contact it dials that number through
 * CallHelperUtils; otherwise it shows a dialog that lists the contacts through
 * ContactDetailsRecyclerViewAdapter. The dialog is built in two steps, window setup and then
 * content binding, before show is called. Callers reach the class through the lazily created
 * getInstance singleton.
 */
package com.selnenix.shiftapp.modules.ride.details.adapter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.general.Common;
import com.selnenix.shiftapp.model.response.ride_details.Contacts;
import com.selnenix.shiftapp.modules.ride.details.adapter.common.ContactDetailsRecyclerViewAdapter;
import com.selnenix.shiftapp.utils.CallHelperUtils;

import java.util.List;
import java.util.Objects;

public class ParticipantCallUtils {
    /**
     * Created on the first getInstance call and returned from this field on every later call.
     */
    private static ParticipantCallUtils callUtils;

    private ParticipantCallUtils() {
    }

    /**
     * Treats null and empty the same way, so callers can test a contact list without a separate
     * null check.
     */
    public static boolean contactIsEmpty(List<Contacts> contacts) {
        return contacts == null || contacts.isEmpty();
    }

    /**
     * Builds a dialog with no title, no dimming behind it and a transparent window, so only
     * dialog_contact_details draws. requestWindowFeature has to come before setContentView, as
     * Android requires.
     */
    private Dialog getDialogSeveralContacts(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogMachParent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_contact_details);

        return dialog;
    }

    public static ParticipantCallUtils getInstance() {
        if (callUtils == null) {
            callUtils = new ParticipantCallUtils();
        }

        return callUtils;
    }

    private void initDialogSevContactsCommonData(Context context, Dialog dialog, List<Contacts> contacts, String name,
    Common.RideParticipantType type) {
        // Both the close button and picking a contact from the list dismiss the dialog.
        dialog.findViewById(R.id.close_dialog_embed).setOnClickListener(v -> dialog.dismiss());
        RecyclerView rv = dialog.findViewById(R.id.contactsList);
        rv.setNestedScrollingEnabled(false);
        TextView tvName = dialog.findViewById(R.id.subtitleText);
        tvName.setText(name);

        // With no contacts the list is hidden, leaving only the name and the close button.
        if (!contactIsEmpty(contacts)) {
            ContactDetailsRecyclerViewAdapter adapter = new ContactDetailsRecyclerViewAdapter(contacts, type, context, (contact, position) -> dialog.dismiss());
            rv.setAdapter(adapter);
            rv.setVisibility(View.VISIBLE);
        } else {
            rv.setVisibility(View.GONE);
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    private void showDialogCallSeveralParticipantContacts(Context context, List<Contacts> contacts, String name,
    Common.RideParticipantType type) {
        final Dialog dialog = getDialogSeveralContacts(context);
        initDialogSevContactsCommonData(context, dialog, contacts, name, type);
        dialog.show();
    }

    /**
     * With exactly one contact, it dials that number unless the number is null or blank, in which
     * case nothing happens. Any other count, including zero, opens the dialog. A null list throws
     * NullPointerException at size().
     */
    public void callParticipant(Context context, List<Contacts> contacts, String name, Common.RideParticipantType type) {
        if (contacts.size() == 1) {
            String contact = contacts.get(0).getContact();

            if (contact != null && !contact.trim().equals("")) {
                CallHelperUtils.getInstance().Call(context, contact);
            }
        } else {
            showDialogCallSeveralParticipantContacts(context, contacts, name, type);
        }
    }

    // Static entry points for the listener classes of the other modules; each runs the same code
    // as the matching lambda in initDialogSevContactsCommonData.
    public static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissDialogOnSelect(Dialog dialog, Contacts contact, int position) {
        dialog.dismiss();
    }
}
