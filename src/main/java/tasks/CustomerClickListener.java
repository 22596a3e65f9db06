package tasks;

import android.app.Application;
import android.os.AsyncTask;

/**
 * Stand-in for the background task ShiftApplication starts in onCreate. The first commit keeps
 * only its start (new CustomerClickListener(application).execute()), not its work, so this task
 * runs without doing anything.
 */
public class CustomerClickListener extends AsyncTask<Void, Void, Void> {

    private final Application application;

    public CustomerClickListener(Application application) {
        this.application = application;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
