// Stand-in for the Intercom chat SDK, written for this build: help-center code that only the R8 lambda
// groups in the app's tree name. The stand-in has no help center: nothing makes this, and its handlers do nothing.
package io.intercom.android.sdk.helpcenter.component;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;

public final class TeammateHelpKt {
    public static void a(ArticleViewState.TeamPresenceState state, MaterialButton button, View view) {
    }
}
