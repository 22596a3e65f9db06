/*
 * Keeps the session's on-screen pieces in step with the current activity and session state: a
 * consent prompt, a remote-control prompt and a red overlay strip. Activity changes and session
 * updates both run the same show and update methods, and session end dismisses both prompts. For
 * each piece, a handler service registered on QuararaManager.instance takes over when present;
 * otherwise built-in fragments or a TextView are used. The fields hold the live fragments and view
 * so repeated calls reuse, replace or dismiss them instead of stacking new ones.
 */
package io.quarara;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.quarara.ui.ConsentFragment;
import io.quarara.ui.RemoteControlFragment;

final class SessionUIManager extends LifecycleBase implements ActivityCallbacks.CommentClickListener, SessionInfo.Owner, androidx.lifecycle.LifecycleObserver {
  public ConsentFragment consentFragment;
  public RemoteControlFragment remoteControlFragment;
  public TextView overlayView;
  /**
   * Set once the registered SessionRequestHandler has been handed an activity, so
   * handleSessionRequest runs at most once; nothing in this class resets it.
   */
  public boolean sessionHandled;
  /**
   * One shared instance, so it can be detached from the previous activity's window and attached to
   * the new one without duplicates.
   */
  public final WindowFocusListener2 focusListener = new WindowFocusListener2(this, 0);

  public SessionUIManager(
    Application application,
    ActivityCallbacks callbacks
  ) {
    super(application, callbacks);

    // Construction registers this object with both the callbacks and SessionInfo, so creating it
    // has side effects beyond its own fields.
    callbacks.addListener(this);
    SessionInfo.register(this);
  }

  @Override
  public final void onActivityChanged(
    Activity newActivity,
    Activity prevActivity
  ) {
    // The overlay flag on the service is pushed here only on the change from no activity to an
    // activity.
    if (newActivity != null && prevActivity == null) {
      QuararaService.setOverlayActive(application, callbacks.isOverlayNeeded());
    }

    updateOverlay(newActivity, callbacks);
    showConsentPrompt(callbacks);
    showRemoteControlPrompt(callbacks);

    // Detaching from the old decor view keeps the listener from staying on a window that is no
    // longer current.
    if (prevActivity != null) {
      prevActivity
        .getWindow()
        .getDecorView()
        .getViewTreeObserver()
        .removeOnWindowFocusChangeListener(focusListener);
    }
    if (newActivity != null) {
      ViewTreeObserver observer = newActivity
        .getWindow()
        .getDecorView()
        .getViewTreeObserver();

      // ensure only one instance of the listener is added
      observer.removeOnWindowFocusChangeListener(focusListener);
      observer.addOnWindowFocusChangeListener(focusListener);
    }
  }

  /**
   * Hides the overlay through the handler and removes the built-in strip from its parent;
   * overlayView stays referenced, and the next updateOverlay detaches it again before making a new
   * one.
   */
  public final void resetOverlay(
    Activity activity,
    ActivityCallbacks callbacks
  ) {
    QuararaService.setOverlayActive(application, false);
    QuararaManager.RemoteControlHandler handler =
      QuararaManager.instance.getService(QuararaManager.RemoteControlHandler.class);
    if (handler != null) {
      handler.hideOverlay();
    }

    if (overlayView != null) {
      ViewGroup parent = (ViewGroup) overlayView.getParent();
      if (parent != null) {
        parent.removeView(overlayView);
      }
    }
  }

  public final void showRemoteControlPrompt(ActivityCallbacks callbacks) {
    // The prompt is wanted only while the session is not ended and the role equals 2; in any other
    // case an existing fragment is dismissed.
    if (!callbacks.isEnded() && callbacks.getRole() == 2) {
      if (SessionInfo.getActivity() != null) {
        Activity activity = SessionInfo.getActivity();

        // When a ConsentHandler is registered it shows the prompt and the built-in
        // RemoteControlFragment is never created.
        QuararaManager.ConsentHandler h =
                QuararaManager.instance.getService(QuararaManager.ConsentHandler.class);

        if (h != null) {
          h.showPrompt();
        } else {
          if (remoteControlFragment == null) {
            remoteControlFragment = new RemoteControlFragment();
            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Any fragment still present under the same tag is removed in the same transaction, so
            // two prompts are never shown together.
            Fragment prevConsentFragment =
              fm.findFragmentByTag("quarara-remote-control-consent-prompt");
            if (prevConsentFragment != null) {
              ft.remove(prevConsentFragment);
            }
            remoteControlFragment
              .show(ft, "quarara-remote-control-consent-prompt");
          }
        }
      }
    } else if (remoteControlFragment != null) {
      // dismiss is called only when the fragment is attached, but the reference is cleared either
      // way so the next qualifying update builds a fresh one.
      if (remoteControlFragment.isAdded()) {
        remoteControlFragment.dismiss();
      }
      remoteControlFragment = null;
    }
  }

