package ru.pelraro.util.scheduling;

import android.content.Context;
import android.os.PersistableBundle;

/**
 * Work that MailJobService runs. It is kept in the JobInfo extras as its class name and arguments, and
 * rebuilt through its (PersistableBundle) constructor, or its no-arg one when it has no arguments.
 */
public abstract class Job {

    /** Runs on a background thread; the job is finished when this returns. */
    public abstract void run(Context context);

    protected void putArgs(PersistableBundle extras) {
    }

    PersistableBundle toExtras() {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("job_class", getClass().getName());
        putArgs(extras);
        return extras;
    }

    static Job fromExtras(PersistableBundle extras) throws ReflectiveOperationException {
        Class<? extends Job> type = Class.forName(extras.getString("job_class")).asSubclass(Job.class);
        try {
            return type.getConstructor(PersistableBundle.class).newInstance(extras);
        } catch (NoSuchMethodException e) {
            return type.getConstructor().newInstance();
        }
    }
}
