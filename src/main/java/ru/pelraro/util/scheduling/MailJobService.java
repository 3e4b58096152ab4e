package ru.pelraro.util.scheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

import ru.pelraro.util.log.Log;

public class MailJobService extends JobService {

    private static final Log log = Log.getLog(MailJobService.class);

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            try {
                Job.fromExtras(params.getExtras()).run(getApplicationContext());
            } catch (Exception e) {
                log.e("Job " + params.getJobId() + " failed", e);
            }
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
