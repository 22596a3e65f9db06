// Stand-in for the Intercom chat SDK, written for this build: help-center code that only the R8 lambda
// groups in the app's tree name. The stand-in has no help center: nothing makes this, and its handlers do nothing.
package io.intercom.android.sdk.helpcenter.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;

public final class IntercomArticleSearchActivity {
    /** The editor action is not handled here. */
    public static boolean b(IntercomActivityArticleSearchBinding binding, TextView view, int actionId, KeyEvent event) {
        return false;
    }

    public static void c(IntercomArticleSearchActivity activity, View view) {
    }
}
