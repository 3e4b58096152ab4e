package ru.pelraro.util.scheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Runs the jobs scheduled by JobDispatcher, each on its own background thread.
 */
@LogConfig(logLevel = Level.D, logTag = "MailJobService")
public class MailJobService extends JobService {

    private static final Log log = Log.getLog(MailJobService.class);

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Job.fromExtras(params.getExtras()).run(getApplicationContext());
                } catch (Exception e) {
                    log.e("Job " + params.getJobId() + " failed", e);
                }
                jobFinished(params, false);
            }
        }, "MailJob-" + params.getJobId()).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
