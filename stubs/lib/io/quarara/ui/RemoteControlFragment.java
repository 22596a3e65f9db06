/*
 * Stand-in for the screen-sharing SDK, written for this build: asks the user to let the agent
 * control the device. The answer is stored in the session (4 allowed, 3 refused); nothing controls
 * the device in this build.
 */
package io.quarara.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.selnenix.electric.R;

import java.util.Collections;

import io.quarara.ActivityCallbacks;
import io.quarara.QuararaManager;

public class RemoteControlFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ActivityCallbacks session = QuararaManager.instance.getSession();
        return new AlertDialog.Builder(getActivity())
                .setMessage("A support agent asks to control this device. Allow?")
                .setPositiveButton(R.string.screen_sharing_yes, (dialog, which) -> session.request("PUT", Collections.singletonMap("remote_control", 4), null))
                .setNegativeButton(R.string.screen_sharing_no, (dialog, which) -> session.request("PUT", Collections.singletonMap("remote_control", 3), null))
                .create();
    }
}
