package ru.pelraro.util.scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules jobs on Android's JobScheduler for MailJobService: one job per job class, so scheduling
 * again replaces the pending one.
 */
public class JobDispatcher {

    private final Context context;
    private final JobScheduler scheduler;

    public JobDispatcher(Context context) {
        this.context = context;
        scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public void schedule(JobParams params) {
        int id = params.job.getClass().getName().hashCode();
        JobInfo pending = scheduler.getPendingJob(id);
        // Rescheduling a periodic job would restart its period, so an unchanged one is kept.
        if (params.periodMillis > 0 && pending != null && pending.getIntervalMillis() == params.periodMillis) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, MailJobService.class))
                .setExtras(params.job.toExtras())
                .setPersisted(params.persisted)
                .setRequiredNetworkType(params.networkRequired ? JobInfo.NETWORK_TYPE_ANY : JobInfo.NETWORK_TYPE_NONE);
        if (params.periodMillis > 0) {
            builder.setPeriodic(params.periodMillis);
        }
        scheduler.schedule(builder.build());
    }

    public void cancel(Class<? extends Job> jobClass) {
        scheduler.cancel(jobClass.getName().hashCode());
    }
}
