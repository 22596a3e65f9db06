/*
 * Routes editor actions to NewSectionActivity's fifth, sixth or seventh input handler for indices
 * 0 to 2, or to an article-search handler for any other index. Each branch returns the handler's
 * boolean as Android's consumed flag.
 */
package com.selnenix.shiftapp.modules.kitchen_manager.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;

public final class NewSectionSearchEditorListener implements TextView.OnEditorActionListener {
    public final int caseIndex;
    public NewSectionSearchEditorListener(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }
    /**
     * Untyped because the default branch casts it to IntercomActivityArticleSearchBinding rather
     * than to a screen, while indices 0 to 2 need a NewSectionActivity.
     */
    public final Object target;
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.caseIndex) {
            case 0:
                return NewSectionActivity.onFifthInputEditorAction((NewSectionActivity) this.target, v, actionId, event);
            case 1:
                return NewSectionActivity.onSixthInputEditorAction((NewSectionActivity) this.target, v, actionId, event);
            case 2:
                return NewSectionActivity.onSeventhInputEditorAction((NewSectionActivity) this.target, v, actionId, event);
            default:
                return IntercomArticleSearchActivity.b((IntercomActivityArticleSearchBinding) this.target, v, actionId, event);
        }
    }
}
