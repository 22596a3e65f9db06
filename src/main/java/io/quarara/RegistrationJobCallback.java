/*
 * Keeps an untyped job and job parameters and, when onResult fires, casts them back to the
 * registration JobService and its JobParameters and ends the job. The error and result passed in
 * do not change that outcome.
 */
package io.quarara;

import android.app.job.JobParameters;
import android.app.job.JobService;

// Finishes the registration job once the registration result arrives
public final class RegistrationJobCallback implements Callback {
  public final Object job;
  public final Object jobParams;

  public RegistrationJobCallback(Object job, Object jobParams) {
    this.job = job;
    this.jobParams = jobParams;
  }

  @Override
  public final void onResult(Error error, Object result) {
    JobService job = (DeviceRegistrationLoop.QuararaRegistrationJob) this.job;
    JobParameters jobParams = (JobParameters) this.jobParams;
    QuararaSettings settings = (QuararaSettings) result;
    int jobId = DeviceRegistrationLoop.QuararaRegistrationJob.JOB_ID;
    // Passing false means the finished job is not asked to be rescheduled.
    job.jobFinished(jobParams, false);
  }
}
