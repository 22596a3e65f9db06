package io.quarara;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Matches a clickable node whose text equals the specified text (ignoring case),
 * or, when no text is specified, whose text contains "start".
 */
public final class ClickableTextMatcher implements NodeFilter {
    public final String text;

    public ClickableTextMatcher(final String text) {
        this.text = text;
    }

    @Override
    public boolean test(final Object object) {
        final AccessibilityNodeInfo nodeInfo = (AccessibilityNodeInfo) object;
        if (!nodeInfo.isClickable()) {
            return false;
        }
        final CharSequence nodeText = nodeInfo.getText();
        // With text set, the match is exact and ignores case. With null text, any lowercased text
        // containing "start" matches, e.g. "Start Session".
        if (text != null) {
            return nodeText != null && nodeText.toString().equalsIgnoreCase(text);
        }
        return nodeText != null && nodeText.toString().toLowerCase().contains("start");
    }
}
