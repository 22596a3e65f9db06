/*
 * Runs app launch from the splash screen. onCreate records install or update analytics by
 * comparing the stored application version with the installed one. onResume stores any push from
 * the intent, then either opens the auto-start check page once per calendar day or, after Play
 * services init and a network check, passes work to runnables built with this activity, which
 * reach its private steps through the static invoke and runPostedTask methods.
 * validateActiveEnvironment then opens maintenance, forced update, optional update or login,
 * checked in that order. Each version string is split by the same inline block into numeric parts
 * and a text suffix, which StyleableAttrs compares.
 */
package com.selnenix.shiftapp.view.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;

import com.selnenix.shiftapp.R;
import com.selnenix.shiftapp.analytics.AnalyticsPortal;
import com.selnenix.shiftapp.analytics.model.AnalyticEvent;
import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.model.Environment;
import com.selnenix.shiftapp.modules.connection.EnvironmentsHelper;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.activity.AutoLoginActivity;
import com.selnenix.shiftapp.modules.ride.details.activity.RideDetailsActivity;
import com.selnenix.shiftapp.presenter.SplashPresenter;
import com.selnenix.shiftapp.services.PlayServicesService;
import com.selnenix.shiftapp.utils.NetworkUtils;
import com.selnenix.shiftapp.view.activities.informational_activities.AutoStartCheckActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.ForceUpdateActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.MaintenanceActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.NoConnectionActivity;
import com.selnenix.shiftapp.view.activities.informational_activities.UpdateAvailableActivity;
import com.selnenix.shiftapp.view.mvpview.iSplashMvpView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.android.gms.common.GoogleApiAvailability;
import app.ui.RunnableDispatcher;
import util.StyleableAttrs;

import parcel.SaveChangesRunnable;
import parcel.LoginModeRunnable;

public class SplashActivity extends BaseActivity<SplashPresenter> implements iSplashMvpView, PlayServicesService.iPlayServiceCallback {

    /**
     * Environment picker shown by buildEnvironmentDialog, set back to null once an environment is
     * chosen.
     */
    private AlertDialog dialogEnvironment;

    /**
     * This and spManager are assigned in onCreate and read in onResume, which Android always calls
     * after onCreate.
     */
    private PlayServicesService playService;
    private SPManager spManager;

    /**
     * Launch continues only when playService.init() returns true; on false nothing further starts
     * from here.
     */
    private void initApplication() {
        if (playService.init()) {
            startApplication();
        }
    }

