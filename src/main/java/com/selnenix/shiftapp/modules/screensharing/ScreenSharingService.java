/*
 * Connects the app to the Quarara screen-sharing library through one shared instance of this
 * class. setup has to run first: it makes this object the manager's delegate, pins the license,
 * starts the library once, and sends identity data with blank user fields plus the device id and
 * model. identifyUser later sends the same five keys with the person's details. requestAccessCode
 * opens the access-code dialog, and that dialog calls generateAccessCode to get a code from a new
 * connection. When a session request arrives, handleSessionRequest shows a prompt that can't be
 * cancelled, and its buttons either activate or end the session.
 */
package com.selnenix.shiftapp.modules.screensharing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.model.request.LogLevel;
import com.selnenix.shiftapp.modules.login.model.MobilePerson;
import com.selnenix.shiftapp.modules.screensharing.listeners.ScreenSharingAccessCodeListeners;
import com.selnenix.shiftapp.modules.screensharing.view.ScreenSharingAccessCodeDialog;
import com.selnenix.shiftapp.utils.DialogUtils;
import com.selnenix.shiftapp.utils.HandlerUtils;
import com.selnenix.shiftapp.utils.Utils;
import com.selnenix.shiftapp.view.ShiftApplication;

import io.quarara.SessionInfo;

import io.quarara.QuararaAccessibilityService;
import io.quarara.QuararaService;
import io.quarara.DeviceRegistrationLoop;
import io.quarara.Request;
import io.quarara.ActivityCallbacks;
import io.quarara.QuararaManager;
import io.quarara.QuararaSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Singleton that registers itself with QuararaManager.instance, shows the access-code dialog, fetches the code,
 * sends user identity, and answers incoming session requests with a confirmation dialog.
 */
public class ScreenSharingService implements QuararaManager.SessionRequestHandler {

    /**
     * Used for Android logging and as the source name when connection errors are sent to the
     * server.
     */
    private static final String TAG = "ScreenSharingService";

    /**
     * Created on the first getInstance call and kept for the life of the process, so the delegate
     * set in setup and the later calls all refer to the same object.
     */
    private static ScreenSharingService instance;

    private ScreenSharingService() {

    }

    public static ScreenSharingService getInstance() {

        if (instance == null) {

            instance = new ScreenSharingService();
        }

        return instance;
    }

    public void requestAccessCode(@NonNull final FragmentActivity activity) {

        // The event is tracked before the dialog is shown, so it is counted even when showing
        // fails.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_SCREEN_SHARE);

        try {

            // A null activity makes requireNonNull throw here, and the catch below only prints the
            // stack trace, so no dialog appears and the caller doesn't crash.
            FragmentManager manager = Objects.requireNonNull(activity).getSupportFragmentManager();
            DialogFragment dialog = ScreenSharingAccessCodeDialog.newInstance();
            dialog.show(manager, "dialog");

        } catch (NullPointerException e) {

            e.printStackTrace();
        }
    }

    /**
     * On error the message is logged to the server and the listener hears of the failure. A
     * success with a null response calls neither.
     */
    public void generateAccessCode(@NonNull final ScreenSharingAccessCodeListeners listeners) {

        // The callback gets either an error or a response: the error branch reports and fails, and
        // the other branch acts only on a non-null response.
        final QuararaManager manager = QuararaManager.instance;

        manager.connect((error, response) -> {

            if (error != null) {

                ShiftApplication application = ShiftApplication.get(ShiftApplication.getAppContext());
                application.getBackendManager().logToServer(TAG, LogLevel.Error, "Error creating session: " + error.getMessage());
                listeners.onAccessCodeGeneratedFailed();

            } else {

                if (response != null) {

                    // The code is read as a String under the key "code" and passed to the listener
                    // without any check.
                    final String code = (String) response.get(String.class, "code");
                    listeners.onAccessCodeGeneratedSuccess(code);
                }
            }
        });
    }

    public boolean isFullDeviceAccessEnabled(@NonNull final Context context) {

        return QuararaAccessibilityService.isEnabled(context);
    }

    public void identifyUser(@NonNull final Context context, @NonNull final MobilePerson person) {

        // The user name is built as first and last name with one space, for example "Ana" and
        // "Lee" give "Ana Lee". A null part prints as "null" through String.format.
        Map userData = new HashMap<>();

        userData.put("user_id", person.getMemberId());
        userData.put("user_name", String.format("%s %s", person.getFirstName(), person.getLastName()));
        userData.put("user_email", person.getMobile());
        userData.put("device_id", Utils.getDeviceId(context));
        userData.put("device_name", Utils.getDeviceModel());

        // Uses the same five keys that setup sends with empty user values.
        QuararaManager.instance.customData(userData);
    }

