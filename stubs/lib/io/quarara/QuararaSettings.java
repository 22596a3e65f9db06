/*
 * Stand-in for the screen-sharing SDK, written for this build: this device's registration. There is
 * no registration server: the device registers with itself, so it gets no settings and opens no
 * socket.
 */
package io.quarara;

import android.app.Application;

import java.util.Date;
import java.util.HashSet;

public final class QuararaSettings extends ResponseData {
    public final Application application;
    public final HashSet<Listener> listeners = new HashSet<>();
    public MessageSource messageSource;
    public MessageSource notificationSocket;
    public Date lastRegistration;
    public Request pendingRequest;

    public QuararaSettings(Application application) {
        this.application = application;
    }

    public void register(Callback<Error, QuararaSettings> callback) {
        lastRegistration = new Date();
        new NotificationRegistrationCallback(this, this, callback).onResult(null, this);
    }

    /**
     * No notification server, so no socket is opened.
     */
    public void openNotificationSocket() {
    }

    public interface Listener {
        void onUpdated();
    }
}
