/*
 * Stand-in for the screen-sharing SDK, written for this build: schedules the device registration
 * as a job, again and again at the delays that DeviceRegistrationCallback picks.
 */
package io.quarara;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * Schedules registration as a job with the fixed id 2251, so each new schedule replaces a pending
 * one; the job registers on the background executor and returns true so it stays open meanwhile.
 */
public final class DeviceRegistrationLoop {

    public static void schedule(Context context, long delay, int attempt) {
        final PersistableBundle extras = new PersistableBundle();
        extras.putInt("attempt", attempt);
        final JobInfo job = new JobInfo.Builder(QuararaRegistrationJob.JOB_ID, new ComponentName(context, QuararaRegistrationJob.class))
                .setMinimumLatency(delay)
                .setExtras(extras)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static class QuararaRegistrationJob extends JobService {
        public static final int JOB_ID = 2251;

        @Override
        public boolean onStartJob(JobParameters params) {
            final QuararaSettings device = QuararaManager.instance.device;
            if (device == null) {
                return false;
            }
            final int attempt = params.getExtras().getInt("attempt");
            BackgroundExecutor.executor.execute(() -> device.register(new DeviceRegistrationCallback(attempt, this, new RegistrationJobCallback(this, params))));
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            return false;
        }
    }
}