    public void setup(@NonNull final Application application) {

        final QuararaManager quarara = QuararaManager.instance;
        // Set on every call and before the library starts, so session requests are routed to
        // handleSessionRequest in this class.
        quarara.delegate = this;

        // Sets the Quarara license
        synchronized (quarara) {

            // Setting the same license again is allowed. A different license is rejected only once
            // started is true.
            if (!"YOUR_QUARARA_LICENSE".equals(quarara.license) && quarara.started) {

                throw new RuntimeException("Error: cannot change license once Quarara is started");
            }

            quarara.license = "YOUR_QUARARA_LICENSE";
        }

        // Starts Quarara once, with the license set above
        synchronized (quarara) {

            // When started is already true, repeated setup calls skip this block, and only the license
            // and identity are applied again.
            if (!quarara.started) {

                // The license was assigned in the block above, so this log path runs only if it
                // was cleared between the two locked blocks.
                if (quarara.license == null) {

                    Log.e("QuararaIO", "You must set a license before calling start(...)");

                } else {

                    // started is set before the rest of the startup steps, so any later setup call
                    // skips this block, even if a step below throws.
                    quarara.started = true;
                    quarara.context = application;
                    Log.i("QuararaIO", "Initialising QuararaIO 2.25.1");

                    // A device is created, and its listener added, only when device is null, so listeners
                    // don't stack up.
                    if (quarara.device == null) {

                        // The listener forwards each settings update to the manager's
                        // onDeviceUpdated.
                        QuararaSettings connection = quarara.device = new QuararaSettings(application);
                        QuararaSettings.Listener listener = () -> quarara.onDeviceUpdated();
                        connection.listeners.add(listener);
                    }

                    SessionInfo.init(application);

                    // started was set to true just above, so this branch always runs here.
                    if (quarara.started) {

                        QuararaSettings current = quarara.device;
                        // Registration state is reset: the last registration is dropped, any
                        // pending request is cancelled and cleared, and then
                        // DeviceRegistrationLoop.schedule starts registration again from that
                        // clean state.
                        current.lastRegistration = null;
                        Request pending = current.pendingRequest;

                        if (pending != null) {

                            pending.cancel();
                            current.pendingRequest = null;
                        }

                        DeviceRegistrationLoop.schedule(quarara.context, 0L, 0);
                    }

                    try {

                        // Android can refuse startService with an IllegalStateException. The
                        // exception is caught and logged here, so the overlay step and the
                        // identity data below still run.
                        application.startService(new Intent(application, DeviceRegistrationLoop.QuararaRegistrationJob.class));

                    } catch (IllegalStateException ex) {

                        Log.w("QuararaIO", "Error creating service: " + ex);
                    }

                    QuararaService.setOverlayActive(application, false);
                }
            }
        }

        // Every setup call sends blank user id, name and email together with the real device id
        // and model. identifyUser fills the user fields later.
        Map userData = new HashMap<>();

        userData.put("user_id", "");
        userData.put("user_name", "");
        userData.put("user_email", "");
        userData.put("device_id", Utils.getDeviceId(application));
        userData.put("device_name", Utils.getDeviceModel());

        QuararaManager.instance.customData(userData);
    }

    @Override
    public void handleSessionRequest(@NonNull final Activity activity, @NonNull final ActivityCallbacks callback) {

        // Views must be built and shown on the main thread, so the whole dialog is created inside
        // the HandlerUtils.runOnUiThread task.
        HandlerUtils.runOnUiThread(() -> {

            final Dialog dialog = DialogUtils.createDialogMachWidth(null, activity);

            dialog.setContentView(R.layout.base_dialog);

            // The title is hidden, so the prompt shows only the message and the two buttons.
            dialog.findViewById(R.id.title_text_base_dialog).setVisibility(View.GONE);
            TextView messageText = dialog.findViewById(R.id.subtitleText);
            messageText.setText(activity.getString(R.string.screen_sharing_message));
            // Back press and outside taps can't close the prompt, so the callback is answered only
            // through one of the two buttons.
            dialog.setCancelable(false);

            TextView positiveButton = dialog.findViewById(R.id.positive_button);
            positiveButton.setText(activity.getString(R.string.screen_sharing_yes));

            TextView negativeButton = dialog.findViewById(R.id.negative_button);
            negativeButton.setText(activity.getString(R.string.screen_sharing_no));

            // Yes activates the session and No ends it. Each button also dismisses the dialog.
            dialog.findViewById(R.id.positive_button).setOnClickListener(view -> ScreenSharingService.acceptSession(callback, dialog, view));

            dialog.findViewById(R.id.negative_button).setOnClickListener(view -> ScreenSharingService.declineSession(callback, dialog, view));

            dialog.show();
        });
    }

    /**
     * Session updates need no UI here.
     */
    @Override
    public void sessionDidUpdate(@NonNull final ActivityCallbacks callback) {

    }

    /**
     * The end of a session needs no UI here.
     */
    @Override
    public void sessionDidEnd(@NonNull final ActivityCallbacks callback) {

    }

    private static void acceptSession(@NonNull final ActivityCallbacks callback, @NonNull final Dialog dialog, @NonNull final View view) {

        // The session is activated before the prompt is dismissed. The clicked view is not used.
        callback.activate();
        dialog.dismiss();
    }

    private static void declineSession(@NonNull final ActivityCallbacks callback, @NonNull final Dialog dialog, @NonNull final View view) {

        // The session is ended with a null argument, then the prompt is closed.
        callback.endSession(null);
        dialog.dismiss();
    }

    /**
     * Static bridges from the click lambda groups: the prompt's accept and decline buttons.
     */
    public static void lambda$showNewSessionRequestDialog$1(ActivityCallbacks callback, Dialog dialog, View view) {
        acceptSession(callback, dialog, view);
    }

    public static void onSessionDialogClick(ActivityCallbacks callback, Dialog dialog, View view) {
        declineSession(callback, dialog, view);
    }
}
