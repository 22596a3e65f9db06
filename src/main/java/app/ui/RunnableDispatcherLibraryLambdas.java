package app.ui;

import android.content.SharedPreferences;

import app.callbacks.TaskHolder;
import app.dispatch.CallbackDispatcher;
import parcel.StringSetPreferences;

/**
 * Library lambdas (transport work scheduling, saved string-set queue) that R8 merged into
 * RunnableDispatcher, kept here apart from the app's. They use the libraries' internal members,
 * which the published libraries do not expose, so this file is left out of the build; the
 * libraries run their own copies of them.
 */
final class RunnableDispatcherLibraryLambdas implements Runnable {

    public final int type;

    public final Object target;

    RunnableDispatcherLibraryLambdas(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 1: {
                TaskHolder taskHolder = (TaskHolder) this.target;
                // Passes the work on to the holder's executor as callback type 3 instead of
                // running it here.
                taskHolder.executor.execute(new CallbackDispatcher(3, taskHolder));
                return;
            }
            case 2: {
                StringSetPreferences stringSetPreferences = (StringSetPreferences) this.target;
                // The set's lock is held while iterating, so other code that locks on it cannot
                // change the set during the write.
                synchronized (stringSetPreferences.values) {
                    SharedPreferences.Editor editor = stringSetPreferences.preferences.edit();
                    String key = stringSetPreferences.key;
                    // Each value is followed by the separator. With values a and b and separator
                    // "," the stored string is "a,b,". Order follows the set's iteration order,
                    // and values are written unescaped.
                    StringBuilder builder = new StringBuilder();
                    for (String value : stringSetPreferences.values) {
                        builder.append(value);
                        builder.append(stringSetPreferences.separator);
                    }
                    // commit() writes synchronously and blocks this thread, and the lock stays
                    // held until it returns.
                    editor.putString(key, builder.toString()).commit();
                    return;
                }
            }
        }
    }
}
