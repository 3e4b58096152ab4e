package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import ru.pelraro.config.Configuration;
import ru.pelraro.logic.sync.LocalPushPollingJob;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.scheduling.JobDispatcher;
import ru.pelraro.util.scheduling.JobParams;
import ru.pelraro.utils.Locator;

public class ScheduleLocalPushPollingCmd extends Command<Configuration, Void> {

    private final Context context;

    public ScheduleLocalPushPollingCmd(Context context, Configuration configuration) {
        super(configuration);
        this.context = context;
    }

    @Override
    protected Void onExecute(ExecutorSelector selector) {
        JobDispatcher dispatcher = Locator.locate(context, JobDispatcher.class);
        if (getParams().isLocalPushPollingEnabled()) {
            long interval = TimeUnit.MINUTES.toMillis(getParams().getLocalPushPollingIntervalMinutes());
            dispatcher.schedule(new JobParams.Builder(new LocalPushPollingJob()).requireNetwork().persist()
                    .periodic(interval).build());
        } else {
            dispatcher.cancel(LocalPushPollingJob.class);
        }
        return null;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getExecutor("IPC");
    }
}
