/*
 * Stand-in for the screen-sharing SDK, written for this build: the SDK's entry point. There is no
 * session server: a session is made here, with a six-digit access code, and no agent ever joins
 * it, so nothing of the screen is captured or sent.
 */
package io.quarara;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public final class QuararaManager {
    public static final QuararaManager instance = new QuararaManager();

    public String license;
    public boolean started;
    public Application context;
    public SessionRequestHandler delegate;
    public QuararaSettings device;
    // Only this machine: no session server is reached
    public final HttpUrl baseUrl = HttpUrl.get("http://localhost/");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private Map<String, Object> customData = new HashMap<>();
    private ActivityCallbacks session;

    public static Request.Builder newRequestBuilder() {
        return new Request.Builder();
    }

    public static boolean isQuararaNotification(Map<String, String> data) {
        return data.containsKey("cobrowseio-code");
    }

    /**
     * The delegate, when it implements the asked type, else null.
     */
    public <T> T getService(Class<T> type) {
        return type.isInstance(delegate) ? type.cast(delegate) : null;
    }

    public ActivityCallbacks getSession() {
        return session;
    }

    /**
     * The user and device details that a new session carries.
     */
    public void customData(Map data) {
        customData = new HashMap<>(data);
    }

    /**
     * Makes a new pending session with a six-digit code and answers on the main thread. The delegate
     * and the session's prompts follow the session from then on.
     */
    public void connect(Callback<Error, ActivityCallbacks> callback) {
        final ActivityCallbacks created = new ActivityCallbacks();
        final HashMap<String, Object> data = new HashMap<>();
        data.put("code", String.format(Locale.US, "%06d", random.nextInt(1000000)));
        data.put("state", "pending");
        data.put("custom_data", customData);
        created.setData(data);
        if (delegate != null) {
            created.addListener(delegate);
        }
        new SessionUIManager(context, created);
        session = created;
        mainHandler.post(() -> callback.onResult(null, created));
    }

    /**
     * A code from a push message names a session on the server, which this build doesn't have.
     */
    public void handleCode(String code, Callback callback) {
        mainHandler.post(() -> callback.onResult(new QuararaError("No session server to join with code " + code), null));
    }

    public void onNoActivity() {
        Log.w("QuararaIO", "A session waits for consent, but no activity is shown");
    }

    /**
     * Called after each device registration; nothing here depends on the device's settings.
     */
    public void onDeviceUpdated() {
    }

    /**
     * Answers a session's request to start, and hears of its changes.
     */
    public interface SessionRequestHandler extends ActivityCallbacks.CommentClickListener {
        void handleSessionRequest(Activity activity, ActivityCallbacks session);
    }

    public interface SessionListener {
        void onSessionEnded();
    }

    public interface RemoteControlHandler {
        void showOverlay();

        void hideOverlay();
    }

    public interface ConsentHandler {
        void showPrompt();
    }

    public interface RequestHandler {
        void handlePending();
    }
}
