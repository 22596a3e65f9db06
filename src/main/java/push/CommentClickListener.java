package push;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's push handlers: a push arrives as the bundle of its data fields.
 */
public abstract class CommentClickListener {

    public abstract void onReceive(Context context, Bundle bundle);
}
