/*
 * Click listener that does nothing; the comment drawer's default save action.
 */
package app.ui;

import android.view.View;

public final class IdleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
