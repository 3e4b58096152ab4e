package ru.pelraro.util.scheduling;

import android.content.Context;
import android.os.PersistableBundle;

/**
 * Work that MailJobService runs. A job is stored in the JobInfo extras as its class name and its
 * arguments, and rebuilt from them through its (PersistableBundle) constructor, or its no-arg
 * constructor when it has no arguments.
 */
public abstract class Job {

    private static final String EXTRA_CLASS = "job_class";
    private static final String EXTRA_ARGS = "job_args";

    /**
     * Runs on a background thread; the job is finished when this returns.
     */
    public abstract void run(Context context);

    protected PersistableBundle getArgs() {
        return new PersistableBundle();
    }

    PersistableBundle toExtras() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_CLASS, getClass().getName());
        extras.putPersistableBundle(EXTRA_ARGS, getArgs());
        return extras;
    }

    static Job fromExtras(PersistableBundle extras) throws ReflectiveOperationException {
        Class<? extends Job> type = Class.forName(extras.getString(EXTRA_CLASS)).asSubclass(Job.class);
        try {
            return type.getConstructor(PersistableBundle.class).newInstance(extras.getPersistableBundle(EXTRA_ARGS));
        } catch (NoSuchMethodException e) {
            return type.getConstructor().newInstance();
        }
    }
}
