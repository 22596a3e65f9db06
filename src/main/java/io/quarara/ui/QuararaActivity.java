/*
 * Displays the state of the current cobrowse session by swapping one of three fragments (pending,
 * connected, error) into a single container. On each resume it attaches its listener to any
 * existing session. If there is no session, or the session needs reconnecting, it asks
 * QuararaManager to connect and refreshes the UI when the callback delivers a session. The
 * listener is detached in onDestroy, and ending the session from the UI finishes the activity
 * through SessionEndCallback.
 */
package io.quarara.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.view.View;


import com.selnenix.electric.R;

import io.quarara.ActivityCallbacks;
import io.quarara.QuararaManager;

public class QuararaActivity extends Activity {

    public final CobrowsePendingFragment pendingFragment = new CobrowsePendingFragment();
    public final CobrowseConnectedFragment connectedFragment = new CobrowseConnectedFragment();
    public final CobrowseErrorFragment errorFragment = new CobrowseErrorFragment();
    public boolean connected = false;
    // One listener per activity, so a session holds it once however often the activity resumes.
    private final CustomerClickListener sessionListener = new CustomerClickListener(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarara);
    }

    @Override
    public final void onResume() {
        super.onResume();
        final QuararaManager manager = QuararaManager.instance;
        final ActivityCallbacks session = manager.getSession();
        if (session != null) {
            connected = session.isConnected();
            session.addListener(sessionListener);
        }
        if (session == null || session.needsReconnect()) {
            manager.connect(new CommentClickListener(this, (err, sess) -> {
                if (err != null) {
                    showError(err);
                }
                // Update the UI if we acquired a session
                if (((ActivityCallbacks) sess) != null) {
                    connected = ((ActivityCallbacks) sess).isConnected();
                    ((ActivityCallbacks) sess).addListener(sessionListener);
                    updateFromSession((ActivityCallbacks) sess);
                }
            }));
        }
        // This runs before any connect completes. With no session it shows the pending fragment
        // without a code, and the connect callback refreshes it later.
        updateFromSession(session);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The session lets go of this activity, so a recreated one doesn't leave it behind.
        final ActivityCallbacks session = QuararaManager.instance.getSession();
        if (session != null) {
            session.removeListener(sessionListener);
        }
    }

    public final void updateFromSession(ActivityCallbacks session) {
        // A missing session and a pending one both map to the pending screen. A session that is
        // neither pending nor connected leaves the current fragment in place.
        if (session == null || "pending".equals(session.getStatus())) {
            showFragment(pendingFragment);
            if (session != null) {
                pendingFragment.code = (String) session.get(String.class, "code");
                pendingFragment.alpha = 1.0F;
                // getView may still return null here, since the replace above is committed
                // asynchronously.
                pendingFragment.loadView(pendingFragment.getView());
            }
        } else if (session.isConnected()) {
            showFragment(connectedFragment);
        }
    }

    public final void showError(Error err) {
        Log.e("QuararaActivity", "Quarara error: " + err.getMessage());
        showFragment(errorFragment);
    }

    public final void showFragment(Fragment fragment) {
        // Fragment changes are skipped while the activity is finishing, destroyed, or being
        // recreated for a configuration change.
        if (isFinishing()) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (isChangingConfigurations()) {
            return;
        }
        final FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.quarara_fragment_container, fragment);
        // commitAllowingStateLoss lets the swap go through even after instance state has been
        // saved, though the change may then not be restored.
        trans.commitAllowingStateLoss();
    }

    /**
     * With no session the click does nothing. Otherwise the outcome goes to SessionEndCallback,
     * which shows an error or finishes this activity.
     */
    public void endSessionClicked(View view) {
        final ActivityCallbacks session = QuararaManager.instance.getSession();
        if (session != null) {
            session.endSession(new SessionEndCallback(this));
        }
    }
}