  /**
   * Only the prompts are torn down here; the overlay is left as it is.
   */
  @Override
  public final void sessionDidEnd(ActivityCallbacks callbacks) {
    if (consentFragment != null) {
      if (consentFragment.isAdded()) {
        consentFragment.dismiss();
      }
      consentFragment = null;
    }

    if (remoteControlFragment != null) {
      if (remoteControlFragment.isAdded()) {
        remoteControlFragment.dismiss();
      }
      remoteControlFragment = null;
    }
  }

  @Override
  public final void sessionDidUpdate(ActivityCallbacks callbacks) {
    showConsentPrompt(callbacks);
    showRemoteControlPrompt(callbacks);

    Activity activity = SessionInfo.getActivity();

    // With the session not ended and state 2, the pending request goes to the RequestHandler only
    // when both a handler and an activity exist; for example, a registered handler with no current
    // activity still sets state 4.
    if (!callbacks.isEnded() && callbacks.getState() == 2) {
      QuararaManager.RequestHandler h =
        QuararaManager.instance.getService(QuararaManager.RequestHandler.class);
      if (h != null && activity != null) {
        h.handlePending();
      } else {
        callbacks.setState(4);
      }
    }

    // The overlay is refreshed last, against the activity SessionInfo reports now.
    updateOverlay(SessionInfo.getActivity(), callbacks);
  }

  /**
   * While the status is "authorizing": a registered handler gets the activity once, but with no
   * activity nothing happens; without a handler, no activity calls onNoActivity, and an activity
   * gets the built-in ConsentFragment.
   */
  public final void showConsentPrompt(ActivityCallbacks callbacks) {
    if ("authorizing".equals(callbacks.getStatus())) {
      Activity activity = SessionInfo.getActivity();
      QuararaManager services = QuararaManager.instance;
      QuararaManager.SessionRequestHandler h =
        services.getService(QuararaManager.SessionRequestHandler.class);
      if (h != null) {
        if (activity != null) {
          if (!sessionHandled) {
            h.handleSessionRequest(activity, callbacks);
          }
          // Set only inside the activity check, so a missing activity leaves it false and a later
          // update can still reach the handler.
          sessionHandled = true;
        }
      } else if (activity == null) {
        services.onNoActivity();
      } else {
        if (consentFragment == null) {
          consentFragment = new ConsentFragment();
          FragmentManager fm = activity.getFragmentManager();
          FragmentTransaction ft = fm.beginTransaction();
          Fragment prevConsentFragment = fm.findFragmentByTag("quarara-consent-prompt");
          if (prevConsentFragment != null) {
            ft.remove(prevConsentFragment);
          }
          consentFragment.show(ft, "quarara-consent-prompt");
        }
      }
    } else if (consentFragment != null) {
      if (consentFragment.isAdded()) {
        consentFragment.dismiss();
      }
      consentFragment = null;
    }
  }

  /**
   * Measures the passed activity's visible frame but attaches the strip to SessionInfo's current
   * activity; with no handler and a null activity, nothing is drawn even though the flag is set.
   */
  public final void updateOverlay(
    Activity activity,
    ActivityCallbacks callbacks
  ) {
    if (callbacks.isOverlayNeeded()) {
      QuararaService.setOverlayActive(application, true);
      QuararaManager.RemoteControlHandler handler =
        QuararaManager.instance.getService(QuararaManager.RemoteControlHandler.class);
      if (handler != null) {
        handler.showOverlay();
      } else if (activity != null) {
        // The old strip is detached first so repeated updates never leave several strips in the
        // decor view.
        if (overlayView != null) {
          ViewGroup parent = (ViewGroup) overlayView.getParent();
          if (parent != null) {
            parent.removeView(overlayView);
          }
        }
        Rect windowFrame = new Rect();
        activity
          .getWindow()
          .getDecorView()
          .getWindowVisibleDisplayFrame(windowFrame);
        overlayView = new TextView(activity);
        overlayView.setBackgroundColor(Color.RED);
        overlayView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Full width and as tall as the frame's top offset; a frame top of 63 gives a 63-pixel red
        // strip across the top of the window.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          windowFrame.top
        );
        overlayView.setLayoutParams(params);

        Activity targetActivity = SessionInfo.getActivity();
        ViewGroup container = targetActivity != null
          ? (ViewGroup) targetActivity.getWindow().getDecorView()
          : null;
        if (container != null) {
          container.addView(overlayView);
          // Raised above the decor view's other children so the strip is drawn over the activity's
          // content.
          overlayView.bringToFront();
        }
      }
    } else {
      resetOverlay(activity, callbacks);
    }
  }
}
