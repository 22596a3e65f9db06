/*
 * Stand-in for the screen-sharing SDK, written for this build: asks the user to let the agent see
 * the screen, when the app doesn't ask itself.
 */
package io.quarara.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.selnenix.electric.R;

import io.quarara.ActivityCallbacks;
import io.quarara.QuararaManager;

public class ConsentFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ActivityCallbacks session = QuararaManager.instance.getSession();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.screen_sharing_message)
                .setPositiveButton(R.string.screen_sharing_yes, (dialog, which) -> session.activate())
                .setNegativeButton(R.string.screen_sharing_no, (dialog, which) -> session.endSession(null))
                .create();
    }
}
