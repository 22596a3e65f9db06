// Stand-in for the Intercom chat SDK, written for this build: help-center code that only the R8 lambda
// groups in the app's tree name. The stand-in has no help center: nothing makes this, and its handlers do nothing.
package io.intercom.android.sdk.helpcenter.sections;

import android.view.View;

import io.intercom.android.sdk.helpcenter.collections.ArticleSectionRow;

public final class ArticleViewHolder {
    public static void a(ArticleViewHolder holder, ArticleSectionRow.ArticleRow row, View view) {
    }
}