    /**
     * Lists the available environments. Tapping one saves it as active, dismisses and clears the
     * dialog, and re-runs validateActiveEnvironment so the choice takes effect at once.
     */
    private void buildEnvironmentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select environment:");
        final ArrayAdapter<Environment> adapter = new ArrayAdapter<>(getContext(), R.layout.environment_dialog_single_choise);
        adapter.addAll(EnvironmentsHelper.getInstance(this).getAvailableEnvironments());
        builder.setAdapter(adapter, (dialogInterface, i) -> {
            EnvironmentsHelper.getInstance(SplashActivity.this).saveActiveEnvironment(adapter.getItem(i));
            dialogEnvironment.dismiss();
            dialogEnvironment = null;
            validateActiveEnvironment();
        });
        dialogEnvironment = builder.create();
        dialogEnvironment.show();
    }

    private void loadEnvironmentsFromPresenter() {
        presenter.loadEnvironments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId;
        if (Configuration.KitchenManager.toString().equals("ShiftIEC")) {
            layoutId = R.layout.activity_splash_army;
        } else {
            layoutId = R.layout.activity_splash;
        }
        setContentView(layoutId);
        playService = new PlayServicesService(this, this);
        spManager = SPManager.getInstance(this);
        // The started event is tracked on every creation, before the version check.
        AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_APP_STARTED);
        String currentVersion = spManager.getApplicationVersion();
        String installedVersion = AppContext.getInstance().getVersionName(this);
        // A missing or empty saved version marks a first launch: the install is tracked and the
        // installed version saved, and the return skips the comparison below, so no update event
        // fires on the same launch.
        if (currentVersion == null || currentVersion.isEmpty()) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_APP_INSTALLED);
            spManager.saveApplicationVersion(installedVersion);
            return;
        }
        // Split each version into its leading numeric parts and the remaining text suffix
        List<Integer> savedJ = new ArrayList<>();
        String savedS = "";
        // An invalid saved version leaves savedJ empty and savedS empty, and these empty values
        // are what get compared below.
        if (StyleableAttrs.isVersionValid(currentVersion)) {
            // Whitespace is removed before splitting on dots, e.g. "2.10.3-beta.1" gives the parts
            // "2", "10", "3-beta" and "1".
            String[] savedParts = currentVersion.replaceAll("\\s","").split("\\.");
            // sW turns true at the first part that holds a non-digit; from then on every later
            // part is appended to the suffix text.
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : savedParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    // Later parts are rejoined with their dots, so the tail "-beta" followed by
                    // the part "1" becomes "-beta.1".
                    stringBuilder.append(".");
                    stringBuilder.append(part);
                } else {
                    int partLength = part.length();
                    // An empty part, as between the dots of "1..2", counts as not all digits.
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    // For a part with a non-digit, the digits before it become one more number and
                    // the rest starts the suffix: "3-beta" adds 3 and starts "-beta". "rc1" adds
                    // no number and is wholly suffix. An empty part runs no loop, adds nothing and
                    // leaves sW false, so it is simply skipped.
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    savedJ.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));
                                } else {
                                    stringBuilder.append(part);
                                }
                                break;
                            }
                        }
                        // Set for every part that is not all digits, so the whole part is never
                        // parsed as a number below.
                        canShow = false;
                    }
                    // Only all-digit parts seen before any suffix reach here, so "2.10.3-beta.1"
                    // ends with savedJ [2, 10, 3] and savedS "-beta.1".
                    if (canShow)
                        savedJ.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null)
                savedS = stringBuilder.toString();
        }
        List<Integer> installedJ = new ArrayList<>();
        String installedS = "";
        // The installed version goes through the same split; a null or invalid one leaves
        // installedJ and installedS empty.
        if (installedVersion != null && StyleableAttrs.isVersionValid(installedVersion)) {
            String[] installedParts = installedVersion.replaceAll("\\s","").split("\\.");
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : installedParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    stringBuilder.append(".");
                    stringBuilder.append(part);
                } else {
                    int partLength = part.length();
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    installedJ.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));
                                } else {
                                    stringBuilder.append(part);
                                }
                                break;
                            }
                        }
                        canShow = false;
                    }
                    if (canShow)
                        installedJ.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null)
                installedS = stringBuilder.toString();
        }
        // Any difference in numbers or suffix, newer or older, counts as an update. It is tracked,
        // and the installed version is saved so the next launch compares against it.
        if (StyleableAttrs.compareVersionParts(savedJ, installedJ) != 0
                || StyleableAttrs.compareVersionSuffixes(savedS, installedS) != 0) {
            AnalyticsPortal.getInstance().trackEvent(AnalyticEvent.GENERAL_APP_UPDATED);
            spManager.saveApplicationVersion(installedVersion);
        }
    }

    @Override
    public void onEnvironmentsLoaded() {
        // The active environment is reset before the background thread starts.
        EnvironmentsHelper.getInstance(this).resetActiveEnvironment();
        new Thread(new RunnableDispatcher(10, this)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The push is stored first so it is kept even when the auto-start branch finishes this
        // activity; openLoginPage reads it later.
        savePushToProcessAfterLogin();
        // The auto-start page opens at most once per calendar day: the current time is saved
        // before opening, so a later resume on the same day goes to initApplication instead.
        if(!DateUtils.isToday(spManager.getAutostartDay()) && needCheckAutoStart()) {
            spManager.setAutostartDay((new Date()).getTime());
            openAutoStartPage();
        } else
            initApplication();
    }

    private void openAutoStartPage(){
        startActivity(AutoStartCheckActivity.newIntent(this));
        // Finishing takes the splash out of the back stack, so leaving the auto-start page does
        // not return here.
        finish();
    }

    @Override
    public void showErrorDialog(GoogleApiAvailability googleAPI, int errorCode) {
        // Implements iPlayServiceCallback by showing the Play services error dialog for errorCode,
        // with no cancel listener.
        googleAPI.getErrorDialog(
                this,
                errorCode,
                9000, null).show();
    }

    private void startApplication() {
        // Offline, the no-connection page opens without finishing this activity, so onResume runs
        // again when the user comes back and all checks repeat.
        if(NetworkUtils.getInstance().isNetworkAvailable(this)) {
            // Online, the next launch step runs on a new background thread through
            // SaveChangesRunnable.
            new Thread(new SaveChangesRunnable(10, this)).start();
        } else {
            openNoConnectionPage();
        }
    }

    private void openNoConnectionPage() {
        startActivity(NoConnectionActivity.newIntent(this));
    }

    /**
     * Picks the next page for the active environment in a fixed order: maintenance, then a forced
     * update when the minimum supported version compares above the local one, then an optional
     * update when the environment's app version compares above the local one, and login otherwise.
     * Each page that opens ends the method.
     */
    private void validateActiveEnvironment() {
        Environment environment = EnvironmentsHelper.getInstance(this).getActiveEnvironment();
        if (environment.isMaintenanceModeEnabled()) {
            openMaintenancePage();
            return;
        }
        String localVersion = AppContext.getInstance().getVersionName(this);
        String forceTheUserToUpdateVersion = environment.getMinSupportedVersion();
        List<Integer> forceJ = new ArrayList<>();
        String forceS = "";
        // A null or invalid minimum supported version leaves forceJ and forceS empty.
        if (forceTheUserToUpdateVersion != null && StyleableAttrs.isVersionValid(forceTheUserToUpdateVersion)) {
            // Same split as in onCreate: numbers up to the first part with a non-digit go to
            // forceJ, and the rest goes to forceS.
            String[] versionParts = forceTheUserToUpdateVersion.replaceAll("\\s","").split("\\.");
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : versionParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    stringBuilder.append(".");
                    stringBuilder.append(part);

                } else {
                    int partLength = part.length();
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    forceJ.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));

                                } else {
                                    stringBuilder.append(part);
                                }
                                break;
                            }
                        }
                        canShow = false;
                    }
                    if (canShow)
                        forceJ.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null)
                forceS = stringBuilder.toString();
        }
        List<Integer> dumpJ = new ArrayList<>();
        String dumpS = "";
        // The local version is parsed the same way into dumpJ and dumpS; a null or invalid one
        // leaves them empty.
        if (localVersion != null  && StyleableAttrs.isVersionValid(localVersion)) {
            String localVersionParts[] = localVersion.replaceAll("\\s","").split("\\.");
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : localVersionParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    stringBuilder.append(".");
                    stringBuilder.append(part);

                } else {
                    int partLength = part.length();
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    dumpJ.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));

                                } else
                                    stringBuilder.append(part);
                                break;
                            }
                        }
                        canShow = false;
                    }
                    if (canShow)
                        dumpJ.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null)
                dumpS = stringBuilder.toString();
        }
        // Numbers decide first, and suffixes count only when the numbers compare equal. E.g.
        // forceJ [3, 2] against dumpJ [3, 2] gives 0, so forceS "-rc2" against dumpS "-rc1"
        // decides.
        int currentVersionRC = StyleableAttrs.compareVersionParts(forceJ, dumpJ);
        boolean needsUpdate;
        if (currentVersionRC != 0) {
            needsUpdate = currentVersionRC > 0;
        } else {
            needsUpdate = StyleableAttrs.compareVersionSuffixes(forceS, dumpS) > 0;
        }
        if (needsUpdate) {
            openForceUpdatePage();
            return;
        }

        // The environment's app version drives the optional-update prompt and is parsed into msgJ
        // and msgS.
        String remoteVersion = environment.getAppVersion();
        List<Integer> msgJ = new ArrayList<>();
        String msgS = "";
        if (remoteVersion != null && StyleableAttrs.isVersionValid(remoteVersion)) {
            String remoteVersionParts[] = remoteVersion.replaceAll("\\s","").split("\\.");
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : remoteVersionParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    stringBuilder.append(".");
                    stringBuilder.append(part);

                } else {
                    int partLength = part.length();
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    msgJ.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));
                                } else {
                                    stringBuilder.append(part);
                                }
                                break;
                            }
                        }
                        canShow = false;
                    }
                    if (canShow)
                        msgJ.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null)
                msgS = stringBuilder.toString();
        }

       ArrayList<Integer> currentj = new ArrayList<>();
        String currentS = "";
        // The local version is parsed again into currentj and currentS, which match dumpJ and
        // dumpS.
        if (localVersion != null && StyleableAttrs.isVersionValid(localVersion)) {
            String currentParts[] = localVersion.replaceAll("\\s","").split("\\.");
            boolean sW = false;
            StringBuilder stringBuilder = null;
            for (String part : currentParts) {
                boolean canShow = true;
                if (sW) {
                    canShow = false;
                    stringBuilder.append(".");
                    stringBuilder.append(part);
                } else {
                    int partLength = part.length();
                    boolean charOrDigit = partLength > 0;
                    if (charOrDigit) {
                        for (int i = 0; i < partLength; i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                charOrDigit = false;
                                break;
                            }
                        }
                    }
                    if (!charOrDigit) {
                        for (int i = 0; i < part.length(); i++) {
                            if (!Character.isDigit(part.charAt(i))) {
                                sW = true;
                                stringBuilder = new StringBuilder();
                                if (i > 0) {
                                    currentj.add(StyleableAttrs.parseVersionNumber(part.substring(0, i)));
                                    stringBuilder.append(part.substring(i));
                                } else {
                                    stringBuilder.append(part);
                                }
                                break;
                            }
                        }
                        canShow = false;
                    }
                    if (canShow)
                        currentj.add(StyleableAttrs.parseVersionNumber(part));
                }
            }
            if (stringBuilder != null) {
                currentS = stringBuilder.toString();
                }
        }

        // currentVersionRC and needsUpdate are reused under the same rule as the forced check, now
        // remote app version against local.
        currentVersionRC = StyleableAttrs.compareVersionParts(msgJ, currentj);
        if (currentVersionRC != 0) {
            needsUpdate = currentVersionRC > 0;
        } else {
            needsUpdate = StyleableAttrs.compareVersionSuffixes(msgS, currentS) > 0;
        }
        if (needsUpdate) {
            openUpdateAvailablePage();
            return;
        }

        // Reached only when maintenance is off and neither version check asks for an update.
        openLoginPage();
    }

    /**
     * Finishes the splash, unlike the maintenance and forced-update pages, which leave it in the
     * back stack.
     */
    private void openUpdateAvailablePage() {
        startActivity(UpdateAvailableActivity.newIntent(this));
        finish();
    }

    /**
     * The splash stays open, so onResume runs again when the user returns from this page.
     */
    private void openMaintenancePage() {
        startActivity(MaintenanceActivity.newIntent(this));
    }

    private void openForceUpdatePage() {
        startActivity(ForceUpdateActivity.newIntent(this));
    }

    private void openLoginPage() {
        // A push saved by savePushToProcessAfterLogin opens its target page before auto-login
        // starts.
        if (SPManager.getInstance(getContext()).getPushForProcess() != null) {
            Intent intent;
            Push push = SPManager.getInstance(getContext()).getPushForProcess();
            // UpdateTracksList with a positive change id, or TemporaryComment with a positive
            // comment id, opens ride details. Either type with an id of zero or less opens home,
            // and any other type opens no extra page.
            switch (push.getNotificationType()) {
                case UpdateTracksList:
                    if (push.getChangeId() > 0) {
                        intent = RideDetailsActivity.newIntentNotification(getContext(), push);
                    } else {
                        intent = HomeActivity.newIntentNotification(getContext(), push);
                    }
                    startActivity(intent);
                    break;
                case TemporaryComment:
                    if (push.getCommentId() > 0) {
                        intent = RideDetailsActivity.newIntentNotification(getContext(), push);
                    } else {
                        intent = HomeActivity.newIntentNotification(getContext(), push);
                    }
                    startActivity(intent);
                    break;
                default:
                    break;
            }
            // Auto-login starts in both branches; started after any notification page, it lands on
            // top of it. The stored push is not cleared here.
            startActivity(AutoLoginActivity.newIntent(this));
        } else {
            startActivity(AutoLoginActivity.newIntent(this));
        }
    }

    private void savePushToProcessAfterLogin() {
        // Reads the "PUSH" extra that newIntentOpenFromPush sets; a launch without it leaves any
        // stored push untouched.
        Push push = (Push) getIntent().getSerializableExtra("PUSH");
        if (push != null) {
            SPManager.getInstance(getContext()).savePushForProcess(push);
        }
    }

    @Override
    public String analyticsScreenName() {
        return "Splash page";
    }

    private void showEnvironmentDialog() {
        // runOnUiThread runs the runnable at once when already on the UI thread and queues it
        // otherwise.
        runOnUiThread(new LoginModeRunnable(8, this));
    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // With CLEAR_TOP, an existing splash in the task is reused and the activities above it are
        // closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent newIntentOpenFromPush(Context context, Push push) {
        Intent intent = new Intent(context, SplashActivity.class);
        // setFlags replaces any earlier flags, and the push travels as a serializable extra under
        // "PUSH".
        intent.putExtra("PUSH", push);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    // Entry points used by the background and UI thread runnables
    public static void invokeShowEnvironmentDialog(SplashActivity instance) {
        instance.buildEnvironmentDialog();
    }

    /**
     * Delegates to loadEnvironmentsFromPresenter, which only calls presenter.loadEnvironments.
     */
    public static void invokeLoadEnvironments(SplashActivity instance) {
        instance.loadEnvironmentsFromPresenter();
    }

    /**
     * Runs validateActiveEnvironment on whatever thread calls it, unlike runPostedTask, which
     * switches to the UI thread first.
     */
    public static void invokeValidateActiveEnvironment(SplashActivity instance) {
        instance.validateActiveEnvironment();
    }

    /**
     * Work of the thread that onEnvironmentsLoaded starts: the active environment is validated on
     * the UI thread, since that opens the next page.
     */
    public static void runPostedTask(SplashActivity instance) {
        instance.runOnUiThread(instance::validateActiveEnvironment);
    }
}
