/*
 * Chooses the screen to open after login: a pending push decides it if one is stored, otherwise
 * the choice is between the select-unit screen and the home screen. That choice runs only in the
 * "ShiftIEC" configuration and relies on three values kept in SPManager: the previous customer
 * list, the previous app version and a countdown counter. Version strings are split into leading
 * numeric parts plus a free-text suffix and then compared. An app upgrade resets the counter to 2,
 * so the select-unit screen appears on the upgrade login and the next two logins; after that it
 * appears only when the customer set changes.
 */
package com.selnenix.shiftapp.view.activities;

import android.content.Context;
import android.content.Intent;

import com.selnenix.shiftapp.config.AppContext;
import com.selnenix.shiftapp.core.notifications.Push;
import com.selnenix.shiftapp.core.notifications.ShiftNotificationHandlerUpdateDataByPush;
import com.selnenix.shiftapp.general.SPManager;
import com.selnenix.shiftapp.modules.core.model.enums.Configuration;
import com.selnenix.shiftapp.modules.login.model.Customer;

import util.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class AfterLoginActivityCreator {

    private static AfterLoginActivityCreator instance = null;

    private AfterLoginActivityCreator() {
        // Exists only to defeat instantiation.
    }

    /**
     * Lazily creates the single shared instance; the object holds no fields besides it.
     */
    public static AfterLoginActivityCreator getInstance() {
        if (instance == null) {
            instance = new AfterLoginActivityCreator();
        }
        return instance;
    }

    /**
     * Returns true when the select-unit screen should be shown, updating the saved version,
     * counter and customers as a side effect.
     */
    private boolean isNeedToPresentSelectUnitPage(Context context) {
        boolean needToPresent = true;
        try {
            // Outside the "ShiftIEC" configuration the select-unit screen is never shown and no
            // preferences are touched.
            if (!"ShiftIEC".equals(Configuration.Army.toString())) {
                return false;
            }

            SPManager spManager = SPManager.getInstance(context);
            List<Customer> currentCustomers = AppContext.getInstance().getCustomers();
            List<Customer> prevUserCustomers = spManager.getPrevUserCustomers();
            // customers list should be saved for first time
            if (prevUserCustomers.isEmpty() || prevUserCustomers.equals(currentCustomers)) {
                // With exactly one customer, and no saved list or an identical one, the list is
                // saved and false is returned before any version check.
                if (currentCustomers.size() == 1) {
                    spManager.savePrevUserCustomers(currentCustomers);
                    return false;
                }
            }

            String prevAppVersion = spManager.getPrevAppVersion();
            String newVersion = AppContext.getInstance().getVersionName(context);
            // First recorded run: the version is saved, the counter is set to 2 and true is
            // returned.
            if (prevAppVersion == null) { // app version saved for first time
                spManager.setPrevAppVersion(newVersion);
                spManager.setCounterToShowSelectUnitScreen(2);
                spManager.savePrevUserCustomers(currentCustomers);
                needToPresent = true;
            } else {
                String suffix1 = "";
                // parse new version
                ArrayList<Integer> newVersionParts = new ArrayList<>();
                if ((newVersion != null) && StyleableAttrs.isNotEmpty(newVersion)) {
                    // Example: "2.10.3b.4" becomes the segments 2, 10, 3b and 4, giving parts [2,
                    // 10, 3] and suffix "b.4".
                    String[] strings = newVersion.replaceAll("\\s", "").split("\\.");
                    StringBuilder sb = null;
                    boolean added = false;
                    for (String str : strings) {
                        // Once a suffix has started, every later segment is appended to it
                        // unparsed, joined with dots.
                        if (added) {
                            sb.append(".");
                            sb.append(str);
                            continue;
                        }
                        // check if the string contains only digits
                        boolean digitsOnly = true;
                        int strlen = str.length();
                        // An empty segment, as in "2..3", counts as not all digits, but the loop
                        // below then finds no character, so the segment is skipped entirely.
                        if (strlen > 0) {
                            for (int i = 0; i < strlen; i++) {
                                if (!Character.isDigit(str.charAt(i))) {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                        } else {
                            digitsOnly = false;
                        }
                        // update version parts and suffix
                        if (digitsOnly) {
                            newVersionParts.add(StyleableAttrs.parseInt(str));
                        } else {
                            // The digits before the first non-digit become the last numeric part;
                            // from that character on, the text starts the suffix. A segment such
                            // as "x" contributes only suffix text.
                            for (int i = 0;i < str.length();i++) {
                                if (!Character.isDigit(str.charAt(i))) {
                                    sb = new StringBuilder();
                                    if (i > 0) {
                                        newVersionParts.add(StyleableAttrs.parseInt(str.substring(0, i)));
                                        sb.append(str.substring(i));
                                    } else {
                                        sb.append(str);
                                    }
                                    added = true;
                                    break;
                                }
                            }
                        }
                    }
                    // new suffix
                    if (sb != null) {
                        suffix1 = sb.toString();
                    }
                }

                String suffix2 = "";
                // parse previous version
                ArrayList<Integer> newVersionParts_2 = new ArrayList<>();
                // The saved version is parsed the same way into its own parts list and suffix.
                if (StyleableAttrs.isNotEmpty(prevAppVersion)) {
                    String[] strings = prevAppVersion.replaceAll("\\s", "").split("\\.");
                    StringBuilder sb = null;
                    boolean added = false;
                    for (String str : strings) {
                        if (added) {
                            sb.append(".");
                            sb.append(str);
                            continue;
                        }
                        // check if the string contains only digits
                        boolean digitsOnly = true;
                        int strlen = str.length();
                        if (strlen > 0) {
                            for (int i = 0; i < strlen; i++) {
                                if (!Character.isDigit(str.charAt(i))) {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                        } else {
                            digitsOnly = false;
                        }
                        // update version parts and suffix
                        if (digitsOnly) {
                            newVersionParts_2.add(StyleableAttrs.parseInt(str));
                        } else {
                            for (int i = 0;i < str.length();i++) {
                                if (!Character.isDigit(str.charAt(i))) {
                                    sb = new StringBuilder();
                                    if (i > 0) {
                                        newVersionParts_2.add(StyleableAttrs.parseInt(str.substring(0, i)));
                                        sb.append(str.substring(i));
                                    } else {
                                        sb.append(str);
                                    }
                                    added = true;
                                    break;
                                }
                            }
                        }
                    }
                    // update suffix
                    if (sb != null) {
                        suffix2 = sb.toString();
                    }
                }

                // The numeric parts decide the order; the suffixes are compared only when the
                // parts tie.
                int res = StyleableAttrs.compareVersionParts(newVersionParts, newVersionParts_2);
                int cmp = (res != 0) ? res : StyleableAttrs.compareSuffixes(suffix1, suffix2);
                // The saved version is not older than the current one, so this is not an upgrade.
                if (cmp <= 0) {
                    int counterToShowSelectUnitScreen = spManager.getCounterToShowSelectUnitScreen();
                    // After an upgrade sets the counter to 2, the next two calls decrement it to 1
                    // and then 0 and both return true.
                    if (counterToShowSelectUnitScreen > 0) {
                        spManager.setCounterToShowSelectUnitScreen(counterToShowSelectUnitScreen - 1);
                        needToPresent = true;
                    } else {
                        // When the counter is spent, a change in the number of customers saves the
                        // new list and shows the screen.
                        if (prevUserCustomers.isEmpty() || (prevUserCustomers.size() != currentCustomers.size())) {
                            spManager.savePrevUserCustomers(currentCustomers);
                            needToPresent = true;
                        } else {
                            // With equal counts, the screen is shown only if some current customer
                            // is absent from the saved list, judged by equals. This path does not
                            // save the list.
                            needToPresent = false;
                            for (Customer customer : currentCustomers) {
                                if (!prevUserCustomers.contains(customer)) {
                                    needToPresent = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                else { // Saved Version less than new version
                    // The current version is newer: the version is saved, the counter is reset to
                    // 2 and the customers are saved.
                    spManager.setPrevAppVersion(newVersion);
                    spManager.setCounterToShowSelectUnitScreen(2);
                    spManager.savePrevUserCustomers(currentCustomers);
                    needToPresent = true;
                }
            }

        } catch (NullPointerException npe) {
            needToPresent = false;
        }

        return needToPresent;
    }

    /**
     * Runs the select-unit check, which may also update preferences, and returns the matching
     * intent without starting it.
     */
    public Intent getIntentNextPageDefault(Context context) {

        Intent intent;

        if(isNeedToPresentSelectUnitPage(context)){
            intent = SelectUnitActivity.newIntent(context);
        }
        else {
            intent = HomeActivity.newIntent(context);
        }

        return intent;
    }

    public void openNextPageAfterLogin(Context context) {

        // A push saved for later processing takes precedence over the default next screen.
        Push push = SPManager.getInstance(context).getPushForProcess();

        if (push == null) {
            context.startActivity(getIntentNextPageDefault(context));
        } else {
            // The stored push is cleared before it is handled, so it is processed only once.
            SPManager.getInstance(context).savePushForProcess(null);
            openNextPageAfterLogin(push, context);
        }
    }

    private void openNextPageAfterLogin(Push push, Context context) {

        // The notification handler chooses the target screen for this push.
        Intent intent = ShiftNotificationHandlerUpdateDataByPush.getInstance()
                .getNextPageIntentAfterLoginFromPush(push, context);

        // Attaches the push under the "PUSH" key so the opened screen can read it.
        intent.putExtra("PUSH", push);

        context.startActivity(intent);
    }

}
