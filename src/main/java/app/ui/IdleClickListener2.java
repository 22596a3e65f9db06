/*
 * Click listener that does nothing; the comment drawer's default dismiss callback.
 */
package app.ui;

import android.view.View;

public final class IdleClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
