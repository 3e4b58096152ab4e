package ru.pelraro.util.scheduling;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules jobs on Android's JobScheduler, to be run by MailJobService. There is one scheduled
 * job per job class: scheduling a job again replaces the pending one.
 */
public class JobDispatcher {

    private final Context context;

    public JobDispatcher(Context context) {
        this.context = context;
    }

    public void schedule(JobParams params) {
        Job job = params.getJob();
        int id = idOf(job.getClass());
        JobScheduler scheduler = getScheduler();
        JobInfo pending = scheduler.getPendingJob(id);
        // Rescheduling a periodic job would restart its period, so an unchanged one is kept.
        if (params.getPeriodMillis() > 0 && pending != null && pending.isPeriodic()
                && pending.getIntervalMillis() == params.getPeriodMillis()) {
            return;
        }
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, MailJobService.class))
                .setExtras(job.toExtras());
        if (params.isNetworkRequired()) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        if (params.isPersisted()) {
            builder.setPersisted(true);
        }
        if (params.getPeriodMillis() > 0) {
            builder.setPeriodic(params.getPeriodMillis());
        }
        scheduler.schedule(builder.build());
    }

    public void cancel(Class<? extends Job> jobClass) {
        getScheduler().cancel(idOf(jobClass));
    }

    private JobScheduler getScheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    private static int idOf(Class<? extends Job> jobClass) {
        return jobClass.getName().hashCode();
    }
}
